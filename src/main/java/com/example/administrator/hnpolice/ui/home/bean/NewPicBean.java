package com.example.administrator.hnpolice.ui.home.bean;

public class NewPicBean {
    private int imgid;

    public NewPicBean(int imgid) {
        this.imgid = imgid;
    }

    public int getImgid() {
        return imgid;
    }
}
