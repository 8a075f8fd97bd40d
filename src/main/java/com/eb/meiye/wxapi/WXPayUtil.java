/*
 * Launches WeChat Pay from order fields and passes the result code on to a listener kept in a
 * static field. pay stores the listener and sends a PayReq. The static onResp, reachable without
 * an instance, maps code 0 to paySuccess and any other code to payFail. onDestroy clears the
 * listener.
 */
package com.eb.meiye.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtil {
    private static weChatPayRespond weChatPayRespond;

    public void pay(Context context,
                    String appid,
                    String sign,
                    String partnerid,
                    String prepayid,
                    String noncestr,
                    String timestamp,
                    com.eb.meiye.wxapi.WXPayUtil.weChatPayRespond weChatPayRespond) {
        // Writes the shared static field, so the listener from the latest pay call receives every
        // later onResp.
        this.weChatPayRespond = weChatPayRespond;

        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appid, true);
        api.registerApp(appid);
        // When WeChat is not installed, a toast is shown and the listener is never called.
        boolean isPaySupported = api.isWXAppInstalled();
        if (isPaySupported) {
            PayReq payReq = new PayReq();           //要调起的微信支付界面
            Log.e("WXPayUtil", "pay appid = " + appid);
            payReq.appId = appid;
            payReq.partnerId = partnerid;
            payReq.prepayId = prepayid;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = noncestr;
            payReq.timeStamp = timestamp;
            payReq.sign = sign;
            api.sendReq(payReq);
        } else {
            Toast.makeText(context, "请下载安装微信", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when no listener is set, for example after onDestroy.
     */
    public static void onResp(int code) {
        if (weChatPayRespond != null) {
            if (code == 0) {     // 支付成功
                weChatPayRespond.paySuccess();
            } else {            // 支付失败
                weChatPayRespond.payFail();
            }
        }
    }

    /**
     * Clears the shared listener, so results that arrive later are dropped.
     */
    public void onDestroy() {
        weChatPayRespond = null;
    }

    public interface weChatPayRespond {
        void paySuccess();

        void payFail();
    }
}
