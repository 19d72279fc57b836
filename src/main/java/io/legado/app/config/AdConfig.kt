package io.legado.app.config

import io.legado.app.utils.AppPrefs

/** Ad settings from the start-up config; times in seconds. */
object AdConfig {
    /** Ad-free time after watching a video. */
    var adSleepTime = 20 * 60
    var interstitialInterval = 60
    /** New users see no reader ads for this long. */
    var newerAdSleepTime = 0
    /** Notice shown on the bookshelf. */
    var notice: String? = null
    /** Scroll lock at a chapter-end ad. */
    var adCountdown = 5
    var pageInterval = 0
    var feedAdChanger = 0
    /** Express ad slot of the book lists. */
    var bookAdPlatformId = ""
    /** Express ad slot of the stack room. */
    var stackAdPlatformId = ""

    /** Video-ad share of the reader (the start config's AdParameter.Scale); at 1 a chapter-end ad has no scroll lock. */
    fun getIvVideoAdScale() = AppPrefs.getAdParameter().scale
}
