/*
 * Keeps localized unit lists for food, medicine, exercise and insulin entries, along with the
 * user's blood-glucose unit. A background task runs at most once a day. It fetches a unit config
 * from the server, or uses the bundled unit.json the first time if the server gives nothing. It
 * flattens the config into UnitEntity rows in ObjectBox and rebuilds an in-memory map keyed by
 * type. loadUnit rebuilds the same map from the database when the language changes. The list
 * getters read that map under its lock and return hard-coded defaults when a type is absent.
 */
package com.zenlator.cgms.manager

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.data.MmKvMgr
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.entity.objectbox.event.UnitConfig
import com.zenlator.cgms.entity.objectbox.event.UnitEntity
import com.zenlator.cgms.entity.objectbox.event.UnitEntity_
import com.zenlator.cgms.http.ResponseParser
import com.zenlator.cgms.util.LogUtils
import com.tencent.mmkv.MMKV
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rxhttp.tryAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object UnitManager {
    private const val TAG = "UnitManager"
    private const val UNIT_CONFIG_FILE_NAME = "unit.json"
    private const val GET_UNIT_DATA = "/eventBizUnitMultiLangMap"

    /**
     * Set only inside the synchronized update() and cleared by stopUpdate(), either after
     * checkAndUpdate finishes or from the exception handler, so a second task is not launched
     * while one is still running.
     */
    private var isUpdating: Boolean = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later update or loadUnit
     * calls can still launch in it.
     */
    private val updateScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val updateExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Without the reset in stopUpdate, a thrown exception would leave isUpdating true and
            // every later update() would refuse to start.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                LogUtils.error(TAG, "context=$context, throwable=${exception.stackTraceToString()}")
                stopUpdate()
            }
        }

    /**
     * Maps a unit type such as food or medicine to its models; replaced wholesale by updateMemo
     * and read by the getters, all under synchronized(mUnitMap).
     */
    private val mUnitMap = mutableMapOf<String, MutableList<SpecificationModel>>()


    /**
     * 血糖单位
     */
    var glucoseUnit: GlucoseUnit =
        glucoseUnitByIndex(MMKV.defaultMMKV().decodeInt("glucoseUnit", 1))
        set(value) {
            // Writes through to MMKV so the choice survives restarts; only the index is stored,
            // and glucoseUnitByIndex maps it back, giving mmol/L for index 1 or any unknown value.
            field = value
            MMKV.defaultMMKV().encode("glucoseUnit", value.index)
        }

    /**
     * JvmName avoids a JVM signature clash with the property's generated accessors; Java callers
     * use readGlucoseUnit and writeGlucoseUnit for the same value.
     */
    @JvmName("readGlucoseUnit") fun getGlucoseUnit() = glucoseUnit
    @JvmName("writeGlucoseUnit") fun setGlucoseUnit(unit: GlucoseUnit) { glucoseUnit = unit }

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, compared in canStartTask against the last
     * successful server fetch.
     */
    private const val UPDATE_INTERVAL: Int = 1000 * 60 * 60 * 24 * 1

    /**
     * 语言切换更新
     */
    fun onLanguageChanged(lang: String) {
        com.blankj.utilcode.util.LogUtils.e("onLanguageChanged" + " 语言: " + lang)
        loadUnit(lang)
    }


    /**
     * Queries rows whose language equals lang exactly, case-sensitive; updateMemo then keeps only
     * rows matching LanguageUnitManager.currentLanguageCode, so nothing reaches the map unless
     * lang equals that code.
     */
    fun loadUnit(lang: String, coroutineScope: CoroutineScope = updateScope) {
        coroutineScope.launch {
            val unitEntityBox: Box<UnitEntity> = CgmsApplication.boxStore.boxFor(UnitEntity::class.java)
            val query = unitEntityBox.query().equal(
                UnitEntity_.language, lang, QueryBuilder.StringOrder.CASE_SENSITIVE
            ).build()
            val data = query.find()
            com.blankj.utilcode.util.LogUtils.e("loadUnit" + " 语言: " + lang)
            updateMemo(data)

        }
    }

    /**
     * 开启异步更新任务
     */
    @Synchronized
    fun update(coroutineScope: CoroutineScope = updateScope) {
        // Check and flag are set together under the object lock, so two concurrent callers cannot
        // both pass canStartTask.
        if (canStartTask()) {
            isUpdating = true
            coroutineScope.launch(updateExceptionHandler) {
                checkAndUpdate()
            }
        }
    }


    private fun canStartTask(): Boolean {
        return when {
            isUpdating -> {
                LogUtils.debug(TAG, "正在升级...")
                false
            }

            // Example: last success yesterday at 10:00 and now 09:00 gives 23 h, under the
            // interval, so false. unitLatestUpdateTime advances only when the server answers, so a
            // failed fetch lets the next call retry.
            System.currentTimeMillis() - MmKvMgr.unitLatestUpdateTime < UPDATE_INTERVAL -> {
                LogUtils.debug(TAG, "不在升级时间区间")
                false
            }

            else -> true
        }
    }

    private fun stopUpdate() {
        isUpdating = false
    }

    /**
     * True once updateDbAndMemo has run, since that is where unitLoadedApkVersion becomes 100;
     * after that the bundled file is no longer read.
     */
    private fun isLoadedCurrentApkVer() = MmKvMgr.unitLoadedApkVersion >= 100

    private suspend fun checkAndUpdate() {
        val localUc: UnitConfig?
        if (isLoadedCurrentApkVer()) {
            localUc = null
            LogUtils.debug(TAG, "内置数据释放过")
            checkAndUpdateFromServer()
        } else {
            // 读取本地内置数据
            localUc = loadFromAssets()
            LogUtils.debug(TAG, "内置数据未释放过 localUc.ver=${localUc.version}")
            // 释放内置数据
            val newUc = if (localUc.version > MmKvMgr.unitVersion) localUc else null
            checkAndUpdateFromServer(newUc)
        }
        // Reached on normal completion; a thrown exception skips this and resets the flag through
        // updateExceptionHandler instead.
        stopUpdate()
    }


    /**
     * An I/O or parse exception here propagates to updateExceptionHandler.
     */
    private fun loadFromAssets(): UnitConfig {

        val jsonString =
            CgmsApplication.instance.resources.assets.open(UNIT_CONFIG_FILE_NAME).bufferedReader().use {
                it.readText()
            }

        return Gson().fromJson(jsonString, UnitConfig::class.java)
    }

    /**
     * Emits one row per unit, per language, per type; primaryKey joins type, language and code
     * with no separator, e.g. "food", "en", 1 gives "fooden1".
     */
    private fun flatUnitConfig(uc: UnitConfig): List<UnitEntity> {
        return uc.content.flatMap { content ->
            content.languageList.flatMap { languageInfo ->
                languageInfo.unitList.flatMap { unitInfo ->
                    listOf(
                        UnitEntity(
                            type = content.type,
                            language = languageInfo.language,
                            code = unitInfo.code,
                            default = unitInfo.default,
                            ratio = unitInfo.ratio,
                            name = unitInfo.name,
                            status = unitInfo.status,
                            primaryKey = "${content.type}${languageInfo.language}${unitInfo.code}"
                        )
                    )
                }
            }
        }
    }

    // 从服务器更新
    private suspend fun checkAndUpdateFromServer(localUc: UnitConfig? = null) {
        val uc = loadFromServer()
        if (uc != null) {
            // 升级到最新版本数据
            if (uc.version > MmKvMgr.unitVersion) {
                // Only a strictly newer server version is written, e.g. server 5 against stored 5
                // is skipped, yet the fetch time below is still recorded so the daily window
                // restarts.
                updateDbAndMemo(uc)
                LogUtils.debug(TAG, "写入天上最新数据")
            } else {
                LogUtils.debug(TAG, "天上数据未更新")
            }
            MmKvMgr.unitLatestUpdateTime = System.currentTimeMillis()
        } else if (localUc != null) {
            // fallback to local: local uc is the newest
            updateDbAndMemo(localUc)
            LogUtils.debug(TAG, "写入内置数据")
        }
    }

    private suspend fun loadFromServer(): UnitConfig? {
        // tryAwait yields null instead of throwing when the request fails, and malformed JSON is
        // caught below, so failures return null and the caller falls back to bundled data.
        val data: String? = RxHttp.get(GET_UNIT_DATA)
            .toParser(object : ResponseParser<String>() {})
            .tryAwait()
        LogUtils.debug(TAG, "server data = $data")
        var uc: UnitConfig? = null
        if (data != null) {
            try {
                uc = Gson().fromJson(data, UnitConfig::class.java)
            } catch (e: Exception) {
                LogUtils.debug(TAG, "server data error = ${e.localizedMessage}")
            }
        }
        return uc
    }


    private fun updateDbAndMemo(uc: UnitConfig) {

        val unitEntities: List<UnitEntity> = flatUnitConfig(uc)
        val unitEntityBox: Box<UnitEntity> = CgmsApplication.boxStore.boxFor(UnitEntity::class.java)
        // Rows are saved before the flags below, so if put throws, unitLoadedApkVersion and
        // unitVersion stay unchanged and the next run repeats the work.
        unitEntityBox.put(unitEntities)

        // Receives every language in the config, but updateMemo keeps only the current language's
        // rows.
        updateMemo(unitEntities)

        LogUtils.debug(TAG, "unit loadedApkVersion=100")
        MmKvMgr.unitLoadedApkVersion = 100

        MmKvMgr.unitVersion = uc.version
    }

    /**
     * 更新到Map, 内存缓存
     */
    private fun updateMemo(unitEntitiesChineseFormat: List<UnitEntity>) {


        com.blankj.utilcode.util.LogUtils.e("updateMemo :" + " 列表大小 " + unitEntitiesChineseFormat.size + "    " + unitEntitiesChineseFormat.joinToString(","))
        val unitMap = mutableMapOf<String, MutableList<SpecificationModel>>()
// 根据正在使用的语言版本更新, 其他语言不用进入内存
        val unitList =
            unitEntitiesChineseFormat.filter { it.language == LanguageUnitManager.currentLanguageCode && it.status == 0 }
        // Rows with a status other than 0 were already filtered out above; the rest are grouped by
        // type in their list order.
        unitList.forEach { unitEntity ->

            val unitModel = SpecificationModel(unitEntity.name, unitEntity.ratio, unitEntity.isDefault == 1, unitEntity.code)
            if (unitMap.containsKey(unitEntity.type)) {
                unitMap[unitEntity.type]?.add(unitModel)
            } else {
                unitMap[unitEntity.type] = mutableListOf(unitModel)

            }
        }

        // The new map is built outside the lock and swapped in with clear and putAll, so a getter
        // sees either the old or the new contents; an empty result still clears the map and makes
        // the getters return their built-in lists.
        synchronized(mUnitMap) {
            mUnitMap.clear()
            if (unitMap.isNotEmpty()) {
                mUnitMap.putAll(unitMap)
                com.blankj.utilcode.util.LogUtils.e("updateMemo : ${mUnitMap.entries.joinToString(",")}")
            }
        }

    }

    /**
     * Prefers the foreground activity so strings resolve with its configuration, otherwise the
     * application context.
     */
    private fun getContext(): Context = ActivityUtils.getTopActivity() ?: CgmsApplication.instance

    /**
     * 统一获取食物单位列表，如果没有返回内置值
     */
    fun getDietUnitList(): List<SpecificationModel> {

        // With no food entry in the map, getDietUnit(1) returns the kg string and getDietUnit(7)
        // returns an empty string; kg and l carry ratio 1000 against 1 for g and ml.
        return synchronized(mUnitMap) { mUnitMap["food"] }
            ?: arrayListOf<SpecificationModel>(
                SpecificationModel(
                    getContext().getString(R.string.g),
                    1.0,
                    true,
                    0
                ),
                SpecificationModel(
                    getContext().getString(R.string.kg),
                    1000.0,
                    false,
                    1
                ),
                SpecificationModel(
                    getContext().getString(R.string.ml),
                    1.0,
                    false,
                    2
                ),
                SpecificationModel(
                    getContext().getString(R.string.l),
                    1000.0,
                    false,
                    3
                )
            )
    }

    fun getDietUnit(unit: Int) = getDietUnitList().find { it.code == unit }?.specification ?: ""

    /**
     * 统一获取药品单位列表，如果没有返回内置值
     */
    fun getMedicationUnitList(): List<SpecificationModel> {

        // Fallback mirrors the food list: mg is the default with ratio 1, g has ratio 1000, and
        // piece and capsule have ratio 1.
        return synchronized(mUnitMap) { mUnitMap["medicine"] }
            ?: arrayListOf<SpecificationModel>(
                SpecificationModel(
                    getContext().getString(R.string.mg),
                    1.0,
                    true,
                    0
                ),
                SpecificationModel(
                    getContext().getString(R.string.g),
                    1000.0,
                    false,
                    1
                ),
                SpecificationModel(
                    getContext().getString(R.string.piece),
                    1.0,
                    false,
                    2
                ),
                SpecificationModel(
                    getContext().getString(R.string.capsule),
                    1.0,
                    false,
                    3
                )
            )
    }

    fun getMedicationUnit(unit: Int): String =
        getMedicationUnitList().find { it.code == unit }?.specification ?: ""

    /**
     * 统一获取运动列表，如果没有返回内置值
     */
    fun getTimeUnitList(): List<SpecificationModel> {
        // Fallback has minutes as the default with ratio 1 and hours with ratio 60.
        return synchronized(mUnitMap) { mUnitMap["exercise"] }
            ?: arrayListOf<SpecificationModel>(
                SpecificationModel(
                    getContext().getString(R.string.min),
                    1.0,
                    true,
                    0
                ),
                SpecificationModel(
                    getContext().getString(R.string.hour),
                    60.0,
                    false,
                    1
                )
            )
    }

    fun getTimeUnit(unit: Int) = getTimeUnitList().find { it.code == unit }?.specification ?: ""

    /**
     * 统一获取胰岛素列表，如果没有返回内置值
     */
    fun getInsulinUnit(): List<SpecificationModel> {

        // Fallback is a single literal "U" entry, not taken from string resources, so it does not
        // change with the language.
        return synchronized(mUnitMap) { mUnitMap["insulin"] }
            ?: arrayListOf<SpecificationModel>(
                SpecificationModel(
                    "U",
                    1.0,
                    true,
                    0
                )
            )

    }


    /**
     * Each constant holds one shared DecimalFormat; formatterUnitByIndex builds a fresh
     * locale-aware one instead.
     */
    enum class GlucoseUnit(val index: Int, val text: String, val unit: String, val formatter: DecimalFormat) {
        /*
         * mmol/L: 仅 1 位小数
         *  mg/dL: 仅整数
         */
        MMOL_PER_L(1, "mmol/L", "mmol", DecimalFormat("0.0")),
        MG_PER_DL(2, "mg/dL", "mg", DecimalFormat("0"));

        @JvmName("readText") fun getText() = text
    }

    /**
     * Example: index 2 gives MG_PER_DL, while 0, 3 or any other value gives MMOL_PER_L, matching
     * the MMKV default of 1.
     */
    fun glucoseUnitByIndex(index: Int): GlucoseUnit {

        return when (index) {
            GlucoseUnit.MMOL_PER_L.index -> GlucoseUnit.MMOL_PER_L
            GlucoseUnit.MG_PER_DL.index -> GlucoseUnit.MG_PER_DL
            else -> GlucoseUnit.MMOL_PER_L
        }
    }

    /**
     * 当前AGP编码对应的Locale
     */
    private val locale get() = Locale(LanguageUnitManager.currentAGPCode)


    /**
     * Builds a new DecimalFormat on each call with symbols from the current AGP locale, so 5.62
     * mmol/L formats as 5.6, or 5,6 where that locale uses a comma separator, while mg/dL values
     * show no decimals.
     */
    fun formatterUnitByIndex(): DecimalFormat {
        // 获取当前环境下的特定地区的DecimalFormatSymbols实例
        val symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance(locale)
        // 创建DecimalFormat对象，设置DecimalFormatSymbols
        val formater = DecimalFormat()
        formater.decimalFormatSymbols = symbols
        // 根据血糖单位设置格式
        when (glucoseUnit.index) {
            GlucoseUnit.MMOL_PER_L.index -> {
                formater.applyPattern("0.0")
            }

            GlucoseUnit.MG_PER_DL.index -> {
                formater.applyPattern("0")
            }

            else -> {
                formater.applyPattern("0")
            }
        }
        return formater
    }
}
