/*
 * Feeds synthetic audio through Robolectric's AudioRecord shadow to drive SwiperController from
 * plug detection to a decoded or failed swipe. swipeSignal encodes a track as F2F audio with
 * per-character parity and an LRC, and feed serves those samples to every read. A Recorder
 * listener logs the callbacks, which the tests poll for while idling the main looper. The tests
 * cover a plain swipe, a reversed swipe followed by one with a corrupted LRC, and the
 * wait-for-device-then-timeout path.
 */
package com.cylalix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SwiperControllerTest {

    /** Audio of a track 2 swipe: F2F coded, 25 samples a bit, clocking zeros around it, then silence. */
    static short[] swipeSignal(String track) {
        return swipeSignal(track, 0);
    }

    /** lrcError is XORed into the LRC character, to make a bad one. */
    static short[] swipeSignal(String track, int lrcError) {
        // Twenty zero bits of clocking come before the data, and another twenty follow the LRC.
        List<Integer> bits = new ArrayList<>();
        for (int i = 0; i < 20; i++) bits.add(0);
        int lrc = 0;
        for (char ch : track.toCharArray()) {
            // Characters are taken relative to '0', so digits map to 0..9 and ';', '=' and '?' map
            // to 11, 13 and 15.
            int value = ch - '0';
            // The LRC is the XOR of every character's 4-bit value, taken before parity.
            lrc ^= value;
            addChar(bits, value);
        }
        // The error mask is applied before addChar computes parity, so the parity bit stays valid
        // and only the LRC check fails.
        addChar(bits, lrc ^ lrcError);
        for (int i = 0; i < 20; i++) bits.add(0);

        int samplesPerBit = 25;
        // Samples for 200 extra bits are allocated beyond the coded bits and left at zero.
        short[] signal = new short[(bits.size() + 200) * samplesPerBit];
        int level = 12000;
        int pos = 0;
        for (int bit : bits) {
            // Every bit starts with a level change. A 1 adds a second change at sample 12,
            // mid-bit, which is what tells it apart from a 0.
            level = -level;
            for (int k = 0; k < samplesPerBit; k++) {
                if (bit == 1 && k == samplesPerBit / 2) level = -level;
                signal[pos++] = (short) level;
            }
        }
        return signal; // the rest stays 0: silence
    }

    private static void addChar(List<Integer> bits, int value) {
        // Each character is four data bits, least significant first, then a parity bit set when
        // the data has an even number of ones, so each 5-bit character has an odd count. For
        // example, '4' gives 0,0,1,0 followed by parity 0.
        for (int k = 0; k < 4; k++) bits.add((value >> k) & 1);
        bits.add(Integer.bitCount(value) % 2 == 0 ? 1 : 0);
    }

    private static void feed(short[] signal) {
        // A one-element array lets the anonymous source advance the read position.
        final int[] pos = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Reads past the end return zeros, so the controller sees silence once the
                    // signal runs out.
                    data[offset + i] = pos[0] < signal.length ? signal[pos[0]++] : 0;
                }
                try {
                    // Each read pauses briefly, which spreads the samples out over time.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every read reports the full requested size.
                return size;
            }
        });
    }

    /**
     * Polls every 20 ms, idling the main looper first so posted listener callbacks run. One last
     * check after the deadline catches a condition that became true during the final sleep.
     */
    private static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static class Recorder implements SwiperController.SwiperListener {
        /**
         * These are synchronized lists because both the callbacks and the polling test thread
         * touch them.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final List<Object> results = Collections.synchronizedList(new ArrayList<>());
        HashMap<String, String> decoded;
        /**
         * Holds the last decode error; the results list keeps each decode or error in arrival
         * order.
         */
        SwiperController.DecodeResult error;

        public void onWaitingForDevice() { events.add("waitingForDevice"); }
        public void onNoDeviceDetected() { events.add("noDevice"); }
        public void onSwiperHere(boolean here) { events.add("here " + here); }
        public void onTimeout() { events.add("timeout"); }
        public void onDevicePlugged() { events.add("plugged"); }
        public void onDeviceUnplugged() { events.add("unplugged"); }
        public void onWaitingForCardSwipe() { events.add("waitingForSwipe"); }
        public void onCardSwipeDetected() { events.add("swipe"); }
        public void onDecodeCompleted(HashMap<String, String> data) { decoded = data; results.add(data); events.add("decoded"); }
        public void onDecodeError(SwiperController.DecodeResult result) { error = result; results.add(result); events.add("error " + result); }
        public void onError(String err) { events.add("fail " + err); }
        public void onInterrupted() { events.add("interrupted"); }
        public void onGetKsnCompleted(String ksn) { events.add("ksn"); }
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        try {
            // Releases the controller instance after each test. An IllegalStateException from this
            // cleanup is ignored, so teardown itself never fails the test.
            SwiperController.getInstance().deleteSwiper();
        } catch (IllegalStateException ignored) {
        }
    }

    /** A card swiped through a plugged-in swiper comes out as its track 2 fields. */
    @Test
    public void decodesASwipeFromTheAudioSignal() throws Exception {
        // Below, a wired headset reported as on stands for a plugged-in swiper; the last test
        // shows the controller waiting for the device while it is off.
        Application context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        feed(swipeSignal(";4111111111111111=25121010000?"));
        Recorder recorder = new Recorder();

        SwiperController controller = SwiperController.createInstance(context, recorder);
        controller.startSwiper();

        assertTrue(waitFor(10, () -> recorder.decoded != null || recorder.error != null));
        // In ";4111111111111111=25121010000?", the PAN is the digits before '=', the expiry is the
        // next four digits and the service code is the three after that.
        assertEquals(";4111111111111111=25121010000?", recorder.decoded.get("track2"));
        assertEquals("4111111111111111", recorder.decoded.get("PAN"));
        assertEquals("2512", recorder.decoded.get("expiryDate"));
        assertEquals("101", recorder.decoded.get("serviceCode"));
        assertTrue(recorder.events.contains("swipe"));
    }

    /** A card swiped backwards still decodes; a swipe with a bad LRC is reported as a CRC error. */
    @Test
    public void reversedSwipeAndBadLrc() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        short[] forward = swipeSignal(";5454545454545454=3012?");
        short[] reversed = new short[forward.length];
        // end is the length of the coded part, all bits times 25 samples. Reversing only that part
        // keeps the trailing silence at the end.
        int end = forward.length - 200 * 25;
        for (int i = 0; i < end; i++) reversed[i] = forward[end - 1 - i];
        short[] bad = swipeSignal(";5454545454545454=3012?", 0x04);
        // a second of silence between the two swipes
        short[] both = new short[reversed.length + 44100 + bad.length];
        System.arraycopy(reversed, 0, both, 0, reversed.length);
        System.arraycopy(bad, 0, both, reversed.length + 44100, bad.length);
        feed(both);
        Recorder recorder = new Recorder();

        SwiperController.createInstance(context, recorder).startSwiper();

        // Two results are expected: the reversed swipe's decode first, then the bad swipe's error.
        boolean done = waitFor(10, () -> recorder.results.size() == 2);
        assertTrue(recorder.events.toString(), done);
        assertEquals("5454545454545454", ((HashMap<?, ?>) recorder.results.get(0)).get("PAN"));
        // The mask 0x04 flips bit 2 of the LRC value.
        assertEquals(SwiperController.DecodeResult.DECODE_CRC_ERROR, recorder.results.get(1));
    }

    /** Without the swiper plugged in it waits for the headset plug, then records until the swipe timeout. */
    @Test
    public void waitsForTheDeviceThenTimesOut() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With the headset off, the controller waits for the device.
        audio.setWiredHeadsetOn(false);
        // The signal is empty, so every read returns silence.
        feed(new short[0]);
        Recorder recorder = new Recorder();
        SwiperController controller = SwiperController.createInstance(context, recorder);
        // Sets a swipe timeout of 1 second.
        controller.setSwipeTimeout(1);

        controller.startSwiper();
        assertTrue(waitFor(2, () -> recorder.events.contains("waitingForDevice")));
        assertEquals(SwiperController.ControllerState.STATE_WAITING_FOR_DEVICE, controller.getSwiperControllerState());

        audio.setWiredHeadsetOn(true);
        // Both the headset flag and a plug broadcast with state 1 are in place before the test
        // waits for the timeout.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(waitFor(5, () -> recorder.events.contains("timeout")));
        // No swipe event appears in between, so the silence never counts as a card.
        assertEquals(Arrays.asList("waitingForDevice", "plugged", "waitingForSwipe", "timeout"), recorder.events);
        // After the timeout the controller is back to idle.
        assertEquals(SwiperController.ControllerState.STATE_IDLE, controller.getSwiperControllerState());
    }
}
