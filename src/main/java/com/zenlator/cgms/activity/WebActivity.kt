/*
 * Shows a URL in a BaseWebView under an optional title bar, set up entirely from the Intent extras
 * that startSelf writes. A loading listener lets pages opened from certain sources close the
 * screen. Back presses step through the web history before the activity finishes.
 */
package com.zenlator.cgms.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import com.zenlator.cgms.widget.BaseWebView

class WebActivity : BaseActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<ActionBarWidget>(R.id.action_bar).setTitle(intent.getStringExtra("title"))
        findViewById<BaseWebView>(R.id.web_base).setFullscreenContainer(findViewById(R.id.fullscreenContainer))
        findViewById<BaseWebView>(R.id.web_base).loadUrl(intent.getStringExtra("url"))
        val whereFrom = intent.getStringExtra("where_from")
        // This read defaults to true, but startSelf defaults showTitle to false, so callers that
        // go through startSelf hide the bar unless they pass true.
        val showTitle = intent.getBooleanExtra("show_title", true)
        if (!showTitle) {
            findViewById<ActionBarWidget>(R.id.action_bar).visibility = View.GONE
        }
        // The listener is on the whole action bar, so a tap anywhere on it finishes the activity.
        findViewById<ActionBarWidget>(R.id.action_bar).setOnClickListener {
            finish()
        }
        // The listener returns true only when whereFrom contains "third-part" or "helpCenter" and
        // the url ends with "close", e.g. ".../page/close". In that case the activity finishes
        // first; every other url returns false.
        findViewById<BaseWebView>(R.id.web_base).setOnLoadingUrlListener { url->
            // Pages opened from third-party or help center close the screen when they load a ".../close" url
            if (whereFrom?.contains("third-part") == true
                || whereFrom?.contains("helpCenter") == true) {
                val mUri = Uri.parse(url)
                if (url.endsWith("close")) {
                    finish()
                    return@setOnLoadingUrlListener true
                }
            }
            return@setOnLoadingUrlListener false
        }
    }

    /**
     * Scans every installed package in a linear pass and returns true at the first one whose name
     * equals the fixed package name.
     */
    fun wxAvailable(context: Context): Boolean {
        val packageManager: PackageManager = context.packageManager
        val pInfo = packageManager.getInstalledPackages(0)
        for (i in pInfo.indices) {
            if (pInfo[i].packageName.equals("com.tencent.mm")) {
                return true
            }
        }
        return false
    }
    private fun loadWeb(url: String): Boolean {
       // Below API 26 (O) it loads the url and returns true. On O and later it loads nothing and
       // returns false.
       return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            findViewById<BaseWebView>(R.id.web_base).loadUrl(url)
            true
        } else {
            false
        }
    }
    override fun onBackPressed() {
        // Back walks the WebView's own history first, and the activity finishes only once there is
        // no earlier page.
        if (findViewById<BaseWebView>(R.id.web_base).mWebView.canGoBack()) {
            findViewById<BaseWebView>(R.id.web_base).mWebView.goBack()
        } else {
            finish()
        }
    }


    companion object {
        /**
         * url and context are the only arguments without defaults. A null from stores a null
         * where_from, so the close-url check in onCreate never matches.
         */
        fun startSelf(title: String="", url: String, context: Context, showTitle: Boolean = false, from: String? = null) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("show_title", showTitle)
            intent.putExtra("where_from", from)
            context.startActivity(intent)
        }
    }
}
