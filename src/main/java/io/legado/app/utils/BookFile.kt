package io.legado.app.utils

import android.net.Uri
import java.util.Date

/** A file (or, with isInvalid, a folder) found by a scan for books to import. */
data class BookFile(
    val name: String,
    val extension: String,
    val size: Long,
    val date: Date,
    val uri: Uri,
    val isInvalid: Boolean = false
)
