// Stand-in for com.github.jokar.multilanguages MultiLanguage (not served): applies the locale given by the app's
// LanguageLocalListener to a context being attached and to the application's resources.
package com.github.jokar.multilanguages.library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MultiLanguage {
    private static LanguageLocalListener listener;

    public static void init(LanguageLocalListener languageLocalListener) {
        listener = languageLocalListener;
    }

    private static Locale locale(Context context) {
        Locale locale = listener != null ? listener.getSetLanguageLocale(context) : null;
        return locale != null ? locale : context.getResources().getConfiguration().getLocales().get(0);
    }

    public static Context setLocal(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale(context));
        return context.createConfigurationContext(config);
    }

    public static void setApplicationLanguage(Context context) {
        Resources res = context.getApplicationContext().getResources();
        Locale locale = locale(context);
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        Locale.setDefault(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }
}
