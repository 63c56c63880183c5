/*
 * Holds a success flag and a message from a server reply.
 */
package com.example.administrator.hnpolice.ui.person.bean;

public class ResultBean {
    private boolean succ;
    private String msg;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }
}
