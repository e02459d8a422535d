/*
 * Packs demodulated bits, most significant bit first, into one of two 2048-byte buffers and hands
 * each finished frame over by swapping buffers, so one frame can be read while the next one fills.
 * A caller moves setState through IDLE, PREAMBLE and DATA, feeds bits to processBit, polls
 * isDataReady, then calls takeDecodedData to copy the frame out and clear the ready flag. In
 * SILENCE mode a frame ends when the state leaves DATA; in LENGTH mode with templates, it ends
 * once a byte after the fourth completes. The getters expose bit-timing thresholds derived from a
 * fixed 44100 Hz sample rate and a symbol rate of 2000.
 */
package com.cylalix.controller;

final class AudioDecoder {
	enum DecoderState {
		IDLE, PREAMBLE, DATA
	}

	private DecoderState					state				= DecoderState.IDLE;

	private int								sampleRate;
	private int								symbolLength;
	private double							samplesPerBit;
	private double							quarterBitSamples;
	private double							fortyPercentSamples;
	private double							sixtyPercentSamples;
	private double							seventyFivePercentSamples;
	private double							oneTwentyFivePercentSamples;
	private double							oneSeventyFivePercentSamples;
	private double							twoTwentyFivePercentSamples;
	private double							sixBitSamples;

	private byte[]							bufferA				= new byte[2048];
	private byte[]							bufferB				= new byte[2048];

	/**
	 * activeBuffer receives incoming bits; completedBuffer points at the most recently finished
	 * frame until it is taken.
	 */
	private byte[]							activeBuffer		= bufferA;
	private byte[]							completedBuffer		= null;
	private int								byteIndex			= 0;
	private int								dataLength			= 0;
	private byte							bitMask				= (byte) 0x80;

	private boolean							dataReady			= false;
	private boolean							currentBit;

	private PreambleTemplate[]				preambleTemplates;
	private int								preambleCount		= 0;
	private int								syncCount			= 0;
	
	private SignalDecoder.FrameEnd			mode;

	public AudioDecoder(SignalDecoder.FrameEnd method, int leadingZeroCount, int payloadZeroCount,
			PreambleTemplate[] preamble) {

		preambleTemplates = preamble;
		sampleRate = 44100;
		symbolLength = 2000;
		// 44100 / 2000 gives 22.05 samples per bit; the fractions below scale from it, so a
		// quarter bit is about 5.51 samples and six bits are 132.3.
		samplesPerBit = (double) sampleRate / symbolLength;
		quarterBitSamples = samplesPerBit * 0.25;
		fortyPercentSamples = samplesPerBit * 0.40;
		sixtyPercentSamples = samplesPerBit * 0.60;
		seventyFivePercentSamples = samplesPerBit * 0.75;
		oneTwentyFivePercentSamples = samplesPerBit * 1.25;
		oneSeventyFivePercentSamples = samplesPerBit * 1.75;
		twoTwentyFivePercentSamples = samplesPerBit * 2.25;
		sixBitSamples = samplesPerBit * 6.0;
		mode = method;
		reset();
	}

	final DecoderState getState() {
		return state;
	}

	final SignalDecoder.FrameEnd getMode() {
		return mode;
	}

	final double getSamplesPerBit() {
		return samplesPerBit;
	}

	final boolean isDataReady() {
		return dataReady;
	}

	final int getSymbolLength() {
		return symbolLength;
	}

	final boolean getCurrentBit() {
		return currentBit;
	}

	final double getQuarterBitSamples() {
		return quarterBitSamples;
	}

	final double getFortyPercentSamples() {
		return fortyPercentSamples;
	}

	final double getSixtyPercentSamples() {
		return sixtyPercentSamples;
	}

	final double getSeventyFivePercentSamples() {
		return seventyFivePercentSamples;
	}

	final double getOneTwentyFivePercentSamples() {
		return oneTwentyFivePercentSamples;
	}

	final double getOneSeventyFivePercentSamples() {
		return oneSeventyFivePercentSamples;
	}

	final double getTwoTwentyFivePercentSamples() {
		return twoTwentyFivePercentSamples;
	}

	final double getSixBitSamples() {
		return sixBitSamples;
	}

	/**
	 * Drops any pending frame without swapping buffers, because it assigns the state directly
	 * instead of going through setState.
	 */
	final void reset() {
		state = DecoderState.IDLE;

		bufferA = new byte[2048];
		bufferB = new byte[2048];

		activeBuffer = bufferA;
		completedBuffer = null;
		byteIndex = 0;
		dataLength = 0;
		bitMask = (byte) 0x80;
		dataReady = false;
		preambleCount = 0;
		syncCount = 0;
		currentBit = false;
	}

	/**
	 * Values other than 0 and 1 leave the bit position unchanged but still move the mask on.
	 */
	final void processBit(byte bit) {

		if (bit == 0) {
			activeBuffer[byteIndex] &= (~bitMask);
		} else if (bit == 1) {
			activeBuffer[byteIndex] |= bitMask;
		}

		bitMask >>= 1;
		// Shifting the byte 0x80 sign-extends to 0xC0, so masking keeps a single bit: 0x80, 0x40,
		// down to 0x01, then 0 after eight bits, which completes the byte.
		bitMask &= 0x7f; // Mask out potential sign extension

		// currentBit is false while the first byte fills and true while the second fills; after
		// that it keeps its last value.
		if (byteIndex < 2) {
			if (byteIndex == 0) {
				currentBit = false;
			} else if (byteIndex == 1) {
				currentBit = true;
			}
		}

		if (bitMask == 0) {
			bitMask = (byte) 0x80;

			// The index stops at 2047, so further bytes overwrite the last slot instead of running
			// past the buffer.
			if (byteIndex < 2047) {
				byteIndex++;
			}

			if (mode == SignalDecoder.FrameEnd.SILENCE) {
				// Do nothing
			} else if (mode == SignalDecoder.FrameEnd.LENGTH) {
				if (preambleTemplates != null) {
					// After the first byte, a nonzero value returns the decoder to IDLE, which
					// restarts at byte 0; a zero byte keeps the frame going.
					if (byteIndex == 1) {
						boolean silenceByte = false;
						// Check for a zero first byte
						for (int i = 0, len = preambleTemplates.length; i < len; i++) {
							if ((activeBuffer[0] & 0xff) == 0) {
								silenceByte = true;
								syncCount = 0;
								break;
							}
						}
						if (silenceByte == false) {
							setState(DecoderState.IDLE);
						}
					} else if (byteIndex == 4) {
						for (int i = 0, len = preambleTemplates.length; i < len; i++) {
							if ((activeBuffer[0] & 0xff) == 0) {
								preambleCount = 0;
								return;
							}
						}
					} else if (byteIndex > 4) {
						if (byteIndex < 0) {
							return;
						}
						// Captured before setState, which resets byteIndex to 0 when it leaves a
						// non-IDLE state. With five bytes complete, the frame length is 5.
						int frameLength = byteIndex;
						setState(DecoderState.IDLE);

						// A frame still waiting to be taken is not replaced, so the newer bytes
						// are not handed over.
						if (!dataReady) {
							if (activeBuffer == bufferA) {
								activeBuffer = bufferB;
								completedBuffer = bufferA;
							} else {
								activeBuffer = bufferA;
								completedBuffer = bufferB;
							}

							dataReady = true;
							byteIndex = 0;
							bitMask = (byte) 0x80;
							dataLength = frameLength;
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing when the state is unchanged. Entering PREAMBLE clears the ready flag and
	 * restarts at byte 0; entering DATA clears currentBit.
	 */
	final void setState(DecoderState newState) {
		DecoderState oldState = state;

		if (newState != oldState) {
			state = newState;

			if (newState == DecoderState.IDLE) {
				if (mode == SignalDecoder.FrameEnd.SILENCE) {
					if (oldState == DecoderState.DATA) {
						if (!dataReady) {
							if (activeBuffer == bufferA) {
								activeBuffer = bufferB;
								completedBuffer = bufferA;
							} else {
								activeBuffer = bufferA;
								completedBuffer = bufferB;
							}

							dataReady = true;
							// A partly filled last byte is not counted: three full bytes plus five
							// bits give a length of 3.
							dataLength = byteIndex;
							byteIndex = 0;
							bitMask = (byte) 0x80;
						}
					}
				} else if (mode == SignalDecoder.FrameEnd.LENGTH) {
				}
				byteIndex = 0;
				bitMask = (byte) 0x80;
			} else if (state == DecoderState.PREAMBLE) {
				dataReady = false;
				preambleCount = 0;
				syncCount = 0;
				byteIndex = 0;
				bitMask = (byte) 0x80;
			} else if (state == DecoderState.DATA) {
				currentBit = false;
			}
		}

		// Transitions are checked here but not counted
		if (oldState != state) {
			if (oldState == DecoderState.IDLE
					&& state == DecoderState.PREAMBLE) {
			} else if (oldState == DecoderState.PREAMBLE
					&& state == DecoderState.DATA) {
			} else if (oldState == DecoderState.DATA
					&& state == DecoderState.IDLE) {
			} else if (oldState == DecoderState.PREAMBLE
					&& state == DecoderState.IDLE) {
			}
		}
	}

	/**
	 * completedBuffer is set only once a frame has been handed over, so callers check isDataReady
	 * first. The copy stays intact when the buffer is refilled, and clearing dataReady lets the
	 * next frame be handed over.
	 */
	final byte[] takeDecodedData() {
		byte[] decode = new byte[dataLength];
		System.arraycopy(completedBuffer, 0, decode, 0, dataLength);
		dataReady = false;
		currentBit = false;

		return decode;
	}
}
