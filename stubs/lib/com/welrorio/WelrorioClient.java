// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio;

import android.util.Log;

import com.welrorio.dsn.Dsn;

/** Sends captured exceptions. Nothing leaves the device here: each one is only logged. */
public class WelrorioClient {

    private final Dsn dsn;

    public WelrorioClient(Dsn dsn) {
        this.dsn = dsn;
    }

    public void sendException(Throwable throwable) {
        Log.w("Welrorio", "captured for " + dsn.getHost(), throwable);
    }
}
