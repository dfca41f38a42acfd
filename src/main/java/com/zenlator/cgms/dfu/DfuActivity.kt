/*
 * Activity that finishes in onCreate, so it closes as soon as it is created; its base context
 * comes from MultiLanguage.setLocal.
 */
package com.zenlator.cgms.dfu

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.github.jokar.multilanguages.library.MultiLanguage

class DfuActivity : AppCompatActivity() {
    /**
     * 初始状态需要隐藏该界面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Overwriting the override with the base context's configuration keeps the context from
        // attachBaseContext in force; a null override passes through unchanged.
        overrideConfiguration?.setTo(baseContext.resources.configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguage.setLocal(newBase))
    }
}
