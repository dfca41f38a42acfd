/*
 * Hosts five event tabs (diet, exercise, medicine, insulin, other) in a pager that ignores swipes,
 * so the title indicator is the only way to switch. A tab tap first starts seeding the target
 * category's built-in presets from language-specific asset JSON. It then asks the current child
 * page, through PageActions, whether leaving needs confirmation, and the pager moves immediately
 * or only after the user confirms. onResume refreshes units and seeds diet presets. Seeding does
 * nothing once the repository count for a category is non-zero, so repeated calls only cost an
 * asset open and a count query.
 */
package com.zenlator.cgms.fragment.event2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.RomUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.BasePagerAdapter
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentEventV2Binding
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.fragment.base.PageActions
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.viewmodel.EventViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileWriter

class EventFragmentV2 : BaseFragmentV2<EventViewModel, FragmentEventV2Binding>() {

    /**
     * Order is shared with mTitles and with the when-indices in the tab listener: 0 diet, 1 sport,
     * 2 medicine, 3 insulin, 4 others.
     */
    private lateinit var mFragments: ArrayList<Fragment>
    private lateinit var mTitles: List<String>
    private lateinit var pagerAdapter: BasePagerAdapter
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Titles are built in onAttach because getString needs an attached context; their order
        // must match mFragments.
        mTitles = listOf(
            getString(R.string.event_carbs),
            getString(R.string.event_exercise),
            getString(R.string.event_medicine),
            getString(R.string.event_insulin),
            getString(R.string.event_other),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigning vb here is what makes isVbInit true, so canLeave can read the pager from now
        // on.
        vb = FragmentEventV2Binding.bind(inflater.inflate(R.layout.fragment_event_v2, container, false))
        // Fresh child fragments are created on every onCreateView, and the adapter is rebuilt
        // around them.
        mFragments = arrayListOf(
            EventDietFragment(),
            EventSportFragment(),
            EventMedicineFragment(),
            EventInsulinFragment(),
            EventOthersFragment()
        )
        pagerAdapter =
            BasePagerAdapter(requireActivity(), mFragments)
        vb.vpEventContent.adapter = pagerAdapter
        // With swiping disabled, every page change goes through the indicator listener and
        // therefore through the leave check.
        vb.vpEventContent.isUserInputEnabled = false
        // A limit of 5 keeps all five pages alive, so unsaved input on a page survives switching
        // to another tab.
        vb.vpEventContent.offscreenPageLimit = mFragments.size
        vb.stIndicator.setTitles(mTitles)
        vb.stIndicator.setOnTabListener { newIndex, _ ->
            try {

                // Index 4 (others) has no preset seeding. Seeding starts even if the switch below
                // is later cancelled, and exceptions here are only logged so the tab logic still
                // runs.
                when (newIndex) {
                    0 -> {
                        getPresetDataLocal("diet")
                    }

                    1 -> {
                        getPresetDataLocal("sport")
                    }

                    2 -> {
                        getPresetDataLocal("medicine")
                    }

                    3 -> {
                        getPresetDataLocal("insulin")
                    }
                }
            } catch (e: java.lang.Exception) {
                com.zenlator.cgms.util.LogUtils.data("切换页面错误:" + e.localizedMessage)
            }

            // && short-circuits, so tapping the current tab never prompts. For a different tab,
            // true from needConfirmLeave means a dialog is showing. The listener then returns
            // false, and the confirm callback sets the indicator index and jumps itself.
            if (vb.vpEventContent.currentItem != newIndex && needConfirmLeave {
                    vb.stIndicator.currentIndex = newIndex
                    jumpToPage(newIndex)
                }
            ) {
                return@setOnTabListener false
            }
            // Reached when no confirmation is needed; true is returned to the indicator.
            jumpToPage(newIndex)
            return@setOnTabListener true
        }
        return vb.root
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LogUtils.e("回收后恢复 ")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.e("回收")
    }

    override fun onResume() {
        super.onResume()
        // Units are refreshed on every resume, before diet presets are seeded for the first tab.
        UnitManager.update(lifecycleScope)
        getPresetDataLocal("diet")
        LogUtils.e("事件页面跳转 onResume")
    }

    fun jumpToPage(position: Int) {
        LogUtils.e("跳转页面前  要跳转位置 $position")
        LogUtils.e("跳转页面前  现有位置 ${vb.vpEventContent.currentItem}")

        // Smooth scrolling is used only on Samsung devices at API 29 or lower; everywhere else the
        // pager jumps without animation.
        val isSamsungWithScrollIssue =
            RomUtils.isSamsung() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        vb.vpEventContent.setCurrentItem(
            position, isSamsungWithScrollIssue
        )
    }

    /** 是否需要提示离开 */
    fun needConfirmLeave(confirmCallback: () -> Unit): Boolean {
        // A null canLeave result gives false with no dialog. Otherwise the dialog is shown with an
        // empty second text and true is returned at once. On confirm, the page's lambda runs
        // first, then confirmCallback, which moves the pager.
        return canLeave()?.let {
            ConfirmDialog.show(
                activity as AppCompatActivity,
                getString(R.string.event_not_save_tip),
                ""
            ) {
                it.invoke()
                confirmCallback.invoke()
            }
            true
        } ?: false
    }

    override fun canLeave(): (() -> Unit)? {
        return try {
            // The vb guard covers calls before onCreateView. A child that does not implement
            // PageActions makes the cast throw; that is caught and treated as null, so leaving is
            // allowed without a prompt.
            if (isVbInit()) {
                (mFragments[vb.vpEventContent.currentItem] as PageActions).canLeave()
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getPresetDataLocal(type: String) {
        // Work runs on Dispatchers.IO inside lifecycleScope, so it is cancelled with the
        // fragment's lifecycle. For type "diet" the asset path is
        // "preset/diet_<currentLanguageCode>.json".
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // The asset is opened before the count check. A missing file throws and is
                    // caught here, so nothing is saved for that category.
                    val inputStream = CgmsApplication.instance.assets.open(
                        "preset/" + type + "_" + LanguageUnitManager.currentLanguageCode + ".json"
                    )
                    // use closes the stream on every path, including the early returns when
                    // presets already exist. A type matching no branch only opens and closes the
                    // asset.
                    inputStream.use {
                    when (type) {
                        "diet" -> {
                            val count =
                                LocalRepository.getDietSystemPresetCountByLanguage()
                            // A non-zero count means this category is already seeded; the return
                            // leaves withContext without parsing.
                            if (count != 0) {
                                return@withContext
                            }
                            val typeToken =
                                object : TypeToken<ArrayList<DietSystemPresetEntity?>?>() {}.type
                            val result: ArrayList<DietSystemPresetEntity?> =
                                Gson().fromJson(
                                    inputStream.reader(), typeToken
                                )
                            LocalRepository.saveSystemDietPresetBatch(result)

                            LogUtils.d("读取结果: result : $result")
                        }

                        "sport" -> {
                            val count =
                                LocalRepository.getSportSystemPresetCountByLanguage()
                            if (count != 0) {
                                return@withContext
                            }
                            val typeToken =
                                object : TypeToken<ArrayList<SportSysPresetEntity?>?>() {}.type
                            val result: ArrayList<SportSysPresetEntity?> =
                                Gson().fromJson(
                                    inputStream.reader(), typeToken
                                )
                            LocalRepository.saveSystemSportPresetBatch(result)

                            LogUtils.d("读取结果: result : $result")
                        }

                        "insulin" -> {
                            val count =
                                LocalRepository.getInjectionSystemPresetCountByLanguage()
                            if (count != 0) {
                                return@withContext
                            }
                            val typeToken =
                                object : TypeToken<ArrayList<InsulinSystemPresetEntity?>?>() {}.type
                            val result: ArrayList<InsulinSystemPresetEntity?> =
                                Gson().fromJson(
                                    inputStream.reader(), typeToken
                                )
                            LocalRepository.saveSystemInsulinPresetBatch(result)

                            LogUtils.d("读取结果: result : $result")
                        }

                        "medicine" -> {
                            val count =
                                LocalRepository.getMedicineSystemPresetCountByLanguage()
                            if (count != 0) {
                                return@withContext
                            }
                            val typeToken =
                                object : TypeToken<ArrayList<MedicineSysPresetEntity?>?>() {}.type
                            val result: ArrayList<MedicineSysPresetEntity?> =
                                Gson().fromJson(
                                    inputStream.reader(), typeToken
                                )
                            LogUtils.d("读取结果: $result")
                            LocalRepository.saveSystemMedicinePresetBatch(result)
                        }
                    }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getSystemPresetJson(){
    }

    /** 将预设json写入下载目录 */
    fun onResponse(json: String?, type: String, language: String) {
        // The target is "<type>_<language>.json" in the external downloads directory. FileWriter
        // truncates any existing file of that name, and failures are only printed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val file =
                        File(PathUtils.getExternalDownloadsPath() + "/" + type + "_" + language + ".json")
                    LogUtils.d("文件地址 : " + file.absolutePath)
                    file.deleteOnExit()
                    val writer = FileWriter(file)
                    writer.use {
                        // use closes the writer even if write throws. A null json makes write
                        // throw, and that exception is caught below.
                        it.write(json)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * Category keys with the same values as the type strings passed to getPresetDataLocal and embedded
 * in the asset file names.
 */
const val TAG_DIET = "diet"
const val TAG_SPORT = "sport"
const val TAG_MEDICINE = "medicine"
const val TAG_INSULIN = "insulin"
