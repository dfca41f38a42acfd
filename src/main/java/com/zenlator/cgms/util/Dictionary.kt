/*
 * Holds shared code-to-label lookup tables; only the exercise map is filled when the object is
 * first accessed, from a string-array resource, and the rest start null.
 */
package com.zenlator.cgms.util

import com.blankj.utilcode.util.ActivityUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.http.EnumBean

object Dictionary {

    var genderDict: Map<Int, String>? = null
    var genderList: List<EnumBean>? = null
    var diabetesTypeDict: Map<Int, String>? = null
    var diabetesTypeList: List<EnumBean>? = null
    var exerciseDict: Map<Int, String>? = getExerciseMap()
    var exerciseList: List<EnumBean>? = null
    var complicationsTypeDict: Map<Int, String>? = null
    var complicationsTypeList: List<EnumBean>? = null

    // Exercise levels keyed from 1 in resource order
    fun getExerciseMap(): Map<Int, String> {
        val exerciseDict = mutableMapOf<Int, String>()
        // Prefers the top activity's resources, falling back to the application instance when no
        // activity is on top.
        val exerciseLevels: Array<String> = (ActivityUtils.getTopActivity() ?: CgmsApplication.instance)
            .resources.getStringArray(R.array.exerciseLevel)
        // A three-item array yields keys 1, 2, 3.
        exerciseLevels.forEachIndexed { index, level ->
            exerciseDict[index + 1] = level
        }
        return exerciseDict
    }
}
