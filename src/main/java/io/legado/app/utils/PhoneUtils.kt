package io.legado.app.utils

object PhoneUtils {

    /** Keeps the digits of what was typed, at most 11. */
    @JvmStatic
    fun formatPhone(text: String): String = text.filter { it in '0'..'9' }.take(11)

    /** A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. */
    @JvmStatic
    fun isValidPhone(phone: String): Boolean = Regex("1[3-9]\\d{9}").matches(phone)
}
