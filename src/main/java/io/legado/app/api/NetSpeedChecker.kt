/*
 * Shows a warning toast when readings of at least 1200 keep arriving within a minute of each
 * other. The first such reading only starts the run, and the toast appears on the third follow-up,
 * after which the count resets. A lower reading or a longer gap also resets it.
 */
package io.legado.app.api

import io.legado.app.utils.DebugToast

object NetSpeedChecker {
    private var lastTime: Long = 0
    private var count: Int = 0

    fun checkSpeed(speed: Long) {
        if (speed >= 1200) {
            if (System.currentTimeMillis() - lastTime <= 60 * 1000) {
                count++
                if (count >= 3) {
                    DebugToast.show("网络速度似乎不稳定哦\n请检查下手机的网络连接情况~")
                    count = 0
                }
            } else {
                count = 0
            }
            lastTime = System.currentTimeMillis()
        } else {
            count = 0
        }
    }

}
