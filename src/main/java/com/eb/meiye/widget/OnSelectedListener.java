/*
 * Single-method callback interface taking two strings and two ints.
 */
package com.eb.meiye.widget;

public interface OnSelectedListener {

    void onSelected(String val1, String val2, int val3, int val4);

}
