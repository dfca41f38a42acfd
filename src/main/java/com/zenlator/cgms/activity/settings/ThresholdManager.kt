/*
 * Keeps the upper and lower thresholds in the default MMKV store, reading or writing it on every
 * property access. When no value has been saved, the upper threshold reads as 10.0 and the lower
 * as 3.9.
 */
package com.zenlator.cgms.activity.settings

import com.tencent.mmkv.MMKV

class ThresholdManager {
    companion object {
        val instance = ThresholdManager()
        var hyperThreshold : Float
            get() = MMKV.defaultMMKV().decodeFloat("Hyper",10.0F)
            set(value) { MMKV.defaultMMKV().encode("Hyper",value) }

        var hypoThreshold : Float
            get() = MMKV.defaultMMKV().decodeFloat("Hypo",3.9F)
            set(value) { MMKV.defaultMMKV().encode("Hypo",value) }

        /**
         * The explicit JVM names keep these functions from clashing with the property getters and
         * setters, which have the same signatures.
         */
        @JvmName("readHyperThreshold") fun getHyperThreshold() = hyperThreshold
        @JvmName("writeHyperThreshold") fun setHyperThreshold(value: Float) { hyperThreshold = value }
        @JvmName("readHypoThreshold") fun getHypoThreshold() = hypoThreshold
        @JvmName("writeHypoThreshold") fun setHypoThreshold(value: Float) { hypoThreshold = value }
    }
}
