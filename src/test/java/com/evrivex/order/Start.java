package com.evrivex.order;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivex.order.http.CloudTestHost;
import com.evrivex.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The start (README): the cloud stand-in on the address ApiConstants names, then the program as Android
 * starts it — the manifest's Application and the launcher MainActivity through its lifecycle. It drives
 * nothing; it prints the text the screen shows and saves a screenshot to build/app/target/start-screen.png.
 * Not a test: run it by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        CloudServer cloud = CloudTestHost.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = controller.get().getWindow().getDecorView();
            StringBuilder screen = new StringBuilder();
            text(root, screen);
            System.out.println("The screen shows:\n" + screen);
            // BufferedImage rejects a zero width or height, so a view that was never laid out
            // still yields a 1×1 image.
            BufferedImage shot = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = shot.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, shot.getWidth(), shot.getHeight());
            draw(root, g);
            File file = new File("build/app/target/start-screen.png");
            ImageIO.write(shot, "png", file);
            System.out.println("Screenshot: " + file.getAbsolutePath());
            controller.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }

    /**
     * Paints the shown views where they stand: their colour, a frame round buttons and fields, and
     * their text (Robolectric's own canvas keeps no pixels in its default graphics mode).
     */
    private static void draw(View view, Graphics2D g) {
        // Returning here skips the whole subtree, since children are reached only through the
        // recursion below.
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        // Window coordinates put every view at its place on screen within the single image.
        view.getLocationInWindow(at);
        // Only plain colour backgrounds are painted; other drawables leave the area white.
        if (view.getBackground() instanceof ColorDrawable) {
            g.setColor(new java.awt.Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (view instanceof Button || view instanceof EditText) {
                g.setColor(java.awt.Color.LIGHT_GRAY);
                // drawRect covers width + 1 pixels, so one is taken off to keep the frame inside
                // the view.
                g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
            }
            // An empty field shows its hint, in the hint colour, as Android does.
            boolean hint = tv.getText().length() == 0;
            CharSequence shown = hint ? tv.getHint() : tv.getText();
            if (shown != null && shown.length() > 0) {
                g.setColor(new java.awt.Color(hint ? tv.getCurrentHintTextColor() : tv.getCurrentTextColor(), true));
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(1, Math.round(tv.getTextSize()))));
                // Placing the baseline at the top plus half of (height + ascent) roughly centres
                // the text: a height of 40 and an ascent of 12 put it 26 px below the top.
                g.drawString(shown.toString(), at[0] + tv.getPaddingLeft(), at[1] + (view.getHeight() + g.getFontMetrics().getAscent()) / 2);
            }
        }
        // Children are painted after their parent, so they cover its background.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i), g);
            }
        }
    }

    private static void text(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Same choice as draw: the text, or the hint when the text is empty. Each one goes on
            // its own line, indented two spaces, in tree order.
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text(group.getChildAt(i), out);
            }
        }
    }
}
