/*
 * MyFragment posts this with true once a login succeeds.
 */
package com.example.tanxin.aiguiquan.model;

public class IsLoginEvent {
    public boolean isLogin;

    public IsLoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
