/*
 * Holds one page of messages as it comes inside BaseData from the messages API. ListBean is one
 * message and is Serializable so it can travel as an Intent extra, which is how
 * MessageDetailActivity receives it.
 */
package com.example.administrator.hnpolice.ui.main;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's messages.
 */
public class MsgBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String guid;
        private String title;
        private String content;
        private String receiveTime;

        public String getGuid() {
            return guid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getReceiveTime() {
            return receiveTime;
        }
    }
}
