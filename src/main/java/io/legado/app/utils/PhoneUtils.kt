package io.legado.app.utils

/** Mainland mobile numbers: 11 digits starting with 1. */
object PhoneUtils {
    private val MOBILE = Regex("1[3-9]\\d{9}")

    /** Keeps the digits only, at most 11, so a valid number is exactly 11 characters. */
    @JvmStatic
    fun formatPhone(text: String): String = text.filter { it in '0'..'9' }.take(11)

    @JvmStatic
    fun isValidPhone(phone: String): Boolean = MOBILE.matches(phone)
}
