/*
 * Counts an integer down once per tick and reports each value to a CountDownCallback, using an
 * Android CountDownTimer that restarts itself every 600000 ms so ticking goes on until cancel().
 * The count is set separately with setStartTime, and setStop pauses decrementing without stopping
 * the timer.
 */
package com.evrivex.order.manager;

import android.os.CountDownTimer;

/**
 * 倒计时
 */

public class CountDownPresent {

    /**
     * 毫秒的倍数
     */
    private int tickTime = 1000;
    /**
     * Starts at -1 and goes back to -1 on cancel(), so isStart() is false until a positive count
     * is set.
     */
    private volatile int startTime = -1;
    private boolean isStop = false;
    CountDownTimer timer;

    /** 倒计时 */
    CountDownCallback countDownCallback;

    public boolean isStart (){
        return startTime > 0;
    }

    public CountDownPresent() {
        this(true);
    }

    public CountDownPresent(boolean isStart) {
        this.isStop = isStart;
        if(isStart){
            start();
        }
    }

    public void setTickTime (int time){
        // Only a timer built later by start() uses the new interval, which is why the current one
        // is cancelled and dropped here; ticking does not resume by itself.
        tickTime = time;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setCountDownCallback(CountDownCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public void start(){
        isStop = false;
        if (timer == null) {
            timer = new CountDownTimer(600000, tickTime) {

                @Override
                public void onTick(long l) {
                    if (isStop) return;
                    // Example: with startTime 3, the ticks report onTick(2), then onTick(1), then
                    // onTick(0) and onFinish() together.
                    startTime--;

                    if (countDownCallback != null) {
                        if (startTime >= 0) {
                            countDownCallback.onTick(startTime);
                        }

                        if (startTime <= 0) {
                            countDownCallback.onFinish();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Restarting at the end of each 600000 ms window is what keeps the ticks going
                    // indefinitely.
                    timer.start();
                }
            };
        } else {
            // A timer that already exists is cancelled first, so the start() below begins a fresh
            // window.
            timer.cancel();
        }

        timer.start();
    }

    public void cancel() {
        startTime = -1;
        isStop = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public interface CountDownCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
