// Stand-in for the Xiaomi MiPush SDK (push service, not served): the message as it arrives in an Intent extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
