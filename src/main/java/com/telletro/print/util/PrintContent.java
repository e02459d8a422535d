/*
 * Carries HTML text and printer byte chunks; neither field has a setter, so only code in this
 * package can fill them.
 */
package com.telletro.print.util;

import java.util.List;

/**
 * 打印内容实体
 */
public class PrintContent {
    
    /**
     * html内容
     */
    String htmlContent;

    /**
     * 打印数据
     */
    List<byte[]> byteList;

    public List<byte[]> getByteList() {
        return byteList;
    }

    public String getHtmlContent() {
        return htmlContent;
    }
}
