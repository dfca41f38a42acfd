/*
 * Tests trimmed text against a pattern of a local part, an @ sign and a dotted domain.
 */
package com.zenlator.cgms.widget.time

import java.util.regex.Pattern

object StringUtils {
    private val EMAIL = Pattern.compile("^[\\w.+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+$")

    fun emailFormat(text: String): Boolean = EMAIL.matcher(text.trim()).matches()
}
