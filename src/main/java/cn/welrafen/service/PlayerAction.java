/*
 * Sink for player events. Most callbacks carry an operation number and a snapshot of the player:
 * state, position and duration. A receiver can therefore record each event with the player's
 * condition at that moment. setActionLog supplies string identifiers for the upper-level action
 * object. reset and release take no arguments.
 */
package cn.welrafen.service;

/**
 * 播放器事件
 */

public interface PlayerAction {

    void onStart(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onPause(boolean isMobile, int operateNo, int currentState, long currentPosition, long currentDuration);


    void onChangeChipRate(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onChangeChipRateTip(int operateNo, int currentState, long currentPosition, long currentDuration);

    /**
     * 播放开始
     *
     * @param operateNo
     * @param currentState
     * @param currentPosition
     * @param currentDuration
     */
    void onFirstStart(int operateNo, int currentState, long currentPosition, long currentDuration);


    void onSeekStart(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onSeekEnd(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onBufferStart(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onBufferEnd(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onComplete(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onCartonTip(int operateNo, int currentState, long currentPosition, long currentDuration);

    void onBack(int operateNo, int currentState, long currentPosition, long currentDuration);

    /**
     * Unlike the other callbacks, the first argument is an error number, position is an int rather
     * than a long, and the current chip rate is passed as a fifth value.
     */
    void onError(int errorNo, int state, int position, long currentDuration, long currentChipRate);

    /**
     * Same shape as onError: an int position followed by duration and the current chip rate.
     */
    void onInfo(int operateNo, int currentState, int position, long currentDuration, long currentChipRate);

    void onSmallVideoScrollClose(int operateNo, int currentState, long currentPosition, long currentDuration);

    /**
     * 设置上层action对象
     *
     * @param operateNo
     * @param admKey
     * @param currentState
     * @param currentPosition
     * @param currentDuration
     */
    void setActionLog(String operateNo, String admKey, int currentState, long currentPosition, long currentDuration);

    void reset();

    void release();

}
