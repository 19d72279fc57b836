/*
 * Receives push events tagged with their PushType; only onToken must be overridden.
 */
package com.melvirex.sdk

import com.cyvadex.push.bean.SdkMsgBean

abstract class PushListener {
    abstract fun onToken(sdkPushType: PushType, token: String)
    open fun onNotification(sdkPushType: PushType, sdkMsgBean: SdkMsgBean){}
    open fun onMessage(sdkPushType: PushType, sdkMsgBean:SdkMsgBean){}
}
