/*
 * Decodes, shrinks and saves an image as JPEG on a ThreadPoolManager thread, then posts the path
 * or the error to the main thread. A bounds-only decode picks a power-of-two sample first, and the
 * sampled bitmap is then scaled to fit the box.
 */
package com.evrivex.order.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Image helpers.
 */
public class AndroidUtilities {

    public interface CompressCallback {
        /**
         * @param path the written file, or null on failure
         * @param e    the failure, or null on success
         */
        void onResult(String path, Throwable e);
    }

    /**
     * Scales the picture down to fit maxWidth x maxHeight, writes it as JPEG named fileName into dir,
     * off the main thread; the callback runs on the main thread.
     */
    public static void compressImage(InputStream input, File dir, String fileName, int maxWidth, int maxHeight,
                                     CompressCallback callback) {
        // The handler is bound to the main looper, so the callback lands on the main thread
        // whichever thread calls compressImage.
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolManager.getsInstance().execute(() -> {
            String path = null;
            Throwable error = null;
            // The caller's stream is closed here whether the work succeeds or fails.
            try (InputStream in = input) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // The whole stream is buffered because the bytes are decoded twice, first for
                // bounds and then for pixels.
                while ((n = in.read(buffer)) > 0) {
                    data.write(buffer, 0, n);
                }
                byte[] bytes = data.toByteArray();
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                int sample = 1;
                // The sample doubles while a further halving keeps both sides at or above the
                // limits. For example, 4000x3000 into 1000x1000 stops at sample 2 (2000x1500),
                // because 3000/4 = 750 is too short.
                while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // An undecodable input becomes the error handed to the callback.
                if (bitmap == null) throw new IllegalArgumentException("not an image");
                // Continuing the example, scale = min(1, 0.5, 0.667) = 0.5, giving 1000x750. A
                // scale of 1 means the bitmap already fits and is kept.
                float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
                // If the directory can't be made, opening the file throws and the error reaches
                // the callback.
                if (dir != null && !dir.exists()) dir.mkdirs();
                File out = new File(dir, fileName);
                try (FileOutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                path = out.getAbsolutePath();
            } catch (Throwable e) {
                // Catching Throwable also routes errors such as OutOfMemoryError to the callback
                // instead of losing them on the pool thread.
                error = e;
            }
            // Effectively final copies are needed for the posted lambda.
            String resultPath = path;
            Throwable resultError = error;
            main.post(() -> callback.onResult(resultPath, resultError));
        });
    }
}
