package cn.telbero.cinema.application;

import android.app.Application;
import android.content.Context;

public class PumpkinApplication extends Application {

    private static PumpkinApplication instance;

    public static PumpkinApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
