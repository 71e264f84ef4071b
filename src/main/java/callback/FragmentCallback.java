/*
 * A single call reports whether the implementing tab has just been shown or hidden.
 */
package callback;

/**
 * Implemented by the main tabs: told when the tab is shown or hidden.
 */
public interface FragmentCallback {

    void onVisibleChanged(boolean isVisibleToUser);
}
