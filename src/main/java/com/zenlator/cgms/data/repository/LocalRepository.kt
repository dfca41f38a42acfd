/*
 * Gives callers coroutine-friendly access to locally stored glucose, calibration, diet, insulin,
 * sport, medicine, other-mark, disease and preset records, plus a user profile kept as JSON in
 * MMKV. Every suspend entry point moves onto Dispatchers.IO with withContext and hands its
 * arguments to a matching do-prefixed function, returning that function's result unchanged. When
 * omitted, author and language arguments default to the current user id from UserInfoManager and
 * the current code from LanguageUnitManager, read at call time on the caller's thread. The profile
 * accessors stay synchronous and read MMKV directly on the calling thread.
 */
package com.zenlator.cgms.data.repository

import com.google.gson.Gson
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.EventEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseDetailEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinDetailEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationDetailEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.entity.objectbox.preset.BasePresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicinePresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.tencent.mmkv.MMKV
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The class has no instance members, so callers use the companion directly, for example
 * LocalRepository.getCgmHistory(from, to).
 */
class LocalRepository {

    /**
     * Every function here is reachable without an instance, and each suspend one can be called
     * from any dispatcher because it switches to IO itself.
     */
    companion object {

        /**
         * The authorId default is read again on every call that omits it, so a user change between
         * calls is picked up without any cached state here.
         */
        suspend fun getCgmHistory(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<CgmHistoryEntity> {
            return withContext(Dispatchers.IO) {
                doGetCgmHistory(startDate, endDate, authorId)
            }
        }

        /**
         * The result is nullable and passed through as is, so callers must handle a null record.
         */
        suspend fun getFirstCgmHistory(authorId: String = UserInfoManager.instance().userId): CgmHistoryEntity? {
            return withContext(Dispatchers.IO) {
                doGetFirstCgmHistory(authorId)
            }
        }

        /**
         * The delegate takes authorId first and the range after it, so the arguments are reordered
         * here; swapping them would not compile because the types differ.
         */
        suspend fun getBloodGlucoseHistory(
            timeFrom: Date,
            timeTo: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<BloodGlucoseEntity> {
            return withContext(Dispatchers.IO) {
                doGetBloodGlucoseHistory(authorId, timeFrom, timeTo)
            }
        }

        /**
         * Returning the withContext result only forwards Unit; the call finishes once the delete
         * delegate returns on the IO thread.
         */
        suspend fun deleteBloodGlucoseHistoryById(idx: Long) {
            return withContext(Dispatchers.IO) {
                doDeleteBloodGlucoseHistoryById(idx)
            }
        }

        /**
         * Unlike the other history reads, this one takes no author or date arguments and passes
         * none on.
         */
        suspend fun getLastGlucoseHistory(): BloodGlucoseEntity? {
            return withContext(Dispatchers.IO) {
                doGetLastGlucoseHistory()
            }
        }

        /**
         * As with blood glucose, the delegate expects authorId before the time range.
         */
        suspend fun getCalibrateHistory(
            timeFrom: Date,
            timeTo: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<CalerateEntity> {
            return withContext(Dispatchers.IO) {
                doGetCalibrateHistory(authorId, timeFrom, timeTo)
            }
        }

        /**
         * The current time is taken before switching threads, so it marks the moment of the call
         * rather than when the IO work starts. The delegate order is name, language, author, time;
         * language and author are both Strings, so swapping them would still compile but query the
         * wrong values.
         */
        suspend fun getFoodPresetByName(
            foodName: String,
            authorId: String = UserInfoManager.instance().userId,
            language: String = LanguageUnitManager.currentLanguageCode
        ): List<DietPresetEntity> {
            val currentTime = System.currentTimeMillis()
            return withContext(Dispatchers.IO) {
                doGetFoodPresetByName(foodName, language, authorId, currentTime)
            }
        }

        /**
         * Counts only system diet presets for one language, defaulting to the current language
         * code.
         */
        suspend fun getDietSystemPresetCountByLanguage(language: String = LanguageUnitManager.currentLanguageCode): Int {
            return withContext(Dispatchers.IO) {
                doGetDietSystemPresetCountByLanguage(language)
            }
        }

        /**
         * Saves a single user diet preset; batch saving goes through saveUserDietPresetBatch.
         */
        suspend fun saveDietUserPreset(presetEntity: DietUserPresetEntity) {
            withContext(Dispatchers.IO) {
                doSaveDietUserPreset(presetEntity)
            }
        }

        /**
         * Returns the user diet presets that the delegate reports as not yet uploaded.
         */
        suspend fun getNotUploadedDietPreset(): List<DietUserPresetEntity> {
            return withContext(Dispatchers.IO) {
                doGetNotUploadedDietPreset()
            }
        }

        /**
         * The cast only changes the static element type; because of type erasure no element is
         * checked here, so the list is passed through exactly as received.
         */
        suspend fun saveSystemDietPresetBatch(presetEntityList: List<DietSystemPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveSystemDietPresetBatch(presetEntityList as List<DietSystemPresetEntity>)
            }
        }

        /**
         * Removal is scoped to one language through the delegate, defaulting to the current
         * language code.
         */
        suspend fun deleteOldSystemDietPresetBatch(language: String = LanguageUnitManager.currentLanguageCode) {
            withContext(Dispatchers.IO) {
                doDeleteOldSystemDietPresetBatch(language)
            }
        }

        /**
         * Same erased cast as the system batch: the list object is handed on unchanged.
         */
        suspend fun saveUserDietPresetBatch(presetEntityList: List<DietUserPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveUserDietPresetBatch(presetEntityList as List<DietUserPresetEntity>)
            }
        }

        /**
         * Writes one diet event on the IO dispatcher and returns nothing to the caller.
         */
        suspend fun saveDiet(dietEntity: DietEntity) {
            withContext(Dispatchers.IO) {
                doSaveDiet(dietEntity)
            }
        }

        /**
         * Returns DietDetailEntity items, while the all-version query below returns DietEntity
         * items, so the two are not interchangeable lists.
         */
        suspend fun getDietHistoryJustNewVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<DietDetailEntity> {
            return withContext(Dispatchers.IO) {
                doGetDietHistoryJustNewVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Same range and author as the newest-version query, but typed as DietEntity.
         */
        suspend fun getDietHistoryAllVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<DietEntity> {
            return withContext(Dispatchers.IO) {
                doGetDietHistoryAllVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Deletes by id only; no author is passed, so the id alone selects the record.
         */
        suspend fun deleteDietHistoryById(id: Long) {
            withContext(Dispatchers.IO) {
                doDeleteDietHistoryById(id)
            }
        }

        /**
         * Mirrors the food lookup: the time is captured before the switch and the delegate
         * receives name, language, author, time.
         */
        suspend fun getInsulinPresetByName(
            foodName: String,
            authorId: String = UserInfoManager.instance().userId,
            language: String = LanguageUnitManager.currentLanguageCode
        ): List<InsulinPresetEntity> {
            val currentTime = System.currentTimeMillis()
            return withContext(Dispatchers.IO) {
                doGetInsulinPresetByName(foodName, language, authorId, currentTime)
            }
        }

        /**
         * Counts only system injection presets for the given language.
         */
        suspend fun getInjectionSystemPresetCountByLanguage(language: String = LanguageUnitManager.currentLanguageCode): Int {
            return withContext(Dispatchers.IO) {
                doGetInjectionSystemPresetCountByLanguage(language)
            }
        }

        /**
         * Saves one InsulinEntity event on the IO dispatcher.
         */
        suspend fun saveInjection(insulinEntity: InsulinEntity) {
            withContext(Dispatchers.IO) {
                doSaveInjection(insulinEntity)
            }
        }

        /**
         * Returns InsulinDetailEntity items, unlike the InsulinEntity list from the all-version
         * query.
         */
        suspend fun getInjectionHistoryJustNewVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<InsulinDetailEntity> {
            return withContext(Dispatchers.IO) {
                doGetInjectionHistoryJustNewVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Same arguments as the newest-version query, with InsulinEntity items.
         */
        suspend fun getInjectionHistoryAllVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<InsulinEntity> {
            return withContext(Dispatchers.IO) {
                doGetInjectionHistoryAllVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Deletes an injection record by id alone.
         */
        suspend fun deleteInjectionHistoryById(id: Long) {
            withContext(Dispatchers.IO) {
                doDeleteInjectionHistoryById(id)
            }
        }

        /**
         * Language-scoped removal of system insulin presets, defaulting to the current language.
         */
        suspend fun deleteOldSystemInsulinPresetBatch(language: String = LanguageUnitManager.currentLanguageCode) {
            withContext(Dispatchers.IO) {
                doDeleteOldSystemInsulinPresetBatch(language)
            }
        }

        /**
         * Erased cast again: nullable elements are not filtered or checked before the delegate.
         */
        suspend fun saveSystemInsulinPresetBatch(presetEntity: List<InsulinSystemPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveSystemInsulinPresetBatch(presetEntity as List<InsulinSystemPresetEntity>)
            }
        }

        /**
         * Passes the user insulin preset list on unchanged after the erased cast.
         */
        suspend fun saveUserInsulinPresetBatch(presetEntity: List<InsulinUserPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveUserInsulinPresetBatch(presetEntity as List<InsulinUserPresetEntity>)
            }
        }

        /**
         * Returns the user insulin presets that the delegate reports as not yet uploaded.
         */
        suspend fun getNotUploadedInjectionPreset(): List<InsulinUserPresetEntity> {
            return withContext(Dispatchers.IO) {
                doGetNotUploadedInjectionPreset()
            }
        }

        /**
         * Returns ExerciseEntity items for the range and author.
         */
        suspend fun getSportHistoryAllVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<ExerciseEntity> {
            return withContext(Dispatchers.IO) {
                doGetSportHistoryAllVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Returns ExerciseDetailEntity items, so it is not a drop-in replacement for the
         * all-version list.
         */
        suspend fun getSportHistoryJustNewVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<ExerciseDetailEntity> {
            return withContext(Dispatchers.IO) {
                doGetSportHistoryJustNewVersion(startDate, endDate, authorId)
            }
        }

        /**
         * The cast is unchecked per element, as with the other batch saves.
         */
        suspend fun saveSystemSportPresetBatch(presetEntity: List<SportSysPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveSystemSportPresetBatch(presetEntity as List<SportSysPresetEntity>)
            }
        }

        /**
         * Passes the user sport preset list on unchanged after the erased cast.
         */
        suspend fun saveUserSportPresetBatch(presetEntity: List<SportUsrPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveUserSportPresetBatch(presetEntity as List<SportUsrPresetEntity>)
            }
        }

        /**
         * Returns the user sport presets not yet uploaded, as reported by the delegate.
         */
        suspend fun getSportNotUploadedUserPreset(): List<SportUsrPresetEntity> {
            return withContext(Dispatchers.IO) {
                doGetSportNotUploadedUserPreset()
            }
        }

        /**
         * Same timestamp capture and name, language, author, time argument order as the other
         * preset lookups.
         */
        suspend fun getPresetBySportName(
            name: String,
            authorId: String = UserInfoManager.instance().userId,
            language: String = LanguageUnitManager.currentLanguageCode
        ): List<SportPresetEntity> {
            val currentTime = System.currentTimeMillis()
            return withContext(Dispatchers.IO) {
                doGetPresetBySportName(name, language, authorId, currentTime)
            }
        }

        /**
         * Counts only system sport presets for the given language.
         */
        suspend fun getSportSystemPresetCountByLanguage(language: String = LanguageUnitManager.currentLanguageCode): Int {
            return withContext(Dispatchers.IO) {
                doGetSportSystemPresetCountByLanguage(language)
            }
        }

        /**
         * Forwards Unit from the delete delegate, like the other delete-by-id calls.
         */
        suspend fun deleteSportHistoryById(idx: Long) {
            return withContext(Dispatchers.IO) {
                doDeleteSportHistoryById(idx)
            }
        }

        /**
         * Language-scoped removal of system sport presets, defaulting to the current language.
         */
        suspend fun deleteOldSystemSportPresetBatch(language: String = LanguageUnitManager.currentLanguageCode) {
            withContext(Dispatchers.IO) {
                doDeleteOldSystemSportPresetBatch(language)
            }
        }

        /**
         * Returns MedicationEntity items for the range and author.
         */
        suspend fun getMedicineHistoryAllVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<MedicationEntity> {
            return withContext(Dispatchers.IO) {
                doGetMedicineHistoryAllVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Medicine lookup with the same early timestamp and reordered delegate arguments as the
         * other preset searches.
         */
        suspend fun getPresetByMedicineName(
            name: String,
            authorId: String = UserInfoManager.instance().userId,
            language: String = LanguageUnitManager.currentLanguageCode
        ): List<MedicinePresetEntity> {
            val currentTime = System.currentTimeMillis()
            return withContext(Dispatchers.IO) {
                doGetPresetByMedicineName(name, language, authorId, currentTime)
            }
        }

        /**
         * Counts only system medicine presets for the given language.
         */
        suspend fun getMedicineSystemPresetCountByLanguage(language: String = LanguageUnitManager.currentLanguageCode): Int {
            return withContext(Dispatchers.IO) {
                doGetMedicineSystemPresetCountByLanguage(language)
            }
        }

        /**
         * Returns MedicationDetailEntity items, unlike the MedicationEntity list above.
         */
        suspend fun getMedicineHistoryJustNewVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<MedicationDetailEntity> {
            return withContext(Dispatchers.IO) {
                doGetMedicineHistoryJustNewVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Unchecked cast; the elements reach the delegate unchanged.
         */
        suspend fun saveSystemMedicinePresetBatch(presetEntity: List<MedicineSysPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveSystemMedicinePresetBatch(presetEntity as List<MedicineSysPresetEntity>)
            }
        }

        /**
         * Passes the user medicine preset list on unchanged after the erased cast.
         */
        suspend fun saveUserMedicinePresetBatch(presetEntity: List<MedicineUsrPresetEntity?>) {
            withContext(Dispatchers.IO) {
                doSaveUserMedicinePresetBatch(presetEntity as List<MedicineUsrPresetEntity>)
            }
        }

        /**
         * Both the list and its elements are nullable here, unlike the sibling not-uploaded
         * queries, so callers need two null checks.
         */
        suspend fun getMedicineNotUploadedUserPreset(): List<MedicineUsrPresetEntity?>? {
            return withContext(Dispatchers.IO) {
                doGetMedicineNotUploadedUserPreset()
            }
        }

        /**
         * Deletes a medicine record by id alone.
         */
        suspend fun deleteMedicineHistoryById(idx: Long) {
            return withContext(Dispatchers.IO) {
                doDeleteMedicineHistoryById(idx)
            }
        }

        /**
         * Language-scoped removal of system medicine presets.
         */
        suspend fun deleteOldSystemMedicinePresetBatch(language: String = LanguageUnitManager.currentLanguageCode) {
            withContext(Dispatchers.IO) {
                doDeleteOldSystemMedicinePresetBatch(language)
            }
        }

        /**
         * Both this query and the newest-version one below return OthersEntity lists; they differ
         * only in which delegate runs.
         */
        suspend fun getOthersMarksHistory(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<OthersEntity> {
            return withContext(Dispatchers.IO) {
                doGetOthersMarksHistory(startDate, endDate, authorId)
            }
        }

        /**
         * Same range and author, using the newest-version delegate.
         */
        suspend fun getOthersHistoryJustNewVersion(
            startDate: Date,
            endDate: Date,
            authorId: String = UserInfoManager.instance().userId
        ): List<OthersEntity> {
            return withContext(Dispatchers.IO) {
                doGetOthersHistoryJustNewVersion(startDate, endDate, authorId)
            }
        }

        /**
         * Deletes an other-mark record by id alone.
         */
        suspend fun deleteOtherMarkHistoryById(idx: Long) {
            return withContext(Dispatchers.IO) {
                doDeleteOtherMarkHistoryById(idx)
            }
        }

        /**
         * A null argument fails the cast to the non-null type and throws inside the IO block, so
         * the exception reaches the caller. Otherwise the delegate's Long is returned.
         */
        suspend fun savePreset(presetEntity: BasePresetEntity?): Long {
            return withContext(Dispatchers.IO) {
                doSavePreset(presetEntity as BasePresetEntity)
            }
        }

        /**
         * Same as savePreset: null throws on the cast; otherwise the delegate's Long is returned.
         */
        suspend fun saveEventEntity(eventEntity: EventEntity?): Long {
            return withContext(Dispatchers.IO) {
                doSaveEventEntity(eventEntity as EventEntity)
            }
        }

        /**
         * A null list makes the cast throw, while null elements inside a non-null list are not
         * checked.
         */
        suspend fun saveDiseaseBatch(diseaseList: List<OtherDisease?>?) {
            withContext(Dispatchers.IO) {
                doSaveDiseaseBatch(diseaseList as List<OtherDisease>)
            }
        }

        /**
         * There are no defaults here; language, page and pageSize reach the delegate exactly as
         * given.
         */
        suspend fun getDiseaseBatch(language: String, page: Int, pageSize: Int): List<OtherDisease> {
            return withContext(Dispatchers.IO) {
                doGetDiseaseBatch(language, page, pageSize)
            }
        }

        /**
         * languageCode does not default to LanguageUnitManager as the other lookups do, and the
         * delegate receives authorId before name.
         */
        suspend fun getDiseaseByName(
            name: String,
            authorId: String = UserInfoManager.instance().userId,
            languageCode: String = ""
        ): List<OtherDisease> {
            return withContext(Dispatchers.IO) {
                doGetDiseaseByName(authorId, name, languageCode)
            }
        }

        // Nothing is saved when no profile is given
        suspend fun saveUserProfile(userProfileEntity: UserProfileEntity?) {
            if (userProfileEntity != null) {
                // withContext is entered only in the non-null branch, so a null call returns
                // without changing dispatcher.
                withContext(Dispatchers.IO) {
                    doSaveUserProfile(userProfileEntity)
                }
            }
        }

        /**
         * The property getter would compile to getUserProfile() and clash with the function below
         * on the JVM, so JvmName renames it. Each read parses the stored JSON again; nothing is
         * cached.
         */
        val userProfile: UserProfileEntity? @JvmName("userProfile") get() = getUserProfile()

        /**
         * This is not suspend, so the MMKV read and JSON parse run on whichever thread calls it.
         */
        fun getUserProfile(): UserProfileEntity? {
            // The empty default makes a missing key take the null branch below instead of reaching
            // Gson.
            val json = MMKV.defaultMMKV().decodeString("UserProfileEntity", "")
            // A fresh Gson parses the stored string on every call; if the text does not match
            // UserProfileEntity, Gson's parse exception propagates to the caller.
            return if (json.isNullOrEmpty()) null else Gson().fromJson(json, UserProfileEntity::class.java)
        }
    }
}
