package io.legado.app

/** A deep link that arrived before the main screen was up; the main screen opens it. */
object PendingLink {
    private var url: String? = null

    fun save(url: String) {
        this.url = url
    }

    /** Returns the saved link once, then forgets it. */
    fun take(): String? = url.also { url = null }
}
