package com.zenlator.cgat

import org.junit.Assert.assertEquals
import org.junit.Test

class CGATest {
    /**
     * Readings 3.0, 5.0, 10.0, 6.0 mmol/L (54, 90, 180, 108 mg/dL) and empty slots (0).
     * f = 1.509 ((ln mg/dL)^1.084 - 5.381): 54 -> 1.509 (4.48059 - 5.381) = -1.35873, 10 f^2 = 18.4614;
     * 90 -> -0.41530, 1.7247; 180 -> +0.87917, 0; 108 -> -0.07634, 0.0583.
     * LBGI = (18.4614 + 1.7247 + 0 + 0.0583) / 4 = 5.0611.
     * HbA1c: mean 6.0 mmol/L = 108 mg/dL, (108 + 46.7) / 28.7 = 5.3902 %.
     */
    @Test
    fun lbgiAndHba1cMatchHandComputation() {
        val day1 = DoubleArray(288)
        day1[0] = 3.0
        day1[1] = 5.0
        val day2 = DoubleArray(288)
        day2[0] = 10.0
        day2[5] = 6.0
        val cga = CGA(arrayOf(day1, day2))

        assertEquals(5.0611, cga.getLBGI(), 0.0005)
        assertEquals(5.3902, cga.getHBA1C(), 0.0005)
        assertEquals(4.0, cga.periodNUM.last(), 0.0)
    }
}
