/*
 * Shows the goods report web page in a WebView that the fragment builds in code and destroys along
 * with its view. Page script can call JSBridge.getParams to read the shop, language, device serial
 * and operator details that setJsBridgeParams packs into a ReportParams. Those values are rebuilt
 * both in setArgument and in initView, so the call order between them does not matter. loadData
 * opens the fixed report URL and records lastLoadTime, which reload uses to choose between a first
 * load, a full reload or a page-side refresh. The callbacks that touch views check _binding first,
 * because it is cleared in onDestroyView.
 */
package com.evrivex.order.statement.ui

import android.annotation.SuppressLint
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

class GoodsReportFragment : BaseFragment() {
    private var _binding: ServerComprehensiveReportBinding? = null
    /**
     * Throws if read before initBinding or after onDestroyView, so WebView callbacks test _binding
     * instead.
     */
    private val binding get() = _binding!!
    private var argument: TabSelectedEvent? = null
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = ServerComprehensiveReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is created in initView, so it is destroyed together with the view that holds
        // it.
        webView?.destroy()
        _binding = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }
    fun setArgument(data: TabSelectedEvent?){
        argument = data
        setJsBridgeParams(data)
    }
    override fun initView() {
        // The WebView is built on the application context and added at index 0, so it sits below
        // any other children of the root.
        webView = WebView(BaseApplication.getAppContext())
        // This rebuilds the parameters when the view is created, which picks up the current shop
        // and locale even if setArgument ran earlier.
        setJsBridgeParams(argument)
        binding.root.addView(webView, 0)
        resetWebViewConfig()
        binding.retryTextView.setOnClickListener {
            loadData()
        }
        loadData()
    }
    val jsBridge: JsBridge by lazy { JsBridge() }
    fun setJsBridgeParams(data: TabSelectedEvent?) {//多语言
        val entity = CacheModel.getAccountInfo()
        val merchantId = entity?.shopId ?: ""
        // For example, a Chinese locale sends "zh-hans" and any other locale sends "en".
        val lang = if (LanguageUtil.getInstance()
                .getCurrentLocale() == LanguageUtil.LOCALE_CHINESE
        ) {
            "zh-hans"
        } else {
            "en"
        }
        val lang1 = URLEncoder.encode(lang, "utf-8")
        val sn = DeviceUtils.getSN()
        // A null event still produces every key, with the operator and authorizer fields set to
        // empty strings.
        val viewerId = data?.operatorId ?: ""
        val viewerName = data?.operatorName ?: ""
        val authorizerId = data?.authorizerId ?: ""
        val authorizerName = data?.authorizerName ?: ""
        val params = ReportParams(
            sn = sn,
            printer = 1,
            lang = lang1,
            merchantId = merchantId,
            viewerId = viewerId,
            viewerName = viewerName,
            authorizerId = authorizerId,
            authorizerName = authorizerName
        )
        jsBridge.argument = params
    }
    /**
     * Stays -1 until the first loadData, then holds the time in milliseconds of the last full
     * load.
     */
    private var lastLoadTime: Long = -1
    private var webView: WebView? = null
    @SuppressLint("SetJavaScriptEnabled")
    private fun resetWebViewConfig() {
        webView?.webViewClient = object : WebViewClient() {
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
                // This overload also fires for failed sub-resources, so only a failed main frame
                // shows the error view.
                if (request?.isForMainFrame == true) {
                    showErrorPage()
                }
                LogUtil.d("LLLL", "LOAD WEB VIEW ERROR")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtil.d("LLLL", "LOAD WEB VIEW FINISH")
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.d("LLLL", "Loading progress: $newProgress%")
                // Progress callbacks can arrive after onDestroyView has cleared the binding.
                if (_binding == null) {
                    return
                }
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
                // The bar is shown on every update and hidden only when progress reaches 100.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.setAppCachePath(requireContext().cacheDir.absolutePath) // 设置缓存路径
        webSettings?.setAppCacheEnabled(true) // 打开缓存功能
        webSettings?.setDomStorageEnabled(true) //启用dom缓存
        webSettings?.setDatabaseEnabled(true) //启用database缓存
        webSettings?.cacheMode =
            WebSettings.LOAD_DEFAULT // 设置缓存模式 ; LOAD_CACHE_ELSE_NETWORK：当没有缓存就从网络获取；  LOAD_DEFAULT:下载网络文件的默认模式：此模式不会强制返回缓存文件;
        val setting = webView?.getSettings()
        if (setting != null) {
            setting.setLoadsImagesAutomatically(true) //设置H5图片加载
            setting.setBlockNetworkImage(false)
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // Page script reaches the bridge as window.JSBridge, and only methods marked
        // @JavascriptInterface can be called.
        webView?.addJavascriptInterface(jsBridge, "JSBridge")
    }

    private fun showErrorPage() {
        if (_binding == null) {
            return
        }
        binding.loadWebErrorView.visibility = View.VISIBLE
    }

    fun loadData() {
        if (_binding == null) {
            return
        }
        // Hiding the error view first means a retry clears the previous failure before the new
        // load starts.
        binding.loadWebErrorView.visibility = View.GONE
        val str = ApiConstants.H5_SERVER_GOODS_REPORT
        LogUtil.d("LLLL", "LOAD URL Goods: $str")
        webView?.loadUrl(str)
        lastLoadTime = System.currentTimeMillis()
    }

    /**
     * This picks one of three paths. If nothing has been loaded yet, it calls loadData. At 61
     * minutes after the last load it does a full reload and resets the timer. At 30 minutes it
     * only calls the page's reloadPage function.
     */
    fun reload() {
        // A null url means no page has been loaded into this WebView yet.
        if (webView?.url == null) {
            loadData()
        } else {
            if (System.currentTimeMillis() - lastLoadTime > 60 * 60 * 1000) {//3600秒重刷一次
                _binding?.loadWebErrorView?.visibility = View.GONE
                webView?.reload()
                lastLoadTime = System.currentTimeMillis()
            } else {
                // The timer is not reset here, so a full reload still happens once the hour has
                // passed. The returned value is ignored.
                webView?.evaluateJavascript("reloadPage()") { value -> }
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.server_comprehensive_report
    }

    override fun initData() {

    }

    override fun initPresenter() {
    }
}
