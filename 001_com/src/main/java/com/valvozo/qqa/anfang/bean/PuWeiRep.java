/*
 * Holds an int code, a String msg, two lists of Integer and a rollback flag, each read and written
 * through plain accessors.
 */
package com.valvozo.qqa.anfang.bean;

import java.util.List;

public class PuWeiRep {
    private int code;
    private String msg;
    /**
     * Elements are boxed Integers, so unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> alarmError;
    private List<Integer> alarmSuc;
    /**
     * Starts false, and stays false until setRollback(true) is called.
     */
    private boolean rollback=false;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Integer> getAlarmError() {
        return alarmError;
    }

    public void setAlarmError(List<Integer> alarmError) {
        this.alarmError = alarmError;
    }

    public List<Integer> getAlarmSuc() {
        return alarmSuc;
    }

    public void setAlarmSuc(List<Integer> alarmSuc) {
        this.alarmSuc = alarmSuc;
    }

    public boolean isRollback() {
        return rollback;
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }
}
