/*
 * Hooks through which SplashAdLoader and SplashAdController drive the skip countdown and exit.
 */
package io.legado.app.ad

/**
 * 开屏页回调：开屏广告的加载器和控制器通过它驱动倒计时和跳转
 */
interface SplashCallback {
    /** 展示开屏广告，isExpAd 为自有图片广告 */
    fun onSplashTimeout(isExpAd: Boolean, delay: Long)
    fun setCountdownSeconds(seconds: Int)
    fun showSkipCountDown()
    fun onSkip()
    fun onTimeout()
    fun onAdClosed()
}
