// Stand-in for the Easemob helpdesk SDK's com.hyphenate.helpdesk.callback.Callback (not served):
// the answer of a ChatClient sign-in or registration.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
