/*
 * Plain stand-in for ShareSDK (cn.sharesdk, an outside share service, not served): the members this
 * app calls. Platforms are found by name; a share hands its outcome back to the listener.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
