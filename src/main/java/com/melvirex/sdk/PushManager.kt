/*
 * Keeps one shared PushManager and the PushListener in its companion, and starts the push service
 * that matches the device brand. init must run first, since HuaweiTokenTask reports its token
 * through the listener that init stores.
 */
package com.melvirex.sdk

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.xiaomi.mipush.sdk.MiPushClient
import kotlin.concurrent.thread

class PushManager private constructor() {

    companion object {
        private var instance: PushManager? = null
        private var listener: PushListener? = null

        /**
         * Replaces the shared instance, or clears it when given null; the stored listener is left
         * as it is.
         */
        fun setInstance(pushManager: PushManager?) {
            instance = pushManager
        }

        fun getOrCreateInstance(): PushManager? {
            if (instance == null) {
                instance = PushManager()
            }
            return instance
        }

        fun peekInstance(): PushManager? = instance
        fun peekListener(): PushListener? = listener
    }

    fun init(application: Application, sdkPushListener: PushListener, appId: String, appkey: String, jp_debug: Boolean) {
        listener = sdkPushListener
        // BRAND is compared exactly, case included: "HUAWEI" and "HONOR" fetch an HMS token on a
        // new thread, "Xiaomi" registers MiPush with appId and appkey, and every other brand
        // starts JPush.
        if (android.os.Build.BRAND.equals("HUAWEI") || android.os.Build.BRAND.equals("HONOR")) {
            thread(block = HuaweiTokenTask(application))
        }else if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiPushClient.registerPush(application, appId, appkey)
        } else {
            JPushInterface.setDebugMode(jp_debug)
            JPushInterface.init(application)
        }
    }

    fun subscribeTag( application: Application, tag:String) {
        // Subscribes the tag through MiPushClient with no extra parameters.
        MiPushClient.subscribe(application, tag, null)
    }
}
