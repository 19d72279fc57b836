package com.melvirex.sdk

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.xiaomi.mipush.sdk.MiPushClient
import kotlin.concurrent.thread

class PushManager private constructor() {

    companion object {
        private var TAG = "PushCommonSdk"
        private var instance: PushManager? = null
        private var listener: PushListener? = null
            private set(value) {
                field = value
            }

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
        fun peekTag(): String = TAG
    }

    fun init(application: Application, sdkPushListener: PushListener, appId: String, appkey: String, jp_debug: Boolean) {
        listener = sdkPushListener
        if (android.os.Build.BRAND.equals("HUAWEI") || android.os.Build.BRAND.equals("HONOR")) {
            var type: PushType = PushType.HuaWei
            thread(block = HuaweiTokenTask(application))
        }else if (android.os.Build.BRAND.equals("Xiaomi")) {
            var type: PushType = PushType.XiaoMi
            MiPushClient.registerPush(application, appId, appkey)
        } else {
            var type: PushType = PushType.JPush
            JPushInterface.setDebugMode(jp_debug)
            JPushInterface.init(application)
        }
    }

    fun subscribeTag( application: Application, tag:String) {
        MiPushClient.subscribe(application, tag, null)
    }
}
