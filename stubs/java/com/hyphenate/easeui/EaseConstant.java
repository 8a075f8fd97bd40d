// Stand-in for Easemob EaseUI's com.hyphenate.easeui.EaseConstant (not served; the app's copy adds
// myShopProtrait, the shop's avatar URL for the chat screen).
package com.hyphenate.easeui;

public class EaseConstant {

    public static final int CHATTYPE_SINGLE = 1;

    public static String myShopProtrait;
}
