/*
 * Runs a two-step profile editor: step one shows nickname, birthday and country of residence, and
 * step two shows diabetes type, diagnosis date and treatments. The view model loads a profile into
 * userProfileEntity, and click handlers, dialogs and results returned by child screens edit that
 * one object in place. The finish button checks the health fields, sends the whole object as JSON
 * to saveProfile and closes the screen. The current step is kept in the companion's step, which is
 * set here and reset to 1 when the activity is destroyed.
 */
package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.databinding.ActivityProvideMoreInfoBinding
import com.zenlator.cgms.dialog.MenuListDialog
import com.zenlator.cgms.dialog.TimeDialog
import com.zenlator.cgms.entity.DiabetesEnum
import com.zenlator.cgms.entity.MenuEntity
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.util.context
import com.zenlator.cgms.util.dateAndTimeS
import com.zenlator.cgms.util.dateAndYM
import com.zenlator.cgms.viewmodel.SettingsViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Edit profile information
 */
class ProvideMoreInfoActivity : BaseActivity<SettingsViewModel>() {

    /**
     * Assigned in onCreate before initView runs, and later used by setProfileUi and
     * onActivityResult, so no handler may touch it before onCreate.
     */
    private lateinit var vb: ActivityProvideMoreInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityProvideMoreInfoBinding.inflate(layoutInflater)
        setContentView(vb.root)
        // Only registers listeners and records a hint colour; the fields get their values once the
        // profile observer fires.
        initView(vb)
    }

    /**
     * Asks for the profile and the diabetes option lists, and observes the answers, so the rest of
     * the screen waits on these emissions.
     */
    override fun initVM() {
        super.initVM()
        val mVm = vm
        mVm.getProfile()
        // Each emission replaces the working profile and sends the UI back to step one, which
        // drops any unsaved edits already on screen.
        mVm.getProfileData.observe(this) { userProfile ->
            userProfileEntity = userProfile
            setProfileUi(userProfileEntity)
        }
        mVm.saveProfileData.observe(this) { userProfile ->
            userProfileEntity = userProfile
            finish()
        }
        mVm.getDiabetesEnum()
        // Caches the option lists in DiabetesEnum; the treatment and type dialogs read that cache,
        // and until it is filled they open without entries.
        mVm.getDiabetesEnumData.observe(this) { enum ->
            DiabetesEnum.saveDiabetesEnum(enum)
        }
    }

    /**
     * Working copy that every handler edits. While it is null, before the first profile arrives,
     * the null-safe calls silently drop edits.
     */
    var userProfileEntity: UserProfileEntity? = null

    /**
     * Shows how long ago the diagnosis was, in whole calendar months; the day of the month is
     * ignored. Example: diagnosis month index 10 three calendar years back, now month index 2,
     * gives 3*12+2-10 = 28, so 2 years and 4 months.
     */
    fun setDiagnosisDate(vb: ActivityProvideMoreInfoBinding, userProfile: UserProfileEntity) {
        if (!userProfile.diagnosisDate.isNullOrBlank()) {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            try {
                val firstDate = Calendar.getInstance()
                if (!userProfile.diagnosisDate.isNullOrEmpty()) {
                    firstDate.time = formatter.parse(userProfile.diagnosisDate)
                }
                val secondDate = Calendar.getInstance()
                val yearDifference =
                    secondDate[Calendar.YEAR] - firstDate[Calendar.YEAR]
                val monthDifference =
                    (yearDifference * 12 + secondDate[Calendar.MONTH]
                            - firstDate[Calendar.MONTH])
                // Kotlin integer division and remainder truncate toward zero. A diagnosis month
                // later than the current one therefore gives years <= 0 and takes the months-only
                // branch.
                val years = monthDifference / 12
                val months = monthDifference % 12
                val result = if (years > 0) {
                    "$years ${getString(R.string.Profile_Diabetes_Course_Years)} $months ${getString(R.string.Profile_Diabetes_Course_Months)}"
                } else {
                    "$months ${getString(R.string.Profile_Diabetes_Course_Months)}"
                }
                vb.tvDiagnosisDate.text = result
            } catch (e: ParseException) {
                vb.tvDiagnosisDate.text = ""
            }
        } else {
            vb.tvDiagnosisDate.text = ""
        }
    }

    /**
     * Resets the screen to step one and refills the basic fields from the given profile; null
     * leaves the screen as it is.
     */
    private fun setProfileUi(userProfile: UserProfileEntity?) {
        if (null == userProfile) {
            return
        }

        // 基础信息
        step = 1
        vb.llBasicInfo.visibility = View.VISIBLE
        vb.llHealthInfo.visibility = View.GONE
        vb.tvNext.visibility = View.VISIBLE
        vb.flPre.visibility = View.GONE
        // An empty name shows the prompt text, so the field never looks blank.
        vb.tvNickname.text = userProfile.name.ifEmpty { getString(R.string.Improve_Enter_Nickname) }
        if (!userProfile.birthDate.isNullOrBlank()) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val birthDay = simpleDateFormat.parse(userProfile.birthDate)
            vb.tvBirthday.text = birthDay?.dateAndYM()
        }
        // The country is shown only when the ISD code is set, as code, alpha code and English name
        // separated by spaces.
        vb.tvResidenceCountry.text = if (userProfile.countryIsdCode.isNullOrEmpty()) {
            ""
        } else {
            "${userProfile.countryIsdCode} ${userProfile.countryAlphaCode} ${userProfile.countryEnglishName}"
        }

        vb.tvTitleName.text = getString(R.string.Basic_Profile)

        vb.actionBar.setTitle(getString(R.string.Improve_Profile))
        // Closes without saving, so edits not yet saved are lost.
        vb.actionBar.rightIcon.setOnClickListener {
            finish()
        }
    }

    /**
     * Type index 0 or null hides treatment and diagnosis date, and any other index shows them; the
     * finish check skips those two fields on the same rule.
     */
    fun setInfoUiVisible(vb: ActivityProvideMoreInfoBinding, index: Int?) {
        if (null == index || 0 == index) {
            vb.llTreat.visibility = View.GONE
            vb.llDiagnosisDate.visibility = View.GONE
        } else {
            vb.llTreat.visibility = View.VISIBLE
            vb.llDiagnosisDate.visibility = View.VISIBLE
        }
    }

    var originTextColor: Int? = null

    private fun initView(vb: ActivityProvideMoreInfoBinding) {
        originTextColor = vb.tvNicknameTitle.currentHintTextColor
        vb.flNickname.setOnClickListener {
            // 昵称
            //Edit name
            LogUtils.d("点击昵称")
            // The edited name comes back through onActivityResult under InputType.NICK_NAME.
            SettingsInputActivity.startSelfForResult(
                this,
                getString(R.string.Profile_Edit) +
                        " " +
                        getString(R.string.user_name),
                getString(R.string.Profile_Enter) +
                        " " +
                        getString(R.string.user_name),
                getString(R.string.Improve_Enter_Nickname),
                userProfileEntity?.name ?: "",
                InputType.NICK_NAME
            )
        }
        vb.flBirthday.setOnClickListener {
            // 出生年月
            val currentCalendar = Calendar.getInstance()
            // The dialog opens on the birth date of the last loaded profile, not the edited copy,
            // and falls back to the current time when that can't be read.
            vm.getProfileData.value?.let {
                val date = it.birthDate.dateAndYM()
                currentCalendar.time = date ?: Date()
            }
            TimeDialog.showYearMonth(this, curDate = currentCalendar)
            { time ->
                if (!time.dateAndYM().isNullOrEmpty()) {
                    vb.tvBirthday.text = time.dateAndYM()
                    // The label is updated and the date is stored on the working profile, for the
                    // step-one check and for saving.
                    userProfileEntity?.birthDate = time.dateAndTimeS()!!
                }
            }
        }
        vb.flDiagnosisDate.setOnClickListener {
            // 发病时间
            val currentCalendar = Calendar.getInstance()
            vm.getProfileData.value?.let {
                val date = it.diagnosisDate.dateAndYM()
                currentCalendar.time = date ?: Date()
            }
            TimeDialog.showYearMonth(this, curDate = currentCalendar)
            { time ->
                if (!time.dateAndYM().isNullOrEmpty()) {
                    // The date is stored and the duration label redrawn straight away.
                    userProfileEntity?.let {
                        it.diagnosisDate = time.dateAndTimeS()!!
                        setDiagnosisDate(vb, it)
                    }
                }
            }
        }
        vb.flTreatment.setOnClickListener {
            // 治疗方式
            val dialogTitle = getString(R.string.Disease_Treatment)
            // The callback replaces the stored treatment list with the selected indices, in
            // selection order.
            val dialogGroup: MenuListDialog<MenuEntity> = MenuListDialog(
                this, { t, dialog ->
                    dialog.dismiss()
                    vb.tvTreatment.text = t.joinToString(" ") { it.name }

                    // If the profile's treatments list is null, the selection is shown in the
                    // label but not recorded.
                    userProfileEntity?.treatments?.clear()
                    t.forEach {
                        userProfileEntity?.treatments?.add(it.index)
                    }
                },
                dialogTitle,
                true
            )

            // The dialog is shown first and filled by setData below, only if the option cache
            // exists.
            dialogGroup.show()
            val liveData = DiabetesEnum.diabetesEnum

            liveData?.apply {
                val treatments = ArrayList<MenuEntity>()
                // addAll copies references, so the check flags below change the cached entries;
                // each one is reset to false first so that marks from an earlier dialog don't
                // stay.
                treatments.addAll(this.treatmentsType)
                treatments.run {
                    forEach {
                        it.check = false
                        userProfileEntity?.treatments?.forEach { num ->
                            if (it.index == num.toInt()) {
                                it.check = true
                            }
                        }
                    }
                }
                LogUtils.d("设置索引 " + treatments.joinToString(";"))
                if (treatments.size > 0) {
                    // Only the first option carries the exclusive flag; MenuListDialog decides
                    // what it does.
                    treatments[0].exclusive = true
                }
                dialogGroup.setData(treatments)
            }
        }
        vb.flDiabetesType.setOnClickListener {
            // 糖尿病类型
            val dialogTitle = getString(R.string.Diabetes_Type)
            val dialogGroup: MenuListDialog<MenuEntity> = MenuListDialog(this,
                { t, dialog ->
                    if (t.isEmpty()) {
                        ToastUtils.showLong(context.getString(R.string.Diabetes_Choose_Type))
                        return@MenuListDialog
                    }
                    dialog.dismiss()
                    vb.tvDiagnosisType.text = t.joinToString(" ") { it.name }
                    // Only the first selected entry's index is used as the diabetes type.
                    val index = t[0].index
                    setInfoUiVisible(vb, index)
                    userProfileEntity?.diabetesType = index
                }, dialogTitle, false
            )
            dialogGroup.show()

            val liveData = DiabetesEnum.diabetesEnum
            liveData?.apply {
                val treatments = ArrayList<MenuEntity>()
                treatments.addAll(this.diabetesType)
                treatments.run {
                    forEach {
                        it.check = userProfileEntity?.diabetesType == it.index
                    }
                }
                dialogGroup.setData(treatments)
            }
        }
        vb.flResidency.setOnClickListener {
            // 居住国家
            val intent = Intent(this, ResidencyActivity::class.java)
            // The chosen country comes back through the RESIDENCY_COUNTRY branch of
            // onActivityResult.
            startActivityForResult(intent, 0)
        }

        // Birthday and country are required before the health-info step; only the first missing one
        // is marked in red per tap.
        vb.tvNext.setOnClickListener {
            // 下一步
            if (userProfileEntity?.birthDate.isNullOrBlank()) {
                // Only the hint colour changes, so the red shows only while the field is empty.
                vb.tvBirthday.setHintTextColor(Color.RED)
                return@setOnClickListener
            }
            if (userProfileEntity?.countryIsdCode.isNullOrBlank()) {
                vb.tvResidenceCountry.setHintTextColor(Color.RED)
                return@setOnClickListener
            }
            // 健康信息
            step = 2
            // Moves to step two by swapping the panels and the next/previous controls.
            vb.llBasicInfo.visibility = View.GONE
            vb.llHealthInfo.visibility = View.VISIBLE
            vb.tvNext.visibility = View.GONE
            vb.flPre.visibility = View.VISIBLE
            // Redraws the health fields from the working profile, so choices made before going
            // back are shown again.
            userProfileEntity?.let {
                setInfoUiVisible(vb, it.diabetesType)
                setDiagnosisDate(vb, it)
            }
        }
        // Going back redraws step one from the working profile, so edits survive the round trip.
        vb.tvPre.setOnClickListener {
            step = 1
            setProfileUi(userProfileEntity)
        }
        // A type of -1 or null counts as not chosen. Type 0 needs nothing more; any other type
        // also needs a diagnosis date and at least one treatment. For example, type 1 with no date
        // marks the date field red and returns.
        vb.tvFinish.setOnClickListener {
            // 完成
            if (
                userProfileEntity == null
                || userProfileEntity?.diabetesType == -1
                || userProfileEntity?.diabetesType == null
            ) {
                // 未选择
                vb.tvDiagnosisType.setHintTextColor(Color.RED)
                return@setOnClickListener
            } else if (userProfileEntity?.diabetesType != 0) {
                if (
                    userProfileEntity?.diagnosisDate.isNullOrEmpty()
                ) {
                    // 未选择
                    vb.tvDiagnosisDate.setHintTextColor(Color.RED)
                    return@setOnClickListener
                }
                if (userProfileEntity?.treatments.isNullOrEmpty()) {
                    // 未选择
                    vb.tvTreatment.setHintTextColor(Color.RED)
                    return@setOnClickListener
                }
            }
            // The whole working profile is serialized and the screen closes at once, without
            // waiting for the save observer.
            vm.saveProfile(Gson().toJson(userProfileEntity))
            finish()
        }

        vb.actionBar.leftIcon.setOnClickListener {
            // 返回
            finish()
        }
    }

    /**
     * step lives in the companion, which outlives this activity, so it is put back to 1 for the
     * next instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        step = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The "type" extra tells which child screen sent the result.
                val type = data.getSerializableExtra("type") as InputType
                val inputString = data.getStringExtra("userInput")

                when (type) {
                    InputType.NICK_NAME -> {
                        userProfileEntity?.let {
                            it.name = inputString ?: ""
                            vb.tvNickname.text = it.name.ifEmpty {
                                getString(R.string.Improve_Enter_Nickname)
                            }
                        }
                    }

                    InputType.RESIDENCY_COUNTRY -> {// 居住国家
                        // From the returned profile only the three country fields are copied;
                        // setProfileUi then redraws step one with them.
                        val profileJson = data.getStringExtra("profile")
                        if (null != profileJson) {
                            val profile =
                                Gson().fromJson(profileJson, UserProfileEntity::class.java)
                            userProfileEntity?.let {
                                it.countryIsdCode = profile?.countryIsdCode
                                it.countryAlphaCode = profile?.countryAlphaCode
                                it.countryEnglishName = profile?.countryEnglishName
                            }
                            setProfileUi(userProfileEntity)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance in the process: 1 for basic info, 2 for health info.
         */
        var step: Int = 1
    }
}
