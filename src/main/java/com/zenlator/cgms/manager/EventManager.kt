/*
 * Keeps the app's in-memory list of chart event markers and writes glucose readings and events
 * into ObjectBox. update() is a one-time backfill that gives stored records the current user id.
 * load() reads ten years of history for the displayed user on IO and hands each result to
 * ChartManager on the main thread. addBg() and both add() overloads write asynchronously and
 * update the chart only after the transaction succeeds. The shown code changes the shared events
 * list only on the main thread: inside load's Main block and inside the runnables that add() posts
 * to the main looper.
 */
package com.zenlator.cgms.manager

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.CalerateEntity_
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity_
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity_
import com.zenlator.cgms.entity.objectbox.event.EventEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity_
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity_
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity_
import com.zenlator.cgms.util.LogUtils
import android.os.Handler
import android.os.Looper
import io.objectbox.Box
import io.objectbox.TxCallback
import io.objectbox.kotlin.boxFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class EventManager private constructor() {

    companion object {
        /**
         * Created eagerly when the companion is initialised. Construction calls boxFor on
         * CgmsApplication.boxStore for every box field, so boxStore must be ready before
         * instance() is first called.
         */
        private val eventManager = EventManager()

        fun instance(): EventManager {
            return eventManager
        }
    }

    /**
     * Holds insulin, diet, medication, exercise and other-mark events, in that order as loaded,
     * with later additions appended and no sorting. It must stay public because the public inline
     * add() functions can only reference public members.
     */
    val events: MutableList<EventEntity> = mutableListOf()
    private val bloodGlucoseBox: Box<BloodGlucoseEntity> = CgmsApplication.boxStore.boxFor()
    private val insulinEntityBox: Box<InsulinEntity> = CgmsApplication.boxStore.boxFor()
    private val dietEntityBox: Box<DietEntity> = CgmsApplication.boxStore.boxFor()
    private val medicationEntityBox: Box<MedicationEntity> = CgmsApplication.boxStore.boxFor()
    private val exerciseEntityBox: Box<ExerciseEntity> = CgmsApplication.boxStore.boxFor()
    private val calEntityBox: Box<CalerateEntity> = CgmsApplication.boxStore.boxFor()


    // One-time migration: assigns the current user id (and a default type) to records stored without them
    suspend fun update() {
        withContext(Dispatchers.IO) {
            // The flag is set only at the end of this block. If an exception stops the block
            // earlier, the next call runs the backfill again; records already fixed no longer
            // match the null queries.
            if (UserInfoManager.instance().updateDateBase) {
                LogUtils.data("已经更新过了 不需要再更新了")
                return@withContext
            }
            // cgmHistoryEntity
            val build1 = CgmsApplication.boxStore.boxFor<CgmHistoryEntity>().query()
                .isNull(CgmHistoryEntity_.authorizationId).build()
            // find() loads every matching record into memory at once. map is used only to mutate
            // each entity in place, and its returned list is discarded.
            val list = build1.find()
            LogUtils.data("存在历史没有userID记录 " + list.size + " 条")
            if (list.size > 0) {
                list.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                CgmsApplication.boxStore.boxFor<CgmHistoryEntity>().put(list)
            }
            // A history record missing both fields is written twice. The first put stores its user
            // id, then this query finds it again by its null type and sets type 0, and the second
            // put keeps that id.
            val build11 = CgmsApplication.boxStore.boxFor<CgmHistoryEntity>().query()
                .isNull(CgmHistoryEntity_.type).build()
            val list1 = build11.find()
            LogUtils.data("存在历史没有userID记录 " + list1.size + " 条")
            if (list1.size > 0) {
                list1.map {
                    it.type = 0
                }
                CgmsApplication.boxStore.boxFor<CgmHistoryEntity>().put(list1)
            }

            // calerateEntity
            val build = calEntityBox.query()
                .isNull(CalerateEntity_.authorizationId).build()
            val list2 = build.find()
            LogUtils.data("存在本地校准记录没有userID记录 " + list2.size + " 条")
            if (list2.size > 0) {
                list2.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                calEntityBox.put(list2)
            }
            // bloodGlucoseEntity
            val build2 = CgmsApplication.boxStore.boxFor<BloodGlucoseEntity>().query()
                .isNull(BloodGlucoseEntity_.authorizationId).build()
            val find = build2.find()
            LogUtils.data("存在血糖记录没有userID记录 " + find.size + " 条")
            if (find.size > 0) {
                find.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                CgmsApplication.boxStore.boxFor<BloodGlucoseEntity>().put(find)
            }
            //insulinEntity
            val build3 = CgmsApplication.boxStore.boxFor<InsulinEntity>().query()
                .isNull(InsulinEntity_.authorizationId).build()
            val list3 = build3.find()
            LogUtils.data("存在胰岛素事件记录没有userID记录 " + list3.size + " 条")
            if (list3.size > 0) {
                list3.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                CgmsApplication.boxStore.boxFor<InsulinEntity>().put(list3)
            }
            //dietEntity
            val build4 = CgmsApplication.boxStore.boxFor<DietEntity>().query()
                .isNull(DietEntity_.authorizationId).build()
            val list4 = build4.find()
            LogUtils.data("存在饮食事件记录没有userID记录 " + list4.size + " 条")
            if (list4.size > 0) {
                list4.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                CgmsApplication.boxStore.boxFor<DietEntity>().put(list4)
            }
            //medicationEntity
            val build5 = CgmsApplication.boxStore.boxFor<MedicationEntity>().query()
                .isNull(MedicationEntity_.authorizationId).build()
            val list5 = build5.find()
            LogUtils.data("存在用药事件记录没有userID记录 " + list5.size + " 条")
            if (list5.size > 0) {
                list5.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                CgmsApplication.boxStore.boxFor<MedicationEntity>().put(list5)
            }
            //exerciseEntity
            val build6 = CgmsApplication.boxStore.boxFor<ExerciseEntity>().query()
                .isNull(ExerciseEntity_.authorizationId).build()
            val list6 = build6.find()
            LogUtils.data("存在锻炼事件记录没有userID记录 " + list6.size + " 条")
            if (list6.size > 0) {
                list6.map {
                    it.authorizationId = UserInfoManager.instance().userId
                }
                CgmsApplication.boxStore.boxFor<ExerciseEntity>().put(list6)
            }
            // Sets the flag that the check at the top of this block reads, so later calls return
            // early.
            UserInfoManager.instance().updateDateBase()
        }
    }


    suspend fun load() {
        withContext(Dispatchers.IO) {
            // 3650 days back
            val start = Date(System.currentTimeMillis() - 315360000000L)
            // Each repository call reads currentDisplayId and a fresh Date() end at call time. If
            // the displayed user changes mid-load, the chart sets can come from different users.
            val bgs = LocalRepository.getBloodGlucoseHistory(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            // Chart sets are initialised in a fixed order: glucose first, then calibrations, then
            // icons. Each switch to Main suspends this IO work until the chart update finishes.
            withContext(Dispatchers.Main) {
                ChartManager.instance().initBgSet(bgs)
            }
            val cals = LocalRepository.getCalibrateHistory(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            withContext(Dispatchers.Main) {
                ChartManager.instance().initCalSet(cals)
            }
            val insulinEvent = LocalRepository.getInjectionHistoryAllVersion(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            val dietEvent = LocalRepository.getDietHistoryAllVersion(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            val medicationEvent = LocalRepository.getMedicineHistoryAllVersion(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            val exerciseEvent = LocalRepository.getSportHistoryAllVersion(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            val otherMarks = LocalRepository.getOthersMarksHistory(
                start, Date(), UserInfoManager.instance().currentDisplayId
            )
            // Clearing and refilling in one main-thread block keeps add()'s posted appends, which
            // also run on main, from landing between the clear and the refill.
            withContext(Dispatchers.Main) {
                events.clear()
                events.addAll(insulinEvent)
                events.addAll(dietEvent)
                events.addAll(medicationEvent)
                events.addAll(exerciseEvent)
                events.addAll(otherMarks)
                ChartManager.instance().initIconSet(events)
            }
        }
    }

    fun addBg(
        callBack: (() -> Unit)?,
        bgs: MutableList<BloodGlucoseEntity>
    ) {
        // The put runs in an ObjectBox background transaction. On error nothing happens and
        // callBack is not called. Unlike add(), the chart update and callBack are not posted to
        // the main looper, so they run on the thread that delivers txFinished.
        CgmsApplication.boxStore.runInTxAsync({ bloodGlucoseBox.put(bgs) },
            TxCallback { _, error ->
                if (error == null) {
                    ChartManager.instance().updateBgSet(bgs)
                    if (callBack != null) {
                        callBack()
                    }
                }
            })
    }


    /**
     * Being inline and reified lets boxFor<T> resolve the concrete entity class at each call site.
     * The caller's lambda is marked noinline because it is captured inside the posted runnable.
     */
    inline fun <reified T : EventEntity> add(newEvents: List<T>, noinline str: (() -> Unit)) {
        val box = CgmsApplication.boxStore.boxFor<T>()
        CgmsApplication.boxStore.runInTxAsync(Runnable { box.put(newEvents) },
            object : TxCallback<Void> {
                override fun txFinished(result: Void?, error: Throwable?) {
                    if (error == null) {
                        // txFinished runs off the main thread, so the list and chart updates are
                        // posted to keep events changed only on main, as in load.
                        Handler(Looper.getMainLooper()).post {
                            events.addAll(newEvents)
                            // The callback runs after events already contains the new items but
                            // before the chart icons update and the refresh broadcast.
                            str()
                            ChartManager.instance().updateIconSet(newEvents)
                            // Only this overload posts "refresh" on the "event" bus channel.
                            // Callers of the other overload get no broadcast.
                            MyLiveEventBus.get<String>("event").post("refresh")
                        }
                    }
                }
            })
    }

    /**
     * Same write-then-append flow as the overload above, but with no caller callback and no bus
     * notification. Failed writes are silently dropped.
     */
    inline fun <reified T : EventEntity> add(newEvents: List<T>) {
        val box = CgmsApplication.boxStore.boxFor<T>()
        CgmsApplication.boxStore.runInTxAsync(Runnable { box.put(newEvents) },
            object : TxCallback<Void> {
                override fun txFinished(result: Void?, error: Throwable?) {
                    if (error == null) {
                        Handler(Looper.getMainLooper()).post {
                            events.addAll(newEvents)
                            ChartManager.instance().updateIconSet(newEvents)
                        }
                    }
                }
            })
    }

}
