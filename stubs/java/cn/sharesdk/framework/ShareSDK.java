// Stand-in for ShareSDK's ShareSDK (cn.sharesdk, not served): hands out a platform by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
