/*
 * Lists the language names from R.array.language, with the currently selected one moved to the
 * top. Picking any other row saves that language's array index and restarts the app at
 * MainActivity. Each LanguageEntity keeps its original array index, because the list order differs
 * from the array order.
 */
package com.zenlator.cgms.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.adapter.recyclerview.LanguageAdapter
import com.zenlator.cgms.entity.LanguageEntity
import com.zenlator.cgms.util.LanguageUtil
import com.zenlator.cgms.util.LocalManageUtil
import com.zenlator.cgms.viewmodel.UserViewModel

class LanguageSettingsActivity : BaseActivity<UserViewModel>() {

    /**
     * Holds the rows in display order, which is the array order with the selected entry moved to
     * position 0.
     */
    private val dataList = ArrayList<LanguageEntity>()
    lateinit var languageList: Array<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_language)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener {
            finish()
        }
        val index = LanguageUtil.getInstance(this).selectLanguage
        languageList = resources.getStringArray(R.array.language)

        // The currently selected language is listed first
        var i = 0
        // i++ runs as an argument in both branches, so each entry keeps its array index. For
        // example, with [A,B,C] and selectLanguage 2, the list becomes [C(2),A(0),B(1)]. If the
        // index matches no entry, nothing moves.
        languageList.forEach { it ->
            if (i == index)
                dataList.add(0, LanguageEntity(i++, it))
            else
                dataList.add(LanguageEntity(i++, it))
        }

        val adapter = LanguageAdapter(dataList)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Row 0 is the language already in use, so tapping it does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                return@setOnItemClickListener
            }
            // Saves the stored array index, not the list position. Tapping row 1 of
            // [C(2),A(0),B(1)] saves 0.
            LocalManageUtil.saveSelectLanguage(this, dataList[position].index)
            restartApplication(this)
        }
    }

    /**
     * CLEAR_TASK with NEW_TASK discards every screen in the task, including this one, so all
     * screens are rebuilt with the newly saved language.
     */
    private fun restartApplication(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("from_begin", false)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
