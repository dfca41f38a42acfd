/*
 * Lets the user pick one residency country from a searchable list and hands it back inside the
 * updated user profile. The country list is a JSON string cached in MMKV under "residenceCountry"
 * and refreshed from the view model, while the profile comes from the view model and the local
 * repository. countryListOrigin holds the full list, and countryList holds the filtered rows the
 * adapter shows. checkData keeps the single selected entry across searches. Views are wired only
 * after a profile arrives, and Save returns the profile as JSON with type RESIDENCY_COUNTRY
 * through setResult.
 */
package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.adapter.recyclerview.MenuListAdapter
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.ActivityResidenceCountryBinding
import com.zenlator.cgms.entity.ResidencyCountry
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResidencyActivity : BaseActivity<SettingsViewModel>() {
    private lateinit var vb: ActivityResidenceCountryBinding
    /**
     * Full unfiltered list; every search rebuilds countryList from it.
     */
    private val countryListOrigin: MutableList<ResidencyCountry> = ArrayList()
    private val countryList: MutableList<ResidencyCountry> = ArrayList()
    /**
     * The adapter holds countryList itself, so clearing and refilling that list followed by a
     * notify changes what is shown.
     */
    private val countryAdapter = MenuListAdapter(countryList)
    /**
     * Selected country, kept while the search text changes and found again by equality to restore
     * its check flag.
     */
    var checkData: ResidencyCountry? = null
    /**
     * ISD code given by the caller; when present it decides the initial selection ahead of the
     * profile's own code.
     */
    var checkDataFromFeedBack: String? = null
    var userProfileEntity: UserProfileEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        vb = ActivityResidenceCountryBinding.inflate(layoutInflater)
        setContentView(vb.root)
        // No views are wired here; that waits for the profile observer in initVM.
        checkDataFromFeedBack = intent.getStringExtra("checkDataFromFeedBack")


    }

    /**
     * Runs from the profile observer after the profile has been saved locally.
     */
    fun initView(vb: ActivityResidenceCountryBinding) {
        vb.rvCountry.layoutManager = LinearLayoutManager(this)
        vb.rvCountry.adapter = countryAdapter
        // The lists are filled here only when a cached list already exists; otherwise the
        // residency-country observer fills them later.
        if (getCountryList().isNotEmpty()) {
            initCountryData()
        }
        countryAdapter.setOnCheckChange { pos, data ->
            if (data.check) {
                // Keeps the selection single: checking row 3 clears the flag on rows 0–2 and 4
                // onward.
                countryAdapter.data.forEachIndexed { index, residencyCountry ->
                    if (index != pos) {
                        residencyCountry.check = false
                    }
                }
                checkData = data
            } else {
                checkData = null
            }
            countryAdapter.notifyDataSetChanged()
        }

        vb.tvSave.setOnClickListener {
            // Saving without a selection shows a toast and keeps the screen open.
            val check = checkData ?: let {
                ToastUtils.showLong(getString(R.string.select_residency_country))
                return@setOnClickListener
            }
            val profile = userProfileEntity
            // With no profile loaded, nothing is returned and the screen stays open.
            profile?.apply {
                this.countryIsdCode = check.countryIsdCode
                this.countryAlphaCode = check.countryAlphaCode
                this.countryEnglishName = check.countryEnglishName
                val intent = Intent().apply {
                    putExtra(
                        "type",
                        InputType.RESIDENCY_COUNTRY
                    )
                    // userProfileEntity is the same object as profile, so the JSON carries the
                    // three country fields just set.
                    putExtra("profile", Gson().toJson(userProfileEntity))
                }
                setResult(
                    Activity.RESULT_OK,
                    intent
                )
                finish()
            }
        }

        vb.etCountryName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ResidencyActivity.rxLifeScope.launch {
                    // Every flag is reset first, so only the remembered checkData is marked again
                    // after the rebuild.
                    countryListOrigin.forEach {
                        it.check = false
                    }
                    // An empty or whitespace-only query restores the full list.
                    if (s.isNullOrBlank()) {
                        countryList.clear()
                        countryList.addAll(countryListOrigin)
                        countryList.find {
                            it == checkData
                        }?.apply {
                            this.check = true
                        }
                        countryAdapter.notifyDataSetChanged()
                    } else {
                        countryList.clear()
                        val list = ArrayList<ResidencyCountry>()
                        countryListOrigin.forEach {
                            val all = listOf(
                                it.countryAlphaCode,
                                it.countryIsdCode,
                                it.countryEnglishName
                            )
                            // A country matches when the query and any of its codes or name contain each other
                            val any = all.any { p ->
                                (p.contains(s, ignoreCase = true) || s.contains(
                                    p,
                                    ignoreCase = true
                                ))
                            }
                            // With a query of "ger", a country named "Germany" is kept because its
                            // name contains the query.
                            if (any) {
                                list.add(it)
                            }
                        }
                        countryList.addAll(list)
                        // If the selected country is filtered out, it stays in checkData and Save
                        // still uses it even though it is not shown.
                        countryList.find {
                            it == checkData
                        }?.apply {
                            this.check = true
                        }
                        countryAdapter.notifyDataSetChanged()
                    }
                }
            }

        })



        vb.ivBack.setOnClickListener {
            finish()
        }

    }

    /**
     * Any exception while reading or parsing the cached JSON is printed and turns into an empty
     * list.
     */
    private fun getCountryList(): List<ResidencyCountry> {
        return try {
            val json = MMKV.defaultMMKV().decodeString("residenceCountry", "")
            val type = object : TypeToken<List<ResidencyCountry>>() {}.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    override fun initVM() {
        super.initVM()
        vm.apply {
            // The profile observer stores the profile, saves it locally, and only then wires the
            // views.
            vm.getProfile()
            vm.getProfileData.observe(this@ResidencyActivity) {
                userProfileEntity = it

                rxLifeScope.launch {
                    LocalRepository.saveUserProfile(userProfileEntity)
                    initView(vb)
                }
            }
            vm.getResidencyCountry()
            vm.residencyCountryData.observe(this@ResidencyActivity) {
                // Only load the list here when nothing was cached yet
                if (getCountryList().isEmpty()) {
                    // The latest list is always cached, but the rows are rebuilt only on the first
                    // load, so a later refresh leaves the current search and selection alone.
                    MMKV.defaultMMKV().encode("residenceCountry", it)
                    initCountryData()
                } else {
                    MMKV.defaultMMKV().encode("residenceCountry", it)
                }
            }
        }

    }

    private fun initCountryData() {
        rxLifeScope.launch {
            // The saved data is read off the main thread; the lists are filled and the adapter is
            // notified back on the launching scope.
            val loaded = withContext(Dispatchers.IO) {
                // The pair holds the cached countries first and the stored profile second, and the
                // stored profile replaces userProfileEntity.
                getCountryList() to LocalRepository.getUserProfile()
            }
            run {
                countryListOrigin.clear()
                countryListOrigin.addAll(loaded.first)
                userProfileEntity = loaded.second


                countryList.clear()
                countryList.addAll(countryListOrigin)
                // The caller's ISD code wins; the profile's code is the fallback, and no match
                // leaves checkData null.
                if (!checkDataFromFeedBack.isNullOrEmpty()) {
                    checkData =
                        countryList.find {
                            it.countryIsdCode == checkDataFromFeedBack
                        }
                    checkData?.check = true

                } else if (userProfileEntity?.countryIsdCode != null) {
                    val countryIsdCode = userProfileEntity?.countryIsdCode
                    checkData = countryList.find { it.countryIsdCode == countryIsdCode }
                    checkData?.check = true

                }
            }
            // A single notify covers both the refilled list and the restored selection.
            countryAdapter.notifyDataSetChanged()
        }
    }
}
