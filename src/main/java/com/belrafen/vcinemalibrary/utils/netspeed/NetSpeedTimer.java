/*
 * Samples a NetSpeed on a java.util.Timer background thread and posts each reading to a Handler as
 * a Message. Call setDelay, setPeriod and setWhat before start, because start copies the what
 * value into a new sampling task. The task reads the app's uid from the Context on every run. stop
 * cancels both the task and the timer.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网速工具类
 */
class NetSpeedTimer {

  /**
   * Sentinel meaning setWhat was never called; run then sends DEFAULT_WHAT (1000) instead.
   */
  private static final int UNSET_WHAT = -101011010;
  private static final int DEFAULT_WHAT = 1000;
  private Context context;
  private NetSpeed speed;
  private Handler handler;
  /**
   * DEFAULT_WHAT doubles as the default delay and period in milliseconds, so the first sample
   * comes after 1 s and later samples every 1 s.
   */
  private long delay = DEFAULT_WHAT;
  private long period = DEFAULT_WHAT;
  private int what = UNSET_WHAT;
  private SpeedSampleTask task;
  private Timer timer;

  /**
   * for Timer
   * @param context
   * @param speed
   * @param handler
   */
  public NetSpeedTimer(Context context, NetSpeed speed, Handler handler) {
    this.context = context;
    this.speed = speed;
    this.handler = handler;
  }

  public NetSpeedTimer setDelay(long delay) {
    this.delay = delay;
    return this;
  }

  public NetSpeedTimer setPeriod(long period) {
    this.period = period;
    return this;
  }

  public NetSpeedTimer setWhat(int what) {
    this.what = what;
    return this;
  }

  /**
   * start timer sample specific-speed, and notify listener every loop
   */
  public void start() {
     // A fresh Timer and task are built on each call, so start after stop works even though a
     // cancelled Timer cannot be scheduled again.
     timer = new Timer();
    task = new SpeedSampleTask(context, speed, handler, what);
    timer.schedule(task, delay, period);
  }

  public void stop() {
    if (task != null) {
      task.cancel();
    }
    if (timer != null) {
      timer.cancel();
    }
  }

  private static class SpeedSampleTask extends TimerTask {

    private Context context;
    private NetSpeed speed;
    private Handler handler;
    private int what;

    public SpeedSampleTask(Context context, NetSpeed speed, Handler handler, int what) {
      this.context = context;
      this.handler = handler;
      this.speed = speed;
      this.what = what;
    }

    @Override
    public void run() {
      // Runs on the Timer thread; the handler delivers the message on its own looper thread.
      if (speed != null && handler != null) {
        //得到当前应用的uid
        Message msg = handler.obtainMessage();
        if (what != UNSET_WHAT) {
          msg.what = what;
        } else {
          msg.what = DEFAULT_WHAT;
        }
        // The speed is autoboxed to a Long in obj, which receivers must cast back.
        msg.obj = speed.getNetSpeed(context.getApplicationInfo().uid);
        handler.sendMessage(msg);
      }
    }
  }
}
