package com.zenlator.cgms.dfu

object OperationManager {
    var isOtaUpdating = false
    var isAfterDfuComplete = false
    /**
     * Starting at 1, counters 1, 3 and 5 give FORCE_UNPAIR, 2, 4 and 6 give RECOVERY, and 7 or
     * more gives RETRY_FAILED.
     */
    var operationCounter = 1
    const val RETRY_FAILED = -1
    const val FORCE_UNPAIR = 1
    const val RECOVERY = 2

    // Odd counters force an unpair, even ones recover; past 6 attempts the retry has failed
    val operation: Int
        get() {
            if (operationCounter > 6) {
                return RETRY_FAILED
            }

            return if (operationCounter % 2 != 0) {
                FORCE_UNPAIR
            } else RECOVERY

        }
}
