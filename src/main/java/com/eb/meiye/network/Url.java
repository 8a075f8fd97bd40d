package com.eb.meiye.network;

/**
 * The app's one server setting: every request path is joined to this base (it ends with "/").
 * It points at the API stand-in on this machine.
 */
public class Url {

    public static String baseUrl = "http://127.0.0.1:8931/";
}
