/*
 * Lets an ad loader report each stage and failure of one ad.
 */
package io.legado.app.ad

/**
 * 广告加载/展示回调
 */
interface AdCallback {
    fun onAdLoaded()
    fun onAdShow()
    fun onAdClick()
    fun onAdSkip()
    fun onAdClosed()
    fun onAdFailed()
    fun onAdError()
}
