package com.zenlator.cgms.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * A WebView with JavaScript; a listener may take over page loads (returning true), and full-screen
 * video goes into the container given.
 */
@SuppressLint("SetJavaScriptEnabled")
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val mWebView: WebView = WebView(context)
    private var fullscreenContainer: ViewGroup? = null
    private var onLoadingUrl: ((String) -> Boolean)? = null

    init {
        addView(mWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onLoadingUrl?.invoke(request.url.toString()) ?: false
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                fullscreenContainer?.apply {
                    addView(view)
                    visibility = View.VISIBLE
                }
            }

            override fun onHideCustomView() {
                fullscreenContainer?.apply {
                    removeAllViews()
                    visibility = View.GONE
                }
            }
        }
    }

    fun setFullscreenContainer(container: ViewGroup?) {
        fullscreenContainer = container
    }

    fun loadUrl(url: String?) {
        url?.let { mWebView.loadUrl(it) }
    }

    fun setOnLoadingUrlListener(listener: (String) -> Boolean) {
        onLoadingUrl = listener
    }
}
