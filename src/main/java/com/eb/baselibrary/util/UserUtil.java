/*
 * Keeps the signed-in user's session, profile, location and flag values, plus two capped
 * search-history lists, in one shared place. Most accessors delegate to the PreferenceManager
 * singleton under a fixed key, so PreferenceManager.init must run first or getInstance throws.
 * Only clear opens the same preference file by name itself. Unset strings come back empty, numbers
 * zero and most booleans false. Each history list is stored as a JSON array of objects with one
 * "text" field; it is read into SearchLogBean lists, reordered, capped and written back whole.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {

    /**
     * Once created, this lasts for the process lifetime. Being public, it can also be read or
     * replaced directly, without going through getInstanse.
     */
    public static UserUtil userUtil;

    /**
     * Builds the single instance lazily with double-checked locking. The outer null test skips the
     * lock on the common path. The inner test stops two threads that both passed the outer test
     * from each creating an instance.
     */
    public static UserUtil getInstanse() {
        if (userUtil == null) {
            synchronized (UserUtil.class) {
                if (userUtil == null) {
                    userUtil = new UserUtil();
                }
            }
        }
        return userUtil;
    }

    /**
     * 清除
     */
    public void clear(Context mContext) {
        // Opens the same "tkc" file that PreferenceManager uses, by its shared name, so this works
        // even before PreferenceManager.init. clear followed by commit wipes every key in that
        // file, not only user keys, and writes synchronously.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE);//表示一个pref文件
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    //获取用户id----------------------------------
    public String getUserId() {
        // Returns "" when no id was ever saved. Throws a RuntimeException if
        // PreferenceManager.init has not run.
        return PreferenceManager.getInstance().spLoadString("userId");
    }


    /**
     * 存入当前定位的省
     */
    public void setLocationProvince(String province) {
        PreferenceManager.getInstance().spSaveString("province", province);
    }

    public String getLocationProvince() {
        return PreferenceManager.getInstance().spLoadString("province");
    }


    /**
     * 存入当前定位的区
     */
    public void setLocationArea(String area) {
        PreferenceManager.getInstance().spSaveString("area", area);
    }

    public String getLocationArea() {
        return PreferenceManager.getInstance().spLoadString("area");
    }


    //存入user id-----------------------------------
    public void setUserId(String userId) {
        // Pairs with getUserId through the key "userId". Keys are case-sensitive, so each setter
        // and getter string must match exactly.
        PreferenceManager.getInstance().spSaveString("userId", userId);
    }

    //获取充值扣除的钱数
    public String getTopUpDeduct() {
        return PreferenceManager.getInstance().spLoadString("topUpDeduct");
    }

    //充值扣除
    public void setTopUpDeduct(String topUpDeduct) {
        PreferenceManager.getInstance().spSaveString("topUpDeduct", topUpDeduct);
    }

    //    手机支付扣除
    public String getConsumption() {
        return PreferenceManager.getInstance().spLoadString("consumption");
    }

    //    手机支付扣除
    public void setConsumption(String consumption) {
        PreferenceManager.getInstance().spSaveString("consumption", consumption);
    }


    //    积分支付扣除
    public String getPointsDeduction() {
        // The stored key is the lower-case "pointsdeduction", unlike the method name. Renaming it
        // would orphan values already saved on devices.
        return PreferenceManager.getInstance().spLoadString("pointsdeduction");
    }

    //    积分支付扣除
    public void setPointsDeduction(String pointsDeduction) {
        PreferenceManager.getInstance().spSaveString("pointsdeduction", pointsDeduction);
    }

    public void setFirst(boolean isFirst) {
        PreferenceManager.getInstance().spSaveBoolean("First", isFirst);
    }

    public boolean getFirst() {
        // Defaults to true, unlike the other boolean getters. A fresh install therefore reads as a
        // first launch until setFirst(false) is saved.
        return PreferenceManager.getInstance().spLoadBoolean("First",true);
    }


    //存入user token
    public void setToken(String token) {
        PreferenceManager.getInstance().spSaveString("token", token);
    }

    //获取user token
    public String getToken() {
        return PreferenceManager.getInstance().spLoadString("token");
    }


    //存入Phone------------------------------
    public void setPhone(String phone) {
        PreferenceManager.getInstance().spSaveString("phone", phone);
    }

    //获取Phone
    public String getPhone() {
        return PreferenceManager.getInstance().spLoadString("phone");
    }


    //存入user name-----------------------------------
    public void setUserName(String userName) {
        PreferenceManager.getInstance().spSaveString("UserName", userName);
    }

    //获取user name--------------------------------
    public String getUserName() {
        return PreferenceManager.getInstance().spLoadString("UserName");
    }


    //存入HX id-----------------------------------
    public void setHXid(String hxUserId) {
        PreferenceManager.getInstance().spSaveString("HXid", hxUserId);
    }

    //获取HX id--------------------------------
    public String getHXid() {
        return PreferenceManager.getInstance().spLoadString("HXid");
    }


    //存入user portrait----------------------------------
    public void setUserPortrait(String userPortrait) {
        PreferenceManager.getInstance().spSaveString("UserPortrait", userPortrait);
    }

    //获取user portrait----------------------------------
    public String getUserPortrait() {
        return PreferenceManager.getInstance().spLoadString("UserPortrait");
    }


    //存入authentication----------------------------------
    public void setAuthentication(int authentication) {
        PreferenceManager.getInstance().spSaveInt("authentication", authentication);
    }

    //获取authentication----------------------------------
    public int getAuthentication() {
        // Returns 0 both when nothing is stored and when 0 was saved, so callers cannot tell the
        // two apart.
        return PreferenceManager.getInstance().spLoadInt("authentication");
    }

    /**
     * @title 存入身份
     */
    public void setIdentity(String identity) {
        PreferenceManager.getInstance().spSaveString("identity", identity);
    }
    /**
     * @title 获取身份
     */
    public String getIdentity() {
        return PreferenceManager.getInstance().spLoadString("identity");
    }

    /**
     * @title 存入性别
     */
    public void setSex(int sex) {
        PreferenceManager.getInstance().spSaveInt("Sex", sex);
    }
    /**
     * @title 获取性别
     */
    public Integer getSex() {
        // Auto-boxes the primitive int, so the result is never null; an unset value reads as 0.
        return PreferenceManager.getInstance().spLoadInt("Sex");
    }



    /**
     * @title 存入匹配用户
     */
    public void setMatchingUser(int matchingUser) {
        PreferenceManager.getInstance().spSaveInt("matchingUser", matchingUser);
    }

    /**
     * @title 获取匹配用户
     */
    public Integer getMatchingUser() {
        return PreferenceManager.getInstance().spLoadInt("matchingUser");
    }

    public void setLongitude(double longitude) {
        // Narrows the double to float before storing, which keeps only about seven significant
        // digits. A longitude such as 116.397128 therefore reads back only approximately.
        PreferenceManager.getInstance().spSaveFloat("longitude", (float) longitude);
    }

    public float getLongitude() {
        // Returns 0f when unset, the same as a stored longitude of exactly zero.
        return PreferenceManager.getInstance().spLoadFloat("longitude");
    }

    public void setLatitude(double latitude) {
        PreferenceManager.getInstance().spSaveFloat("latitude", (float) latitude);
    }

    public Boolean getIsMember() {
        // Boxes a primitive lookup, so the result is never null; it reads false when unset.
        return PreferenceManager.getInstance().spLoadBoolean("isMember");
    }

    public void setIsMember(boolean value) {
        PreferenceManager.getInstance().spSaveBoolean("isMember",value);
    }

    public Boolean getIsOwner() {
        return PreferenceManager.getInstance().spLoadBoolean("isOwner");
    }

    public void setIsOwner(boolean value) {
        PreferenceManager.getInstance().spSaveBoolean("isOwner",value);
    }

    public float getLatitude() {
        // Reads the float written by setLatitude, which was also narrowed from double; it is 0f
        // when unset.
        return PreferenceManager.getInstance().spLoadFloat("latitude");
    }

    public void setLocationCity(String city) {
        PreferenceManager.getInstance().spSaveString("city", city);
    }

    public String getLocationCity() {
        return PreferenceManager.getInstance().spLoadString("city");
    }

    public void setHxUsername(String hxUsername) {
        PreferenceManager.getInstance().spSaveString("hxUsername", hxUsername);
    }

    public String getHxUsername() {
        return PreferenceManager.getInstance().spLoadString("hxUsername");
    }

    public void setHxPassword(String hxPassword) {
        PreferenceManager.getInstance().spSaveString("hxPassword", hxPassword);
    }

    public String getHxPassword() {
        return PreferenceManager.getInstance().spLoadString("hxPassword");
    }

    public void setHxNickname(String hxNickname) {
        PreferenceManager.getInstance().spSaveString("hx_nickname", hxNickname);
    }

    public String getHxNickname() {
        return PreferenceManager.getInstance().spLoadString("hx_nickname");
    }


    //存入PayPsw----------------------------------
    public void setPayPsw(String payPsw) {
        // Stored as given, in the same file as every other key, so either clear method also
        // removes it.
        PreferenceManager.getInstance().spSaveString("PayPsw", payPsw);
    }

    //获取用户设置的支付密码----------------------------------
    public String getPayPsw() {
        return PreferenceManager.getInstance().spLoadString("PayPsw");
    }

    //    已同意阅读隐私协议
    public void setIsAgreeYS(boolean isAgreeYS) {
        PreferenceManager.getInstance().spSaveBoolean("isAgreeYS", isAgreeYS);
    }

    //    已同意阅读隐私协议
    public boolean getIsAgreeYS() {
        // Reads false until setIsAgreeYS(true) is saved, so a fresh install counts as not yet
        // agreed.
        return PreferenceManager.getInstance().spLoadBoolean("isAgreeYS");
    }


    public void setEaseUserAvatarByPhone(String phone, String url) {
    }


    public String getHXInvitedLog(String type) {
        // The key is the caller's type followed by "HXInvitedLog", so type "group" reads
        // "groupHXInvitedLog" and each type keeps its own JSON. The raw string is returned
        // unparsed, or "" when unset. Log.e writes the full JSON at error level on every read.
        String json = PreferenceManager.getInstance().spLoadString(type + "HXInvitedLog");
        Log.e("UserUtil", "getHXInvitedLog  json = " + json);
        return json;
    }

    public void setHXInvitedLog(String type, String json) {
        Log.e("UserUtil", "setHXInvitedLog  json = " + json);
        // Uses the same type-prefixed key as getHXInvitedLog and replaces whatever JSON was stored
        // for that type.
        PreferenceManager.getInstance().spSaveString(type + "HXInvitedLog", json);
    }


    /**
     * 搜索记录-----------------------------------------------------
     */
    public List<SearchLogBean> getSearchCityList() {
        List<SearchLogBean> list = new ArrayList<>();
        String searchLogJson = PreferenceManager.getInstance().spLoadString("SearchCityJson");
        // An empty value means no history. This is how deleteSearchCityList clears the list
        // without removing the key.
        if (!TextUtils.isEmpty(searchLogJson)) {
            try {
                JSONArray array = new JSONArray(searchLogJson);
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be an object with a "text" string. If one is not, the
                    // exception ends the loop, and the entries already added are still returned.
                    JSONObject jsonObject = array.getJSONObject(i);
                    list.add(new SearchLogBean(jsonObject.getString("text")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 保存城市搜索记录
     * @param logText
     */
    public void saveSearchCityList(String logText) {
        List<SearchLogBean> searchLogList = getSearchCityList();
        if (searchLogList.size() != 0) {
            // Removes at most one earlier copy of the same text, so a repeated search moves to the
            // front instead of appearing twice.
            for (int i = 0; i < searchLogList.size(); i++) {
                if (searchLogList.get(i).getText().equals(logText)) {
                    searchLogList.remove(i);
                    break;
                }
            }
            // Caps the history at six. If six entries remain after de-duplication, the last
            // (oldest) one is dropped before the new text goes in front. Example: [a,b,c,d,e,f]
            // plus g gives [g,a,b,c,d,e], while plus c gives [c,a,b,d,e,f] with nothing dropped.
            // The test is for exactly six, so a longer stored list is not trimmed.
            if (searchLogList.size() == 6) {
                searchLogList.remove(searchLogList.size() - 1);
            }
            searchLogList.add(0, new SearchLogBean(logText));
        } else {
            // This is the first entry in an empty history, so no duplicate check or cap applies.
            searchLogList.add(new SearchLogBean(logText));
        }

        // The whole list is written back as one JSON string, replacing the previous value under
        // the same key.
        String json = list2Json(searchLogList).toString();
        PreferenceManager.getInstance().spSaveString("SearchCityJson", json);
    }

    public void deleteSearchCityList() {
        PreferenceManager.getInstance().spSaveString("SearchCityJson", "");
    }

    public List<SearchLogBean> getMallLogList() {
        List<SearchLogBean> list = new ArrayList<>();
        // Same parsing as getSearchCityList, but from the separate "MallSearchLogJson" key, so
        // mall and city histories never mix.
        String searchLogJson = PreferenceManager.getInstance().spLoadString("MallSearchLogJson");
        if (!TextUtils.isEmpty(searchLogJson)) {
            try {
                JSONArray array = new JSONArray(searchLogJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    list.add(new SearchLogBean(jsonObject.getString("text")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 保存,商城搜索记录
     * @param logText
     */
    public void saveMallSearchLog(String logText, long mallId) {
        List<SearchLogBean> searchLogList = getMallLogList();
        if (searchLogList.size() != 0) {
            for (int i = 0; i < searchLogList.size(); i++) {
                if (searchLogList.get(i).getText().equals(logText)) {
                    searchLogList.remove(i);
                    break;
                }
            }
            // Same move-to-front logic as the city history, but capped at nine entries. Example:
            // nine stored entries plus a new text drops the ninth and puts the new one first.
            if (searchLogList.size() == 9) {
                searchLogList.remove(searchLogList.size() - 1);
            }
            searchLogList.add(0, new SearchLogBean(logText));
        } else {
            searchLogList.add(new SearchLogBean(logText));
        }

        String json = list2Json(searchLogList).toString();
        PreferenceManager.getInstance().spSaveString("MallSearchLogJson",  json);
    }

    public void deleteMallSearchLog() {
        // Clears only the mall history; the city history is untouched.
        PreferenceManager.getInstance().spSaveString("MallSearchLogJson","");
    }

    /**
     * Inner, non-static class, so each instance holds a reference to its enclosing UserUtil. Code
     * outside UserUtil must create one through an instance, as in userUtil.new
     * SearchLogBean(text).
     */
    public class SearchLogBean {
        String text;

        public SearchLogBean(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Builds [{"text":...}, ...] in list order, the shape both loaders parse. An entry whose put
     * throws is left out with a stack trace, and the rest of the array is still built.
     */
    private JSONArray list2Json(List<SearchLogBean> list) {
        JSONArray array = new JSONArray();

        for (SearchLogBean bean : list) {
            JSONObject object = new JSONObject();
            try {
                object.put("text", bean.getText());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }


}
