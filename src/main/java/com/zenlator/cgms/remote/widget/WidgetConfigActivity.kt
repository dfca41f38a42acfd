/*
 * Shows the widget configuration layout in an activity whose base context is wrapped by
 * MultiLanguage.setLocal, so its resources follow the app's chosen language. Before applying any
 * override configuration, the activity first overwrites it with the base context's current
 * configuration.
 */
package com.zenlator.cgms.remote.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.github.jokar.multilanguages.library.MultiLanguage
import com.zenlator.cgms.R

class WidgetConfigActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_config)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            // Any incoming override is replaced by the base configuration.
            overrideConfiguration.setTo(baseContext.resources.configuration)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguage.setLocal(newBase))
    }
}
