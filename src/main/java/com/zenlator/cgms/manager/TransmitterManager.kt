/*
 * Keeps an in-memory registry of CGM models, keyed by device serial and backed by the ObjectBox
 * transmitter and glucose history boxes, and tracks which model is current. load() reads the
 * newest stored transmitter and moves its saved eventIndex up to the latest history row. It then
 * rebuilds the registry, unless the stored row has lost its accessId for the same device, and
 * replays the histories oldest-first into the default model. addModel makes a model current and
 * registers its controller only when both credentials exist, while removeModel unregisters it and
 * drops it. The map and currentModel are changed from IO coroutines and from callers, with no
 * synchronization in this class.
 */
package com.zenlator.cgms.manager

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.TransmitterEntity_
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.equal
import com.rxlife.coroutine.RxLifeScope
import io.objectbox.kotlin.awaitCallInTx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransmitterManager private constructor() {

    /**
     * Explicitly chosen model; when it is null, getDefaultModel falls back to a value in the
     * transmitters map.
     */
    private var currentModel: CgmModel? = null
    /**
     * The getter is renamed for Java so it does not clash with the getDefaultModel() method, which
     * has the same JVM signature.
     */
    @get:JvmName("readDefaultModel")
    val defaultModel: CgmModel? get() = getDefaultModel()

    /**
     * Invoked only from addModel, and only when the model has both an accessId and an
     * encryptionKey.
     */
    public var onLoadTransmitterListener: ((model: CgmModel) -> Unit)? = null

    public var onLoadHistoriesListener: ((glucoseEntities: List<CgmHistoryEntity>) -> Unit)? = null

    public var onUpdateHistoriesListener: ((glucoseEntities: List<CgmHistoryEntity>) -> Unit)? = null

    /**
     * These JvmNames keep the explicit setters apart from the setters generated for the public
     * listener properties.
     */
    @JvmName("putOnLoadTransmitterListener") fun setOnLoadTransmitterListener(l: (model: CgmModel) -> Unit) { onLoadTransmitterListener = l }
    @JvmName("putOnLoadHistoriesListener") fun setOnLoadHistoriesListener(l: (glucoseEntities: List<CgmHistoryEntity>) -> Unit) { onLoadHistoriesListener = l }
    @JvmName("putOnUpdateHistoriesListener") fun setOnUpdateHistoriesListener(l: (glucoseEntities: List<CgmHistoryEntity>) -> Unit) { onUpdateHistoriesListener = l }

    /**
     * Keyed by entity.deviceSn, so adding a model with a serial that is already present replaces
     * the earlier entry.
     */
    val transmitters: MutableMap<String, CgmModel> = hashMapOf()


    private val transmitterBox = CgmsApplication.boxStore.boxFor(
        TransmitterEntity::class.java
    )

    private val cgmHistoryBox = CgmsApplication.boxStore.boxFor(
        CgmHistoryEntity::class.java
    )

    /**
     * Returns up to transmitterCount rows, highest idx first, via find(offset 0, limit); a null
     * transaction result becomes an empty list.
     */
    private suspend fun loadTransmitters(transmitterCount: Long): MutableList<TransmitterEntity> {
        return CgmsApplication.boxStore.awaitCallInTx {
            transmitterBox.query()
                .orderDesc(TransmitterEntity_.idx)
                .build().find(0, transmitterCount)

        } ?: mutableListOf()
    }


    /**
     * Only empties the map: controllers stay registered and currentModel is kept, so
     * getDefaultModel can still return it.
     */
    fun clear() {
        transmitters.clear()
    }

    /**
     * Deletes every transmitter row; the history box and the in-memory map are left as they are.
     */
    public suspend fun clearDatabase() {
        CgmsApplication.boxStore.awaitCallInTx {
            transmitterBox.removeAll()
        }
    }

    /**
     * Loads only the newest transmitter row. The map is cleared even when no row exists, and any
     * failure is logged and swallowed.
     */
    suspend fun loadTransmitter() {
        withContext(Dispatchers.IO) {
            runCatching {
                loadTransmitters(1).let { transmitters ->
                    this@TransmitterManager.transmitters.clear()
                    // return@let leaves only the let block, so the size log below still runs.
                    if (transmitters.size != 1) return@let;
                    this@TransmitterManager.addModel(CgmModel(transmitters[0]))
                }

                LogUtils.data("transmitters size : ${transmitters.size}")


            }.onFailure {
                LogUtils.data("loadTransmitter error: ${it.message}")
            }
        }
    }


    /**
     * Fire-and-forget: it returns at once, and the work finishes later on the IO dispatcher.
     */
    fun load() {
        RxLifeScope().launch {
            withContext(Dispatchers.IO)
                {
                    kotlin.runCatching {
                        LogUtils.data("load init")
                        val histories = loadTransmitters(1)
                        val newHistories = cgmHistoryBox.query()
                            .apply {

                                // In share mode, histories are filtered by the shared user's id,
                                // otherwise by the own userId; a null id matches the empty string.
                                if (UserInfoManager.getShareUserEntity() != null) {
                                    //分享模式
                                    equal(
                                        CgmHistoryEntity_.authorizationId,
                                        UserInfoManager.getShareUserEntity()?.id ?: ""
                                    )
                                } else {
                                    //本人
                                    equal(
                                        CgmHistoryEntity_.authorizationId,
                                        UserInfoManager.instance().userId ?: ""
                                    )
                                }
                            }
                            .equal(CgmHistoryEntity_.type, 0)
                            .orderDesc(CgmHistoryEntity_.deviceTime)
                            .build().find(0, 100)

                        if (!newHistories.isEmpty())
                            // The query is ordered by deviceTime descending, so first() is the row
                            // with the latest device time among the up to 100 fetched.
                            newHistories.first().let { newestData ->

                                for (transmitter in histories) {
                                    if (transmitter.deviceSn != newestData.deviceSn || transmitter.sensorIndex != newestData.sensorIndex) continue
                                    // eventIndex only moves forward: stored 40 and newest 42 gives
                                    // 42, which is saved, while stored 42 is left alone. The same
                                    // entity object is used to build the models below.
                                    if (transmitter.eventIndex >= newestData.eventIndex) continue
                                    transmitter.eventIndex = newestData.eventIndex
                                    transmitterBox.put(transmitter)
                                    break
                                }
                            }



                        //数据库中的发射器缺少accessId时保留当前模型
                        if (currentModel != null && histories.isNotEmpty() &&
                            currentModel?.entity?.deviceSn == histories[0].deviceSn &&
                            (currentModel?.entity?.accessId != null && histories[0].accessId == null)
                        ) {
                            // In this branch the registry and currentModel stay as they are,
                            // because the in-memory model still holds an accessId that the stored
                            // row for the same device lacks.
                            com.blankj.utilcode.util.LogUtils.e("触发错误")
                        } else {
                            // Controllers are unregistered before clearing so that no registration
                            // outlives its dropped model.
                            transmitters.forEach {
                                it.value.controller.unregister()
                            }
                            transmitters.clear()
                            // Reset so that each addModel call below leaves the last added model
                            // as current.
                            currentModel = null

                            histories.forEach {
                                addModel(CgmModel(it))
                            }
                        }
                        // The query returned newest-first, so reversing it feeds the model
                        // oldest-first.
                        newHistories.reversed().forEach {
                            getDefaultModel()?.let { model ->
                                model.addHistory(it)

                            }
                        }
                    }.onFailure {
                        LogUtils.data("load error: ${it.message}")
                    }

                }
            // These logs run after the IO block even if loading failed.
            LogUtils.debug("onStartCommend add :${transmitters.size}")
            LogUtils.debug("onStartCommend add :${getDefaultModel()?.deviceID}")
        }
    }

    /**
     * With several map entries and no currentModel, which entry counts as last follows HashMap
     * iteration order, not insertion order.
     */
    fun getDefaultModel(): CgmModel? {
        return currentModel ?: if (transmitters.isNotEmpty()) {
            transmitters.values.last()
        } else {
            null
        }

    }

    /**
     * Clears only the explicit choice; getDefaultModel may still return a map entry.
     */
    fun removeDefaultModel() {
        currentModel = null
        LogUtils.data("removeDefaultModel")
    }

    /**
     * For a different serial, this takes the map entry, or else a new model with the default
     * thresholds. A new model is neither added to the map nor registered. The same serial returns
     * the current model unchanged.
     */
    fun getModel(sn: String): CgmModel {
        if (sn != currentModel?.entity?.deviceSn) {
            TransmitterEntity(sn).let { transmitter ->
                transmitter.hyperThreshold = Constant.hyper_value
                transmitter.hypoThreshold = Constant.hypo_value
                LogUtils.data("getModel HI ${transmitter.hyperThreshold} LO ${transmitter.hypoThreshold}")
                currentModel = transmitters.getOrElse(sn) { CgmModel(transmitter) }
            }
        }
        LogUtils.data("getModel: ${currentModel.toString()}")
        // Non-null here: either the branch set it, or the serial matched a non-null currentModel.
        return currentModel!!
    }

    /**
     * Sets the current model whatever its credentials are; registering and notifying happen only
     * when both keys are present.
     */
    fun addModel(model: CgmModel) {
        currentModel = model
        transmitters[model.entity.deviceSn] = model
        LogUtils.debug("entity : ${model.entity.accessId != null} ,key : ${model.entity.encryptionKey != null}")
        if (model.entity.accessId != null && model.entity.encryptionKey != null) {
            model.controller.register()
            onLoadTransmitterListener?.invoke(model)
        }
        LogUtils.data("addModel: ${currentModel.toString()}")
    }

    suspend fun updateModel(model: CgmModel?) {
        withContext(Dispatchers.IO)
        {
            model?.entity?.let {
                // Only entities that already have an idx are written; unsaved ones are skipped.
                if (it.idx != null)
                    transmitterBox.put(it)
            }

        }
        LogUtils.data("addModel: ${model.toString()}")
    }

    /**
     * currentModel is not cleared, so getDefaultModel can still return this removed model.
     */
    fun removeModel(model: CgmModel) {
        model.controller.unregister()
        transmitters.remove(model.entity.deviceSn)
        LogUtils.data("removeModel: ${model.toString()}}")
    }

    suspend fun updateHistories(cgmHistories: List<CgmHistoryEntity>) {
        ChartManager.instance().updateGlucoseSets(cgmHistories)
        MyLiveEventBus.get<Boolean>("eventRefrashChart").post(true)
    }

    companion object {
        /**
         * Created eagerly, so CgmsApplication.boxStore must be ready before the class is first
         * used.
         */
        private val instance = TransmitterManager()

        @JvmStatic
        fun instance(): TransmitterManager {
            return instance
        }
    }

}
