/*
 * Converts Android bitmaps into 1-bit raster bytes for printing and joins byte arrays. Each
 * pixel's luminance is compared with 200: darker pixels become set bits, packed eight to a byte
 * with the most significant bit first, and each row is padded to whole bytes. getBytesFromBitMap
 * writes a single 4-byte size header. The numbered variants split the image into 36-row bands,
 * give each band its own 8-byte header, and then merge the bands or return them as a list. All
 * three converters recycle the bitmap they receive, so the caller can no longer draw or read it.
 */
package com.telletro.print.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BytesUtil {

    public static byte[] getBytesFromBitMap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Rounds the width up to whole bytes. A width of 384 gives 48; a width of 10 gives 2,
        // where the last byte holds 2 pixels and 6 zero padding bits.
        int rowBytes = (width - 1) / 8 + 1;

        int bufSize = rowBytes * height;

        byte[] data = new byte[bufSize + 4];

        // The width in bytes and the height are stored little-endian, low byte first; values above
        // 65535 lose their upper bits.
        int width_L = rowBytes >> 0 & 0xFF;
        int width_H = rowBytes >> 8 & 0xFF;
        int height_L = height >> 0 & 0xFF;
        int height_H = height >> 8 & 0xFF;

        data[0] = (byte) width_L;
        data[1] = (byte) width_H;
        data[2] = (byte) height_L;
        data[3] = (byte) height_H;

        int[] pixels = new int[width * height];

        // The pixels must be read here, before recycle on the next step releases the bitmap's
        // pixel memory.
        bm.getPixels(pixels, 0, width, 0, 0, width, height);

        bm.recycle();

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {

                int grey = pixels[width * i + j];

                // Only RGB is kept. The alpha byte is masked out, so a transparent pixel is judged
                // by its stored colour alone.
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                grey = (int) ((float) red * 0.299 + (float) green * 0.587 + (float) blue * 0.114);

                // White (255,255,255) weighs about 255 and prints nothing; mid grey (128,128,128)
                // gives about 127 and sets the bit.
                grey = grey < 200 ? 1 : 0;

                // The +4 skips the header. For j=9 in row 1 of a 10-pixel-wide image, the bit goes
                // to byte 1*2+1+4=7, at bit position 7-1=6.
                data[i * rowBytes + j / 8 + 4] |= (byte) (grey << (7 - j % 8));
            }
        }
        return data;
    }

    /**
     * 生成点阵图片字节数组 函数指定区间高度
     *
     * @param bm 图片
     * @return 合并后的指令字节
     */
    public static byte[] getBytesFromBitMap1(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        int zoneHeight = 36; // 每36像素行为一个区间
        // Ceiling division: a height of 100 gives 3 bands of 36, 36 and 28 rows.
        int totalZones = (height + zoneHeight - 1) / zoneHeight; // 计算需要的区间数

        // 初始化多个区间的图像数据
        List<byte[]> bwImageZones = new ArrayList<>();

        for (int zone = 0; zone < totalZones; zone++) {
            int rowBytes = (width - 1) / 8 + 1;
            int startRow = zone * zoneHeight;
            int endRow = Math.min(startRow + zoneHeight, height); // 确保不超出图像高度
            int rowCount = endRow - startRow;
            int bufSize = rowBytes * rowCount;

            // The 8 extra bytes hold the four fixed header bytes plus this band's byte width and
            // row count, so each band carries its own size.
            byte[] bwImageData = new byte[bufSize + 8];
            // 头部标识符，根据打印机的要求调整
            bwImageData[0] = 0x1D;
            bwImageData[1] = 0x76;
            bwImageData[2] = 0x30;
            bwImageData[3] = 0;
            // 宽度和高度
            bwImageData[4] = (byte) (rowBytes & 0xFF);
            bwImageData[5] = (byte) ((rowBytes >> 8) & 0xFF);
            bwImageData[6] = (byte) (rowCount & 0xFF);
            bwImageData[7] = (byte) ((rowCount >> 8) & 0xFF);

            int[] pixels = new int[width * rowCount];
            // Reads only this band's rows, starting at startRow, so the pixel buffer never holds
            // more than 36 rows.
            bm.getPixels(pixels, 0, width, 0, startRow, width, rowCount);

            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < width; j++) {
                    int grey = pixels[width * i + j];
                    int red = ((grey & 0x00FF0000) >> 16);
                    int green = ((grey & 0x0000FF00) >> 8);
                    int blue = (grey & 0x000000FF);
                    grey = (int) ((float) red * 0.299 + (float) green * 0.587 + (float) blue * 0.114);
                    grey = grey < 200 ? 1 : 0;
                    bwImageData[i * rowBytes + j / 8 + 8] |= (byte) (grey << (7 - (j % 8)));
                }
            }

            bwImageZones.add(bwImageData);
        }

        bm.recycle();

        // The bands are joined in top-to-bottom order into one array.
        return byteMerger(bwImageZones);
    }

    /**
     * 生成点阵图片字节数组 函数指定区间高度
     *
     * @param bm 图片
     * @return 每个区间的指令字节
     */
    public static List<byte[]> getBytesFromBitMap2(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        int zoneHeight = 36; // 每36像素行为一个区间
        int totalZones = (height + zoneHeight - 1) / zoneHeight; // 计算需要的区间数

        // 初始化多个区间的图像数据
        List<byte[]> bwImageZones = new ArrayList<>();

        for (int zone = 0; zone < totalZones; zone++) {
            int rowBytes = (width - 1) / 8 + 1;
            int startRow = zone * zoneHeight;
            int endRow = Math.min(startRow + zoneHeight, height); // 确保不超出图像高度
            int rowCount = endRow - startRow;
            int bufSize = rowBytes * rowCount;

            byte[] bwImageData = new byte[bufSize + 8];
            // 头部标识符，根据打印机的要求调整
            bwImageData[0] = 0x1D;
            bwImageData[1] = 0x76;
            bwImageData[2] = 0x30;
            bwImageData[3] = 0;
            // 宽度和高度
            bwImageData[4] = (byte) (rowBytes & 0xFF);
            bwImageData[5] = (byte) ((rowBytes >> 8) & 0xFF);
            bwImageData[6] = (byte) (rowCount & 0xFF);
            bwImageData[7] = (byte) ((rowCount >> 8) & 0xFF);

            int[] pixels = new int[width * rowCount];
            bm.getPixels(pixels, 0, width, 0, startRow, width, rowCount);

            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < width; j++) {
                    int grey = pixels[width * i + j];
                    int red = ((grey & 0x00FF0000) >> 16);
                    int green = ((grey & 0x0000FF00) >> 8);
                    int blue = (grey & 0x000000FF);
                    grey = (int) ((float) red * 0.299 + (float) green * 0.587 + (float) blue * 0.114);
                    grey = grey < 200 ? 1 : 0;
                    bwImageData[i * rowBytes + j / 8 + 8] |= (byte) (grey << (7 - (j % 8)));
                }
            }

            bwImageZones.add(bwImageData);
        }

        bm.recycle();

        // Returns one array per band, so a caller can write the bands one at a time; the bitmap is
        // already recycled by this point.
        return bwImageZones;
    }

    /**
     * 合并byte数组 两个
     *
     * @param byte_1 前段
     * @param byte_2 后段
     * @return 合并结果
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        // The result is a new array with byte_1 first. A null argument throws NullPointerException
        // when .length is read.
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * 合并多个byte数组
     *
     * @param b 待合并数组
     * @return 合并结果
     */
    public static byte[] byteMerger(byte[][] b) {

        // The first pass sums the lengths so the result is allocated once; the second pass copies
        // the arrays in order. An empty outer array gives an empty result.
        int length = 0;
        for (int i = 0; i < b.length; i++) {
            length += b[i].length;
        }

        byte[] result = new byte[length];

        int sum = 0;
        for (int j = 0; j < b.length; j++) {
            byte[] bb = b[j];
            for (int i = 0; i < b[j].length; i++) {
                result[sum++] = bb[i];
            }
        }
        for (int i = 0; i < sum; i++) {

        }
        return result;
    }


    /**
     * 合并多个byte数组
     *
     * @param bytes 待合并数组
     * @return 合并结果
     */
    public static byte[] byteMerger(List<byte[]> bytes) {
        // Uses the same two-pass merge as the array overload; an empty list yields a zero-length
        // array.
        int length = 0;
        for (int i = 0; i < bytes.size(); i++) {
            length += bytes.get(i).length;
        }

        byte[] result = new byte[length];

        int sum = 0;
        for (int j = 0; j < bytes.size(); j++) {
            byte[] bb = bytes.get(j);
            for (int i = 0; i < bytes.get(j).length; i++) {
                result[sum++] = bb[i];
            }
        }
        return result;
    }

    /**
     * 按照像素点获取黑白像素边界 >=200为白
     *
     * @param r 红
     * @param g 绿
     * @param b 蓝
     * @return 1 为黑，0 为白
     */
    private static byte RGB2Gray(int r, int g, int b) {
        // Uses the same weights and threshold as the inline conversion in the converters above: a
        // gray value below 200 returns 1, anything else returns 0.
        int gray = (int) (0.29900 * r + 0.58700 * g + 0.11400 * b);  //灰度转化公式
        //黑白分界值
        byte n;//有效数值
        if (gray < 200) {
            n = 1;
        } else {
            n = 0;
        }
        return n;
    }
}
