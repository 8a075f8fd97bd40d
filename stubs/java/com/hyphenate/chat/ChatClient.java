// Stand-in for the Easemob helpdesk SDK's com.hyphenate.chat.ChatClient (not served): a sign-in
// client that keeps its accounts and the signed-in user in memory, with no chat server behind it.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    /** Error codes as the SDK reports them. */
    static final int USER_ALREADY_EXIST = 203;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_AUTHENTICATION_FAILED = 202;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized void register(String username, String password, Callback callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(INVALID_USER_NAME, "username is empty");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(INVALID_PASSWORD, "password is empty");
        } else if (accounts.containsKey(username)) {
            callback.onError(USER_ALREADY_EXIST, "user already exist");
        } else {
            accounts.put(username, password);
            callback.onSuccess();
        }
    }

    /**
     * A user not registered through this client was made on the chat server by the shop's API
     * server (a visitor account): it is taken as it comes and kept.
     */
    public synchronized void login(String username, String password, Callback callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(INVALID_USER_NAME, "username is empty");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(INVALID_PASSWORD, "password is empty");
            return;
        }
        String known = accounts.get(username);
        if (known != null && !known.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "invalid password");
            return;
        }
        accounts.put(username, password);
        currentUser = username;
        callback.onSuccess();
    }
}
