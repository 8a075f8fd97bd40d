package com.eb.meiye.bean;

/**
 * An answer read only for its code and message (the SMS code request).
 */
public class JsonBean extends BaseBean {
}
