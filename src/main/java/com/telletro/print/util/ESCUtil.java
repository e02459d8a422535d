package com.telletro.print.util;

import android.graphics.Bitmap;

import java.util.List;

public class ESCUtil {

    // End Of Transmission
    public static final byte EOT = 0x04;
    // Enquiry
    public static final byte ENQ = 0x05;
    // Horizontal Tab
    public static final byte HT = 0x09;
    // Line Feed
    public static final byte LF = 0x0A;
    // Form Feed
    public static final byte FF = 0x0C;
    // Carriage Return
    public static final byte CR = 0x0D;
    // Data Link Escape
    public static final byte DLE = 0x10;
    // Cancel
    public static final byte CAN = 0x18;
    // Escape
    public static final byte ESC = 0x1B;
    // File Separator
    public static final byte FS = 0x1C;
    // Group Separator
    public static final byte GS = 0x1D;
    // Record Separator
    public static final byte RS = 0x1E;
    // Space
    public static final byte SP = 0x20;


    /**
     * 打印图片数据为 ESC/POS 命令格式的方法。
     * 该方法的作用是将一个 Bitmap 图片类型提供为字节数组格式（byte[]）：
     * @param bm bitmap
     * @return byte[]
     * */
    public static byte[] printBitmap(Bitmap bm) {

        byte[] prefix = new byte[]{};

        byte[] data = BytesUtil.getBytesFromBitMap(bm);

        return BytesUtil.byteMerger(prefix, data);
    }

    /**
     * 获取子图片
     * */
    public static byte[] getSubBitmap(Bitmap bitmap) {

        int fixHeight = 24;

        int bitmapHeight = bitmap.getHeight();
        int width = bitmap.getWidth();

        byte[] allSubBitmap = new byte[0];

        for (int startY = 0; startY < bitmapHeight; startY += fixHeight) {

            // 计算实际高度
            int actualHeight = Math.min(fixHeight, bitmapHeight - startY);

            // 申请一个subBitmap
            int x = 0; // 左边开始位置
            int y = startY; // 从最高点开始
            int subBitmapWidth = width; // 每行生成的
            int subBitmapHeight = actualHeight;  // 每行截图的高度 ,最后一段可能不够

            Bitmap subBitmap = Bitmap.createBitmap(bitmap, x, y, subBitmapWidth, subBitmapHeight);

            byte[] subBitmapByte = printBitmap(subBitmap);

            //将所有的subBitmapByte合并成allSubBitmap

            allSubBitmap = BytesUtil.byteMerger(allSubBitmap, subBitmapByte);

        }

        return allSubBitmap;
    }

    /**
     * 获取子图片
     * @param  bm bitmap
     * @return byte[]
     * */
    public static byte[] getSubBitmap1(Bitmap bm) {
        return BytesUtil.getBytesFromBitMap1(bm);
    }

    /**
     * 获取子图片
     * @param  bitmap bitmap
     * @return List<byte[]>
     * */
    public static List<byte[]> getSubBitmap2(Bitmap bitmap) {
        return BytesUtil.getBytesFromBitMap2(bitmap);
    }
}
