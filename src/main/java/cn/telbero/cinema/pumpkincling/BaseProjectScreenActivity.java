/*
 * Abstract base activity that binds the UPnP service when created and wires it into the
 * ClingManager singleton together with a new DeviceManager. After connecting, a timer waits up to
 * three seconds for the registry to exist, then adds ProjectScreenManager's shared browse listener
 * and fires its OnServiceConnected callback at most once per connection. On destroy the timer is
 * cancelled, a background thread removes the listener and destroys ClingManager and
 * ClingDeviceList, and the service is unbound.
 */
package cn.telbero.cinema.pumpkincling;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;

import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.service.ClingUpnpService;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.service.manager.DeviceManager;

public abstract class BaseProjectScreenActivity extends PumpkinBaseActivity {

    private static final String logTag = HorizontalActivity.class.getSimpleName() + " - " + BaseProjectScreenActivity.class.getSimpleName();
    private CountDownTimer connectTimer;
    /**
     * Set only to time onDestroy in the log output.
     */
    long destroyTime;
    /**
     * Keeps the connected callback to one call per connection; cleared again when the service
     * disconnects.
     */
    boolean serviceCallbackSent = false;

    private ServiceConnection upnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            Log.e(logTag, "onServiceConnected");
            ClingUpnpService.LocalBinder binder = (ClingUpnpService
                    .LocalBinder) service;
            ClingUpnpService clingUpnpService = binder.getService();
            final ClingManager clingManager = ClingManager.getInstance();
            clingManager.setUpnpService(clingUpnpService);
            clingManager.setDeviceManager(new DeviceManager());
            // Cancelling the earlier timer prevents two timers from polling the registry after a
            // reconnect.
            if (connectTimer != null)
                connectTimer.cancel();
            // 等待注册表可用后再注册监听并回调
            connectTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (clingManager.getRegistry() != null) {
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    // If the registry never appears within the three seconds, no listener is added
                    // and the callback is never fired for this connection.
                    if (clingManager.getRegistry() == null)
                        return;
                    if (serviceCallbackSent)
                        return;
                    // The same listener instance is later passed to removeListener in onDestroy,
                    // which is why it is taken from the singleton manager rather than created
                    // here.
                    ClingManager.getInstance().getRegistry().addListener(ProjectScreenManager.getInstance().getBrowseRegistryListener());
                    if (ProjectScreenManager.getInstance().getOnServiceConnected() != null) {
                        ProjectScreenManager.getInstance().getOnServiceConnected().serviceConnected();
                        // Set only after a callback actually ran, so with no callback registered
                        // the later runs of onFinish try again.
                        serviceCallbackSent = true;
                    }
                }
            }.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.e(logTag, "onServiceDisconnected");
            // Reset so the next connection can fire the connected callback again.
            serviceCallbackSent = false;
            ClingManager.getInstance().setUpnpService(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindUpnpService();
    }

    private void bindUpnpService() {
        bindService(
                new Intent(this, ClingUpnpService.class),
                upnpServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws when the connection is not bound, so the exception is caught and only
     * logged.
     */
    private void unbindUpnpService() {
        try {
            unbindService(upnpServiceConnection);
        } catch (Exception e) {
            cn.telbero.cinema.utils.Log.e(logTag, "解绑UPNP服务出现异常 ---> " + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectTimer != null)
            connectTimer.cancel();
        destroyTime = System.currentTimeMillis();
        cn.telbero.cinema.utils.Log.d(logTag, "FULEI onDestroy start..." + destroyTime);
        // Registry and manager teardown runs on its own thread so onDestroy does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ClingManager.getInstance().getRegistry() != null) {
                    ClingManager.getInstance().getRegistry().removeListener(ProjectScreenManager.getInstance().getBrowseRegistryListener());
                }
                ClingManager.getInstance().destroy();
                ClingDeviceList.getInstance().destroy();
            }
        }).start();
        unbindUpnpService();
        cn.telbero.cinema.utils.Log.d(logTag, "FULEI onDestroy end..." + (System.currentTimeMillis() - destroyTime));
    }
}
