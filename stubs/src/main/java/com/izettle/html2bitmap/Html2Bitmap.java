// Stand-in for html2bitmap (com.izettle:html2bitmap) com.izettle.html2bitmap.Html2Bitmap: renders an HTML
// string to a Bitmap of the asked width, as tall as the content. A WebView cannot draw under Robolectric, so
// the HTML (without its head, style and script blocks) is laid out with android.text.Html and a StaticLayout,
// black on white, at the WebView's default 16px text size scaled by the configurator's text zoom.
package com.izettle.html2bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.webkit.WebView;

import com.izettle.html2bitmap.content.WebViewContent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Html2Bitmap {
    private final Context context;
    private final WebViewContent content;
    private final int bitmapWidth;
    private final Html2BitmapConfigurator configurator;

    private Html2Bitmap(Builder builder) {
        context = builder.context;
        content = builder.content;
        bitmapWidth = builder.bitmapWidth;
        configurator = builder.configurator;
    }

    public Bitmap getBitmap() {
        int textZoom = 100;
        if (configurator != null) {
            // A WebView lives on the main thread: from a worker the settings are read there, waited for.
            int[] zoom = {textZoom};
            Runnable read = () -> {
                WebView webView = new WebView(context);
                configurator.configureWebView(webView);
                zoom[0] = webView.getSettings().getTextZoom();
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                read.run();
            } else {
                CountDownLatch done = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        read.run();
                    } finally {
                        done.countDown();
                    }
                });
                try {
                    if (!done.await(10, TimeUnit.SECONDS)) {
                        return null;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            textZoom = zoom[0];
        }
        String html = content.getHtml().replaceAll("(?is)<(head|style|script)\\b.*?</\\1>", "");
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().density * textZoom / 100f);
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, bitmapWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    public static class Builder {
        private Context context;
        private WebViewContent content;
        private int bitmapWidth = 480;
        private int measureDelay;
        private int screenshotDelay;
        private Html2BitmapConfigurator configurator;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContent(WebViewContent content) {
            this.content = content;
            return this;
        }

        public Builder setBitmapWidth(int bitmapWidth) {
            this.bitmapWidth = bitmapWidth;
            return this;
        }

        /** How long a WebView would be given to lay the page out; nothing waits here. */
        public Builder setMeasureDelay(int measureDelay) {
            this.measureDelay = measureDelay;
            return this;
        }

        /** How long a WebView would be given to draw before the shot; nothing waits here. */
        public Builder setScreenshotDelay(int screenshotDelay) {
            this.screenshotDelay = screenshotDelay;
            return this;
        }

        public Builder setConfigurator(Html2BitmapConfigurator configurator) {
            this.configurator = configurator;
            return this;
        }

        public Html2Bitmap build() {
            return new Html2Bitmap(this);
        }
    }
}
