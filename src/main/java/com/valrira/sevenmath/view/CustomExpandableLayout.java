/*
 * Rebuilds its child list once inflation ends: the second child moves into a new FrameLayout
 * appended at the bottom. The open, close, hide and reset methods switch that frame's visibility,
 * while menuOpen mirrors it. Callers may resize the frame through getMenuContainerLayout, and
 * resetMenu puts its height back.
 */
package com.valrira.sevenmath.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row with a menu that folds out below it. In the layout it holds two children: the first is
 * the item view (always shown), the second the menu view. The menu is placed in a container
 * (getMenuContainerLayout) that is hidden until openMenu.
 */
public class CustomExpandableLayout extends LinearLayout {
    private View itemLayoutView;
    private View menuLayoutView;
    private FrameLayout menuContainerLayout;
    private boolean menuOpen;

    public CustomExpandableLayout(Context context) {
        this(context, null);
    }

    public CustomExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs two children from the layout. A third or later child would end up between the item
        // and the menu frame, because the frame is appended last.
        itemLayoutView = getChildAt(0);
        menuLayoutView = getChildAt(1);
        // The menu must leave this layout first, because a view can have only one parent.
        removeView(menuLayoutView);
        menuContainerLayout = new FrameLayout(getContext());
        menuContainerLayout.addView(menuLayoutView);
        menuContainerLayout.setVisibility(GONE);
        addView(menuContainerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getItemLayoutView() {
        return itemLayoutView;
    }

    public View getMenuLayoutView() {
        return menuLayoutView;
    }

    public View getMenuContainerLayout() {
        return menuContainerLayout;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * These methods use the frame made in onFinishInflate, which runs only when the view is
     * inflated from a layout, not for one built in code.
     */
    public void openMenu() {
        menuContainerLayout.setVisibility(VISIBLE);
        menuOpen = true;
    }

    /**
     * Folds an open menu away.
     */
    public void closeMenu() {
        // Takes exactly the same steps as hideMenu.
        menuContainerLayout.setVisibility(GONE);
        menuOpen = false;
    }

    /**
     * Hides the menu at once, whatever its state.
     */
    public void hideMenu() {
        menuContainerLayout.setVisibility(GONE);
        menuOpen = false;
    }

    /**
     * Puts a reused row back to its closed state, menu height back to wrap_content.
     */
    public void resetMenu() {
        // Undoes any height a caller set on the frame; the change takes effect at the next layout
        // pass.
        menuContainerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        menuContainerLayout.setVisibility(GONE);
        menuOpen = false;
    }
}
