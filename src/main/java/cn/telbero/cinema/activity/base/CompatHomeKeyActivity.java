/*
 * Activity base that tracks whether the Home key was pressed. onCreate builds a HomeKeyWatcher
 * whose callback sets homePressed, then starts watching. Watching stops in onStop and restarts
 * with the flag cleared in onRestart, so the flag only reflects the current visible period.
 */
package cn.telbero.cinema.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belrafen.vcinemalibrary.base.HomeKeyWatcher;

/**
 * 描述	      检测HOME 点击事件
 */
public class CompatHomeKeyActivity extends AppCompatActivity {

    /**
     * Set by the watcher callback; cleared in onCreate and on each restart.
     */
    private boolean homePressed;
    //创建监听类对象
    private HomeKeyWatcher homeKeyWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建home 点击的监听类
        homeKeyWatcher = new HomeKeyWatcher(this);
        //设置监听回调
        homeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                homePressed = true;
            }
        });
        //初始化为false
        homePressed = false;
        //默认 开始监听
        homeKeyWatcher.startWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeKeyWatcher.stopWatch();
    }

    @Override
    protected void onRestart() {
        // Pairs with stopWatch in onStop, so watching runs from each restart until the next stop.
        homeKeyWatcher.startWatch();
        homePressed = false;
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
