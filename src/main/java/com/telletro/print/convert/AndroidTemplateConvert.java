/*
 * Turns FreeMarker templates into HTML and renders that HTML on Android through an off-screen
 * WebView into bitmaps, which become receipt images, label rasters or PNG bytes. The constructor
 * builds the template configuration and a shared Html2Bitmap builder (preHotH2B). The fill and
 * convert methods reuse that builder, setting new content and width on each call. The label path
 * packs the bitmap into 1-bit rows itself, and the receipt path hands the bitmap to ESCUtil. When
 * TEST is true, rendered HTML and label bitmaps are also written under filePath for inspection.
 */
package com.telletro.print.convert;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.izettle.html2bitmap.Html2Bitmap;
import com.izettle.html2bitmap.Html2BitmapConfigurator;
import com.izettle.html2bitmap.content.WebViewContent;
import com.telletro.print.label.LabelCommand;
import com.telletro.print.label.LabelCommandConfig;
import com.telletro.print.util.AndroidPrintContext;
import com.telletro.print.util.ESCUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Base64;
import java.util.List;

/**
 * Android 模板转换
 */
public class AndroidTemplateConvert implements TemplateConvert {

    /**
     * Debug switch; when true, rendered HTML and label bitmaps are saved through saveContent and
     * saveBitmap.
     */
    private boolean TEST = false;
    /**
     * Resolved once when the object is created; only the TEST-only save helpers read it.
     */
    private String filePath = Environment.getExternalStorageDirectory().toString() + "/print_files";
    private Configuration configuration;
    /**
     * Shared across calls; the delays and WebView settings set in preHotH2B apply to every later
     * render that reuses it.
     */
    private Html2Bitmap.Builder h2bBuilder;

    /**
     * Templates load from the classpath folder /templates/ relative to this class, decoded with
     * the interface's UTF-8 encoding, and the render builder is prepared up front so the first
     * print does not pay for it.
     */
    public AndroidTemplateConvert() {
        this.configuration = new Configuration(Configuration.getVersion());
        this.configuration.setClassForTemplateLoading(AndroidTemplateConvert.class, "/templates/");
        this.configuration.setDefaultEncoding(ENCODING);
        preHotH2B();
    }

    private Context getActivitytContext() {
        return AndroidPrintContext.getContext();
    }

    /**
     * The builder waits 400 ms before measuring and 800 ms before the screenshot, which gives
     * scripts and images time to finish.
     */
    private void preHotH2B() {
        h2bBuilder = new Html2Bitmap.Builder()
                .setMeasureDelay(400)
                .setScreenshotDelay(800) // 延迟截图时间
                .setContext(getActivitytContext()).setConfigurator(new Html2BitmapConfigurator() {
                    // Runs on each WebView the library creates, so these settings hold for every
                    // render from this builder.
                    @Override
                    public void configureWebView(WebView webView) {
                        super.configureWebView(webView);
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setLoadsImagesAutomatically(true);
                        settings.setBlockNetworkImage(false);
                        settings.setTextZoom(100); // 设置文字大小倍数
                        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        settings.setAppCacheEnabled(true);
                        // The app cache sits in the context's cache directory, so
                        // getActivitytContext must return a live context whenever a WebView is
                        // configured.
                        settings.setAppCachePath(getActivitytContext().getCacheDir().getAbsolutePath());
                        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                        settings.setDomStorageEnabled(true);
                        settings.setDatabaseEnabled(true);
                        settings.setUseWideViewPort(false); // 禁用宽视图端口
                        settings.setLoadWithOverviewMode(false); // 禁用加载概览模式
                        settings.setSupportZoom(false); // 禁用缩放功能
                        settings.setBuiltInZoomControls(false);
                        settings.setDisplayZoomControls(false); // 禁用缩放控件
                        settings.setAllowFileAccess(false);
                    }
                });
    }

    /**
     * Reuses the single configuration from the constructor; template lookup or processing errors
     * come back as an unchecked RuntimeException wrapping the cause.
     */
    @Override
    public String getHtmlByTemplateFile(String templateName, Object env) {
        Writer out = null;
        try {
            Template temp = configuration.getTemplate(templateName);
            out = new StringWriter();
            temp.process(env, out);
            String htmText = out.toString();
            // The file name is the current millisecond time, so repeated renders normally land in
            // separate files.
            if (TEST) {
                saveContent(htmText, System.currentTimeMillis() + ".html");
            }
            return htmText;
        } catch (IOException | TemplateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void fillImageByteCommand(List<byte[]> printBytes, String htmText, int width) {
        // Rebuilds the builder if it is missing, so the render below never runs on a null builder.
        if (h2bBuilder == null) {
            preHotH2B();
        }
        Bitmap bitmap = null;
        // Tries up to three renders, 500 ms apart. An interrupt stops retrying, and a render that
        // yields no usable bitmap is reported as an error.
        for (int i = 0; i < 3; i++) {
            // Each attempt builds a fresh Html2Bitmap from the shared builder with the caller's
            // width.
            bitmap = h2bBuilder.setContent(
                    WebViewContent.html(htmText)
            ).setBitmapWidth(width).build().getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            } else {
                break;
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalStateException("HTML render produced no bitmap");
        }
        // The whole bitmap is converted in one call and appended as a single entry of printBytes.
        byte[] image = ESCUtil.getSubBitmap1(bitmap);
        printBytes.add(image);
    }

    /**
     * Renders at a fixed 430 px width, then appends two entries in order: the label body header
     * from labelCommand and the raw raster bytes that the header sizes.
     */
    @Override
    public void fillLabelByteCommand(List<byte[]> printBytes, String htmText, LabelCommand labelCommand, LabelCommandConfig labelCommandConfig) {
        if (h2bBuilder == null) {
            preHotH2B();
        }
        Bitmap bitmap = h2bBuilder.setContent(
                WebViewContent.html(htmText)
        ).setBitmapWidth(430).build().getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalStateException("HTML render produced no bitmap");
        }
        if (TEST) {
            saveBitmap(bitmap, System.currentTimeMillis() + ".jpeg");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rounds the row length up to whole bytes; for 430 px, 430 / 8 = 53 and 53 * 8 = 424 <
        // 430, so each row takes 54 bytes, the last one holding 6 pixels.
        int widthinbyte = width / 8;
        if (widthinbyte * 8 < width) {
            widthinbyte++;
        }
        ByteArrayOutputStream baos8 = new ByteArrayOutputStream();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthinbyte; col++) {
                byte value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int bitIndex = col * 8 + bit;
                    if (bitIndex >= width)
                        continue;
                    int pixel = bitmap.getPixel(bitIndex, row);
                    // A pixel counts as dark when any one channel is at most 150; for example red
                    // 200, green 140, blue 220 is dark because of green.
                    if (((pixel >> 16) & 0xff) <= 150 || ((pixel >> 8) & 0xff) <= 150 || (pixel & 0xff) <= 150) {
                        // Pixels map most-significant bit first: bit 0 adds 0x80 and bit 7 adds
                        // 0x01, and since each bit is set once the sum equals a bitwise OR.
                        value += (byte) (0x80 >> bit);
                    }
                }
                // The byte is inverted, so dark pixels are sent as 0 bits; eight dark pixels
                // (0xFF) become 0x00, and padding bits past the width end up as 1.
                baos8.write((byte) (~value));
            }
        }
        // The header is built from the same widthinbyte and height as the raster, so the two
        // entries agree on the data size.
        printBytes.add(labelCommand.bodyCommandBuild(widthinbyte, height).getBytes());
        printBytes.add(baos8.toByteArray());
    }


    /**
     * 生成图片并转为字节数组
     *
     * @param htmText 模板字符串
     */
    @Override
    public byte[] htmlConvertImageByte(String htmText, String format) {
        // Uses a fresh builder without the preHotH2B delays or WebView settings, at the
        // interface's fixed width of 576 px.
        Html2Bitmap build = new Html2Bitmap.Builder()
                .setContext(getActivitytContext())
                .setContent(WebViewContent.html(htmText))
                .setBitmapWidth(width).build();
        Bitmap bitmap = build.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalStateException("HTML render produced no bitmap");
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The bitmap is compressed as PNG at quality 100 into an in-memory stream, and those bytes
        // are returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * The basic Base64 encoder produces one line with no line breaks.
     */
    @Override
    public String encode(byte[] image) {
        return Base64.getEncoder().encodeToString(image);
    }

    /**
     * I/O errors are printed and swallowed, so a failed debug save never interrupts printing.
     */
    private void saveContent(String content, String name) {
        FileWriter fw = null;
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                // mkdir creates only the last directory level, so the save works only when the
                // parent storage directory exists.
                f.mkdir();
            }
            File f2 = new File(f, name);
            if (!f2.exists()) {
                f2.createNewFile();
            }
            // Opened with append set to false, so an existing file of the same name is
            // overwritten.
            fw = new FileWriter(f2, false);
            fw.write(content);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 保存Bitmap到SD卡
     *
     * @param bitmap Bitmap对象
     * @param name   文件名
     */
    private void saveBitmap(Bitmap bitmap, String name) {
        // Writes the bitmap as JPEG at quality 80; errors are printed and not rethrown, and the
        // stream is closed in finally.
        FileOutputStream fos = null;
        try {
            // 获取外部存储目录
            File externalStorageDir = new File(filePath);
            if (!externalStorageDir.exists()) {
                externalStorageDir.mkdir();
            }
            File imageFile = new File(externalStorageDir, name);
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            // 创建文件输出流
            fos = new FileOutputStream(imageFile);

            // 压缩Bitmap并写入文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
