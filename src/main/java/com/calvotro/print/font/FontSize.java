package com.calvotro.print.font;

/**
 * Font size of printed receipts.
 */
public enum FontSize {
  SMALL,
  LARGE
}
