/*
 * Writes the user's guid, acountId and openid as cookies for every host in HOSTS so that WebView
 * pages there receive them. It can also remove all cookies. Both methods flush so the change
 * reaches storage.
 */
package com.example.administrator.hnpolice.util;

import android.webkit.CookieManager;

import com.example.administrator.hnpolice.ui.register.bean.UserBean;

/**
 * The portal pages know the user from cookies that the app sets for their hosts.
 */
public class SystemUtil {
    private static final String[] HOSTS = {"https://portal.example", "https://service.example", "https://fwpt.hnga.gov.cn"};

    public static void setUserInfoToCookie(UserBean userBean, String openid) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String host : HOSTS) {
            cookieManager.setCookie(host, "guid=" + userBean.getGuid());
            cookieManager.setCookie(host, "acountId=" + userBean.getAcountId());
            // A null openid becomes an empty value rather than the text "null".
            cookieManager.setCookie(host, "openid=" + (openid == null ? "" : openid));
        }
        // Flushing persists the cookies now instead of leaving them in memory.
        cookieManager.flush();
    }

    public static void clearAllCookie() {
        // A null callback means nothing is told when the removal is done.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
