/*
 * Checks that TemplatePrintUtil fills a template file with a map of values, keeps the resulting
 * HTML, and turns it into a list of printer command byte arrays: ESC/POS for a receipt and TSPL
 * for a label. It asserts on the HTML text and on fixed positions in the command list.
 */
package com.telletro.print.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telletro.print.enums.LabelPLEnum;
import com.telletro.print.enums.PrintCommandEnum;
import com.telletro.print.label.LabelCommandConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplatePrintUtilTest {

    /**
     * qty is stored as an Integer, so the HTML check at "Beef noodles x2" also covers how a number
     * is printed.
     */
    static Map<String, Object> item(String name, int qty, String price) {
        Map<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("qty", qty);
        item.put("price", price);
        return item;
    }

    /**
     * A receipt template becomes HTML and then ESC/POS: printer set-up, raster image bands
     * (GS v 0, 72 bytes a row for 576 dots) and paper feed. A label template becomes TSPL: size,
     * gap, a bitmap of the label and the print command.
     */
    @Test
    public void rendersAReceiptAndALabel() {
        // Runs before both render calls, with the Robolectric application.
        TemplatePrintUtil.init(RuntimeEnvironment.getApplication());

        Map<String, Object> receipt = new HashMap<>();
        receipt.put("shop", "Noodle House");
        receipt.put("items", Arrays.asList(item("Beef noodles", 2, "18.00"), item("Tea", 1, "5.50")));
        receipt.put("total", "23.50");
        PrintContent printed = TemplatePrintUtil.getImageByteListByTemplateFile("receipt-test.ftl", receipt);

        assertTrue(printed.getHtmlContent().contains("<p>Beef noodles x2 18.00</p>"));
        assertTrue(printed.getHtmlContent().contains("<p>TOTAL 23.50</p>"));
        List<byte[]> bytes = printed.getByteList();
        assertArrayEquals(PrintCommandEnum.INIT.getCommandByte(), bytes.get(0));
        assertArrayEquals(PrintCommandEnum.STANDARD_MODE.getCommandByte(), bytes.get(1));
        // Index 2 is not asserted; index 3 is the first image band.
        byte[] image = bytes.get(3);
        // The header is GS v 0, mode 0, then the row width in bytes as low and high byte: 72 +
        // 0*256 = 72 bytes, which is 576 / 8 dots.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 72, 0}, Arrays.copyOf(image, 6));
        assertArrayEquals(PrintCommandEnum.PRINT_PAPER_FEED.getCommandByte(), bytes.get(4));

        Map<String, Object> label = new HashMap<>();
        label.put("name", "Milk tea");
        label.put("price", "4.50");
        // 40 and 30 come back in the expected SIZE line as millimetres.
        LabelCommandConfig config = new LabelCommandConfig(40, 30, 320, 240, 0, 0, 2, 1);
        PrintContent labelPrint = TemplatePrintUtil.getLabelByteListByTemplateFile("label-test.ftl", label, LabelPLEnum.TSPL.getType(), config);

        assertTrue(labelPrint.getHtmlContent().contains("<p>Milk tea</p><p>4.50</p>"));
        List<byte[]> commands = labelPrint.getByteList();
        assertEquals("SIZE 40 mm,30 mm\nGAP  4 mm,0 mm\n", new String(commands.get(0), StandardCharsets.US_ASCII));
        // the label bitmap is 430 dots wide: 54 bytes a row
        String bitmap = new String(commands.get(1), StandardCharsets.US_ASCII);
        assertTrue(bitmap, bitmap.startsWith("BITMAP 0,0,54,"));
        // The fourth comma field of "BITMAP 0,0,54,h,..." is the height in rows.
        int height = Integer.parseInt(bitmap.split(",")[3]);
        // The raster is sent as its own array of 54 bytes per row; for example, a height of 240
        // would need 12960 bytes.
        assertEquals(54 * height, commands.get(2).length);
        assertEquals("\nPRINT 2\nSOUND 1,200", new String(commands.get(3), StandardCharsets.US_ASCII));
    }
}
