/*
 * Wraps a CountDownTimer that reports whole remaining seconds to a callback and clears itself when
 * it finishes.
 */
package com.eb.baselibrary.util;

import android.os.CountDownTimer;

/**
 * 倒计时工具类
 */
public class CountDownUtil {

    CountDownTimer timer;

    public void start(int timeStart, int timeInterval, onTimerCallBack onTimerCallBack){
        if (timer == null){
            // The arguments are in seconds and are converted to milliseconds here; they are only
            // used when no timer exists yet.
            timer = new CountDownTimer(timeStart * 1000,timeInterval * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4,980 ms remaining is reported as 4.
                    onTimerCallBack.onTick(millisUntilFinished/1000);
                }

                @Override
                public void onFinish() {
                    onTimerCallBack.onFimish();
                    if (timer != null){
                        timer.cancel();
                    }
                    timer = null;
                }
            };
        }else {
            // An existing timer is cancelled and restarted with its original duration and the
            // callback it was built with.
            timer.cancel();
        }
        timer.start();
    }

    public void onDestroy(){
        if (timer != null){
            timer.cancel();
        }
        timer = null;
    }

    public interface onTimerCallBack{
        void onTick(long second);
        void onFimish();
    }
}
