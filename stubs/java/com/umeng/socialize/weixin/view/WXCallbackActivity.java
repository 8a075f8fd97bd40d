// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize, not served): the screen WeChat calls back
// into. No share ever reaches WeChat here, so a callback carries nothing to hand on and the screen just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
