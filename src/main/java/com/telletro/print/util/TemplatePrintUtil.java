/*
 * Turns a template key or an inline FreeMarker template plus a data model into HTML, and from that
 * into a PNG Base64 string, an image file, or a list of printer byte commands. The template-file
 * lookup and all HTML-to-image or HTML-to-bytes work go through one lazily created shared
 * TemplateConvert. init stores the Android context in AndroidPrintContext and then creates that
 * converter. The label and receipt paths wrap the converter's output in setup and closing commands
 * and return both the bytes and the rendered HTML in a PrintContent.
 */
package com.telletro.print.util;

import android.content.Context;
import android.util.Log;

import com.telletro.print.convert.AndroidTemplateConvert;
import com.telletro.print.convert.TemplateConvert;
import com.telletro.print.enums.ImageEnum;
import com.telletro.print.enums.PrintCommandEnum;
import com.telletro.print.label.LabelCommand;
import com.telletro.print.label.LabelCommandConfig;
import com.telletro.print.label.LabelCommandFactory;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TemplatePrintUtil {

    /*
     打印宽度(像素)
     */
    private static final int width = 576;

    /**
     * Volatile so that, with the double-checked locking in getTemplateConvert, other threads see
     * the converter only once it is fully built.
     */
    private static volatile TemplateConvert templateConvert;

    /**
     * Optional; while null, log writes only to the Android log.
     */
    private static ILog sLogCallback;

    /**
     * Default encoding applied to the Configuration built for each inline template.
     */
    private static String ENCODING = "UTF-8";

    private static String TEMPLATE_PATH = "/templates";

    public static final String LOCALFILE_PROTOCOL = "localfile";


    /**
     * The first unlocked check skips locking once the converter exists; the second check inside
     * the lock stops two threads that both passed the first check from each creating a converter.
     */
    private static TemplateConvert getTemplateConvert() {
        if (templateConvert == null) {
            synchronized (TemplatePrintUtil.class) {
                if (templateConvert == null) {
                    templateConvert = new AndroidTemplateConvert();
                }
            }
        }
        return templateConvert;
    }

    /**
     * Sets the context before creating the converter, so the converter exists before the first
     * render call.
     */
    public static void init(Context context) {
        AndroidPrintContext.setContext(context);
        getTemplateConvert();
    }

    public interface ILog {
        void log(String tag, String msg);
    }

    //log callback
    public static void setLogCallback(ILog callback) {
        sLogCallback = callback;
        Log.i("lnn", "setLogCallback " + (callback != null));
    }

    /**
     * Sends each message to the callback when one is set and always to Log.i with the same tag.
     */
    public static void log(String tag, String msg) {
        if (sLogCallback != null) {
            sLogCallback.log(tag, msg);
        }
        Log.i(tag, msg);
    }

    /**
     * 传入模板标识和数据，返回html字符串
     */
    public static String getHtmlByTemplateFile(String templateKey, Object dataModel) {
        // Nulls are rejected here, before any converter work.
        if (templateKey == null || dataModel == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }
        return getTemplateConvert().getHtmlByTemplateFile(templateKey, dataModel);
    }

    public static void loadFont(String filename) {
        // Looks the font up under the classpath folder /ttf; a missing file gives a null URL, and
        // the resulting NullPointerException from openStream is caught below and rethrown wrapped
        // in a RuntimeException.
        URL url = TemplatePrintUtil.class.getResource("/ttf/" + filename);
        try (InputStream is = url.openStream()) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, is);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            ge.registerFont(font); // 注册使用
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Registers the three bundled fonts in list order; the first one that fails throws and the
     * rest are not loaded.
     */
    public static void loadFont() {
        List<String> fonts = Arrays.asList(
                "simsun.ttc",
                "HarmonyOS_Sans_SC_Light.ttf",
                "HarmonyOS_Sans_SC_Regular.ttf");
        for (String filename : fonts) {
            loadFont(filename);
        }
    }

    /**
     * 传入模板str和数据，返回html字符串
     */
    public static String getHtmlByTemplateStr(String templateStr, Object dataModel) {
        // A fresh Configuration is built on every call, so nothing is cached between calls; both
        // checked exceptions below come back as unchecked RuntimeExceptions.
        Configuration configuration = new Configuration();
        configuration.setDefaultEncoding(ENCODING);
        try {
            Template template = new Template("", new StringReader(templateStr), configuration);
            StringWriter result = new StringWriter();
            template.process(dataModel, result);
            return result.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (TemplateException templateException) {
            throw new RuntimeException(templateException);
        }
    }

    public static void generateImageByTemplateStr(String templateStr, Object dataMap, String imageUrl) {
        if (templateStr == null || dataMap == null || imageUrl == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }
        String templateIntoString = getHtmlByTemplateStr(templateStr, dataMap);
        generateImage(templateIntoString, imageUrl);
    }

    /**
     * 传入模板标识和数据，返回生成图片
     */
    public static String getImageBase64ByTemplateFile(String templateKey, Object dataModel) {
        if (templateKey == null || dataModel == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }
        String html = getHtmlByTemplateFile(templateKey, dataModel);
        // Always renders PNG here, whatever the caller needs, then hands the bytes to the
        // converter for text encoding.
        byte[] imageBytes = getTemplateConvert().htmlConvertImageByte(html, ImageEnum.PNG.getFormat());
        return getTemplateConvert().encode(imageBytes);
    }


    /**
     * 传入模板标识和数据，返回打印字节数据
     */
    public static PrintContent getLabelByteListByTemplateFile(String templateKey, Object dataModel, Integer model, LabelCommandConfig config) {
        if (templateKey == null || dataModel == null || model == null || config == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }
        //获取标签指令
        LabelCommand labelCommand = LabelCommandFactory.getLabelCommand(model, config);
        String cpclSetup = labelCommand.headCommandBuild();
        String cpclEnd = labelCommand.footCommandBuild();
        List<byte[]> byteList = new ArrayList<>();
        // Order matters: header first, then the commands the converter appends from the HTML, then
        // the footer. getBytes uses the platform default charset.
        byteList.add(cpclSetup.getBytes());
        String html = getHtmlByTemplateFile(templateKey, dataModel);
        //html转字节数据
        getTemplateConvert().fillLabelByteCommand(byteList, html, labelCommand, config);
        byteList.add(cpclEnd.getBytes());
        PrintContent printContent = new PrintContent();
        printContent.byteList = byteList;
        printContent.htmlContent = html;
        return printContent;
    }

    public static PrintContent getImageByteListByTemplateFile(String templateKey, Object dataModel) {
        if (templateKey == null || dataModel == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }
        //字节命令
        List<byte[]> byteList = new LinkedList<>();
        //初始化打印机
        byteList.add(PrintCommandEnum.INIT.getCommandByte());
        //将字体设置为标准模式
        byteList.add(PrintCommandEnum.STANDARD_MODE.getCommandByte());
        //取消反显输出
        byteList.add(PrintCommandEnum.CANCEL_REVERSE_DISPLAY.getCommandByte());
        String html = getHtmlByTemplateFile(templateKey, dataModel);
        // The image is laid out to the 576-pixel print width.
        getTemplateConvert().fillImageByteCommand(byteList, html, width);
        byteList.add(PrintCommandEnum.PRINT_PAPER_FEED.getCommandByte());
        byteList.add(PrintCommandEnum.CUT_PAPER.getCommandByte());
        PrintContent printContent = new PrintContent();
        printContent.byteList = byteList;
        printContent.htmlContent = html;
        return printContent;
    }


    /**
     * 根据模板生成图片
     */
    private static void generateImage(String templateIntoString, String imageUrl) {
        // The format is the text after the last dot, e.g. "/sdcard/out.png" gives "png"; a path
        // with no dot yields the whole path, since lastIndexOf returns -1.
        String imageType = imageUrl.substring(imageUrl.lastIndexOf(".") + 1);
        byte[] imageBytes = getTemplateConvert().htmlConvertImageByte(templateIntoString, imageType);
        // Any existing file is overwritten; write or close failures are rethrown unchecked.
        try (OutputStream outputStream = new FileOutputStream(imageUrl)) {
            outputStream.write(imageBytes, 0, imageBytes.length);
            outputStream.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


}
