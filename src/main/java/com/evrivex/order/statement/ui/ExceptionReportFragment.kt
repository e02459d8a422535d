/*
 * Hosts a WebView that shows the exception report page at ApiConstants.H5_SERVER_EXCEPTION_REPORT
 * and passes report parameters to it through a JavaScript bridge. Calls to setArgument and
 * initView write those parameters onto one lazily created jsBridge, and initView registers that
 * bridge before the first loadData. A progress bar and an error view with a retry button follow
 * the WebView callbacks. Each callback checks _binding before touching views, because callbacks
 * can arrive after onDestroyView. reload does a first load, a full reload after
 * Constant.ONE_HOUR_MS, or otherwise a call to the page's reloadPage().
 */
package com.evrivex.order.statement.ui

import com.evrivex.enginelib.kernel.Constant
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

/**
 * 异常报表Fragment
 */
class ExceptionReportFragment : BaseFragment() {

    private var _binding: ServerComprehensiveReportBinding? = null
    /**
     * Throws when _binding is null, so callbacks and other late calls test _binding before using
     * it.
     */
    private val binding get() = _binding!!

    // H5参数
    private var argument: TabSelectedEvent? = null

    private var webView: WebView? = null
    /**
     * A single instance for the fragment's life: parameter updates change the same object the page
     * reaches as JSBridge.
     */
    val jsBridge by lazy { JsBridge() }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ServerComprehensiveReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed first, then the binding is cleared, so later callbacks return
        // at their null checks.
        webView?.destroy()
        _binding = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.server_comprehensive_report
    }

    override fun onSupportVisible() {
        // Adds nothing to the base behaviour; an error view that is already visible stays as it
        // was.
        super.onSupportVisible()
    }

    /**
     * 传递当前打开H5参数
     */
    fun setArgument(argument: TabSelectedEvent?) {
        this.argument = argument
        // Works before initView too, because jsBridge is lazy and needs no WebView.
        setJsBridgeParams(argument)
    }

    override fun initView() {
        webView = WebView(BaseApplication.getAppContext())
        // Reapplies the stored argument so the shop id and locale are taken at view creation; with
        // a null argument the operator and authorizer fields are empty.
        setJsBridgeParams(argument)
        //移动到容器的首位
        binding.root.addView(webView, 0)
        // Runs before loadData so the clients, settings and JSBridge interface are in place for
        // the first load.
        resetWebViewConfig()
        binding.retryTextView.setOnClickListener { loadData() }
        loadData()
    }

    override fun initData() {}

    override fun initPresenter() {}

    fun setJsBridgeParams(argument: TabSelectedEvent?) {
        val shopId = CacheModel.getAccountInfo()?.shopId ?: ""

        // Any locale other than Chinese falls back to "en"; encoding changes neither "zh-hans" nor
        // "en".
        val locale = if (LanguageUtil.getInstance().getCurrentLocale() == LanguageUtil.LOCALE_CHINESE) "zh-hans" else "en"
        val lang = URLEncoder.encode(locale, "utf-8")

        val sn = DeviceUtils.getSN()
        //操作员id
        val operatorId = argument?.operatorId ?: ""
        val operatorName = argument?.operatorName ?: ""
        //授权人id
        val authorizerId = argument?.authorizerId ?: ""
        val authorizerName = argument?.authorizerName ?: ""

        // Absent shop, operator or authorizer values become empty strings rather than null.
        val reportParams = ReportParams(sn,
            1, lang, shopId, operatorId, operatorName,
            authorizerId, authorizerName)
        jsBridge.argument = reportParams
    }

    //一些特殊的重置
    @SuppressLint("SetJavaScriptEnabled")
    private fun resetWebViewConfig() {
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.d("LLLL", "LOAD WEB VIEW START")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)

                // This overload fires for any failed resource, not only the main page, so only a
                // main-frame failure shows the error view.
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
                // Progress events may outlive the view, and binding would throw then.
                if (_binding == null) return
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.setProgress(newProgress)
                // The bar is made visible on every update and hidden only when progress reaches
                // 100.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }

        val webSettings = webView?.settings
        // The page needs JavaScript for JSBridge calls and for reload's reloadPage().
        webSettings?.javaScriptEnabled = true
        webSettings?.setAppCachePath(requireContext().cacheDir.absolutePath)
        webSettings?.setAppCacheEnabled(true)
        //允许H5使用localStorage
        webSettings?.domStorageEnabled = true
        webSettings?.databaseEnabled = true
        //默认使用缓存
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        //支持自动加载图片
        webSettings?.loadsImagesAutomatically = true
        //设置不阻塞网络下载图片
        webSettings?.blockNetworkImage = false
        //设置允许混合加载图片 MIXED_CONTENT_ALWAYS_ALLOW= 0 , MIXED_CONTENT_COMPATIBILITY_MODE = 2
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView?.addJavascriptInterface(jsBridge,"JSBridge")
    }

    private fun showErrorPage() {
        if (_binding == null) return
        // Only changes visibility and sets no message or retry text.
        binding.loadWebErrorView.visibility = View.VISIBLE
    }

    /**
     * Stays -1 until the first loadData; reload compares the current time against it.
     */
    private var lastLoadTime : Long = -1

    fun loadData() {
        if (_binding == null) return
        // Clears a previous error before retrying; a main-frame failure makes it visible again.
        binding.loadWebErrorView.visibility = View.GONE
        val url = ApiConstants.H5_SERVER_EXCEPTION_REPORT
        LogUtil.d("LLLL", "LOAD URL abnormal: $url")
        webView?.loadUrl(url)
        lastLoadTime= System.currentTimeMillis()
    }

    /**
     * 重新连接
     */
    fun reload() {
        if (webView?.url == null) {
            //第一次加载
            loadData()
        } else {
            // Example: after a load at time T, a call at T + Constant.ONE_HOUR_MS + 1 reloads the
            // whole page and restarts the timer. Any earlier call just invokes the page's
            // reloadPage().
            if (System.currentTimeMillis() - lastLoadTime> Constant.ONE_HOUR_MS) {
                _binding?.loadWebErrorView?.visibility = View.GONE
                webView?.reload()
                lastLoadTime= System.currentTimeMillis()
            } else {
                webView?.evaluateJavascript("reloadPage()") {}
            }
        }
    }
}
