package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Replacement written for this project: stands in for the ConvenientBanner library's page holder
 * (com.bigkoo.convenientbanner), which no registry serves. Only the members the app calls.
 * One holder makes and fills one banner page.
 */
public interface Holder<T> {

    /**
     * Makes the page view.
     */
    View createView(Context context);

    /**
     * Fills the page view made by createView with the item at position.
     */
    void UpdateUI(Context context, int position, T data);
}
