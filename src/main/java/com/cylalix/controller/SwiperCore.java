/*
 * Runs the headset-jack card swiper from plug detection to decoded track 2 fields. startSwiper
 * registers a headset-plug receiver. Once a wired headset is reported, it starts a recording
 * thread that passes 44.1 kHz mono samples through SignalDecoder into an AudioDecoder. Each
 * finished frame is unpacked into bits and read by decodeTrack2, and the reversed bits are tried
 * when the forward read fails. The volatile state is written by callers, the receiver and the
 * recording thread. Listener calls from the recording thread are posted to the main looper.
 * stopSwiper and release unregister the receiver and end recording.
 */
package com.cylalix.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Core of the audio-jack swiper: waits for the swiper to be plugged into the headset jack, records
 * its signal, and decodes a track 2 swipe (5-bit characters, odd parity, LRC) from it. Listener
 * calls are made on the main thread.
 *
 * @see SwiperController
 */
final class SwiperCore {

	private static final String TAG = "SwiperCore";
	private static final int SAMPLE_RATE = 44100;
	/** Clocking zeros needed before the start sentinel. */
	private static final int LEADING_ZEROS = 8;
	private static final int START_SENTINEL = 0x0B;
	private static final int END_SENTINEL = 0x0F;

	/**
	 * Static, so turning logging on or off affects every instance.
	 */
	private static boolean loggingEnabled = false;

	private final Context context;
	private SwiperController.SwiperListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * volatile because the recording thread, the plug receiver and callers read and write it
	 * without a shared lock.
	 */
	private volatile SwiperController.ControllerState state = SwiperController.ControllerState.STATE_IDLE;
	private double speedLow;
	private double speedHigh;
	/** Seconds to wait for a swipe; -1 waits for ever. */
	private double swipeTimeout = 30;
	private boolean autoStop = false;
	private boolean swipeAllowed = true;

	private Thread recordThread;
	private volatile boolean recording = false;
	private BroadcastReceiver plugReceiver;

	SwiperCore(Context context, SwiperController.SwiperListener listener) {
		// Prefers the application context, so keeping it for the receiver's lifetime does not hold
		// an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.listener = listener;
	}

	static void setLoggingEnabled(boolean enabled) {
		loggingEnabled = enabled;
	}

	private static void log(String msg) {
		if (loggingEnabled) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * Joins the user's id, name and currency into the swiper's input string.
	 */
	static String formatInput(String userID, String userName, String currency) {
		// With "u1", "shop" and "EUR" this gives "u1|shop|EUR"; a null part appears as the text
		// null.
		return userID + "|" + userName + "|" + currency;
	}

	void setSpeedLow(double speed) {
		speedLow = speed;
	}

	void setSpeedHigh(double speed) {
		speedHigh = speed;
	}

	void setSwipeTimeout(double seconds) {
		swipeTimeout = seconds;
	}

	void setAutoStop(boolean stop) {
		autoStop = stop;
	}

	void setSwipeAllowed(boolean allowed) {
		swipeAllowed = allowed;
	}

	SwiperController.ControllerState getState() {
		return state;
	}

	/**
	 * The swiper is powered from the audio output, so it needs the music volume at its maximum.
	 */
	boolean isVolumeWarningAccepted() {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// True only at full music volume; a missing audio service counts as not accepted.
		return am != null && am.getStreamVolume(AudioManager.STREAM_MUSIC) >= am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	private boolean isDevicePlugged() {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// isWiredHeadsetOn is the only plug test, so any wired headset counts as the swiper being
		// present.
		return am != null && am.isWiredHeadsetOn();
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	void detectSwiper() {
		final boolean here = isDevicePlugged();
		post(() -> {
			if (listener != null) listener.onSwiperHere(here);
		});
	}

	/**
	 * Records at once when the swiper is plugged in, else waits for the headset plug.
	 */
	void startSwiper() {
		// The receiver is registered before the plug check, so a plug arriving in between is still
		// seen; a second registration is ignored.
		registerPlugReceiver();
		if (isDevicePlugged()) {
			startRecording();
		} else {
			state = SwiperController.ControllerState.STATE_WAITING_FOR_DEVICE;
			post(() -> {
				if (listener != null) listener.onWaitingForDevice();
			});
		}
	}

	void stopSwiper() {
		// The receiver is unregistered first, so no plug broadcast restarts recording once it
		// stops; the join waits at most one second, so the thread may still be finishing when
		// state turns idle.
		unregisterPlugReceiver();
		stopRecording();
		state = SwiperController.ControllerState.STATE_IDLE;
	}

	void release() {
		stopSwiper();
		// With the listener cleared, callbacks already posted to the main thread return without
		// calling it.
		listener = null;
	}

	private void registerPlugReceiver() {
		if (plugReceiver != null) return;
		plugReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// The headset-plug broadcast carries state 1 for plugged; any other value, or a
				// missing extra, counts as unplugged.
				boolean plugged = intent.getIntExtra("state", 0) == 1;
				// A plug only matters while waiting for the device, and an unplug only while
				// recording or decoding, so plugging in while idle does nothing.
				if (plugged && state == SwiperController.ControllerState.STATE_WAITING_FOR_DEVICE) {
					if (listener != null) listener.onDevicePlugged();
					startRecording();
				} else if (!plugged && (state == SwiperController.ControllerState.STATE_RECORDING
						|| state == SwiperController.ControllerState.STATE_DECODING)) {
					stopRecording();
					state = SwiperController.ControllerState.STATE_WAITING_FOR_DEVICE;
					if (listener != null) listener.onDeviceUnplugged();
				}
			}
		};
		context.registerReceiver(plugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	private void unregisterPlugReceiver() {
		if (plugReceiver != null) {
			context.unregisterReceiver(plugReceiver);
			plugReceiver = null;
		}
	}

	private synchronized void startRecording() {
		// The method is synchronized with this guard, so two plug events cannot start two
		// recording threads.
		if (recording) return;
		state = SwiperController.ControllerState.STATE_RECORDING;
		recording = true;
		post(() -> {
			if (listener != null) listener.onWaitingForCardSwipe();
		});
		recordThread = new Thread(this::recordLoop, "swiper-record");
		recordThread.start();
	}

	private void stopRecording() {
		Thread t;
		// The flag is cleared and the thread taken under the lock, and the join runs outside it;
		// the loop sees recording false at its next read and releases the recorder.
		synchronized (this) {
			recording = false;
			t = recordThread;
			recordThread = null;
		}
		// A thread joining itself would only wait out the timeout, so that case is skipped.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	private void recordLoop() {
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// At least a tenth of a second of 16-bit samples (44100 / 10 * 2 = 8820 bytes), or the
		// platform minimum if that is larger.
		int size = Math.max(minSize, SAMPLE_RATE / 10 * 2);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
		} catch (Exception e) {
			// A recorder that failed to start is released here, because the finally below is only
			// reached after a successful start.
			if (record != null) record.release();
			recording = false;
			state = SwiperController.ControllerState.STATE_IDLE;
			final String msg = "Cannot record from the audio jack: " + e.getMessage();
			post(() -> {
				if (listener != null) listener.onError(msg);
			});
			return;
		}
		AudioDecoder audioDecoder = new AudioDecoder(SignalDecoder.FrameEnd.SILENCE, LEADING_ZEROS, 0,
				new PreambleTemplate[] { new PreambleTemplate(LEADING_ZEROS) });
		// The SignalDecoder gets its own PreambleTemplate, with the same eight zeros that the
		// AudioDecoder is given.
		SignalDecoder signalDecoder = new SignalDecoder(audioDecoder, new PreambleTemplate(LEADING_ZEROS));
		// size counts bytes, and each 16-bit sample takes two of them.
		short[] buffer = new short[size / 2];
		// Any timeout of zero or less, not only -1, leaves no deadline.
		long deadline = swipeTimeout > 0 ? System.currentTimeMillis() + (long) (swipeTimeout * 1000) : Long.MAX_VALUE;
		boolean swipeSeen = false;
		try {
			while (recording) {
				int n = record.read(buffer, 0, buffer.length);
				// A negative count is an AudioRecord error code; it ends the loop, and the finally
				// releases the recorder.
				if (n < 0) {
					final String msg = "AudioRecord read error " + n;
					post(() -> {
						if (listener != null) listener.onError(msg);
					});
					break;
				}
				signalDecoder.process(buffer, n);
				// Reports a swipe once per frame: when data bits begin or, if a whole frame
				// arrived within one buffer, when it is already ready.
				if (!swipeSeen && (audioDecoder.getState() == AudioDecoder.DecoderState.DATA || audioDecoder.isDataReady())) {
					swipeSeen = true;
					post(() -> {
						if (listener != null) listener.onCardSwipeDetected();
					});
				}
				if (audioDecoder.isDataReady()) {
					swipeSeen = false;
					state = SwiperController.ControllerState.STATE_DECODING;
					byte[] frame = audioDecoder.takeDecodedData();
					deliver(frame);
					// With autoStop, one delivered frame ends recording; otherwise the deadline
					// restarts and the listener is told to wait for the next swipe.
					if (autoStop) {
						recording = false;
						state = SwiperController.ControllerState.STATE_IDLE;
						break;
					}
					state = SwiperController.ControllerState.STATE_RECORDING;
					deadline = swipeTimeout > 0 ? System.currentTimeMillis() + (long) (swipeTimeout * 1000) : Long.MAX_VALUE;
					post(() -> {
						if (listener != null) listener.onWaitingForCardSwipe();
					});
				} else if (System.currentTimeMillis() > deadline) {
					recording = false;
					state = SwiperController.ControllerState.STATE_IDLE;
					post(() -> {
						if (listener != null) listener.onTimeout();
					});
					break;
				}
			}
		} finally {
			// Runs on every exit after a successful start: a break, the flag being cleared, or an
			// exception while decoding.
			record.stop();
			record.release();
		}
	}

	private void deliver(byte[] frame) {
		// When swipes are refused, the frame is still read off the audio, but its bits are never
		// decoded.
		if (!swipeAllowed) {
			post(() -> {
				if (listener != null) listener.onDecodeError(SwiperController.DecodeResult.DECODE_CARD_NOT_SUPPORTED);
			});
			return;
		}
		List<Integer> bits = new ArrayList<>(frame.length * 8);
		for (byte b : frame) {
			// Bits are taken most significant first, so the byte 0xA0 gives 1,0,1,0,0,0,0,0.
			for (int mask = 0x80; mask != 0; mask >>= 1) {
				bits.add((b & mask) != 0 ? 1 : 0);
			}
		}
		Object result = decodeTrack2(bits);
		if (result instanceof SwiperController.DecodeResult) {
			// A card swiped the other way gives the bits in reverse order.
			List<Integer> reversed = new ArrayList<>(bits);
			java.util.Collections.reverse(reversed);
			Object back = decodeTrack2(reversed);
			if (back instanceof HashMap) {
				result = back;
			}
		}
		// The logged result includes every decoded field; this happens only after
		// setLoggingEnabled(true).
		log("decoded: " + result);
		final Object out = result;
		post(() -> {
			// Checked on the main thread because release may clear the listener after this was
			// posted.
			if (listener == null) return;
			if (out instanceof SwiperController.DecodeResult) {
				listener.onDecodeError((SwiperController.DecodeResult) out);
			} else {
				@SuppressWarnings("unchecked")
				HashMap<String, String> data = (HashMap<String, String>) out;
				listener.onDecodeCompleted(data);
			}
		});
	}

	/**
	 * Reads track 2 characters from the bits: the start sentinel, data up to the end sentinel and
	 * the LRC. Returns the decoded fields, or the error found.
	 */
	static Object decodeTrack2(List<Integer> bits) {
		// The sentinel is searched for one bit at a time, since the leading zeros need not be a
		// multiple of five bits.
		int start = -1;
		for (int i = 0; i + 5 <= bits.size(); i++) {
			if (charAt(bits, i) == START_SENTINEL) {
				start = i;
				break;
			}
		}
		if (start < 0) {
			return SwiperController.DecodeResult.DECODE_SWIPE_FAIL;
		}
		StringBuilder track = new StringBuilder();
		int lrc = 0;
		int pos = start;
		while (true) {
			if (pos + 5 > bits.size()) {
				return SwiperController.DecodeResult.DECODE_SWIPE_FAIL;
			}
			int c = charAt(bits, pos);
			pos += 5;
			// Track 2 characters have odd parity, so an even count of ones rejects the swipe.
			if (Integer.bitCount(c) % 2 == 0) {
				return SwiperController.DecodeResult.DECODE_SWIPE_FAIL;
			}
			// Drops the parity bit and keeps the 4-bit value: 0-9 become '0'-'9' and 10-15 become
			// ':' through '?'. So the start sentinel 0x0B shows as ';', the separator 13 as '='
			// and the end sentinel 15 as '?'.
			int value = c & 0x0f;
			// The LRC is the XOR of the 4-bit values of every character, from the start sentinel
			// through the end sentinel.
			lrc ^= value;
			track.append((char) ('0' + value));
			// Compared without the parity bit; odd parity means the end sentinel must arrive as
			// 0x1F.
			if (value == END_SENTINEL) {
				break;
			}
		}
		if (pos + 5 > bits.size()) {
			return SwiperController.DecodeResult.DECODE_SWIPE_FAIL;
		}
		int lrcChar = charAt(bits, pos);
		// The LRC character has its own odd-parity check, and a failure of either check reports a
		// CRC error rather than a swipe failure.
		if ((lrcChar & 0x0f) != lrc || Integer.bitCount(lrcChar) % 2 == 0) {
			return SwiperController.DecodeResult.DECODE_CRC_ERROR;
		}
		String data = track.toString();
		HashMap<String, String> out = new HashMap<>();
		out.put("track2", data);
		// Removes the ';' and '?' sentinels, so for ";123456=2512101?" the body is
		// "123456=2512101", giving PAN 123456, expiryDate 2512 and serviceCode 101.
		String body = data.substring(1, data.length() - 1);
		int sep = body.indexOf('=');
		if (sep < 0) {
			return SwiperController.DecodeResult.DECODE_CARD_NOT_SUPPORTED;
		}
		out.put("PAN", body.substring(0, sep));
		String rest = body.substring(sep + 1);
		// Expiry and service code are added only when long enough, so a short remainder leaves
		// them out of the map.
		if (rest.length() >= 4) out.put("expiryDate", rest.substring(0, 4));
		if (rest.length() >= 7) out.put("serviceCode", rest.substring(4, 7));
		return out;
	}

	/** Five bits from pos, first bit lowest (four data bits, then parity as bit 4). */
	private static int charAt(List<Integer> bits, int pos) {
		// bits.get throws past the end of the list; every caller first checks that pos + 5 <=
		// bits.size().
		int c = 0;
		for (int k = 0; k < 5; k++) {
			// Bit k gets weight 2^k, so the bits 1,1,0,1,0 read as 0x0B, the start sentinel.
			c |= bits.get(pos + k) << k;
		}
		return c;
	}
}
