package io.legado.app.data.entities

/** A subscription source; sourceUrl identifies it. */
data class RssSource(
    var sourceUrl: String = "",
    var sourceName: String = "",
    var sourceGroup: String? = null,
    var enabled: Boolean = true
)
