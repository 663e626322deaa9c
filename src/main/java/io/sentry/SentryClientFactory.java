package io.sentry;

import io.sentry.config.Lookup;
import io.sentry.dsn.Dsn;
import io.sentry.util.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A factory for creating SentryClient. In order to do this, the DSN string is required, but if one is not provided,
 * the factory will attempt to look up the DSN.
 */
public abstract class SentryClientFactory {
  private static final Logger LOG = LoggerFactory.getLogger(SentryClientFactory.class);

  /**
   * Creates an {@link SentryClient}. The DSN is optional.
   *
   * @return the {@link SentryClient}
   */
  public static SentryClient sentryClient() {
    return sentryClient(null, null);
  }

  /**
   * Creates an {@link SentryClient}. The DSN is optional.
   *
   * @param dsn the DSN to provide when sending the event
   * @return the {@link SentryClient}
   */
  public static SentryClient sentryClient(String dsn) {
    return sentryClient(dsn, null);
  }

  /**
   * Creates an {@link SentryClient}. The DSN is optional.
   *
   * @param dsn the DSN to provide when sending the event
   * @param sentryClientFactory  the factory; if {@code null}, will choose one based on configuration
   * @return the {@link SentryClient}
   */
  public static SentryClient sentryClient(String dsn, SentryClientFactory sentryClientFactory) {
    // The DSN is built first because the factory class name is looked up through it.
    Dsn dsnObject = createDsn(dsn);

    if (sentryClientFactory == null) {
      String factoryClassName = Lookup.lookup("factory", dsnObject);
      if (Util.isNullOrEmpty(factoryClassName)) {
        sentryClientFactory = new DefaultSentryClientFactory();
      } else {
        try {
          // The named class needs an accessible no-argument constructor; these failures are logged
          // and return null instead of throwing.
          sentryClientFactory = (SentryClientFactory) Class.forName(factoryClassName).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
          LOG.error("Error creating SentryClient using factory class: '" + factoryClassName + "'.", e);
          return null;
        }
      }
    }

    return sentryClientFactory.createSentryClient(dsnObject);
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

  public abstract SentryClient createSentryClient(Dsn dsn);

  @Override
  public String toString() {
    return "SentryClientFactory{" +
      "name='" + getClass().getName() + '\'' +
      '}';
  }

}
