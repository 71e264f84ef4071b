/*
 * Generic envelope for API replies: code tells whether the call worked, msg carries the server's
 * text, and data holds the typed payload.
 */
package com.valrira.sevenmath.baseclass;

/**
 * Reply wrapper of every API call: {code, msg, data}. A code of 0 means success.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
