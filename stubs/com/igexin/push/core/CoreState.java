// Stand-in for the push SDK's internals: the SDK's static state, filled when it is initialized.
package com.igexin.push.core;

import android.content.Context;
import java.util.Locale;

public class CoreState {
    public static Context appContext;
    public static long sessionId;
    public static String sessionKey;
    public static String baseInfo;
    public static String appVersion;
    public static String extraInfo;
    public static Locale locale;
    public static String model;
    public static String otherInfo;
    public static String platform;
    public static int sdkInfo;
    public static String token;
    public static String version;
}
