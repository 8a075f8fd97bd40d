/*
 * Receives WeChat callbacks by inheriting all handling from the Umeng WXCallbackActivity.
 */
package com.eb.meiye.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
