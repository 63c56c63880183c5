package com.example.administrator.hnpolice.ui.home.bean;

/**
 * A guide row: its title, the guide group it belongs to, and the portal route of its page.
 */
public class GYRDBean {
    private String title1;
    private String title2;
    private String url;

    public GYRDBean(String title1, String title2, String url) {
        this.title1 = title1;
        this.title2 = title2;
        this.url = url;
    }

    public String getTitle1() {
        return title1;
    }

    public String getUrl() {
        return url;
    }
}
