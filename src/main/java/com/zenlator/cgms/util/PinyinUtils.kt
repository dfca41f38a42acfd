package com.zenlator.cgms.util

import java.nio.charset.Charset

/**
 * First letters of Chinese characters through their GB2312 codes (level-1 characters are ordered
 * by pinyin); other characters stand for themselves.
 */
object PinyinUtils {
    private val GB2312: Charset = Charset.forName("GB2312")

    /** Start code of each initial's range in GB2312 level 1, A to Z (no I, U, V). */
    private val starts = intArrayOf(
        0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
        0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
        0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    )
    private const val letters = "ABCDEFGHJKLMNOPQRSTWXYZ"

    fun getPinyinFirstLetter(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return firstLetter(text[0]).toString()
    }

    private fun firstLetter(c: Char): Char {
        if (c.code < 0x80) return c.uppercaseChar()
        val bytes = c.toString().toByteArray(GB2312)
        if (bytes.size < 2) return c
        val code = (bytes[0].toInt() and 0xFF shl 8) or (bytes[1].toInt() and 0xFF)
        if (code < starts[0] || code >= starts[starts.size - 1]) return c
        for (i in letters.indices) {
            if (code < starts[i + 1]) return letters[i]
        }
        return c
    }
}
