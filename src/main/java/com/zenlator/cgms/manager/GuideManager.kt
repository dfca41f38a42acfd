/*
 * Builds and shows first-run overlay guides with the NewbieGuide library, for the home screen and
 * for the share and follow marks. startHomeGuide clears the shared page list and calls add*Guide
 * methods that each append one page whose MMKV flag is still unset, writing that flag at once. It
 * then shows all queued pages as one guide. addShareGuide and addFollowGuide each show a single
 * page directly. The guide listeners set and clear isShowingGuide, so while one of these guides is
 * on screen the other entry points return without showing another.
 */
package com.zenlator.cgms.manager

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.zenlator.cgms.R
import com.zenlator.cgms.fragment.HomeFragment
import com.zenlator.cgms.util.MMKVUtil
import java.util.UUID

class GuideManager private constructor() {
    /**
     * Pages queued for the next home guide, held by the single instance; startHomeGuide clears it
     * first, so pages appended outside that call are dropped by its next clear.
     */
    private val guideList = mutableListOf<GuidePage>()

    companion object {
        private val sharedInstance: GuideManager = GuideManager()
        fun instance(): GuideManager = sharedInstance
        private const val TAG = "GuideManager"
        // True from a guide's onShowed until its onRemoved; startHomeGuide, addShareGuide and
        // addFollowGuide all check it, so a second guide is not shown over the first.
        var isShowingGuide = false
    }

    fun startHomeGuide(activity: Activity?, fragment: HomeFragment) {
        if (!isShowingGuide) {
            activity?.let {
                // clear data
                guideList.clear()

                // The first three pages are offered only when shareUserEntity is null, and each
                // flag is written as soon as its page is queued, so that page is not queued on
                // later calls.
                if (!MMKVUtil.decodeBoolean("already_show_user_center", false) && UserInfoManager.shareUserEntity == null) {
                    addUserCenterGuide()
                    MMKVUtil.encodeBoolean("already_show_user_center", true)
                }
                if (fragment.isShowWelfare && !MMKVUtil.decodeBoolean("already_show_welfare", false) && UserInfoManager.shareUserEntity == null) {
                    addWelfareGuide()
                    MMKVUtil.encodeBoolean("already_show_welfare", true)
                }
                if (fragment.isShowSwitchUser && !MMKVUtil.decodeBoolean("already_show_switch_user", false) && UserInfoManager.shareUserEntity == null) {
                    addUserSwitchGuide(fragment)
                    MMKVUtil.encodeBoolean("already_show_switch_user", true)
                }

                Log.d(TAG, "startHomeGuide: fragment.tv_sn.text ${fragment.view!!.findViewById<TextView>(R.id.tv_sn).text}")
                Log.d(TAG, "startHomeGuide: !MMKVUtil.decodeBoolean(already_show_sn, false)  ${!MMKVUtil.decodeBoolean("already_show_sn", false)}")
                // The sn page depends on tv_sn having text: an empty field leaves the page and its
                // flag untouched, so it can still be queued on a later call once text appears.
                val len = fragment.view!!.findViewById<TextView>(R.id.tv_sn).text.length
                if (len > 0) {
                    if (!MMKVUtil.decodeBoolean("already_show_sn", false)) {
                        addSnGuide()
                        MMKVUtil.encodeBoolean("already_show_sn", true)
                    }
                }

                // Unlike the three pages above, the data-owner page does not check
                // shareUserEntity.
                if (fragment.isShowDataOwner && !MMKVUtil.decodeBoolean("already_show_data_owner", false)) {
                    addDataOwnerGuide()
                    MMKVUtil.encodeBoolean("already_show_data_owner", true)
                }

                if (guideList.isEmpty()) {
                    // Non-local return from the inline let: startHomeGuide ends without building a
                    // guide when no page was queued.
                    return
                }

                // Pages are added in queue order, so the guide steps through user center, welfare,
                // switch user, sn and data owner, skipping any that were not queued.
                val builder = NewbieGuide.with(it)
                        .setLabel(UUID.randomUUID().toString())
                for (page in guideList) {
                    builder.addGuidePage(page)
                }

                builder.setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {
                        isShowingGuide = true
                    }

                    override fun onRemoved(controller: Controller?) {
                        isShowingGuide = false
                    }
                }).alwaysShow(true)
                builder.show()
            }
        }
    }

    fun addDataOwnerGuide() {
        val page = GuidePage.newInstance()
                .setLayoutRes(R.layout.layout_guide_data_owner)
        guideList.add(page)
    }

    fun addUserCenterGuide() {
        val page = GuidePage.newInstance()
                .setLayoutRes(R.layout.layout_guide_user_center)
        guideList.add(page)
    }

    /**
     * Picks the layout by the welfare_center icon: GONE selects the welfare-gone variant, while
     * VISIBLE and INVISIBLE both select the welfare-visible one.
     */
    fun addUserSwitchGuide(fragment: HomeFragment) {
        val page = GuidePage.newInstance()
            .setLayoutRes(if (fragment.view!!.findViewById<ImageView>(R.id.welfare_center).visibility == View.GONE) R.layout.layout_guide_switch_user_welfare_gone else R.layout.layout_guide_switch_user_welfare_visible)
        guideList.add(page)
    }

    fun addSnGuide() {
        val page = GuidePage.newInstance()
                .setLayoutRes(R.layout.layout_guide_sn)
        guideList.add(page)
    }

    fun addWelfareGuide() {
        val page = GuidePage.newInstance()
                .setLayoutRes(R.layout.layout_guide_welfare)
        guideList.add(page)
    }

    /**
     * Shows a one-page share-mark guide at most once: it returns if another guide is up or
     * ShareGuideShown is set, and sets that flag right after show() is called.
     */
    fun addShareGuide(context: Fragment) {
        if (isShowingGuide) {
            return
        }

        if (MMKVUtil.decodeBoolean("ShareGuideShown", false)) {
            return
        }

        val page = GuidePage.newInstance()
            .setLayoutRes(R.layout.layout_guide_share_mark)
        val builder = NewbieGuide.with(context)
            .setLabel(UUID.randomUUID().toString())
        builder.addGuidePage(page)
        builder.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {
                isShowingGuide = true
            }

            override fun onRemoved(controller: Controller?) {
                isShowingGuide = false
            }
        }).alwaysShow(true)
        builder.show()

        MMKVUtil.encodeBoolean("ShareGuideShown", true)
    }

    /**
     * Same flow as addShareGuide but with its own FollowGuideShown flag, so the two marks are
     * tracked independently.
     */
    fun addFollowGuide(context: Fragment) {
        if (isShowingGuide) {
            return
        }

        if (MMKVUtil.decodeBoolean("FollowGuideShown", false)) {
            return
        }

        val page = GuidePage.newInstance()
            .setLayoutRes(R.layout.layout_guide_follow_mark)
        val builder = NewbieGuide.with(context)
            .setLabel(UUID.randomUUID().toString())
        builder.addGuidePage(page)
        builder.setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) {
                isShowingGuide = true
            }

            override fun onRemoved(controller: Controller?) {
                isShowingGuide = false
            }
        }).alwaysShow(true)
        builder.show()

        MMKVUtil.encodeBoolean("FollowGuideShown", true)
    }
}
