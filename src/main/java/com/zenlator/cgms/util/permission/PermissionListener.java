package com.zenlator.cgms.util.permission;

import android.Manifest;
import android.os.Build;

/**
 * The permissions one BaseActivity.checkMyPermission call asks for; onPermissionClick runs once
 * all of them are granted.
 */
public abstract class PermissionListener {
    public static final String[] BLUETOOTH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA2 = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA = concat(CAMERA2, getPHOTO());
    public static final String[] location_BACKGROUND = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    public static final String[] Location_BACKGROUND = location_BACKGROUND;

    private final String[] permissions;

    public PermissionListener(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public abstract void onPermissionClick();

    /**
     * Reading the photo album: media images from Android 13, external storage before.
     */
    public static String[] getPHOTO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static String[] concat(String[] a, String[] b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
