/*
 * Immutable outcome of an interception check: a code plus a message. Code 0 (CODE_OK) means the
 * call passes and any other code means it was intercepted. SUCCESS is a shared passing instance
 * with an empty message.
 */
package com.heytap.msp.ipc.interceptor;

/**
 * 拦截结果
 */
public class InterceptResult {
    public static final int CODE_OK = 0;

    public final static InterceptResult SUCCESS = new InterceptResult();

    final int code;
    final String message;

    public InterceptResult() {
        this.code = CODE_OK;
        this.message = "";
    }

    public InterceptResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIntercepted() {
        return code != CODE_OK;
    }

    @Override
    public String toString() {
        return "InterceptResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
