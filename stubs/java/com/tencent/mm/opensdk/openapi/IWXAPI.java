// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), whose classes fail
// bytecode verification under Robolectric. The app's handle on the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the WeChat app; false when it cannot be sent. */
    boolean sendReq(PayReq req);
}
