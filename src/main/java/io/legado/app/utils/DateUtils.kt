package io.legado.app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Both arguments are epoch milliseconds as text; compared by local calendar day. */
    fun isSameDay(ms1: String, ms2: String): Boolean = day(ms1) == day(ms2)

    private fun day(ms: String) = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(ms.toLong()))
}
