package com.zenlator.cgms.fragment.trends

import android.content.Context
import android.graphics.Color
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.equal
import java.util.Calendar
import java.util.Date

/**
 * Splits a range into days and loads each day's valid glucose readings (event type 7 or 8, warning
 * not -1) of the account being viewed, oldest first, each day with its own colour.
 */
class MultiDayBGManager private constructor() {

    fun findDataByDays(context: Context, start: Date, end: Date): MutableList<MultiDayBGItem> {
        val list = mutableListOf<MultiDayBGItem>()
        val box = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
        val authorId = UserInfoManager.getShareUserEntity()?.id ?: UserInfoManager.instance().userId
        val cal = Calendar.getInstance()
        cal.time = start
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        while (cal.time.before(end)) {
            val dayStart = cal.time
            cal.add(Calendar.DATE, 1)
            val histories = box.query()
                .equal(CgmHistoryEntity_.eventType, 7L)
                .or()
                .equal(CgmHistoryEntity_.eventType, 8L)
                .isNull(CgmHistoryEntity_.eventWarning)
                .or()
                .notEqual(CgmHistoryEntity_.eventWarning, -1L)
                .between(CgmHistoryEntity_.deviceTime, dayStart.time, cal.timeInMillis - 1)
                .equal(CgmHistoryEntity_.authorizationId, authorId ?: "")
                .order(CgmHistoryEntity_.deviceTime)
                .build()
                .find()
            list.add(MultiDayBGItem(dayStart, histories, COLORS[list.size % COLORS.size]))
        }
        return list
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.parseColor("#FF4D913C"), Color.parseColor("#FF3F8FD2"), Color.parseColor("#FFF0BE5B"),
            Color.parseColor("#FFE15D4D"), Color.parseColor("#FF8E6BC9"), Color.parseColor("#FF2BB3A7"),
            Color.parseColor("#FFEF8A3C"), Color.parseColor("#FF5C6BC0"), Color.parseColor("#FFD9599A"),
            Color.parseColor("#FF8D6E63")
        )
        private val shared by lazy { MultiDayBGManager() }

        @JvmStatic
        fun getInstance(): MultiDayBGManager = shared
    }
}
