// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served). No share is ever left waiting for a
// platform's answer here, so an activity result carries nothing to deliver.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
