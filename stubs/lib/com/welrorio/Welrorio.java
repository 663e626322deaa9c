// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio;

/** Holds the client made at init and hands captured exceptions to it. */
public class Welrorio {

    private static WelrorioClient storedClient;

    public static WelrorioClient init(String dsn, WelrorioClientFactory factory) {
        storedClient = WelrorioClientFactory.welrorioClient(dsn, factory);
        return storedClient;
    }

    /** Dropped when init has not run. */
    public static void capture(Throwable throwable) {
        if (storedClient != null) {
            storedClient.sendException(throwable);
        }
    }
}
