// Stand-in for com.kongzue.dialog.util.DialogSettings (kongzue DialogV3, not served): global dialog style and theme.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MIUI }

    public enum THEME { LIGHT, DARK }

    public static STYLE style = STYLE.STYLE_MIUI;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;
    public static int backgroundColor = -1;
}
