/*
 * Describes one share target as an int image resource, a shown name and a platform name. All three
 * are fixed by the constructor and exposed through getters only.
 */
package com.example.administrator.hnpolice.ui.person.bean;

public class ShareBean {
    private int imgRes;
    private String name;
    private String platformName;

    public ShareBean(int imgRes, String name, String platformName) {
        this.imgRes = imgRes;
        this.name = name;
        this.platformName = platformName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }

    public String getPlatformName() {
        return platformName;
    }
}
