package com.bigkoo.convenientbanner.holder;

/**
 * Replacement written for this project: stands in for the ConvenientBanner library's holder
 * factory (com.bigkoo.convenientbanner), which no registry serves. Only the members the app calls.
 * The banner asks it for one new Holder per page.
 */
public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
