/*
 * Hosts a bridge-enabled web view that loads a courseware page whose address comes from the
 * starting intent, with a progress bar tracking the page load. initData configures the web view
 * and its chrome client first, then writes session cookies for the link before loading it, and
 * registers bridge handlers so the page can close the screen. As load progress arrives, the chrome
 * client toggles the bar through showLoading and hideLoading. onDestroy stops, detaches and
 * destroys the web view before the activity itself is torn down.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui

import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.util.UserInfoStore
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AppInfoUtils
import com.zenvevio.lib.zml.BridgeHandler
import android.widget.ProgressBar
import com.zenvevio.lib.zml.BridgeWebView

class WebCoursewareActivity : BaseActivity() {

    /**
     * Looked up lazily on first access, so the content view must already contain this id by then.
     */
    private val webView by lazy { requireViewById<BridgeWebView>(R.id.webView) }
    private val loadingView by lazy { requireViewById<ProgressBar>(R.id.loadingView) }

    val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // At 100 the bar is hidden; any lower value shows it and sets its progress, e.g. 60
            // leaves it visible at 60.
            if (progress == 100) {
                this@WebCoursewareActivity.hideLoading()
            } else {
                this@WebCoursewareActivity.showLoading()
                if (loadingView != null) {
                    loadingView.progress = progress
                }
            }
            super.onProgressChanged(view, progress)
        }
    }

    private fun initWebView() {
        webView.webChromeClient = webChromeClient
        var settings = webView.settings
        settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = 0
        }
        // Wide viewport together with overview mode lays the page out to fit the screen width.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportZoom(false)
        settings.blockNetworkImage = false
        settings.loadsImagesAutomatically = true // 支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = 0
            // Lets page media start playing without a user tap.
            settings.mediaPlaybackRequiresUserGesture = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.javaScriptEnabled = true
        } else {
            settings.javaScriptEnabled = true
        }
    }

    private fun syncCookie(url: String?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Cookies are set for the same url that is loaded next, so the page's first request
        // carries the access token, app version and device id; flush writes them to storage.
        cookieManager.setCookie(url, "token=" + UserInfoStore.loadUserInfo().accessToken)
        cookieManager.setCookie(url, "appVersion=" + AppInfoUtils.getVersionName(this))
        cookieManager.setCookie(url, "deviceId=" + Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID))
        cookieManager.flush()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_web_courseware
    }

    override fun isSetStatusBar(): Boolean {
        return false
    }

    override fun initData() {
        initWebView()
        var linkUrl = intent.getStringExtra("linkUrl")
        // Runs before loadUrl so the cookies already exist when the page is first requested.
        syncCookie(linkUrl)
        webView.loadUrl(linkUrl)
        // When the page calls exit, the screen returns to the previous one via back2Pre; the
        // handler ignores the data and callback it receives.
        webView.registerHandler("exit", BridgeHandler { _, _ ->
            back2Pre()
        })
        webView.registerHandler("ready", BridgeHandler { _, _ ->
        })
    }

    fun hideLoading() {
        if (loadingView != null) {
            loadingView.visibility = View.GONE
        }
    }

    fun showLoading() {
        if (loadingView != null) {
            loadingView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // Loading is stopped and scripts are disabled first. The view is then removed from its
            // parent and has its children cleared before destroy, so it is out of the hierarchy
            // when destroyed.
            webView!!.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            (webView!!.parent as ViewGroup).removeView(webView)
            webView!!.removeAllViews()
            webView!!.destroy()

            System.gc()
        }
        // The superclass teardown runs only after the web view has been released.
        super.onDestroy()
    }
}
