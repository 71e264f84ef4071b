package com.bigkoo.convenientbanner.listener;

/**
 * Replacement written for this project: stands in for the ConvenientBanner library's page tap
 * listener (com.bigkoo.convenientbanner), which no registry serves. Only the members the app calls.
 */
public interface OnItemClickListener {

    /**
     * A page was tapped. position indexes the list given to ConvenientBanner.setPages.
     */
    void onItemClick(int position);
}
