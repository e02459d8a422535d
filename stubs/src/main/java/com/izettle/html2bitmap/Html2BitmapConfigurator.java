// Stand-in for html2bitmap com.izettle.html2bitmap.Html2BitmapConfigurator: lets the caller set up the WebView
// whose settings (the text zoom) the rendering follows.
package com.izettle.html2bitmap;

import android.webkit.WebView;

public class Html2BitmapConfigurator {
    public void configureWebView(WebView webView) {
        webView.getSettings().setTextZoom(100);
    }
}
