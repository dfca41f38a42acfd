/*
 * Shows two share tabs, authorization and follow, and each indicator tap swaps the matching
 * fragment into the frg_share container. The authorization fragment is built in onCreate and shown
 * first. The follow fragment is built on its first selection and kept in a field, so later
 * switches reuse the same instances.
 */
package com.zenlator.cgms.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.adapter.HistoryNavAdapter
import com.zenlator.cgms.fragment.ShareAuthorFragment
import com.zenlator.cgms.fragment.ShareFollowFragment
import com.zenlator.cgms.viewmodel.ShareViewModel
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ShareActivity : BaseActivity<BaseViewModel>() {
    lateinit var mHomeNavAdapter: HistoryNavAdapter

    //frags
    //分享授权
    var frgShareAuthir: ShareAuthorFragment? = null

    // 分享列表
    var frgShareFollow: ShareFollowFragment? = null

    // frg control frags
    var frgManager: FragmentManager? = null
    var mShareViewModel: ShareViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        findViewById<ActionBarWidget>(R.id.action_bar)?.leftIcon?.setOnClickListener {
            finish()
        }

        frgShareAuthir = ShareAuthorFragment()
        // frgShareAuthir and frgManager must be set before the first replaceFragment call, whose
        // !! would throw otherwise.
        frgManager = supportFragmentManager
        replaceFragment("share")

        val mReportNav = mutableListOf(
                getString(R.string.share_authorize),
                getString(R.string.share_follow)
        )

        // Tab index 0 maps to the share tag and 1 to follow; any other index does nothing.
        mHomeNavAdapter = HistoryNavAdapter(mReportNav, findViewById<MagicIndicator>(R.id.share_nav),
                { index: Int ->
                    when (index) {
                        0 -> {
                            replaceFragment("share")
                        }

                        1 -> {
                            replaceFragment("follow")
                        }

                        else -> {

                        }
                    }
                })

        val navigator = CommonNavigator(this)
        // Adjust mode fits both titles across the indicator's width instead of scrolling them.
        navigator.isAdjustMode = true
        navigator.adapter = mHomeNavAdapter

        findViewById<MagicIndicator>(R.id.share_nav).navigator = navigator
    }

    private fun replaceFragment(tag: String) {
        // Unknown tags fall back to the authorization fragment.
        val targetFrag = when (tag) {
            "share" -> frgShareAuthir

            "follow" -> {
                if (null == frgShareFollow) {
                    frgShareFollow = ShareFollowFragment()
                }
                frgShareFollow
            }

            else -> frgShareAuthir
        }

        try {
            frgManager!!.beginTransaction().run {
                replace(com.zenlator.cgms.lumi.mmol.R.id.frg_share, targetFrag!!, tag)
                // Allowing state loss stops the commit from throwing if the activity's state was
                // already saved, though the change may then be lost on restore.
                commitAllowingStateLoss()
            }
        } finally {

        }
    }
}
