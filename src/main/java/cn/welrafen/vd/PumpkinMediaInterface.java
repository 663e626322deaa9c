/*
 * Defines what PumpkinMediaManager needs from any playback engine, so the system, ijk and
 * ExoPlayer backends can be swapped. The data source is stored first; prepare then reports through
 * OnPrepareListener.
 */
package cn.welrafen.vd;

import android.view.Surface;

public abstract class PumpkinMediaInterface {
    abstract public void prepare(OnPrepareListener onPrepareListener);

    abstract public void setSurface(Surface surface);

    abstract public void start();

    abstract public void pause();

    abstract public boolean isPlaying();

    abstract public void seekTo(long time);

    abstract public void release();

    abstract public long getCurrentPosition();

    abstract public long getDuration();

    abstract public void setVolume(float leftVolume, float rightVolume);

    abstract public void setSpeed(float speed);

    abstract public void setDataSource(String dataSource);

    abstract public String getDataSource();
}
