/*
 * Function object returning an ExerciseEntity's recordUuid, usable wherever (ExerciseEntity) ->
 * String is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity

internal object ExerciseUuidValue : (ExerciseEntity) -> String {
    override fun invoke(entity: ExerciseEntity): String = entity.recordUuid
}
