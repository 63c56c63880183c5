/*
 * Holds an integer code and a message from a server reply.
 */
package com.example.administrator.hnpolice.ui.person.bean;

public class CheckBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
