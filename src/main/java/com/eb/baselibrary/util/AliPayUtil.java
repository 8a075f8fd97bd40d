/*
 * Runs a payment request on a background thread and passes the result map through a Handler, which
 * calls the success or fail callback on the thread that built this object. startPay stores the
 * callback before the thread starts. After onDestroy the Handler is gone, so later results are not
 * delivered.
 */
package com.eb.baselibrary.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtil {

    // 支付宝支付
    public final  int MSG_ALI_PAY = 1;

    aliPayCallBack aliPayCallBack;

    public interface aliPayCallBack{
        void onFail();
        void onSuccess();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have a Looper, normally the main thread, and the callbacks run there.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_ALI_PAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    // 获取支付成功的状态码
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 完成支付
                        aliPayCallBack.onSuccess();
                    } else {
                        aliPayCallBack.onFail();
                    }
            }
        }
    };

    public void startPay(String s, aliPayCallBack callBack) {
        aliPayCallBack = callBack;
        AlipayRunnable runnable = new AlipayRunnable();
        runnable.setData(s);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public void onDestroy(){
        // Clearing pending messages first stops a result that is already queued from reaching the
        // callback after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 需要放在子线程中的支付宝请求网络操作
     */
    class AlipayRunnable implements Runnable {

        StringBuffer body = new StringBuffer();

        @Override
        public void run() {
            PayTask alipay = new PayTask(AppManager.getAppManager().currentActivity());
            Log.e("xing","-----AlipayRunnable----"+"body.toString()="+body.toString());
            //调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(body.toString(), true);
            Message msg = new Message();
            msg.what = MSG_ALI_PAY;
            msg.obj = result;
            // The field is read once into a local, so an onDestroy that runs between the null
            // check and sendMessage cannot cause a null dereference.
            Handler h = handler;
            if (h != null) {
                h.sendMessage(msg);
            }

            for (String key : result.keySet()) {
                System.out.println( key + ":" + result.get(key) );
                Log.e("xing","-----AlipayRunnable----"+ key + ":" + result.get(key) );
            }
        }

        public void setData(String s) {
            // Clearing before appending means a reused runnable sends only the latest string.
            body.setLength(0);
            body.append(s);
        }
    }
}
