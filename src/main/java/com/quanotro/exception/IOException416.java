/*
 * An IOException subtype, so any handler that catches IOException also catches it.
 */
package com.quanotro.exception;

import java.io.IOException;

/**
 * 断点下载起始点超出文件大小（HTTP 416）
 */
public class IOException416 extends IOException {

    public IOException416(String message) {
        super(message);
    }
}
