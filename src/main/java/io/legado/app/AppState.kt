package io.legado.app

/** Start-up state kept for this run of the app. */
object AppState {
    var taoPassword = ""
    /** Whether this start is on the same day as the previous one. */
    var isSameDay = false
}
