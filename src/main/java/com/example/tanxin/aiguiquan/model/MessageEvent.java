package com.example.tanxin.aiguiquan.model;

/**
 * The chosen city: its name and province id.
 */
public class MessageEvent {
    public String message;
    public int num;

    public MessageEvent(String message, int num) {
        this.message = message;
        this.num = num;
    }
}
