/*
 * Stand-in for the in-house HTTP module com.zzxy.httplibrary (not published): the body every backend
 * endpoint answers, {code, msg, data}; code 200 means success, any other code is the server's error.
 */
package com.zzxy.httplibrary;

public class QdResponse<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
