/*
 * Fetches the HMS push token with the app id from the AGConnect config and reports a non-empty one
 * to PushManager's listener; an ApiException is swallowed.
 */
package com.melvirex.sdk

import android.app.Application
import android.text.TextUtils
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.agconnect.config.AGConnectServicesConfig

internal class HuaweiTokenTask(private val application: Application) :()-> Unit{
    override fun invoke() {
        try {
            val appId: String = AGConnectServicesConfig.fromContext(application).getString("client/app_id")
            val token = HmsInstanceId.getInstance(application).getToken(appId, "HCM")
            if (!TextUtils.isEmpty(token)) {
                PushManager.peekListener()?.onToken(PushType.HuaWei, token)
            }
        } catch (e: ApiException) {
        }
    }
}
