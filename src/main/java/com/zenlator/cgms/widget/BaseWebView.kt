package com.zenlator.cgms.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * A WebView in a frame: a url listener may take over a link (return true), and full-screen video
 * is shown in the container the screen gives.
 */
class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mWebView: WebView = WebView(context)
    private var fullscreenContainer: ViewGroup? = null
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var onLoadingUrl: ((url: String) -> Boolean)? = null

    init {
        addView(mWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                onLoadingUrl?.invoke(url) ?: false
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                val container = fullscreenContainer ?: return callback.onCustomViewHidden()
                customView = view
                customViewCallback = callback
                container.addView(view)
                container.visibility = View.VISIBLE
                mWebView.visibility = View.GONE
            }

            override fun onHideCustomView() {
                fullscreenContainer?.apply {
                    removeView(customView)
                    visibility = View.GONE
                }
                customView = null
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
                mWebView.visibility = View.VISIBLE
            }
        }
    }

    fun setFullscreenContainer(container: ViewGroup?) {
        fullscreenContainer = container
    }

    fun setOnLoadingUrlListener(listener: (url: String) -> Boolean) {
        onLoadingUrl = listener
    }

    fun loadUrl(url: String?) {
        if (!url.isNullOrEmpty()) mWebView.loadUrl(url)
    }
}
