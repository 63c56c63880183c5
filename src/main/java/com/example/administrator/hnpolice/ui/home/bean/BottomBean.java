package com.example.administrator.hnpolice.ui.home.bean;

public class BottomBean {
    private String title;
    private String subTitle;
    private int imgRes;
    private String url;

    public BottomBean(String title, String subTitle, int imgRes, String url) {
        this.title = title;
        this.subTitle = subTitle;
        this.imgRes = imgRes;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getUrl() {
        return url;
    }
}
