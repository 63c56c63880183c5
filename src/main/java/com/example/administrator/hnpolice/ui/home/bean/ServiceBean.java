package com.example.administrator.hnpolice.ui.home.bean;

public class ServiceBean {
    private String title;
    private int imgRes;
    private String url;

    public ServiceBean(String title, int imgRes, String url) {
        this.title = title;
        this.imgRes = imgRes;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getUrl() {
        return url;
    }
}
