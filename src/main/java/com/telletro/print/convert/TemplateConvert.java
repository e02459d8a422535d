package com.telletro.print.convert;

import com.telletro.print.label.LabelCommand;
import com.telletro.print.label.LabelCommandConfig;

import java.util.List;

/**
 * TemplateConvert，转化模板
 */
public interface TemplateConvert {

    /**
     * Shared by every implementation: template encoding, classpath template folder, and the
     * default receipt width.
     */
    String ENCODING = "UTF-8";
    String TEMPLATE_PATH = "/templates";
    /**
     * This is implicitly static final. 576 px is 72 bytes per raster row. The width parameter of
     * fillImageByteCommand shadows it.
     */
    int width = 576;

    /**
     * 获取模板渲染后的HTML
     *
     * @param name 模板路径
     * @param env  渲染参数
     * @return html
     */
    String getHtmlByTemplateFile(String name, Object env);

    /**
     * 填充图片命令 忽略标签打印
     *
     * @param primitive primitive
     * @param htmText   模板后的htm字符串
     * @param width      width
     */
    void fillImageByteCommand(List<byte[]> primitive, String htmText, int width);


    /**
     * 填充 标签 命令
     *
     * @param printBytes printBytes
     * @param htmText    模板后的htm字符串
     */
    void fillLabelByteCommand(
            List<byte[]> printBytes, String htmText, LabelCommand labelCommand, LabelCommandConfig labelCommandConfig);

    /**
     * HTML字符串转换图片字节数组
     * 字节数组为通用格式
     * @param format 图片类型 PNG等
     * @param htm    htm
     * @return byte
     */
    byte[] htmlConvertImageByte(String htm, String format);

    /**
     * 编码
     * @param bytes 图片
     * @return BASE64
     */
    String encode(byte[] bytes);
}
