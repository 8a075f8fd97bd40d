// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), whose classes fail
// bytecode verification under Robolectric. The handle asks the package manager whether the WeChat
// app is installed; nothing is ever paid here: a request reaches no WeChat app, so no payment
// result ever comes back and the order stays unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(PayReq req) {
                return registered != null && isWXAppInstalled() && req != null && req.prepayId != null;
            }
        };
    }
}
