/*
 * A singleton that reports whether the device runs HarmonyOS, found through reflection.
 */
package com.zenlator.cgms.util

class SystemUtil private constructor() {
    val isHarmonyOs: Boolean
        get() {
            try {
                // Calls the static getOsBrand on com.huawei.system.BuildEx. Where that class is
                // absent the lookup throws, the catch swallows it, and the getter returns false.
                val buildExClass: Class<*> = Class.forName("com.huawei.system.BuildEx")
                val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
                // Only a brand string equal to "harmony", ignoring case, counts.
                return if (osBrand == null) {
                    false
                } else {
                    "harmony".equals(osBrand.toString(), ignoreCase = true)
                }
            } catch (throwable: Throwable) {
            }
            return false
        }

    companion object {
        private val INSTANCE = SystemUtil()

        /**
         * @return the shared SystemUtil instance
         */
        fun instance(): SystemUtil {
            return INSTANCE
        }
    }
}
