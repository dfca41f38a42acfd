/*
 * Static-only accessor that returns the console info text from the shared core; the private
 * constructor prevents instances.
 */
package com.zenlator.cgms.android14.liveEventBus;

public final class MyConsole {
  private MyConsole() {
  }

  public static String getInfo() {
    return MyLiveEventBusCore.get().console.getConsoleInfo();
  }
}
