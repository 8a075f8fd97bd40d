// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize, not served): the share targets.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    MORE;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
