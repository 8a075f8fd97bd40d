/*
 * Checks phone numbers, passwords and empty input, and shows a toast tip through the statically
 * bound Activity on most failures. Call bind first: isPhone and checkPwd return false with no tip
 * while no Activity is bound, and unBind clears the reference.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.text.TextUtils;

public class LUtils {
    public static Activity activity = null;

    public static void bind(Activity a){
        activity = a;
    }

    public static void unBind(){
        activity = null;
    }

    /**
     * 未绑定activity时直接返回false
     */
    public static boolean isPhone(String phone){
        if (activity == null){
            return false;
        }
        if (TextUtils.isEmpty(phone)){
            ToastUtils.getInstanse().showTipText(activity,"手机号格式输入错误");
            return false;
        }
        // A failed format check returns false with no tip: "13800000000" passes, while
        // "12800000000" or a 10-digit number fails.
        if (phone.length() != 11 || phone.charAt(0) != '1' || phone.charAt(1) == '1' || phone.charAt(1) == '2'){
            return false;
        }
        return true;
    }

    /**
     * With check true, both entries must be non-empty and equal; otherwise pwd2 is ignored. Length
     * bounds are inclusive, so with min 6 and max 16, lengths 6 and 16 pass and 5 fails.
     */
    public static boolean checkPwd(String pwd1, String pwd2, boolean check, int min, int max){
        if (activity == null){
            return false;
        }
        if (check){
            if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
                ToastUtils.getInstanse().showTipText(activity,"请输入您的密码");
                return false;
            }
            if (!pwd1.equals(pwd2)){
                ToastUtils.getInstanse().showTipText(activity,"两次密码输入不一致，请重新输入");
                return false;
            }
            if (pwd1.length() < min || pwd1.length() > max){
                ToastUtils.getInstanse().showTipText(activity,"请输入"+min+"~"+max+"位的密码");
                return false;
            }
        }else {
            if (TextUtils.isEmpty(pwd1)){
                ToastUtils.getInstanse().showTipText(activity,"请输入您的密码");
                return false;
            }
            if (pwd1.length() < min || pwd1.length() > max){
                ToastUtils.getInstanse().showTipText(activity,"请输入"+min+"~"+max+"位的密码");
                return false;
            }
        }
        return true;
    }

    /**
     * 为空时弹出提示并返回true
     */
    public static boolean is_empty(String s, String emptyTip){
        // Unlike the other checks, this one does not test whether an Activity is bound before
        // handing it to the toast.
        if (TextUtils.isEmpty(s)){
            ToastUtils.getInstanse().showTipText(activity,emptyTip);
            return true;
        }
        return false;
    }

}
