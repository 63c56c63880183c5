package com.example.administrator.hnpolice.config;

import com.example.administrator.hnpolice.base.BaseApplication;

import java.io.File;

public class Config {
    public static final String PATH_DATA = BaseApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    // 网络缓存
    public static final String PATH_CACHE = PATH_DATA + File.separator + "NetCache";
}
