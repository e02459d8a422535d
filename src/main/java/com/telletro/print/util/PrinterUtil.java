/*
 * Declares no fields or methods, so nothing can be called on it.
 */
package com.telletro.print.util;

public class PrinterUtil {
}
