/*
 * Stand-in for com.net.securityhttp.domain.ResultInfo of the unpublished "securityhttp" network SDK
 * (no registry serves it). Written from the app's callers: the JSON envelope {code, msg, data} every
 * backend answer comes in, plus the HTTP status the transport saw.
 */
package com.net.securityhttp.domain;

public class ResultInfo<T> {

    private int code;

    private String msg;

    private T data;

    /** HTTP status of the response; set by the transport, not part of the JSON body. */
    private transient int httpCode;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
