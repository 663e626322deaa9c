/*
 * Base for player screens. On creation it records the subclass's log type in the shared
 * PlayerActionLogger and sets up a HomeListener. The listener runs only between onResume and
 * onPause. A home, recent-apps or long-home press logs a pause carrying the media manager's
 * current position and duration at that moment.
 */
package cn.telbero.cinema.activity.base;

import android.os.Bundle;

import cn.telbero.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.welrafen.vd.PumpkinMediaManager;

import com.belrafen.vcinemalibrary.utils.HomeListener;

public abstract class BasePlayerActivity extends BaseProjectScreenActivity {

    private HomeListener homeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logger is a singleton, so the type set by the most recently created player activity
        // is the one in effect.
        PlayerActionLogger.getInstance().log_type = getLogType();
        initHomeListener();
    }

    /**
     * 监听home键 切后台时记录播放暂停
     */
    private void initHomeListener() {

        // The guard keeps a single listener; only its callback is replaced.
        if (homeListener == null) {
            homeListener = new HomeListener(BasePlayerActivity.this);
        }
        homeListener.setInterface(new HomeListener.KeyFun() {
            @Override
            public void home() {
                // Position and duration are read from the shared media interface when the key is
                // pressed; the same pause record is written for all three keys.
                PlayerActionLogger.getInstance().onPause(true, 0, 0,
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }

            @Override
            public void recent() {
                PlayerActionLogger.getInstance().onPause(true, 0, 0,
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }

            @Override
            public void longHome() {
                PlayerActionLogger.getInstance().onPause(true, 0, 0,
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                        PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (homeListener != null) {
            // Listening starts on resume and stops on pause, so key presses are logged only while
            // this activity is in front.
            homeListener.startListen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (homeListener != null)
            homeListener.stopListen();
    }


    /**
     * {@link cn.telbero.cinema.pumpkinplayer.service.PlayerActionLogger#log_type}
     */
    protected abstract String getLogType();
}
