/*
 * Runs the settings screen: it shows the user's profile, avatar, transmitter serial, glucose unit,
 * language and theme, and opens the related settings screens. initData reads the profile cached in
 * LocalRepository, and each profile that getProfileData delivers is drawn and saved back to that
 * cache. onResume asks the view model for a fresh profile each time. Changing the unit, language
 * or theme saves the choice and restarts MainActivity on a cleared task, passing any pending share
 * data through addShareInfo. Changing the avatar runs in order: gallery pick, UCrop square crop
 * into imageFile, then upload through vm.updateAvator, whose result triggers another profile
 * fetch.
 */
package com.zenlator.cgms.activity.settings

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.rxLifeScope

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.AboutActivity
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.ShareActivity
import com.zenlator.cgms.activity.WebActivity
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.pair.startTransmitterSnActivity
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.ActivitySettingsBinding
import com.zenlator.cgms.dialog.OptionsDialog
import com.zenlator.cgms.dialog.StandardDialog
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.entity.http.EnumBean
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.DeviceHelper
import com.zenlator.cgms.util.LanguageUtil
import com.zenlator.cgms.util.LocalManageUtil
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.util.NetworkUtil
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.yalantis.ucrop.UCrop

import java.io.File
import java.net.URI
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsActivity : BaseActivity<SettingsViewModel>() {

    /**
     * Inflated in onCreate before initView and initData run, because both of them read it
     * directly.
     */
    lateinit var vb: ActivitySettingsBinding
    /**
     * Points at the second text view of the welfare row; initView styles it as a badge and hides
     * it.
     */
    lateinit var tvWelfare: TextView
    /**
     * Display names from R.array.language, filled in onCreate before initData indexes into it by
     * the saved language index.
     */
    private val languageList = mutableListOf<String>()
    /**
     * Destination file for the cropped avatar; createImageFile deletes the previous file and
     * replaces this before each crop.
     */
    private var imageFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.transparentStatusBar(this)

        vb = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(vb.root)

        // Must be filled before initData, which reads entries by position.
        languageList.addAll(resources.getStringArray(R.array.language))

        initView(vb)

        initData()
    }

    private fun initData() {
        // The dictionaries are requested only when online; the cached profile, language value,
        // transmitter serial and observers below are set up either way.
        if (NetworkUtil.isNetworkAvailable(this)) {
            vm.getGenderDic()
            vm.getDiabetesTypeDic()
        }
        // Each fresh profile is drawn and also written to the local cache, so the cached copy read
        // below follows the latest server copy.
        vm.getProfileData.observe(this) { userProfileEntity ->
            setUserProfileUI(userProfileEntity)

            rxLifeScope.launch {
                LocalRepository.saveUserProfile(userProfileEntity)
            }
        }
        // Shows the cached profile at once, before any network reply arrives; it does nothing if
        // nothing is cached yet.
        rxLifeScope.launch {
            LocalRepository.getUserProfile()?.let { setUserProfileUI(it) }
        }

        // A negative saved index is treated as entry 0.
        var language = LanguageUtil.getInstance(this).selectLanguage
        if (language < 0) {
            language = 0
        }

        // When this flag is on, the list has one entry fewer than the saved indexes allow. Saved
        // index 5 shows entry 0, and higher indexes move down one: saved 7 shows languageList[6].
        // Indexes 0 to 4 map to themselves.
        if (LocalManageUtil.isArabicNotSupported()) {
            when {
                language == 5 -> {
                    vb.siwLanguage.setValue(languageList[0])
                }
                language > 4 -> {
                    vb.siwLanguage.setValue(languageList[language - 1])
                }
                else -> {
                    vb.siwLanguage.setValue(languageList[language])
                }
            }
        } else {
            vb.siwLanguage.setValue(languageList[language])
        }

        // A successful avatar upload refetches the profile, so the screen reflects the server's
        // copy.
        vm.updateAvator.observe(this) {
            WaitDialog.dismiss()
            LogUtils.e("关闭对话短")

            com.zenlator.cgms.util.LogUtils.debug("图像更新成功")
            vm.getProfile()
        }
        // On error the profile is refetched only when the device is online.
        vm.errData.observe(this) { it ->
            WaitDialog.dismiss()
            LogUtils.e("关闭对话短")

            LogUtils.d("出现错误")
            if (NetworkUtil.isNetworkAvailable(this)) vm.getProfile()
        }

        vb.siwTransmitter.setValue(TransmitterManager.instance().defaultModel?.entity?.deviceSn)

        // The avatar arrives as Base64 text; a null value is passed on as an empty string.
        vm.getAvatarBase64()
        vm.avatarBase64Data.observe(this) {
            setUserAvatar(it.avatarBase64 ?: "")
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each return to this screen, so edits made in the profile or transmitter screens
        // show up here.
        vm.getProfile()

        vb.siwTransmitter.setValue(
            TransmitterManager.instance().defaultModel?.entity?.deviceSn
        )
    }

    /**
     * Decodes the Base64 text to bytes, then to a bitmap, and shows it round-cropped. An empty
     * string gives no bytes, so decodeByteArray returns null and the image falls back to the
     * default avatar drawable.
     */
    private fun setUserAvatar(uri: String) {//uriBase64

        val decodedString = Base64.decode(uri, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

        Glide.with(this)
            .load(bitmap)
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
            .apply(RequestOptions.circleCropTransform())
            .into(vb.ivUserAvatar)
    }

    /**
     * The name shown is the profile name, or the email address when the name is empty. The
     * transmitter serial is refreshed here too.
     */
    private fun setUserProfileUI(userProfileEntity: UserProfileEntity) {
        val email = userProfileEntity.emailAddress
        vb.tvUserName.text = userProfileEntity.name.ifEmpty {
            email.ifEmpty { "" }
        }
        setGenderIcon(userProfileEntity)

        vb.siwTransmitter.setValue(
            TransmitterManager.instance().defaultModel?.entity?.deviceSn
        )
    }

    /**
     * Gender 1 shows the male icon and 2 the female icon; any other value clears the icon.
     */
    private fun setGenderIcon(userProfileEntity: UserProfileEntity) {
        when (userProfileEntity.gender) {
            1 -> vb.ivSex.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.ic_male))
            2 -> vb.ivSex.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.ic_female))
            else -> vb.ivSex.setImageDrawable(null)
        }
    }

    private fun initView(binding: ActivitySettingsBinding) {
        // The action bar's left icon and ivBack below both close the screen.
        vb.actionBar.getLeftIcon().setOnClickListener { finish() }

        vb.siwProfile.setOnClickListener {
            startActivity(Intent(this, ProfileSettingsActivity::class.java))
        }
        vb.siwAbout.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // With no default transmitter, this starts the serial-number pairing flow; otherwise it
        // opens the transmitter's settings.
        vb.siwTransmitter.setOnClickListener {
            if (TransmitterManager.instance().defaultModel == null) {
                startTransmitterSnActivity(this, true)
            } else {
                startActivity(Intent(this, TransmitterSettingsActivity::class.java))
            }
        }
        vb.siwAlert.setOnClickListener {
            startActivity(Intent(this, AlertSettingsActivity::class.java))
        }

        vb.txtVersion.setText("Version ${DeviceHelper.installVersion()}")
        vb.txtTrademark.setText(
            "Copyright ©2011-${
                Calendar.getInstance().get(Calendar.YEAR).coerceAtLeast(2023)
            }"
        )

        vb.siwUnit.setValue(UnitManager.getGlucoseUnit().text)
        vb.siwUnit.setOnClickListener {
            // Builds one option per GlucoseUnit value. The current unit is found by its index with
            // indexOfLast, which gives -1 if no option matches.
            val list = UnitManager.GlucoseUnit.values().map {
                EnumBean(
                    index = it.index,
                    text = it.text,
                )
            }
            OptionsDialog.show(
                this,
                list,
                list.indexOfLast { it.index == UnitManager.getGlucoseUnit().index }
            ) { which ->
                rxLifeScope.launch {
                    val glucoseUnit = UnitManager.glucoseUnitByIndex(list[which].index)
                    // Choosing the current unit again does nothing, so there is no needless
                    // restart.
                    if (glucoseUnit == UnitManager.getGlucoseUnit()) return@launch

                    UnitManager.setGlucoseUnit(glucoseUnit)
                    // Chart data built in the old unit is dropped, and events are reloaded off the
                    // main thread before MainActivity is rebuilt.
                    ChartManager.instance().clearGlucoseSets()
                    withContext(Dispatchers.IO) {
                        EventManager.instance().load()
                    }

                    val intent = Intent(this@SettingsActivity, MainActivity::class.java)
                    addShareInfo(intent)
                    intent.putExtra("from_begin", false)
                    // NEW_TASK with CLEAR_TASK ends this activity and every other activity in the
                    // task. MainActivity starts fresh under the new setting, and "from_begin"
                    // false is passed to it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            }
        }

        vb.siwLanguage.setOnClickListener {
            var language = LanguageUtil.getInstance(this).selectLanguage
            // -1 preselects entry 0; other saved indexes follow the same mapping as initData.
            if (language == -1) {
                language = 0
            }
            // Applies the same mapping as initData, so the dialog opens on the entry that is
            // currently shown.
            if (LocalManageUtil.isArabicNotSupported() && language == 5) {
                language = 0
            } else if (LocalManageUtil.isArabicNotSupported() && language > 4) {
                language -= 1
            }
            OptionsDialog.show(
                this,
                languageList.toList(),
                language
            ) { which ->
                if (LocalManageUtil.isArabicNotSupported()) {
                    // Reverses the display mapping: picking entry 5 saves index 6, so saved index
                    // 5 is never written while the flag is on. Entries 0 to 4 are saved as they
                    // are.
                    if (which > 4) {
                        LocalManageUtil.saveSelectLanguage(this, which + 1)
                    } else {
                        LocalManageUtil.saveSelectLanguage(this, which)
                    }
                } else {
                    LocalManageUtil.saveSelectLanguage(this, which)
                }

                // The locale is applied before the restart, so the new MainActivity inflates its
                // views in the chosen language.
                LanguageUtils.applyLanguage(LocalManageUtil.getSetLanguageLocale(this))

                val intent = Intent(this@SettingsActivity, MainActivity::class.java)
                addShareInfo(intent)
                intent.putExtra("from_begin", false)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                // The unit manager is told the new language code after the restart has been
                // requested.
                UnitManager.onLanguageChanged(LanguageUnitManager.getCurrentLanguageCode())
            }
        }

        // Position 0 is dark and 1 is light, matching ThemeUtils theme indexes, which also select
        // the label shown.
        val themeList = listOf(getString(R.string.theme_dark), getString(R.string.theme_light))
        vb.siwTheme.setValue(themeList[ThemeUtils.getTheme().index])
        vb.siwTheme.setOnClickListener {
            // No preselected entry is passed. Choosing the active theme does nothing.
            OptionsDialog.show(this, themeList, null) { which ->
                if (which != ThemeUtils.getTheme().index) {
                    ThemeUtils.setTheme(ThemeUtils.themeByIndex(which))
                    rxLifeScope.launch {
                        EventManager.instance().load()
                        // Index 0 forces night mode and any other index forces day mode, before
                        // MainActivity is restarted on a cleared task.
                        AppCompatDelegate.setDefaultNightMode(
                            if (which == 0) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                        )
                        val intent = Intent(this@SettingsActivity, MainActivity::class.java)
                        addShareInfo(intent)
                        intent.putExtra("from_begin", false)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                }
            }
        }

        vb.siwOther.setOnClickListener {
            startActivity(Intent(this, OtherSettingsActivity::class.java))
        }
        vb.siwShare.setOnClickListener {
            goActivity(null,ShareActivity::class.java)
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.llWelfareCenter.setOnClickListener {  }
        binding.llShare.setOnClickListener { goActivity(null,ShareActivity::class.java) }
        binding.llHelpCenter.setOnClickListener {
            WebActivity.startSelf("", AppIdentifyUtil.instance().helpCenterUrl, this, false, "helpCenter")
        }
        // The welfare row gets no value text; instead its second text view becomes a "new" badge
        // with white 13sp text, padding and a background shape. The badge starts hidden.
        vb.welfareCenter.setValue(null)
        tvWelfare = vb.welfareCenter.secondTextView
        tvWelfare.text = getString(R.string.new_welfare)
        tvWelfare.setTextColor(Color.WHITE)
        tvWelfare.setTextSize(13f)
        tvWelfare.setBackgroundResource(R.drawable.shape_version_new)
        tvWelfare.setPadding(18, 2, 18, 2)
        tvWelfare.visibility = View.GONE

        binding.tvEditUserInfo.setOnClickListener { startActivity(Intent(this, ProfileSettingsActivity::class.java)) }
        binding.tvUserName.setOnClickListener { startActivity(Intent(this, ProfileSettingsActivity::class.java)) }

        binding.ivUserAvatar.setOnClickListener {
            // The first tap shows the explanation dialog. That dialog records the flag only when
            // the user allows, so a refusal brings it back on the next tap. After that, taps ask
            // for the photo permissions directly.
            val hasShow = MMKVUtil.decodeBoolean("HAS_SHOW_AVATAR_ENQUIRE", false)
            if (!hasShow) showEnquire()
            else {
                PermissionUtils.permission(*PermissionListener.getPHOTO()).callback { isAllGranted: Boolean, granted: MutableList<String>, deniedForever: MutableList<String>, denied: MutableList<String> ->
                    LogUtils.d("granted " + granted.joinToString(" ; ") + "denied" + denied.joinToString(" ; ") + " ")
                    // The gallery opens only when every requested permission is granted.
                    if (isAllGranted) gallery()
                }.request()
            }
        }

        binding.ivScan.setOnClickListener { ScanQrCodeActivity.startSelf(this, true) }
        binding.ivFeedback.setOnClickListener { startActivity(Intent(this, FeedBackActivity::class.java)) }
    }

    /**
     * On allow, the dialog requests the photo permissions, opens the gallery only if all are
     * granted, and marks the explanation as shown.
     */
    private fun showEnquire() {
        StandardDialog.Setter(this)
            .title(getString(R.string.want_visit_gallery, AppUtils.getAppName()))
            .content(getString(R.string.user_photo_for_avatar))
            .setPositive(getString(R.string.allow)) { dialog, _ ->
                PermissionUtils.permission(*PermissionListener.getPHOTO())
                    .callback { isAllGranted: Boolean, granted: MutableList<String>, deniedForever: MutableList<String>, denied: MutableList<String> ->
                        if (isAllGranted) gallery()
                    }.request()
                MMKVUtil.encodeBoolean("HAS_SHOW_AVATAR_ENQUIRE", true)
                dialog.dismiss()
            }
            .setCancel(getString(R.string.dont_allow)) { dialog, _ -> dialog.dismiss() }
            .create(1).show()
    }

    /**
     * Request code 16 is what onActivityResult matches to start the crop step.
     */
    private fun gallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, 16)
    }

    /**
     * Moves any pending share user into the intent as the "sharing" flag and a Parcelable extra,
     * then clears it in UserInfoManager. The data is handed over once, to the next restarted
     * MainActivity; with nothing pending, the intent is left unchanged.
     */
    internal fun addShareInfo(intent: Intent) {
        if (UserInfoManager.getShareUserEntity() != null) {
            intent.putExtra("sharing", true)
            intent.putExtra("shareUserEntity", UserInfoManager.getShareUserEntity() as Parcelable?)
            UserInfoManager.setShareUserEntity(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than OK and UCrop's error code are ignored, which includes a cancelled
        // pick or crop.
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            when (requestCode) {
                16 -> {
                    // A new timestamped destination file is made for each pick, and the previous
                    // one is deleted.
                    createImageFile()
                    val imageUri = Uri.fromFile(imageFile)
                    if (imageUri != null) {
                        // The crop keeps full compression quality, a 1:1 ratio, and at most 200 by
                        // 200 pixels, and it writes to imageFile.
                        val options = UCrop.Options()
                        // 设置图片压缩质量
                        options.setCompressionQuality(100)
                        options.setActiveControlsWidgetColor(getColor(R.color.green_65))
                        options.setLogoColor(getColor(R.color.green_65))

                        UCrop.of(data?.data!!, imageUri)
                            .withAspectRatio(1f, 1f)
                            .withMaxResultSize(200, 200)
                            .withOptions(options)
                            .start(this)
                    }
                }
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        when (resultCode) {
                            // The cropped image is shown at once as a circle, and the same file is
                            // then uploaded. updateAvator's observer later refetches the profile.
                            RESULT_OK -> {
                                val output = UCrop.getOutput(data)
                                LogUtils.d("剪裁结果 : $output")

                                rxLifeScope.launch {
                                    Glide.with(this@SettingsActivity)
                                        .load(output)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(vb.ivUserAvatar)
                                }
                                // Converts the output Uri's string back to a java.net.URI so it
                                // can be opened as a File; this only works for file: URIs, such as
                                // the one built from imageFile.
                                vm.updateAvator(File(URI("$output")))
                            }
                            // A crop error is only logged; the current avatar is left as it was.
                            UCrop.RESULT_ERROR -> {
                                val error = UCrop.getError(data)
                                com.zenlator.cgms.util.LogUtils.eAiDex("图片裁剪出错：$error")
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun createImageFile() {
        try {
            if (imageFile != null) {
                if (imageFile!!.exists()) {
                    imageFile!!.delete()
                }
            }
            // The file is stored in the app's own Downloads directory, and the current time in
            // milliseconds keeps names unique between picks.
            imageFile = File(
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                System.currentTimeMillis().toString() + "galleryAvator.jpg"
            )
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so imageFile keeps its earlier value.
            e.printStackTrace()
        }
    }
}
