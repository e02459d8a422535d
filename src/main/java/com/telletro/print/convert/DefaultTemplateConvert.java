/*
 * Turns FreeMarker templates into HTML and then into printer bytes through AWT images, with
 * getBufferedImage as the HTML-to-image step. fillImageByteCommand slices the image into ESC/POS
 * raster bit-image commands of at most 1024 rows each. fillLabelByteCommand packs the image into
 * inverted 1-bit rows after a header from LabelCommand. Images wider than the target by more than
 * 2 px are first scaled down with resizeImage.
 */
package com.telletro.print.convert;

import com.telletro.print.label.LabelCommand;
import com.telletro.print.label.LabelCommandConfig;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

public class DefaultTemplateConvert implements TemplateConvert {

    @Override
    public String getHtmlByTemplateFile(String templateName, Object env) {
        // A new FreeMarker configuration is built on every call, so nothing is cached between
        // templates; errors are rethrown wrapped in RuntimeException.
        Configuration configuration = new Configuration(Configuration.getVersion());
        try {
            configuration.setTemplateLoader(new ClassTemplateLoader(DefaultTemplateConvert.class, TEMPLATE_PATH));
            configuration.setDefaultEncoding(ENCODING);
            Template temp = configuration.getTemplate(templateName);
            Writer out = new StringWriter();
            temp.process(env, out);
            return out.toString();
        } catch (IOException | TemplateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void fillImageByteCommand(List<byte[]> printBytes, String htmText, int width) {
        BufferedImage image = getBufferedImage(htmText, width);
        // Up to 2 px over the target width is tolerated: with width 576, an image 578 px wide is
        // kept and one 579 px wide is scaled to 576 with its aspect ratio preserved.
        if (image.getWidth() > width + 2) {
            image = resizeImage(image, width, null);
        }
        byte xH, xL, yH, yL;
        // Header of the ESC/POS GS v 0 raster command in normal mode; bytes 4–5 take the row width
        // in bytes and bytes 6–7 the row count, both low byte first.
        byte[] bmpCmd = new byte[] { 0x1D, 0x76, 0x30, 0x00, 0x00, 0x00, 0x00, 0x00 };
        int imageWidth = image.getWidth();
        int height = image.getHeight();
        // 每页最多 1024 行
        int pages = (height / 1024);
        // Rounds the page count up; a 2500-row image gives 2500 / 1024 = 2 and 2048 < 2500, so 3
        // pages.
        if ((pages * 1024) < height) {
            pages++;
        }
        int widthinbyte = (imageWidth / 8);
        if ((widthinbyte * 8) < imageWidth) {
            widthinbyte++;
        }
        // For 576 px the row is 72 bytes, so xL = 72 and xH = 0.
        xL = (byte) (widthinbyte % 256);
        xH = (byte) (widthinbyte / 256);
        bmpCmd[4] = xL;
        bmpCmd[5] = xH;

        ByteArrayOutputStream baos8 = new ByteArrayOutputStream();
        for (int i = 0; i < pages; i++) {
            int j;
            int h = i * 1024;
            // Only the last page can be short; in the 2500-row case page 2 starts at row 2048 and
            // holds 452 rows, giving yL = 196 and yH = 1.
            if (h + 1024 > height) {
                j = height - h;
            } else {
                j = 1024;
            }
            yL = (byte) (j % 256);
            yH = (byte) (j / 256);
            bmpCmd[6] = yL;
            bmpCmd[7] = yH;
            // The clone is needed because bmpCmd is rewritten for every page; without it all
            // headers in the list would share the last page's height.
            printBytes.add(bmpCmd.clone());
            // Reset so that each page's data entry holds only that page's rows; toByteArray
            // returns a copy, so earlier entries stay intact.
            baos8.reset();
            for (int row = h; row < h + j; row++) {
                for (int col = 0; col < widthinbyte; col++) {
                    byte value = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int bitIndex = (col * 8) + bit;
                        if (bitIndex >= imageWidth)
                            continue;
                        int pixel = image.getRGB(bitIndex, row);
                        int rer = (((pixel & 0x00ff0000) >> 16));
                        int gre = ((pixel & 0x0000ff00) >> 8);
                        int blu = ((pixel & 0x000000ff));
                        if (rer <= 150 || gre <= 150 || blu <= 150) {// 一般灰色深度为150
                            // Dark pixels become 1 bits here with no inversion, most-significant
                            // bit first, which is the polarity the raster command prints as black.
                            value += (byte) (0x80 >> bit);
                        }
                    }
                    try {
                        baos8.write(new byte[] { value });
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            printBytes.add(baos8.toByteArray());
        }
    }

    @Override
    public void fillLabelByteCommand(List<byte[]> printBytes, String htmText, LabelCommand labelCommand, LabelCommandConfig labelCommandConfig) {
        BufferedImage image = getBufferedImage(htmText, labelCommandConfig.getLabelWidthPx());
        // 条码纸宽、倾斜打印 即 容错处理
        if (image.getWidth() > labelCommandConfig.getLabelWidthPx() + 2) {
            // When resizing, the label's configured height is passed as well, so the image is
            // stretched to the full label size instead of keeping its aspect ratio.
            image = resizeImage(image, labelCommandConfig.getLabelWidthPx(), labelCommandConfig.getLabelHeightPx());
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int widthinbyte = (width / 8);
        if ((widthinbyte * 8) < width) {
            widthinbyte++;
        }
        ByteArrayOutputStream baos8 = new ByteArrayOutputStream();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthinbyte; col++) {
                byte value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int bitIndex = (col * 8) + bit;
                    if (bitIndex >= width)
                        continue;
                    int pixel = image.getRGB(bitIndex, row);
                    int rer = (((pixel & 0x00ff0000) >> 16));
                    int gre = ((pixel & 0x0000ff00) >> 8);
                    int blu = ((pixel & 0x000000ff));
                    if (rer <= 150 || gre <= 150 || blu <= 150) {// 一般灰色深度为150 px就可以了，无须3*255
                        value += (byte) (0x80 >> bit);
                    }
                }
                // Inverted as on the Android path, so dark pixels go out as 0 bits in the label
                // body.
                baos8.write((byte) (~value));
            }
        }
        // The header comes first and uses the same widthinbyte and height as the body that
        // follows.
        printBytes.add(labelCommand.bodyCommandBuild(widthinbyte, height).getBytes());
        printBytes.add(baos8.toByteArray());
    }

    /**
     * 缩放到新的BufferedImage对象并返回
     *
     * @param originalImage 待缩放的BufferedImage对象
     * @param targetWidth   目标宽度
     * @param targetHeight  目标高度, 若为null 则为自适应 和原来的高/宽 比例一样
     * @return 缩放后的Image
     */
    public static BufferedImage resizeImage(BufferedImage originalImage, Integer targetWidth, Integer targetHeight) {
        // 获取原始图像的宽度和高度
        int originalWidth = originalImage.getWidth();
        int originalHeight = originalImage.getHeight();

        // 计算缩放比例
        if (Objects.isNull(targetHeight) || targetHeight <= 0) {
            // With no usable target height the ratio is kept: a 600 × 900 image scaled to width
            // 576 gets 900 / 600 = 1.5, so height round(864.0) = 864.
            double aspectRatio = (double) originalHeight / originalWidth;
            targetHeight = (int) Math.round(targetWidth * aspectRatio);
        }

        // 创建目标图像
        BufferedImage resizedImage = new BufferedImage(targetWidth, targetHeight, originalImage.getType());

        // 绘制缩放后的图像
        Graphics2D g = resizedImage.createGraphics();
        // Bilinear interpolation with quality rendering smooths the scaled image before it is
        // thresholded into black and white.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.drawImage(originalImage, 0, 0, targetWidth, targetHeight, null);
        g.dispose();
        return resizedImage;
    }

    /**
     * 生成图片并转为字节数组
     *
     * @param htmText 模板字符串
     */
    @Override
    public byte[] htmlConvertImageByte(String htmText, String format) {
        // Returns the contents of this stream, which nothing writes to here.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        getBufferedImage(htmText, width);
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
     * html转为image，当前未实现，始终返回 null
     *
     * @param htmText 模板字符串
     * @param imgWidth 宽度
     * @return BufferedImage
     */
    private static BufferedImage getBufferedImage(String htmText, Integer imgWidth) {
        return null;
    }

}
