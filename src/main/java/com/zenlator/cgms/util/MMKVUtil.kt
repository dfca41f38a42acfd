package com.zenlator.cgms.util

import com.tencent.mmkv.MMKV

object MMKVUtil {
    fun encodeBoolean(key: String, value: Boolean) = MMKV.defaultMMKV().encode(key, value)

    fun decodeBoolean(key: String, default: Boolean = false): Boolean = MMKV.defaultMMKV().decodeBool(key, default)

    fun encodeString(key: String, value: String) = MMKV.defaultMMKV().encode(key, value)

    fun decodeString(key: String, default: String = ""): String = MMKV.defaultMMKV().decodeString(key, default) ?: default

    fun encodeLong(key: String, value: Long) = MMKV.defaultMMKV().encode(key, value)

    fun decodeLong(key: String, default: Long = 0L): Long = MMKV.defaultMMKV().decodeLong(key, default)
}
