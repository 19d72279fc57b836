/*
 * Names the push service that produced a token or message.
 */
package com.melvirex.sdk

enum class PushType {
    XiaoMi,
    HuaWei,
    JPush
}
