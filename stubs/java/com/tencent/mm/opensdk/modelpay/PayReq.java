// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), whose classes fail
// bytecode verification under Robolectric (no stack map frames). A pay request's fields.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
