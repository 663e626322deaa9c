package com.welrorio;

import com.welrorio.config.Lookup;
import com.welrorio.dsn.Dsn;
import com.welrorio.util.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A factory for creating WelrorioClient. In order to do this, the DSN string is required, but if one is not provided,
 * the factory will attempt to look up the DSN.
 */
public abstract class WelrorioClientFactory {
  private static final Logger LOG = LoggerFactory.getLogger(WelrorioClientFactory.class);

  /**
   * Creates an {@link WelrorioClient}. The DSN is optional.
   *
   * @return the {@link WelrorioClient}
   */
  public static WelrorioClient welrorioClient() {
    return welrorioClient(null, null);
  }

  /**
   * Creates an {@link WelrorioClient}. The DSN is optional.
   *
   * @param dsn the DSN to provide when sending the event
   * @return the {@link WelrorioClient}
   */
  public static WelrorioClient welrorioClient(String dsn) {
    return welrorioClient(dsn, null);
  }

  /**
   * Creates an {@link WelrorioClient}. The DSN is optional.
   *
   * @param dsn the DSN to provide when sending the event
   * @param welrorioClientFactory  the factory; if {@code null}, will choose one based on configuration
   * @return the {@link WelrorioClient}
   */
  public static WelrorioClient welrorioClient(String dsn, WelrorioClientFactory welrorioClientFactory) {
    // The DSN is built first because the factory class name is looked up through it.
    Dsn dsnObject = createDsn(dsn);

    if (welrorioClientFactory == null) {
      String factoryClassName = Lookup.lookup("factory", dsnObject);
      if (Util.isNullOrEmpty(factoryClassName)) {
        welrorioClientFactory = new DefaultWelrorioClientFactory();
      } else {
        try {
          // The named class needs an accessible no-argument constructor; these failures are logged
          // and return null instead of throwing.
          welrorioClientFactory = (WelrorioClientFactory) Class.forName(factoryClassName).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
          LOG.error("Error creating WelrorioClient using factory class: '" + factoryClassName + "'.", e);
          return null;
        }
      }
    }

    return welrorioClientFactory.createWelrorioClient(dsnObject);
  }

  private static Dsn createDsn(String dsn) {
    try {
      // Null or empty input falls back to the looked-up DSN.
      if (Util.isNullOrEmpty(dsn)) {
        dsn = Dsn.dsnLookup();
      }
      return new Dsn(dsn);
    } catch (Exception e) {
      LOG.error("Error creating valid DSN from: '{}'.", dsn, e);
      // Unlike a bad factory class, an invalid DSN is rethrown after logging, so the caller gets
      // the exception.
      throw e;
    }
  }

  public abstract WelrorioClient createWelrorioClient(Dsn dsn);

  @Override
  public String toString() {
    return "WelrorioClientFactory{" +
      "name='" + getClass().getName() + '\'' +
      '}';
  }

}
