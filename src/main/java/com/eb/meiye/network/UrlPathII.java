package com.eb.meiye.network;

/**
 * Paths kept apart from the callers (second API version, no leading slash).
 */
public class UrlPathII {

    /** Poster categories and the posters of one category (cid), for the share-poster page. */
    public static String posterList = "app/v2/poster/list";
}
