package wheel;

import com.valrira.sevenmath.view.WheelView;

/**
 * Hears a WheelView being turned by the user.
 */
public interface OnWheelChangedListener {
    /**
     * The current item changed while the wheel is being turned.
     */
    void onChanging(WheelView wheel);

    /**
     * The user let go of a wheel whose current item changed.
     */
    void onChanged(WheelView wheel);
}
