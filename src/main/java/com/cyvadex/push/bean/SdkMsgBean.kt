/*
 * Carries a push message's title, description and url, each empty by default.
 */
package com.cyvadex.push.bean

class SdkMsgBean {
    var title: String = ""
    var description: String = ""
    var url: String = ""
}
