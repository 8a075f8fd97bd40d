// Stand-in for XPopup's com.lxj.xpopup.interfaces.SimpleCallback (not served): what a popup tells
// its owner; the owner overrides what it needs.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {

    public void beforeShow() {
    }

    public void onDismiss() {
    }

    /** True keeps the popup open on the back key. */
    public boolean onBackPressed() {
        return false;
    }
}
