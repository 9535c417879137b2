/*
 * Carries a string flag together with a boolean state; both are fixed when the event is built.
 */
package com.example.tanxin.aiguiquan.model;

public class IsFlagEvent {
    private String flag;
    private boolean isflag;

    public IsFlagEvent(String flag, boolean isflag) {
        this.flag = flag;
        this.isflag = isflag;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isFlag() {
        return isflag;
    }
}
