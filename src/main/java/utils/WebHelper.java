/*
 * Static helpers for WebView setup: a suffix for the user agent string, and a substring test of
 * urls against a fixed list of hosts.
 */
package utils;

import android.content.Context;

/**
 * Settings for the app's web pages: the user agent mark the pages check, and the ad hosts whose
 * requests are blocked.
 */
public class WebHelper {

    /**
     * Hosts of ad and tracking scripts that pages may pull in.
     */
    private static final String[] BLOCKED_HOSTS = {
            "pos.baidu.com",
            "cpro.baidu.com",
            "hm.baidu.com",
            "googleads.g.doubleclick.net",
            "pagead2.googlesyndication.com",
            "cnzz.com",
    };

    /**
     * Appended to the WebView's user agent: marks the requests as this Android app, with the
     * given app code.
     */
    public static String getUserAgentSuffix(int appCode) {
        // The leading space keeps the mark apart from the user agent it is appended to; appCode 12
        // makes the suffix end in /12.
        return " SevenMathAndroid/" + appCode;
    }

    /**
     * Whether a (lower-case) url belongs to a blocked ad host.
     */
    public static boolean shouldBlock(Context context, String lowUrl) {
        for (String host : BLOCKED_HOSTS) {
            // contains matches a host anywhere in the url, subdomains included. Because the match
            // is case-sensitive, the url must be lower-cased first.
            if (lowUrl.contains(host)) {
                return true;
            }
        }
        return false;
    }
}
