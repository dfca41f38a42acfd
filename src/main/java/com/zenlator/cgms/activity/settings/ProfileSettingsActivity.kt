package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.BarUtils
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.ActivitySettingsProfileBinding
import com.zenlator.cgms.dialog.OptionsDialog
import com.zenlator.cgms.dialog.TimeDialog
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.dateAndTimeS
import com.zenlator.cgms.util.dateAndYM
import com.zenlator.cgms.viewmodel.SettingsViewModel
import java.util.Calendar
import java.util.Date

/**
 * Shows the user's profile; each row opens the screen that edits it, and a returned change is saved.
 */
class ProfileSettingsActivity : BaseActivity<SettingsViewModel>() {
    private lateinit var vb: ActivitySettingsProfileBinding
    private var userProfileEntity: UserProfileEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        vb = ActivitySettingsProfileBinding.inflate(layoutInflater)
        setContentView(vb.root)
        initView()
        vm.getProfileData.observe(this) {
            setProfileUi(it)
            rxLifeScope.launch { LocalRepository.saveUserProfile(it) }
        }
        vm.saveProfileData.observe(this) { vm.getProfile() }
        vm.genderData.observe(this) { userProfileEntity?.let { p -> setProfileUi(p) } }
        vm.getGenderDic()
        LocalRepository.getUserProfile()?.let { setProfileUi(it) }
    }

    override fun onResume() {
        super.onResume()
        vm.getProfile()
    }

    private fun initView() {
        vb.actionBar.getLeftIcon().setOnClickListener { finish() }
        vb.siwName.setOnClickListener {
            SettingsInputActivity.startSelfForResult(
                this,
                getString(R.string.Profile_Edit) + " " + getString(R.string.user_name),
                getString(R.string.Profile_Enter) + " " + getString(R.string.user_name),
                getString(R.string.Improve_Enter_Nickname),
                userProfileEntity?.name ?: "",
                InputType.NICK_NAME
            )
        }
        vb.siwFullName.setOnClickListener {
            SettingsInputActivity.startSelfForResult(
                this,
                currentText = userProfileEntity?.fullName ?: "",
                type = InputType.FULL_NAME
            )
        }
        val moreInfo = View.OnClickListener { startActivity(Intent(this, ProvideMoreInfoActivity::class.java)) }
        vb.siwFillInfo.setOnClickListener(moreInfo)
        vb.siwBirth.setOnClickListener {
            val current = Calendar.getInstance()
            current.time = userProfileEntity?.birthDate?.dateAndYM() ?: Date()
            TimeDialog.showYearMonth(this, curDate = current) { time ->
                val profile = userProfileEntity ?: return@showYearMonth
                profile.birthDate = time.dateAndTimeS()
                save(profile)
            }
        }
        vb.siwGender.setOnClickListener {
            val genders = vm.genderData.value?.records ?: return@setOnClickListener
            OptionsDialog.show(this, genders, genders.indexOfFirst { it.index == userProfileEntity?.gender }) {
                val profile = userProfileEntity ?: return@show
                profile.gender = genders[it].index
                save(profile)
            }
        }
        vb.siwHeight.setOnClickListener(moreInfo)
        vb.siwWeight.setOnClickListener(moreInfo)
        vb.siwDiabetes.setOnClickListener {
            startActivityForResult(Intent(this, DiabetesInfoActivity::class.java), 0)
        }
        vb.siwOtherDisease.setOnClickListener {
            startActivityForResult(Intent(this, OtherDiseaseActivity::class.java), 0)
        }
        vb.siwResidencyCountry.setOnClickListener {
            startActivityForResult(Intent(this, ResidencyActivity::class.java), 0)
        }
        vb.buttonExit.setOnClickListener {
            UserInfoManager.instance().onUserExit()
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun setProfileUi(profile: UserProfileEntity) {
        userProfileEntity = profile
        vb.siwName.setValue(profile.name)
        vb.siwFullName.setValue(profile.fullName)
        vb.siwName1.setValue(profile.surname)
        vb.siwName2.setValue(profile.middleName)
        vb.siwName3.setValue(profile.givenName)
        vb.siwEmail.setValue(profile.emailAddress)
        vb.siwBirth.setValue(profile.birthDate.take(7))
        vb.siwGender.setValue(vm.genderData.value?.records?.firstOrNull { it.index == profile.gender }?.name ?: "")
        vb.siwHeight.setValue(if (profile.height > 0) "${profile.height} cm" else "")
        vb.siwWeight.setValue(if (profile.bodyWeight > 0) "${profile.bodyWeight} kg" else "")
        vb.siwResidencyCountry.setValue(profile.countryEnglishName ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        val profile = userProfileEntity ?: return
        when (data.getSerializableExtra("type") as? InputType) {
            InputType.NICK_NAME -> profile.name = data.getStringExtra("userInput") ?: ""
            InputType.FULL_NAME -> profile.fullName = data.getStringExtra("userInput") ?: ""
            InputType.RESIDENCY_COUNTRY -> {
                val returned = Gson().fromJson(data.getStringExtra("profile") ?: return, UserProfileEntity::class.java)
                profile.countryIsdCode = returned?.countryIsdCode
                profile.countryAlphaCode = returned?.countryAlphaCode
                profile.countryEnglishName = returned?.countryEnglishName
            }
            // The diabetes and disease screens save the profile themselves.
            else -> {
                vm.getProfile()
                return
            }
        }
        save(profile)
    }

    private fun save(profile: UserProfileEntity) {
        setProfileUi(profile)
        vm.saveProfile(Gson().toJson(profile))
    }
}
