package com.cylalix.controller;

import android.content.Context;

import java.util.HashMap;

/**
 * Interface to Swiper.
 * 
 * @see SwiperCore
 */
public class SwiperController {
	// =======================================
    // ==== Private members
    // =======================================
	private static SwiperController instance = null; /* Singleton pattern */
	private static boolean initialized = false;
	
	private SwiperCore decoder; /* Link controller object to decoder */

	/* 
	 * ===========================================
	 * ==== Interface (to be implemented by listener) 
	 * ===========================================
	 */
	public interface SwiperListener {
    	public void onWaitingForDevice();
    	public void onNoDeviceDetected();
    	public void onSwiperHere(boolean here);
    	public void onTimeout();
    	
    	public void onDevicePlugged();
    	public void onDeviceUnplugged();
    	public void onWaitingForCardSwipe();
    	public void onCardSwipeDetected();
    	public void onDecodeCompleted(java.util.HashMap<String,String> decodedData);
    	public void onDecodeError(DecodeResult error);
    	public void onError(String err);
    	public void onInterrupted();
    	public void onGetKsnCompleted(String KSN);
    }
    
    /* 
     * ===========================================
     * ==== Enums 
     * ===========================================
     */
    public enum DecodeResult {
        DECODE_SUCCESS,                /**< process successfully. */
        DECODE_SWIPE_FAIL,             /**< fail to detect valid data. */
        DECODE_TAP_FAIL,               /**< fail to detect valid data. */
        DECODE_CRC_ERROR,
        DECODE_COMM_ERROR,
        DECODE_CARD_NOT_SUPPORTED,
        DECODE_UNKNOWN_ERROR 
    }
    
    /**
     * States of controller. 
     */
    public enum ControllerState {
    	/** Not doing anything */
    	STATE_IDLE,          
		             
    	/** Waiting for device plugged in */ 
    	STATE_WAITING_FOR_DEVICE,  
    	
    	/** Waiting/listening for audio data */    
		STATE_RECORDING,         
		                            
		/** Processing audio data */
		STATE_DECODING                                                         
    }

    /* 
     * ===========================================
     * ==== Static methods 
     * ===========================================
     */
    /**
     * For singleton pattern. <br>
     * Instantiate SwiperController. <br><br>
     * <b>Note</b>: This function has to be called before any other 
     * SwiperController functions.
     * 
     * @param context context of caller
     * @param listener listener (callback object) to use
     * @return instance of SwiperController
     */
    public static synchronized SwiperController createInstance(Context context, SwiperListener listener) {
    	// Only the context is checked; the listener is passed through to the core as given.
    	if (context == null) {
    		throw new IllegalArgumentException("Context is null");
    	} else if (instance != null) {
    		// Only one controller may exist at a time. A second create without deleteSwiper throws
    		// rather than replacing the live instance.
    		throw new IllegalStateException("Creating multiple instances of shared class SwiperController. " +
    					"Call SwiperController.deleteSwiper() before SwiperController.createInstance()");
    	}
    	instance = new SwiperController(context, listener);
    	return instance;
    }

    /**
     * Get instance of SwiperController created earlier.
     * 
     * @return instance of SwiperController if it has been created
     */
    public static synchronized SwiperController getInstance() {
    	// This throws instead of returning null, so callers never receive an uncreated controller.
    	if (instance == null) {
    		throw new IllegalStateException("SwiperController.createInstance() needs to be " +
    					"called before SwiperController.getInstance()");
    	}
    	return instance;
    }
    
    public static String formatInput(String userID, String userName, String currency){      
        // This is static and needs no instance, so it can be called before createInstance.
        return SwiperCore.formatInput(userID, userName, currency);
    }

    /**
     * Get current version string.
     * 
     * @return current version 
     */
    public static String getVersion() {
    	return "4.3.13";
    }

    /* 
     * ===========================================
     * ==== Constructor 
     * ===========================================
     */
    private SwiperController(Context appContext, SwiperListener listener) {    	  	
    	decoder = new SwiperCore(appContext, listener);
    	// The logging setter is static, so each new controller turns core logging off again.
    	SwiperCore.setLoggingEnabled(false);
    }

    /* 
     * ===========================================
     * ==== Public methods
     * ===========================================
     */
    /**
     * Set speed for low-frequency.
     * The argument is ignored; a fixed value of 0.6 is used.
     * 
     * @param speedInMillisec ignored
     */
    public final void setSpeedLow(double speedInMillisec) {  
        // The core always receives 0.6, whatever value the caller passes.
        decoder.setSpeedLow(0.6);
    }
        
    /**
     * Set speed for high-frequency.
     * The argument is ignored; a fixed value of 0.6 is used.
     * 
     * @param speedInMillisec ignored
     */
    public final void setSpeedHigh(double speedInMillisec){
        // The core always receives 0.6, whatever value the caller passes.
        decoder.setSpeedHigh(0.6);
    }
    
    /**
     * Set swipe timeout, unit in second.
     * Values below -1 and 0 are rejected.
     * 
     * @see SwiperCore
     * 
     * @param timeoutSeconds timeout in seconds
     */
    public final void setSwipeTimeout(double timeoutSeconds) {
    	// Zero and anything below -1 throw, while -1 itself passes. So -1, -0.5 and 2.5 all reach
    	// the core, but 0 and -2 are rejected.
    	if (timeoutSeconds < -1 || timeoutSeconds == 0) {
            throw new IllegalArgumentException("Invalid timeout value");
    	} else {
    		decoder.setSwipeTimeout(timeoutSeconds);
    	}
    }
    
    /**
     * Auto stop setting.
     * The argument is ignored; auto stop is always turned off.
     * 
     * @see SwiperCore
     * 
     * @param stop ignored
     */
    public final void setAutoStop(boolean stop) {
    	// The core always has auto stop off, whatever the caller asks for.
    	decoder.setAutoStop(false);
    }
    
    /**
     * Start swiper and wait for device.
     * 
     * @see SwiperCore
     */
    public final void startSwiper() {
        // Starting is allowed from IDLE or WAITING_FOR_DEVICE, so a restart while still waiting
        // for the device is accepted. Calling it while recording or decoding throws.
        if (!((decoder.getState() == ControllerState.STATE_IDLE) || (decoder.getState() == ControllerState.STATE_WAITING_FOR_DEVICE))) {
            throw new IllegalStateException("SwiperController is not in IDLE state");
        }
        
        String msg = "[startSwiper] isVolumeWarningAccepted? ";
        msg += decoder.isVolumeWarningAccepted() ? "YES" : "NO";
        
        // go straight to start swiper
        decoder.startSwiper();
    }
    
    /**
     * Stop swiper. 
     * Controller will enter idle state.
     */
    public final void stopSwiper() {
        // Stopping an idle controller throws instead of doing nothing, so callers should check
        // getSwiperControllerState first.
        if(decoder.getState() == ControllerState.STATE_IDLE) {
            throw new IllegalStateException("SwiperController is stopped");
        }
        decoder.stopSwiper();
    }

    /**
     * Delete swiper. 
     * Releases the core and clears the shared instance.
     */
    public final void deleteSwiper(){
        // The core is released before the references are cleared. Once instance is null,
        // createInstance may be called again, while this object's decoder is null and its other
        // methods can no longer be used.
        decoder.release();
        decoder = null;
        instance = null;
    }

    /**
     * Get current controller state. 
     * 
     * @return current controller state, values can be: <br> 
     * 			STATE_IDLE, 
     * 			STATE_WAITING_FOR_DEVICE, 
     * 			STATE_RECORDING, 
     * 			STATE_DECODING
     */
    public final ControllerState getSwiperControllerState() { 
    	ControllerState output = decoder.getState();
    	String msg = "[getSwiperControllerState] output=";
    	msg += output.name();
        return output;
    }
    
    /**
     * Swipe setting.
     * The argument is ignored; swiping is always allowed.
     * 
     * @param enable ignored
     */
    public final void setSwipeAllowed(boolean enable){ 
    	// The core is always told swiping is allowed, whatever the caller asks for.
    	decoder.setSwipeAllowed(true);
    }
    
    /**
     * Test whether swiper is present or not.
     * 
     * @see SwiperCore
     */
    public final void isSwiperHere() {
    	// Detection is stricter than startSwiper: it is accepted only from IDLE, not while waiting
    	// for a device.
    	if (!(decoder.getState() == ControllerState.STATE_IDLE)) {
    		throw new IllegalStateException("SwiperController is not in IDLE state");
    	}

        String msg = "[isSwiperHere] isVolumeWarningAccepted? ";
        msg += decoder.isVolumeWarningAccepted() ? "YES" : "NO";

        // go straight to detect swiper
    	decoder.detectSwiper();
    }
}
