/*
 * Shows a server-side report page in a WebView that is created in code, inserted into the root
 * layout and given a JavaScript bridge named JSBridge. Report parameters (shop, locale, device
 * serial, viewer and authorizer) are built into the bridge's argument whenever an argument is
 * supplied or the view is built, so the page can read them through the bridge. loadData does a
 * fresh load and records lastLoadTime. reload either does a first load, does a full WebView reload
 * after more than an hour, or asks the page to refresh itself through its reloadPage() script. A
 * main-frame load failure shows an in-layout error view whose retry button calls loadData again.
 */
package com.evrivex.order.statement.ui

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.databinding.ServerComprehensiveReportBinding
import com.evrivex.order.event.TabSelectedEvent
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.LanguageUtil

import java.net.URLEncoder

class ServerComprehensiveReportFragment : BaseFragment() {
    private var _binding: ServerComprehensiveReportBinding? = null
    /**
     * Only valid between initBinding and onDestroyView, which is why callbacks that can run later
     * check _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Kept so the latest event from setArgument is still available when initView recomputes the
     * bridge parameters.
     */
    private var argument: TabSelectedEvent? = null
    /**
     * Created in initView rather than inflated, and destroyed in onDestroyView.
     */
    private var webView: WebView? = null

    /**
     * Lazy, so setArgument can fill the bridge before initView runs, and that same instance is
     * later registered with the WebView.
     */
    val jsBridge by lazy {
        JsBridge()
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ServerComprehensiveReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the WebView, but the field still holds that instance until initView creates a
        // new one.
        webView?.destroy()
        _binding = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // If the fragment becomes visible while the error view is still showing, the error texts
        // are set again.
        if (binding.loadWebErrorView.visibility == View.VISIBLE) {
            showErrorPage()
        }
    }

    override fun initPresenter() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.server_comprehensive_report
    }

    override fun initView() {
        // Built with the application context, not the fragment's context.
        webView = WebView(BaseApplication.getAppContext())
        // Recomputes the parameters from the current account and locale before any page is loaded.
        setJsBridgeParams(argument)
        // Index 0 puts the WebView before the layout's own children.
        binding.root.addView(webView, 0)
        resetWebViewConfig()
        // Retry repeats a full loadData, which also hides the error view.
        binding.retryTextView.setOnClickListener { loadData() }
    }

    fun setArgument(argument: TabSelectedEvent?) {
        this.argument = argument
        setJsBridgeParams(argument)
    }

    /**
     * Epoch milliseconds of the last full load, with -1 meaning none yet. reload measures its
     * one-hour threshold from here.
     */
    private var lastLoadTime = -1L

    override fun initData() {
    }

    /**
     * Each argument field falls back to an empty string, so a null argument or missing account
     * still gives a complete ReportParams. Only the Chinese locale maps to "zh-hans" and any other
     * maps to "en". URL encoding leaves both unchanged, since they hold only letters and a hyphen.
     */
    fun setJsBridgeParams(argument: TabSelectedEvent?) {
        val cacheAccountInfo = CacheModel.getAccountInfo()
        val shopId = cacheAccountInfo?.shopId ?: ""
        val locale =
            if (LanguageUtil.getInstance().currentLocale == LanguageUtil.LOCALE_CHINESE) "zh-hans" else "en"
        val languageCode = URLEncoder.encode(locale, "utf-8")
        val sn = DeviceUtils.getSN()

        val operatorId: String = argument?.operatorId ?: ""
        val operatorName: String = argument?.operatorName ?: ""
        val authorizerId: String = argument?.authorizerId ?: ""
        val authorizerName: String = argument?.authorizerName ?: ""

        val reportParams = ReportParams(
            sn = sn,
            printer = 1,
            lang = languageCode,
            merchantId = shopId,
            viewerId = operatorId,
            viewerName = operatorName,
            authorizerId = authorizerId,
            authorizerName = authorizerName,
        )

        jsBridge.argument = reportParams
    }

    private fun resetWebViewConfig() {
        webView?.apply {
            webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    LogUtil.d("LLLL", "LOAD WEB VIEW START")
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // This overload also fires for failed subresource requests, so only a failed
                    // main-frame request shows the error view.
                    if (request?.isForMainFrame == true) showErrorPage()
                    LogUtil.d("LLLL", "LOAD WEB VIEW ERROR")
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    LogUtil.d("LLLL", "LOAD WEB VIEW FINISH")
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    LogUtil.d("LLLL", "Loading progress: $newProgress%")
                    // Progress can still arrive after onDestroyView has cleared the binding, so
                    // the method stops here.
                    if (_binding == null) return
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress // 当有新的页面内容到达时更新进度
                    // The bar is hidden at 100, and any lower value makes it visible again, so the
                    // next load shows it anew.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }

        webView?.settings?.run {
            javaScriptEnabled = true // 允许H5与JS交互
            setAppCachePath(requireContext().cacheDir.absolutePath)
            setAppCacheEnabled(true) //应用缓存
            domStorageEnabled = true // 启用或禁用DOM存储API
            databaseEnabled = true // 启用或禁用数据库存储API，默认是false
            cacheMode =
                WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据,只要不是no-store就可。

            loadsImagesAutomatically = true // 自动加载图片
            blockNetworkImage = false // 不禁止加载网络图片
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // The page reaches this object as window.JSBridge, and what it reads is whatever
        // setJsBridgeParams last stored.
        webView?.addJavascriptInterface(jsBridge, "JSBridge")
    }

    private fun showErrorPage() {
        // Can be reached from WebView callbacks after the view has been destroyed.
        if (_binding == null) return
        binding.errorMessage.setText(R.string.network_connection_failed)
        binding.retryTextView.setText(R.string.retry)
        binding.loadWebErrorView.visibility = View.VISIBLE
    }

    fun loadData() {
        if (_binding == null) return
        binding.loadWebErrorView.visibility = View.GONE
        val url = ApiConstants.H5_SERVER_COMPREHENSIVE_REPORT
        LogUtil.d("LLLL", "LOAD URL: $url")
        webView?.loadUrl(url)
        // The time is recorded when loadUrl is issued, not when the page finishes loading.
        lastLoadTime = System.currentTimeMillis()
    }

    fun reload() {
        // A null URL means nothing has been loaded yet, so a full load is done.
        if (webView?.url == null) {
            loadData()
        } else {
            // Example: with a last load at 10:00, a reload at 11:01 is past 3,600,000 ms, so the
            // page is fully reloaded and the error view hidden. A reload at 10:30 only runs the
            // page's own reloadPage().
            if (System.currentTimeMillis() - lastLoadTime > 60 * 60 * 1000) {
                _binding?.loadWebErrorView?.visibility = View.GONE
                webView?.reload()
                lastLoadTime = System.currentTimeMillis()
            } else {
                // The script's result is discarded, and lastLoadTime stays unchanged.
                webView?.evaluateJavascript("reloadPage()") {}
            }
        }
    }

}
