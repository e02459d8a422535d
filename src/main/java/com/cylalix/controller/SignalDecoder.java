package com.cylalix.controller;

/**
 * Turns 16-bit audio samples from the swiper into bits for an {@link AudioDecoder}. The stripe is
 * F2F (Aiken biphase) coded: every bit starts with a flux transition and a 1 has a second one in
 * the middle. Transitions are found as polarity changes with hysteresis; the bit period is taken
 * from the clocking zeros and follows the swipe speed as the frame goes on.
 */
final class SignalDecoder {

	/** How a frame ends: at silence after the data, or after a fixed length. */
	enum FrameEnd {
		SILENCE, LENGTH
	}

	/** Smallest hysteresis level, so noise on an idle line is not taken for transitions. */
	private static final int MIN_THRESHOLD = 800;

	private final AudioDecoder decoder;
	private final PreambleTemplate preamble;

	private long sampleIndex = 0;
	private int level = 0;
	private int peak = 0;
	private long lastTransition = -1;
	private double period;
	private boolean halfPending = false;
	private int zeroRun = 0;

	SignalDecoder(AudioDecoder decoder, PreambleTemplate preamble) {
		this.decoder = decoder;
		this.preamble = preamble;
		this.period = decoder.getSamplesPerBit();
	}

	final void process(short[] samples, int count) {
		for (int i = 0; i < count; i++) {
			int s = samples[i];
			sampleIndex++;
			peak = Math.max(peak, Math.abs(s));
			int threshold = Math.max(MIN_THRESHOLD, peak / 3);
			int newLevel = s > threshold ? 1 : s < -threshold ? -1 : level;
			if (newLevel != level) {
				if (level != 0) {
					onTransition(sampleIndex);
				}
				level = newLevel;
			} else if (lastTransition >= 0 && sampleIndex - lastTransition > period * 6) {
				// No transition for six bit times: the swipe is over.
				endFrame();
			}
		}
	}

	private void endFrame() {
		decoder.setState(AudioDecoder.DecoderState.IDLE);
		lastTransition = -1;
		halfPending = false;
		zeroRun = 0;
		peak = 0;
		level = 0;
		period = decoder.getSamplesPerBit();
	}

	private void onTransition(long t) {
		if (lastTransition < 0) {
			lastTransition = t;
			decoder.setState(AudioDecoder.DecoderState.PREAMBLE);
			return;
		}
		double interval = t - lastTransition;
		lastTransition = t;
		if (decoder.getState() == AudioDecoder.DecoderState.PREAMBLE && zeroRun == 0 && !halfPending) {
			// The stripe starts with clocking zeros, so the first interval is a whole bit.
			period = interval;
			bit(0);
			return;
		}
		if (interval < period * 0.75) {
			if (halfPending) {
				halfPending = false;
				period = (period * 3 + interval * 2) / 4;
				bit(1);
			} else {
				halfPending = true;
			}
		} else {
			// A lone half bit before a whole one is noise; it is dropped.
			halfPending = false;
			period = (period * 3 + interval) / 4;
			bit(0);
		}
	}

	private void bit(int b) {
		if (decoder.getState() == AudioDecoder.DecoderState.PREAMBLE) {
			if (b == 0) {
				zeroRun++;
			} else if (zeroRun >= preamble.zeroCount) {
				decoder.setState(AudioDecoder.DecoderState.DATA);
				decoder.processBit((byte) 1);
			} else {
				zeroRun = 0;
			}
		} else if (decoder.getState() == AudioDecoder.DecoderState.DATA) {
			decoder.processBit((byte) b);
		}
	}
}
