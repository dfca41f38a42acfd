/*
 * Static entry point to the bus: every get overload ends in the core's with(key, type), and config
 * returns the core's global or per-key settings.
 */
package com.zenlator.cgms.android14.liveEventBus;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

public final class MyLiveEventBus {
  public static <T> Observable<T> get(String key, Class<T> type) {
    return MyLiveEventBusCore.get().with(key, type);
  }

  /**
   * The untyped lookup uses Object.class and casts to the caller's T unchecked, so a wrong type
   * only fails where values are used.
   */
  @SuppressWarnings("unchecked")
  public static <T> Observable<T> get(String key) {
    return (Observable<T>) get(key, Object.class);
  }

  /**
   * Event classes are keyed by their fully qualified name, so the same class always maps to the
   * same channel.
   */
  public static <T extends LiveEvent> Observable<T> get(Class<T> eventType) {
    String eventName = eventType.getName();
    return get(eventName, eventType);
  }


  public static MyConfig config() {
    return MyLiveEventBusCore.get().config();
  }

  public static MyObservableConfig config(String key) {
    return MyLiveEventBusCore.get().config(key);
  }
}
