/*
 * Returns false when the container's first child is missing or not on screen, leaving the caller
 * to handle the skip without an ad.
 */
package io.legado.app.ad.policy

import android.widget.FrameLayout
import io.legado.app.ad.SplashCallback

/**
 * 跳过键按下时容器里有开屏广告：广告在屏上才算展示。不在 4 秒跳过倒计时里时，
 * 把广告提到最前并重新开始 4 秒倒计时；已在 4 秒倒计时里则由调用方直接跳转
 */
object SplashAdController {

    fun showSplashAd(container: FrameLayout, fourSecond: Boolean, callback: SplashCallback): Boolean {
        if (container.getChildAt(0)?.isShown != true) return false
        if (!fourSecond) {
            container.bringToFront()
            callback.setCountdownSeconds(4)
            callback.showSkipCountDown()
        }
        return true
    }
}
