package us.zoom.proguard

import android.telephony.PhoneNumberUtils

/** Checks of the numbers typed or picked for a fax. */
object PhoneNumberHelper {
    private const val MIN_NUMBER_DIGITS = 7
    private const val MAX_NUMBER_DIGITS = 15
    private const val MIN_EXTENSION_DIGITS = 2
    private const val MAX_EXTENSION_DIGITS = 6

    private fun digits(number: String?): String = number?.filter { it.isDigit() } ?: ""

    /** Whether both are the same number, however they are written. */
    @JvmStatic
    fun isSameNumber(a: String?, b: String?): Boolean {
        val da = digits(a)
        return da.isNotEmpty() && da == digits(b)
    }

    /** A phone (fax) number: dial characters only, with 7 to 15 digits. */
    @JvmStatic
    fun isValidPhoneNumber(number: String?): Boolean {
        if (number.isNullOrBlank() || !number.all { PhoneNumberUtils.isReallyDialable(it) || it == ' ' || it == '-' || it == '(' || it == ')' }) {
            return false
        }
        return digits(number).length in MIN_NUMBER_DIGITS..MAX_NUMBER_DIGITS
    }

    /** An extension of the user's company: 2 to 6 digits only. */
    @JvmStatic
    fun isValidExtension(number: String?): Boolean =
        !number.isNullOrEmpty() && number.all { it.isDigit() } && number.length in MIN_EXTENSION_DIGITS..MAX_EXTENSION_DIGITS
}
