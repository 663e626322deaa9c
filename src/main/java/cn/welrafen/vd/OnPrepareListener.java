/*
 * Reports the prepare outcome; PumpkinExoPlayer calls prepareFail(1) when no data source is set.
 */
package cn.welrafen.vd;

public interface OnPrepareListener {

    void prepareComplete();

    void prepareFail(int code);

}
