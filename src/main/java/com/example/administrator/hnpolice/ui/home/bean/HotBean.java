package com.example.administrator.hnpolice.ui.home.bean;

/**
 * A hot-service row; hasNext rows open a panel of links, num tells the rows apart.
 */
public class HotBean {
    private String title;
    private int imgRes;
    private String url;
    private boolean hasNext;
    private int num;

    public HotBean(String title, int imgRes, String url, boolean hasNext, int num) {
        this.title = title;
        this.imgRes = imgRes;
        this.url = url;
        this.hasNext = hasNext;
        this.num = num;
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

    public boolean isHasNext() {
        return hasNext;
    }

    public int getNum() {
        return num;
    }
}
