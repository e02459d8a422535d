/*
 * Process-wide singleton that tracks presentations and the device's displays. Presentations
 * register in a SparseArray under increasing integer keys. When one is shown, a main-looper
 * Handler receives its key 200 ms later and hides the previously shown presentation, treating key
 * 0 specially. The display array is cached and cleared on dismiss. isHavePresentation records
 * whether a display carrying both the secure and presentation flags was found, and is set at
 * construction and by checkHavePresentation.
 */
package com.evrivex.order.presentation.base;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;

import com.evrivex.order.app.AppManager;

public class BasePresentationHelper {
    private static final String TAG = BasePresentationHelper.class.getName();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper.
     */
    private static volatile BasePresentationHelper helper;
    private final SparseArray<BasePresentation> sparseArray;

    private BasePresentationHelper() {
        // Displays are detected here once; a screen connected later is only noticed after
        // checkHavePresentation.
        isHavePresentation = getPresentationDisplays(AppManager.getApplication()) != null;
        sparseArray = new SparseArray<>();
    }

    public static BasePresentationHelper getInstance() {
        BasePresentationHelper h = helper;
        if (h == null) {
            synchronized (BasePresentationHelper.class) {
                h = helper;
                if (h == null)
                    helper = h = new BasePresentationHelper();
            }
        }
        return h;
    }

    /**
     * 检查副屏
     */
    public boolean checkHavePresentation() {
        isHavePresentation = getPresentationDisplays(AppManager.getApplication()) != null;
        return isHavePresentation;
    }


    public BasePresentation getShowPresentation() {
        for (int i = 0; i < sparseArray.size(); i++) {
            if (sparseArray.valueAt(i).isPresentationShow) {
                return sparseArray.valueAt(i);
            }
        }
        return null;
    }


    /**
     * Only drops the singleton reference; registered presentations are not dismissed. The next
     * getInstance builds a helper with an empty registry and its key counter back at -1.
     */
    public void destroy() {
        helper = null;

    }

    public void dismissAll() {
        // The display cache is cleared first, even when there is no presentation display and the
        // method returns early.
        displays = null;

        if (!isHavePresentation) {
            return;

        }
        if (sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        // dismiss() removes the entry from sparseArray, so walk from the end
        for (int i = sparseArray.size() - 1; i >= 0; i--) {
            sparseArray.valueAt(i).dismiss();
        }
        sparseArray.clear();
        // Dropping queued messages stops pending show notifications from acting on the emptied
        // registry.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * The first add returns 0; keys are never reused, even after a dismiss.
     */
    private int key = -1;

    protected int add(BasePresentation basePresentation) {
        key += 1;

        sparseArray.put(key, basePresentation);
        return key;
    }

    /**
     * Key of the presentation last recorded as shown; -1 until the first message arrives.
     */
    private int lastKey = -1;
    /**
     * Trace: key 0 is showing (lastKey 0) and key 2 is shown, so its message hides key 0 and sets
     * lastKey to 2. A later show of key 3 then hides key 2 and sets lastKey to 3.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sparseArray == null || sparseArray.size() == 0) {
                return;
            }
            // This covers the first message, when lastKey is -1, and a lastKey that was dismissed:
            // the new key is recorded and nothing is hidden.
            if (sparseArray.get(lastKey) == null) {
                lastKey = msg.what;
                return;
            }
            if (lastKey == msg.what) {
                return;
            }
            if (lastKey == 0 && msg.what > 0) {
                /*
                 * 等于0代表是主屏，如果lastKey等于0 代表默认使用了主屏，这时如果有了新的副屏就隐藏lastKey为0的主屏，
                 * 后续lastKey将为副屏，如果有新的副屏也会隐藏
                 * */
                sparseArray.get(0).hide();
            }
            if (lastKey > 0) {
                /*
                 *如果lastKey大于0表示是副屏，如果有新的副屏也会隐藏
                 * */
                sparseArray.get(lastKey).hide();
            }
            lastKey = msg.what;
        }
    };

    protected void show(int key, BasePresentation basePresentation) {
        sparseArray.put(key, basePresentation);
        // The previous presentation is hidden by the handler 200 ms later, not here.
        handler.sendEmptyMessageDelayed(key, 200);

    }

    protected void dismiss(int key) {
        // Any dismissal invalidates the cached display list, so the next lookup queries
        // DisplayManager again.
        displays = null;
        if (sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        sparseArray.remove(key);

    }

    protected void hide(BasePresentation basePresentation) {
    }

    /**
     * Hides every presentation flagged as shown; because hide keeps entries registered, they can
     * be shown again.
     */
    protected void onStop() {
        if (sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            if (sparseArray.valueAt(i).isPresentationShow) {
                sparseArray.valueAt(i).hide();
            }
        }
    }


    /**
     * Counts the given metrics as a smaller display when it is more than 200 px narrower than the
     * main display. For example, 1920 against 1280 gives 640, so true, while 1920 against 1800
     * gives 120, so false.
     */
    public boolean isMinDisplay(Context context, DisplayMetrics metrics) {
        Display mainDisplays = getMainDisplays(context);
        if (mainDisplays != null) {
            DisplayMetrics m = new DisplayMetrics();
            mainDisplays.getMetrics(m);
            return ((m.widthPixels - metrics.widthPixels) > 200);
        }
        return false;
    }


    private boolean isHavePresentation = false;

    public boolean isHavePresentation() {
        return isHavePresentation;
    }

    Display[] displays;

    /**
     * The cache is filled only when null, so an array holding a single display is reused until
     * something clears it.
     */
    public Display getMainDisplays(Context context) {
        if (displays == null) {
            displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        }
        return displays[0];
    }

    public Display getPresentationDisplays(Context context) {
        // A cached array with fewer than two displays is queried again, so a screen connected
        // later can be found; one with two or more is reused.
        if (displays == null || displays.length < 2) {
            displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        }
        // Returns the first display, in DisplayManager order, that has both FLAG_SECURE and
        // FLAG_PRESENTATION. A presentation display without the secure flag is skipped, and null
        // is returned when none matches.
        if (displays.length > 1) {
            for (int i = 0; i < displays.length; i++) {
                Log.e(TAG, "屏幕" + displays[i]);
                //0x00000002   Display.FLAG_SECURE
                //0x00000008   Display.FLAG_PRESENTATION
                if ((displays[i].getFlags() & Display.FLAG_SECURE) != 0 && (displays[i].getFlags() & Display.FLAG_PRESENTATION) != 0) {
                    Log.e(TAG, "第一个真实存在的副屏屏幕" + displays[i]);
                    return displays[i];
                }
            }
        }
        return null;
    }
}
