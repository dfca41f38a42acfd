/*
 * Walks a first-run user through a fixed sequence of guidance fragments, shown one at a time in
 * R.id.page, with guidanceTitles kept index-aligned with guidancePages so the action bar title
 * follows pageIndex. Both lists drop the location page on API 31 and above, which gives nine pages
 * instead of ten. Next and back replace the fragment with slide animations; one page detours to
 * InputTransmitterActivity and resumes on its RESULT_OK. After the last page, guideFinish saves
 * the guidanceDone preference and opens pairing or the main screen.
 */
package com.zenlator.cgms.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.pair.InputTransmitterActivity
import com.zenlator.cgms.activity.pair.PairActivity
import com.zenlator.cgms.fragment.guidance.AlertFragment
import com.zenlator.cgms.fragment.guidance.BluetoothFragment
import com.zenlator.cgms.fragment.guidance.ColorIntroFragment
import com.zenlator.cgms.fragment.guidance.DisturbFragment
import com.zenlator.cgms.fragment.guidance.HyperFragment
import com.zenlator.cgms.fragment.guidance.HypoFragment
import com.zenlator.cgms.fragment.guidance.InsertionFragment
import com.zenlator.cgms.fragment.guidance.LocationFragment
import com.zenlator.cgms.fragment.guidance.NotificationFragment
import com.zenlator.cgms.fragment.guidance.TrendIntroduceFragment
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.viewmodel.UserViewModel

class GuidanceActivity : BaseActivity<UserViewModel>() {
    /**
     * Taken from the "intentid" extra; whether it is empty decides, in guideFinish, between
     * creating and updating the preference.
     */
    var userID: String? = null

    // 在 onCreate 方法中初始化导引页面的标题列表。
    var guidanceTitles: List<String>? = null
    /**
     * 用于保存当前页面的位置。
     */
    private var pageIndex = 0

    /**
     * 导引页面列表。
     */
    private val guidancePages: List<Class<out Fragment>> = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf()
    else listOf(LocationFragment::class.java)) +

            listOf(

                BluetoothFragment::class.java,
                NotificationFragment::class.java,
                DisturbFragment::class.java,
                AlertFragment::class.java,
                TrendIntroduceFragment::class.java,
                ColorIntroFragment::class.java,
                HypoFragment::class.java,
                HyperFragment::class.java,
                InsertionFragment::class.java
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_guidance)
        userID = this.intent.getStringExtra("intentid")
        // Must mirror guidancePages entry for entry, including the API 31 condition, or the titles
        // would be shifted by one against the shown fragment.
        guidanceTitles = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf()
        else listOf(resources.getString(R.string.Location))) + listOf(
            resources.getString(R.string.Bluetooth),
            resources.getString(R.string.Recieving_Cmgs_alerts),
            resources.getString(R.string.do_not_disturb),
            resources.getString(R.string.alert_and_warnings),
            resources.getString(R.string.trend_intro),
            resources.getString(R.string.color_intro),
            resources.getString(R.string.Guide_Low_Alert_Title),
            resources.getString(R.string.high_gluecose_alert),
            resources.getString(R.string.insert_sensor),
        )
        pageIndex = savedInstanceState?.getInt("pageIndex", 0) ?: 0
        // After recreation the fragment manager restores the shown fragment itself, so only the
        // title needs setting here.
        if (savedInstanceState != null) {
            findViewById<ActionBarWidget>(R.id.action_bar).setTitle(guidanceTitles!![pageIndex])
        }
        // Adding a fragment only on a fresh start avoids stacking a second page on top of the
        // restored one.
        if (savedInstanceState == null && guidancePages.isNotEmpty()) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.page, guidancePages[pageIndex].newInstance()
                )
                .commit()
            val actionBarWidget = findViewById<ActionBarWidget>(R.id.action_bar)
            actionBarWidget.setTitle(guidanceTitles!![pageIndex])
        }
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            prevPage()
        }
        findViewById<TextView>(R.id.button_next).setOnClickListener {
            nextPage()
        }
        vm.getUserBgSetting()
    }

    /**
     * Back always steps to the previous page; super is not called, so on the first page back does
     * nothing.
     */
    override fun onBackPressed() {
        prevPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pageIndex", pageIndex)
    }

    /**
     * 上一页。
     */
    private fun prevPage() {
        // Guarded so the index never goes below 0; the slide-left animations reverse those used by
        // replacePage.
        if (pageIndex > 0) {
            pageIndex--
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.page, guidancePages[pageIndex].newInstance())
                .commit()
            guidanceTitles?.get(pageIndex)?.let { findViewById<ActionBarWidget>(R.id.action_bar).setTitle(it) }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves the guide on the current page, so pressing next there launches
        // the activity again.
        if (resultCode == Activity.RESULT_OK) {
            if (pageIndex < guidancePages.size - 1) {
                replacePage()
            } else {
                guideFinish()
            }
        }
    }

    /**
     * 下一页。
     */
    private fun nextPage() {
        // Index of the page that opens InputTransmitterActivity: HyperFragment sits at 7 without
        // the location page and at 8 with it. On API 31+, pressing next at 7 starts transmitter
        // entry, and RESULT_OK then moves on to InsertionFragment at 8.
        val index = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 7 else 8
        if (pageIndex == index) {
            val intent = Intent(this, InputTransmitterActivity::class.java)
            intent.putExtra(
                "immediately",
                false
            )
            intent.putExtra("fromGuide", true)
            // Request code 0 is not checked in onActivityResult; only the result code decides
            // whether to advance.
            startActivityForResult(intent, 0)
        } else if (pageIndex < guidancePages.size - 1) {
            replacePage()
        } else {
            guideFinish()
        }
    }

    /**
     * Saves guidanceDone before navigating: with no userID a new preference is posted, otherwise
     * the existing one is updated with its id.
     */
    private fun guideFinish(){
        if (userID.isNullOrEmpty()){
            val hashMap = linkedMapOf(
                "guidanceDone" to true
            )
            val postJson = Gson().toJson(hashMap)
            vm.postUserPrefence(postJson)
        }else{
            val hashMap = linkedMapOf(
                "guidanceDone" to true,
                "id" to userID!!
            )
            val putJson = Gson().toJson(hashMap)
            vm.putUserPrefence(putJson)
        }
        val transmitter =
            TransmitterManager.instance().defaultModel
        // With a stored default transmitter the user goes straight to pairing, tagged with
        // InputTransmitterActivity as the starter, and this screen finishes.
        if (transmitter != null) {
            val intent =
                Intent(this, PairActivity::class.java)
            intent.putExtra(
                "starter",
                InputTransmitterActivity::class.java.name
            )
            startActivity(intent)
            finish()
        } else {
            val intent =
                Intent(this, MainActivity::class.java)
            // CLEAR_TASK removes this activity and everything below it, so no explicit finish is
            // needed on this branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * 切换到下一页。
     */
    private fun replacePage() {
        // Callers advance only when pageIndex < guidancePages.size - 1, so the incremented index
        // always stays inside both lists.
        pageIndex++
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.page, guidancePages[pageIndex].newInstance())
            .commit()
        guidanceTitles?.get(pageIndex)?.let { findViewById<ActionBarWidget>(R.id.action_bar).setTitle(it) }
    }
}
