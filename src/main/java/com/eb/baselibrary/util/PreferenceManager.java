/*
 * Wraps one private SharedPreferences file named "tkc" behind a single process-wide instance, with
 * typed save and load calls keyed by string. init must run once before getInstance, which
 * otherwise throws a RuntimeException; later init calls keep the first instance and ignore their
 * Context. Every save puts one value and commits synchronously before returning. Every load
 * supplies a fixed default when the key is absent.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public static final String PREFERENCE_NAME = "tkc";
    private static SharedPreferences mSharedPreferences;//表示一个pref文件
    private static PreferenceManager mPreferencemManager;
    private static SharedPreferences.Editor editor;//使用sp存储数据
    /**
     * Assigns the static preference and editor fields, so building a second instance directly
     * rebinds them for all instances. init avoids this by constructing only once.
     */
    public PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public synchronized static void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(cxt);
        }
    }
    /**
     * 单例模式，获取instance实例
     * @return
     */
    public synchronized static PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    /**
     * 存储String类型的数据
     * @param key
     * @param value
     */
    public void spSaveString(String key, String value)
    {
        editor.putString(key, value);
        editor.commit();
    }

    public void spSaveFloat(String key, float value)
    {
        editor.putFloat(key,value);
        editor.commit();
    }

    public float spLoadFloat(String key){
        // The int 0 widens to 0f, which is what a missing key reads as.
        return mSharedPreferences.getFloat(key,0);
    }

    /**
     * 取出String类型的数据。
     * @param key
     * @return
     */
    public String spLoadString(String key)
    {
        // Returns "" rather than null when the key is absent, so callers test for emptiness.
        return mSharedPreferences.getString(key, "");
    }

    public void spSaveBoolean(String key, Boolean value)
    {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean spLoadBoolean(String key)
    {
        return mSharedPreferences.getBoolean(key, false);
    }

    public Boolean spLoadBoolean(String key,boolean defValue)
    {
        // The caller picks the default here, which lets UserUtil.getFirst read true for a key
        // never written.
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public void spSaveInt(String key, int value)
    {
        editor.putInt(key, value);
        editor.commit();
    }

    public int spLoadInt(String key)
    {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * 清除所有数据。
     */
    public void clear(){
        // Removes every key in the file, including all the ones UserUtil writes, then commits.
        editor.clear();
        editor.commit();
    }



}
