// Stand-in for the Xiaomi MiPush SDK (push service, not served): no push service here, so nothing is registered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }
}
