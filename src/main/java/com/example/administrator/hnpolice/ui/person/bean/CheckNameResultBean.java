/*
 * Holds a name-check reply: a message, plus data whose authResult has a string code and an error
 * text, reached as getData().getAuthResult(). A level missing from the reply stays null.
 */
package com.example.administrator.hnpolice.ui.person.bean;

public class CheckNameResultBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AuthResultBean authResult;

        public AuthResultBean getAuthResult() {
            return authResult;
        }
    }

    public static class AuthResultBean {
        private String code;
        private String err;

        public String getCode() {
            return code;
        }

        public String getErr() {
            return err;
        }
    }
}
