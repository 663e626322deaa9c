// Stand-in for the crash reporting client (com.welrorio), which no registry serves.
package com.welrorio;

import com.welrorio.dsn.Dsn;

/** Makes a plain client for the DSN. */
public class DefaultWelrorioClientFactory extends WelrorioClientFactory {

    @Override
    public WelrorioClient createWelrorioClient(Dsn dsn) {
        return new WelrorioClient(dsn);
    }
}
