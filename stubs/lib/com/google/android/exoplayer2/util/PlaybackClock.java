// Stand-in for the ExoPlayer engine (com.google.android.exoplayer2), which no registry serves in this line.
package com.google.android.exoplayer2.util;

import android.os.Handler;
import android.os.SystemClock;

/**
 * The position of a stand-in playback: it advances with uptime times the speed while running, and
 * on reaching the duration it stops and runs the end action on the handler's thread. Not part of
 * the engine's API; the stand-in players share it.
 */
public final class PlaybackClock {

    private final Handler handler;
    private final Runnable endAction;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (startedAt >= 0 && getPosition() >= durationMs) {
                positionMs = durationMs;
                startedAt = -1;
                endAction.run();
            } else {
                schedule();
            }
        }
    };
    private long durationMs;
    private long positionMs;
    private long startedAt = -1;
    private float speed = 1f;

    public PlaybackClock(Handler handler, Runnable endAction) {
        this.handler = handler;
        this.endAction = endAction;
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
        schedule();
    }

    public long getDuration() {
        return durationMs;
    }

    public long getPosition() {
        if (startedAt < 0) {
            return positionMs;
        }
        long advanced = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(durationMs, positionMs + advanced);
    }

    public boolean isRunning() {
        return startedAt >= 0;
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            schedule();
        }
    }

    public void pause() {
        positionMs = getPosition();
        startedAt = -1;
        handler.removeCallbacks(endCheck);
    }

    /** Moves to the position, kept within 0 and the duration. */
    public void seekTo(long position) {
        boolean running = isRunning();
        pause();
        positionMs = Math.max(0, Math.min(position, durationMs));
        if (running) {
            start();
        }
    }

    public void setSpeed(float speed) {
        boolean running = isRunning();
        pause();
        this.speed = speed > 0 ? speed : 1f;
        if (running) {
            start();
        }
    }

    /** Stops at position 0 with no duration. */
    public void reset() {
        pause();
        positionMs = 0;
        durationMs = 0;
    }

    private void schedule() {
        handler.removeCallbacks(endCheck);
        if (startedAt >= 0) {
            long remaining = (long) Math.ceil((durationMs - getPosition()) / speed);
            handler.postDelayed(endCheck, Math.max(0, remaining));
        }
    }
}
