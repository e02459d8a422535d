// Stand-in helper for Sunmi devicesdk's PrinterManager (vendor SDK, not served): lays a receipt
// out as ESC/POS bytes for a paper of a given number of character columns.
package com.sunmi.devicesdk.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

final class Receipt {
    private static final Charset CHARSET = Charset.forName("GB18030");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void raw(int... bytes) {
        for (int b : bytes) out.write(b);
    }

    void raw(byte[] bytes) {
        if (bytes != null) out.write(bytes, 0, bytes.length);
    }

    void line(String text) {
        raw(text == null ? new byte[0] : text.getBytes(CHARSET));
        raw(0x0A);
    }

    /** One row per wrapped line; each column gets columns * weight / total characters. */
    void columns(int columns, float[] weights, int[] aligns, String[] texts) {
        int n = Math.min(weights.length, texts.length);
        float total = 0;
        for (int i = 0; i < n; i++) total += weights[i];
        List<List<String>> cells = new ArrayList<>();
        int[] widths = new int[n];
        int rows = 0;
        for (int i = 0; i < n; i++) {
            widths[i] = Math.max(1, (int) (columns * weights[i] / total));
            cells.add(wrap(texts[i] == null ? "" : texts[i], widths[i]));
            rows = Math.max(rows, cells.get(i).size());
        }
        for (int r = 0; r < rows; r++) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < n; i++) {
                String cell = r < cells.get(i).size() ? cells.get(i).get(r) : "";
                int align = aligns != null && i < aligns.length ? aligns[i] : 0;
                row.append(pad(cell, widths[i], align));
            }
            line(row.toString());
        }
    }

    void leftRight(int columns, String left, String right) {
        left = left == null ? "" : left;
        right = right == null ? "" : right;
        int gap = Math.max(1, columns - width(left) - width(right));
        line(left + repeat(' ', gap) + right);
    }

    /** GS v 0 raster image, dark pixels printed. */
    void image(Bitmap bitmap) {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), bytesPerRow = (w + 7) / 8;
        raw(0x1D, 0x76, 0x30, 0x00, bytesPerRow & 0xFF, bytesPerRow >> 8, h & 0xFF, h >> 8);
        for (int y = 0; y < h; y++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < w && dark(bitmap.getPixel(x, y))) b |= 0x80 >> bit;
                }
                raw(b);
            }
        }
    }

    byte[] take() {
        byte[] bytes = out.toByteArray();
        out.reset();
        return bytes;
    }

    void reset() {
        out.reset();
    }

    static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(c);
        return sb.toString();
    }

    private static boolean dark(int pixel) {
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) > 127 && luminance < 128;
    }

    /** Wide (CJK) characters take two columns. */
    private static int width(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += s.charAt(i) >= 0x2E80 ? 2 : 1;
        return w;
    }

    private static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            if (width(current.toString()) + width(c) > width) {
                lines.add(current.toString());
                current.setLength(0);
            }
            current.append(c);
        }
        lines.add(current.toString());
        return lines;
    }

    private static String pad(String cell, int width, int align) {
        int space = Math.max(0, width - width(cell));
        int left = align == 2 ? space : align == 1 ? space / 2 : 0;
        return repeat(' ', left) + cell + repeat(' ', space - left);
    }
}
