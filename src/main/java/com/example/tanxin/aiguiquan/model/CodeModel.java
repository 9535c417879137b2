package com.example.tanxin.aiguiquan.model;

/**
 * code 401 means the token is no longer valid; otherwise error 0 is success and message says so.
 */
public class CodeModel {
    private int code;
    private int error;
    private String message;

    public int getCode() { return code; }
    public int getError() { return error; }
    public String getMessage() { return message; }
}
