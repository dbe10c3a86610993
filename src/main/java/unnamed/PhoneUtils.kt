package unnamed

/** Mainland mobile numbers: 11 digits starting with 1. */
object PhoneUtils {
    @JvmStatic
    fun isMobileNumber(number: String?): Boolean = number != null && number.matches(Regex("1[3-9]\\d{9}"))
}
