/*
 * Lets the user choose other diseases from a preset list, search it by name, type in a new disease
 * and save the choice to the user profile. initView loads the presets and the profile in a
 * coroutine, marks the profile's diseases as checked and lists them first. The checkData list
 * follows each check toggle and is what Save works from. Save either writes the profile at once or
 * first uploads the new id-less entries; the initVM observers then merge the returned records into
 * the profile, save it and close the screen with RESULT_OK.
 */
package com.zenlator.cgms.activity.settings

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.adapter.recyclerview.MenuListAdapter
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.ActivityOtherDiseaseBinding
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.viewmodel.SettingsViewModel

/**
 *   @ 其他疾病页面
 */
class OtherDiseaseActivity : BaseActivity<SettingsViewModel>() {
    private lateinit var vb: ActivityOtherDiseaseBinding
    private val diseaseList: MutableList<OtherDisease> = mutableListOf()
    private val otherDiseaseAdapter: MenuListAdapter<OtherDisease> = MenuListAdapter(diseaseList)
    /**
     * Holds the currently checked diseases; filled from the profile at load, then kept in step by
     * the adapter's check callback.
     */
    private var checkData = mutableListOf<OtherDisease>()
    private var userProfileEntity: UserProfileEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        vb = ActivityOtherDiseaseBinding.inflate(layoutInflater)
        setContentView(vb.root)
        initView(vb)
    }

    private fun initView(binding: ActivityOtherDiseaseBinding) {
        binding.rvDisease.layoutManager = LinearLayoutManager(this)
        binding.rvDisease.adapter = otherDiseaseAdapter
        rxLifeScope.launch {
            //取出疾病预设
            val otherList = LocalRepository.getDiseaseBatch(LanguageUnitManager.getCurrentLanguageCode(), 0, 10000)
                .sortedByDescending { it.fkUser }
            val resultSet = mutableSetOf<OtherDisease>()
            //取出用户配置
            userProfileEntity = LocalRepository.getUserProfile()
            userProfileEntity?.otherDiseases?.toMutableList()?.let { data ->
                checkData.addAll(data.filter { otherList.contains(it) })
            }
            checkData.forEach { it.check = true }
            // Adding the checked items before the presets means that when an equal preset arrives
            // later, the set keeps the checked instance.
            resultSet.addAll(checkData)
            resultSet.addAll(otherList)
            // Sorting by check descending puts true before false, and the stable sort keeps the
            // fkUser order inside each group.
            otherDiseaseAdapter.setNewInstance(resultSet.sortedByDescending { it.check }.toMutableList())
        }
        otherDiseaseAdapter.setOnCheckChange { _, item ->
            if (item.check) {
                checkData.add(item)
            } else {
                checkData.remove(item)
            }
            LogUtils.e("选中数据 :${checkData.joinToString(" ; ")}")
        }
        binding.tvSave.setOnClickListener {
            // Checked entries without an id take the upload path, and the profile is then saved
            // from the userDiseasePresetData observer instead of here.
            val newAddPresetList = checkData.filter { it.check && it.id.isNullOrEmpty() }
            if (newAddPresetList.isEmpty()) {
                userProfileEntity?.otherDiseases?.clear()
                userProfileEntity?.otherDiseases?.addAll(checkData)
                vm.saveProfile(Gson().toJson(userProfileEntity))
            } else {
                LogUtils.d("newAddPresetList = ${Gson().toJson(newAddPresetList)}")
                vm.saveUserOtherDiseasePreset(Gson().toJson(newAddPresetList))
            }
        }
        binding.etDiseaseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                rxLifeScope.launch {
                    val result = mutableSetOf<OtherDisease>()
                    val query = editable.toString().trim()
                    if (!editable.isNullOrBlank()) {
                        // Checked items match by case-sensitive substring on itemName, while the
                        // typed-name test below needs an exact match on name.
                        val searchKeyData = checkData.filter { it.itemName.contains(query) }
                        result.addAll(searchKeyData)
                        result.addAll(LocalRepository.getDiseaseByName(query, languageCode = LanguageUnitManager.getCurrentLanguageCode()))
                        otherDiseaseAdapter.setNewInstance(result.toMutableList())
                        // With no exact name match, the trimmed text becomes a new entry at the
                        // top; typing "abc" with no "abc" in results adds it at position 0.
                        if (!result.any { it.name == query }) {
                            //添加新增数据
                            val data = OtherDisease(fkUser = userProfileEntity?.fkUser ?: "", name = query)
                            otherDiseaseAdapter.addData(0, data)
                        }
                    } else {
                        // A blank query rebuilds the same checked-first list that initView shows.
                        result.addAll(checkData)
                        result.addAll(
                            LocalRepository.getDiseaseBatch(LanguageUnitManager.getCurrentLanguageCode(), 0, 10000)
                                .sortedByDescending { it.fkUser }
                        )
                        otherDiseaseAdapter.setNewInstance(result.sortedByDescending { it.check }.toMutableList())
                    }
                }
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initVM() {
        super.initVM()
        vm.userDiseasePresetData.observe(this) {
            // Checked items that already have an id are kept, and the returned records take the
            // place of the uploaded id-less entries.
            val newList = checkData.filter { !it.id.isNullOrEmpty() }.toMutableList()
            newList.addAll(it.records)
            userProfileEntity?.otherDiseases?.clear()
            userProfileEntity?.otherDiseases?.addAll(newList)
            vm.saveProfile(Gson().toJson(userProfileEntity))
            // The returned records are also stored locally, so later preset and name searches can
            // find them.
            vm.rxLifeScope.launch {
                LocalRepository.saveDiseaseBatch(it.records)
            }
        }
        vm.saveProfileData.observe(this) {
            // Tells the caller which input type was edited before the screen closes.
            setResult(RESULT_OK, Intent().apply {
                putExtra("type", InputType.OTHER_DISEASE)
            })
            finish()
        }
    }
}
