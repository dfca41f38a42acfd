/*
 * Offers static input checks: whether a string parses as a Long, and whether a nullable string
 * matches an email pattern.
 */
package com.zenlator.cgms.util

import java.util.regex.Pattern

class NumUtils private constructor() {
    companion object {
        fun isNum(value: String): Boolean {
            try {
                // Accepts an optional sign but rejects decimals, blanks and values outside the
                // Long range, so "12.5" or "" returns false.
                java.lang.Long.parseLong(value)
            } catch (ex: NumberFormatException) {
                return false
            }
            return true
        }

        fun checkEmail(email: String?): Boolean {
            try {
                // Surrounding whitespace is allowed by \s*, and the domain must end in a dot
                // followed by letters.
                val emailPattern = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$"
                val p = Pattern.compile(emailPattern)
                val m = p.matcher(email)
                return m.matches()
            } catch (e: Exception) {
                return false
            }
        }
    }
}
