package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups of the hand-written _ViewBinding classes; hands on to ButterKnife's Utils. who
 * names the bound field in the error message.
 */
public class ViewFinder {

    /**
     * The view with this id, cast to cls; throws when it is missing or of another type.
     */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * The view with this id; throws when it is missing.
     */
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /**
     * The view with this id cast to cls, or null when it is missing.
     */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /**
     * The view with this id, or null when it is missing.
     */
    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }
}
