/*
 * Ignores the activity and shows no screen, unlike Alipay's PayTask, which opens its payment page
 * from that activity.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Replacement written for this project: a billing stand-in for Alipay's PayTask
 * (com.alipay.sdk.app), whose service can't be had here. Only the members the app calls.
 * No payment is ever made: pay answers as if the user had cancelled ("6001", unpaid), unless
 * a test has set the next answer with setNextResultForTest.
 */
public class PayTask {

    /**
     * Alipay's answer when the user cancels the payment.
     */
    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * Answers the payment of orderInfo in Alipay's "resultStatus={..};memo={..};result={..}"
     * form: unpaid, or the answer a test set for this one call.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : UNPAID;
    }

    /**
     * Test-only: the next pay call (only that one) answers result, e.g.
     * "resultStatus={9000};memo={};result={...}". The app never calls this.
     */
    public static void setNextResultForTest(String result) {
        nextResult = result;
    }
}
