package com.zenlator.cgms.util

import com.tencent.mars.xlog.Log

/**
 * The app's file log: every call goes to xlog, which writes the AiDEX_yyyyMMdd.xlog files once
 * CgmsApplication has opened the appender.
 */
class LogUtils {
    companion object {
        private const val TAG = "AiDEX"
        private const val DATA_TAG = "DATA"

        @JvmStatic
        fun data(msg: String) = Log.i(DATA_TAG, msg)

        @JvmStatic
        fun eAiDex(msg: String) = Log.e(TAG, msg)

        @JvmStatic
        fun iAiDex(msg: String) = Log.i(TAG, msg)

        @JvmStatic
        fun debug(msg: String) = Log.d(TAG, msg)

        @JvmStatic
        fun debug(tag: String, msg: String) = Log.d(tag, msg)

        @JvmStatic
        fun error(msg: String) = Log.e(TAG, msg)

        @JvmStatic
        fun error(tag: String, msg: String) = Log.e(tag, msg)

        @JvmStatic
        fun xLog(tag: String, msg: String) = Log.i(tag, msg)
    }
}
