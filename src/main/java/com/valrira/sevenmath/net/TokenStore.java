/*
 * Keeps no token in memory: the single instance is created lazily under a class lock, and on every
 * call it reads or writes the token through SpUtils with the application context, so a saved token
 * outlives the store and any screen.
 */
package com.valrira.sevenmath.net;


import com.valrira.sevenmath.application.MyApplication;

import prefs.SpUtils;

/**
 * Holds the login token, kept in the app's preferences under "token". ApiClient sends it as the
 * "token" header of every request.
 */
public class TokenStore {

    private static final String KEY_TOKEN = "token";
    private static TokenStore tokenStore;

    public static synchronized TokenStore getTokenStore() {
        if (tokenStore == null) {
            tokenStore = new TokenStore();
        }
        return tokenStore;
    }

    /**
     * Returns null when no user is logged in.
     */
    public String getToken() {
        return SpUtils.getString(MyApplication.getInstance(), KEY_TOKEN);
    }

    public void setToken(String token) {
        SpUtils.putString(MyApplication.getInstance(), KEY_TOKEN, token);
    }
}
