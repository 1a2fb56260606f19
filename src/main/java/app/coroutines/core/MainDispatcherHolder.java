/*
 * Chooses the Delayer once, at class initialization: the main dispatcher when a system property
 * enables it and that dispatcher implements Delayer, otherwise the fallback delayer.
 */
package app.coroutines.core;

import handlers.HandlerDispatcher;
import internals.MainDispatcherSource;
import scheduling.DefaultDispatcher;

/**
 * Picks the {@link Delayer} used for delays, depending on the
 * "kotlinx.coroutines.main.delay" system property.
 */
public abstract class MainDispatcherHolder {
  public static final Delayer mainDispatcher;
  static {
    boolean enabled = false;
    // A SecurityException while reading the property is swallowed, which leaves the feature off.
    // parseBoolean is true only for "true" in any letter case, so "1" or "yes" also leave it off.
    try {
      String value = System.getProperty("kotlinx.coroutines.main.delay");
      if (value != null) enabled = Boolean.parseBoolean(value);
    } catch (SecurityException ignored) {}

    if (enabled) {
      DefaultDispatcher dispatcher = DispatcherConstants.dispatcherDefault;
      MainDispatcher main = MainDispatcherSource.main;
      HandlerDispatcher mainImpl = ((HandlerDispatcher) main).inner;
      if (main instanceof Delayer) {
        mainDispatcher = (Delayer) main;
      } else {
        mainDispatcher = FallbackDelayer.instance;
      }
    } else {
      mainDispatcher = FallbackDelayer.instance;
    }
  }
}
