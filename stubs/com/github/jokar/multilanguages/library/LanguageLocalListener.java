// Stand-in for the multi-languages library's callback (com.github.jokar, not served): gives the locale the app chose.
package com.github.jokar.multilanguages.library;

import android.content.Context;

import java.util.Locale;

public interface LanguageLocalListener {
    Locale getSetLanguageLocale(Context context);
}
