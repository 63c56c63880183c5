package com.example.administrator.hnpolice.ui.person.bean;

/**
 * The body of gab/confirm-pics: name, DES-encrypted ID number, user guid and Base64 face picture.
 */
public class CheckNameBean {
    private String name;
    private String idNum;
    private String guid;
    private String pic;

    public CheckNameBean(String name, String idNum, String guid, String pic) {
        this.name = name;
        this.idNum = idNum;
        this.guid = guid;
        this.pic = pic;
    }
}
