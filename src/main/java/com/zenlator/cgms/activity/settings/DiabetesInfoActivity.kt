/*
 * Shows and edits the diabetes part of a user profile: the diagnosis type, the diagnosis date
 * (displayed as a course length), treatments and complications. onCreate inflates the binding, and
 * initView wires the row clicks and first fills the rows from the LocalRepository cache. initVM
 * requests the profile. Its observer stores the result in userProfileEntity, caches it locally and
 * redraws. Each dialog callback changes userProfileEntity in place and updates its own text view.
 * Save sends the whole entity as JSON, and a save result closes the screen with RESULT_OK.
 */
package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.ActivityDiabetesInfoBinding
import com.zenlator.cgms.dialog.MenuListDialog
import com.zenlator.cgms.dialog.TimeDialog
import com.zenlator.cgms.entity.DiabetesEnum
import com.zenlator.cgms.entity.MenuEntity
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.util.dateAndTimeS
import com.zenlator.cgms.util.dateAndYM
import com.zenlator.cgms.util.getContext
import com.zenlator.cgms.viewmodel.SettingsViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DiabetesInfoActivity : BaseActivity<SettingsViewModel>() {

    /**
     * The profile being edited, shared by every click handler and changed in place. It stays null
     * until getProfileData delivers, so until then dialog choices change only the text views and
     * Save does nothing.
     */
    var userProfileEntity: UserProfileEntity? = null

    /**
     * Assigned in onCreate before initView runs; the getProfileData observer also draws through
     * it, so it must be set before that observer fires.
     */
    private lateinit var vb: ActivityDiabetesInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityDiabetesInfoBinding.inflate(layoutInflater)
        BarUtils.transparentStatusBar(this)
        setContentView(vb.root)
        initView(vb)
    }

    private fun initView(binding: ActivityDiabetesInfoBinding) {
        binding.apply {
            tvSave.setOnClickListener {
                // The entire entity is serialized with Gson, not just the fields changed on this
                // screen.
                userProfileEntity?.apply {
                    vm.saveProfile(Gson().toJson(this))
                }
            }
            llType.setOnClickListener {
                val typeDialog = MenuListDialog<MenuEntity>(this@DiabetesInfoActivity, { entity, dialog ->
                    if (entity.isEmpty()) {
                        // An empty selection leaves the dialog open and shows a toast; the dialog
                        // is dismissed only once a type is picked.
                        ToastUtils.showLong(getContext().getString(R.string.Diabetes_Choose_Type))
                        return@MenuListDialog
                    }
                    dialog.dismiss()
                    binding.tvDiagnosisType.text = entity.joinToString(",") { it.name }
                    // The dialog is single-select (last argument false), so the first entry is the
                    // chosen type. Its index becomes diabetesType and decides whether the other
                    // three rows are shown.
                    val index = entity.first().index
                    userProfileEntity?.apply {
                        diabetesType = index
                    }
                    setInfoUiVisible(binding, index)
                }, getString(R.string.Diabetes_Type), false)
                // The dialog is shown before its data is set. If getDiabetesEnum returns null, it
                // stays empty.
                typeDialog.show()
                DiabetesEnum.getDiabetesEnum()?.apply diabetesEnum@{
                    val list = ArrayList<MenuEntity>().apply {
                        addAll(this@diabetesEnum.diabetesType)
                    }
                    // Only the entry whose index equals the saved diabetesType is checked; with no
                    // profile loaded, every entry is unchecked.
                    list.forEach {
                        it.check = userProfileEntity?.run {
                            val index = it.index
                            val type = diabetesType
                            index == type
                        } ?: false
                    }
                    typeDialog.setData(list)
                }
            }
            llDiagnosisDate.setOnClickListener {
                // The picker opens at the saved diagnosis month, or at today when dateAndYM yields
                // null; with no profile, it opens at now.
                val calendar = Calendar.getInstance()
                userProfileEntity?.apply {
                    calendar.time = diagnosisDate.dateAndYM() ?: Date()
                }
                TimeDialog.showYearMonth(
                    this@DiabetesInfoActivity,
                    curDate = calendar,
                ) {
                    // A null or empty dateAndYM result aborts. Otherwise the dateAndTimeS form of
                    // the picked date is stored and the course text is recomputed from it.
                    it.dateAndYM().apply {
                        if (isNullOrEmpty()) return@showYearMonth
                        userProfileEntity?.apply {
                            diagnosisDate = it.dateAndTimeS()!!
                            setDiagnosisDate(binding, this)
                        }
                    }
                }
            }
            llTreat.setOnClickListener {
                val typeDialog = MenuListDialog<MenuEntity>(this@DiabetesInfoActivity, { entity, dialog ->
                    dialog.dismiss()
                    binding.tvTreatment.text = entity.joinToString(",") { it.name }
                    // Multi-select dialog: the stored list is cleared and refilled with the
                    // selected indices, so a new choice replaces the old one instead of merging.
                    // If treatments is null, nothing is stored.
                    userProfileEntity?.apply { treatments?.clear() }
                    entity.forEach {
                        userProfileEntity?.apply {
                            treatments?.add(it.index)
                        }
                    }
                }, getString(R.string.Disease_Treatment), true)
                typeDialog.show()
                DiabetesEnum.getDiabetesEnum()?.apply diabetesEnum@{
                    val list = ArrayList<MenuEntity>().apply {
                        addAll(this@diabetesEnum.treatmentsType)
                    }
                    // Each flag is reset first, then set when its index appears in the saved
                    // treatments, so a stale check from an earlier opening cannot survive.
                    list.forEach {
                        it.check = false
                        userProfileEntity?.apply {
                            treatments?.forEach { i ->
                                if (it.index == i) {
                                    it.check = true
                                }
                            }
                        }
                    }
                    // The first entry is flagged exclusive; the emptiness check avoids an index
                    // error when the enum has no treatments.
                    if (!list.isEmpty()) {
                        list[0].exclusive = true
                    }
                    LogUtils.d("设置索引 ${list.joinToString(";")}")
                    typeDialog.setData(list)
                }
            }
            llComplications.setOnClickListener {
                val typeDialog = MenuListDialog<MenuEntity>(this@DiabetesInfoActivity, { entity, dialog ->
                    dialog.dismiss()
                    binding.tvComplications.text = entity.joinToString(",") { it.name }
                    // Same replace-not-merge rule as treatments, applied to comps.
                    userProfileEntity?.apply { comps?.clear() }
                    entity.forEach {
                        userProfileEntity?.apply {
                            comps?.add(it.index)
                        }
                    }
                }, getString(R.string.Disease_Comps), true)
                typeDialog.show()
                DiabetesEnum.getDiabetesEnum()?.apply diabetesEnum@{
                    val list = ArrayList<MenuEntity>().apply {
                        addAll(this@diabetesEnum.compsType)
                    }
                    list.forEach {
                        it.check = false
                        userProfileEntity?.apply {
                            comps?.forEach { i ->
                                if (it.index == i) {
                                    it.check = true
                                }
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        list[0].exclusive = true
                    }
                    typeDialog.setData(list)
                }
            }

            // Draws the locally cached profile right away, without assigning userProfileEntity;
            // editing only takes effect once getProfileData arrives.
            rxLifeScope.launch {
                val profile = LocalRepository.getUserProfile()
                profile?.apply {
                    setProfileUi(binding, this)
                }
            }

            ivBack.setOnClickListener {
                finish()
            }
        }
    }

    private fun setInfoUiVisible(
        binding: ActivityDiabetesInfoBinding,
        type: Int?
    ) {
        // An index of 0 or null hides the complication, treatment and date rows; any other index
        // shows all three. For example, switching from type 2 to type 0 hides them.
        if (type == null || type == 0) {
            binding.llComplications.visibility = View.GONE
            binding.llTreat.visibility = View.GONE
            binding.llDiagnosisDate.visibility = View.GONE
        } else {
            binding.llComplications.visibility = View.VISIBLE
            binding.llTreat.visibility = View.VISIBLE
            binding.llDiagnosisDate.visibility = View.VISIBLE
        }
    }

    override fun initVM() {
        super.initVM()
        vm.apply {
            // A successful save returns RESULT_OK with the extra "type" set to
            // InputType.DIABETES_INFO, then closes the screen.
            saveProfileData.observe(this@DiabetesInfoActivity) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("type", InputType.DIABETES_INFO)
                })
                finish()
            }
            getProfile()
            getProfileData.observe(this@DiabetesInfoActivity) {
                userProfileEntity = it
                // Each received profile is written to LocalRepository, so the next opening can
                // draw it immediately at launch.
                rxLifeScope.launch {
                    LocalRepository.saveUserProfile(userProfileEntity)
                }
                setProfileUi(vb, it)
            }
        }
    }

    private fun setProfileUi(
        binding: ActivityDiabetesInfoBinding,
        userEntity: UserProfileEntity
    ) {
        setInfoUiVisible(binding, userEntity.diabetesType)
        setDiagnosisDate(binding, userEntity)
        DiabetesEnum.getDiabetesEnum()?.apply {
            // If no enum entry matches diabetesType, the type text keeps its previous value.
            this@apply.diabetesType.forEach {
                if (it.index == userEntity.diabetesType) {
                    binding.tvDiagnosisType.text = it.name
                }
            }
            val compsList = ArrayList<String>()
            // Names are collected in enum order, not stored order. For example, treatments [3,1]
            // with enum order 1,3 gives "name1,name3". No matches shows the choose prompt.
            this@apply.treatmentsType.forEach {
                userEntity.treatments.forEach { i ->
                    if (i == it.index) {
                        compsList.add(it.name)
                    }
                }
            }
            binding.tvTreatment.text = if (compsList.isEmpty())
                getString(R.string.Diabetes_Choose_Treatment) else
                compsList.joinToString(",")
            val compsList2 = ArrayList<String>()
            this@apply.compsType.forEach {
                userEntity.comps.forEach { i ->
                    if (i == it.index) {
                        compsList2.add(it.name)
                    }
                }
            }
            binding.tvComplications.text = if (compsList2.isEmpty())
                getString(R.string.Diabetes_Choose_Comps) else
                compsList2.joinToString(",")
        }
    }

    private fun setDiagnosisDate(binding: ActivityDiabetesInfoBinding, userEntity: UserProfileEntity) {
        if (userEntity.diagnosisDate.isNotBlank()) {
            // Only the leading yyyy-MM-dd part must parse; parse(String) ignores trailing text
            // such as a time.
            val startTime = "yyyy-MM-dd"
            val formatter = SimpleDateFormat(startTime, Locale.getDefault())
            try {
                val beginTime = Calendar.getInstance()
                beginTime.time = formatter.parse(userEntity.diagnosisDate)
                val endTime = Calendar.getInstance()
                // Only year and month fields count; the day is ignored. With a begin month of 10,
                // an end month of 1 and a year difference of 2, this gives 2*12 + (1 - 10) = 15
                // months, shown as 1 year 3 months.
                val yearDiff = endTime.get(Calendar.YEAR) - beginTime.get(Calendar.YEAR)
                val monthDiff = endTime.get(Calendar.MONTH) - beginTime.get(Calendar.MONTH)
                val totalMonthDiff = yearDiff * 12 + monthDiff
                val years = totalMonthDiff / 12
                val months = totalMonthDiff % 12
                // With a course under 12 months, only the month count is shown, e.g. "0 Months" in
                // the diagnosis month.
                val timeDifference = if (years > 0) {
                    "$years ${this@DiabetesInfoActivity.getString(R.string.Profile_Diabetes_Course_Years)} " +
                            "$months ${this@DiabetesInfoActivity.getString(R.string.Profile_Diabetes_Course_Months)}"
                } else {
                    "$months ${this@DiabetesInfoActivity.getString(R.string.Profile_Diabetes_Course_Months)}"
                }
                binding.tvDiagnosisDate.text = timeDifference
            } catch (e: ParseException) {
                // An unparseable stored date blanks the text rather than showing the prompt.
                binding.tvDiagnosisDate.text = ""
            }
        } else {
            // A blank date shows the confirm-date prompt instead of a course length.
            binding.tvDiagnosisDate.text = getString(R.string.Diabetes_Confirm_Date)
        }
    }
}
