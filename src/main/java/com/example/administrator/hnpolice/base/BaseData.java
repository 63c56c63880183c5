package com.example.administrator.hnpolice.base;

/**
 * The server's answer: succ, code and msg, with the payload in data.
 */
public class BaseData<T> {
    private boolean succ;
    private int code;
    private String msg;
    private T data;

    public boolean isSucc() {
        return succ;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
