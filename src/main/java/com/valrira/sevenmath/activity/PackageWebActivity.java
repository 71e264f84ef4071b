package com.valrira.sevenmath.activity;

/**
 * Shows a package web page (banner links of the old home tab): the page named by the extra
 * "jump_url", in a WebView, as WebDisActivity does.
 */
public class PackageWebActivity extends WebDisActivity {
}
