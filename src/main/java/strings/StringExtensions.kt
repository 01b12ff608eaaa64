package strings

import app.util.capitalizeFirst as firstCharUppercase

/** The first character of this string, upper-cased, or an empty string. */
fun String.capitalizeFirst(): String = firstCharUppercase()
