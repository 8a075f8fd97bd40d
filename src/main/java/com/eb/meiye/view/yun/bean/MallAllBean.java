/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.eb.meiye.view.yun.bean;

public class MallAllBean {
}
