package com.eb.meiye.network;

/**
 * Answer codes of the API envelope and the page size of list requests.
 */
public class NetWorkLink {

    public static final int SUCCESS_CODE = 200;
    /** The token is missing or no longer known: the user must log in again. */
    public static final int NOTOKEN = 401;
    /** The account may not do this (a sub-account without the right). */
    public static final int PERMISSION_NONE = 403;
    /** Rows per page; a page with fewer rows is the last one. */
    public static final int page_limit = 10;
}
