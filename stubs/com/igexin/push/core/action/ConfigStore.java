// Stand-in for the push SDK's internals: the SDK's configuration as rows (id, value) of the table
// runtime in the SDK's SQLite database, written by the tasks of this package on the task thread.
package com.igexin.push.core.action;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;
import com.igexin.push.util.EncryptUtils;
import com.igexin.task.wait.BlockingTask;
import com.igexin.task.wait.TaskScheduler;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConfigStore {
    private static ConfigStore instance;
    private final SQLiteDatabase db;
    final Map<Integer, Object> values = new HashMap<>();

    private ConfigStore(Context context) {
        db = new SQLiteOpenHelper(context, "pushsdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE runtime (id INTEGER PRIMARY KEY, value)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized ConfigStore getInstance() {
        return instance;
    }

    /**
     * Called by initialize: fills CoreState from the context and stores it on the task thread.
     * The returned task is the last one queued.
     */
    public static BlockingTask saveAll(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigStore store;
        synchronized (ConfigStore.class) {
            if (instance == null || CoreState.appContext != app || !instance.db.isOpen()) {
                instance = new ConfigStore(app);
            }
            store = instance;
        }
        CoreState.appContext = app;
        CoreState.baseInfo = app.getPackageName();
        CoreState.model = Build.MODEL;
        CoreState.locale = Locale.getDefault();
        CoreState.platform = "ANDROID";
        CoreState.version = Build.VERSION.RELEASE;
        CoreState.sdkInfo = Build.VERSION.SDK_INT;
        try {
            CoreState.appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CoreState.appVersion = null;
        }
        StorageTask[] tasks = {new CheckDeviceIdTask(store), new SendBaseInfoTask(store), new SendEncryptedInfoTask(store),
                new SendModelTask(store), new SendLocaleTask(store), new SendPlatformTask(store), new SendVersionTask(store),
                new SendSdkInfoTask(store), new SendAppVersionTask(store), new SendTokenTask(store),
                new SendExtraInfoTask(store), new SendOtherInfoTask(store), new SendTimestampTask(store, System.currentTimeMillis())};
        TaskScheduler scheduler = TaskScheduler.getInstance();
        for (StorageTask task : tasks) {
            task.db = store.db;
            scheduler.submit(task);
        }
        return tasks[tasks.length - 1];
    }

    // Reloads the stored rows into values.
    void refresh() {
        values.clear();
        try (Cursor cursor = db.query("runtime", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                values.put(cursor.getInt(0), cursor.getType(1) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(1) : cursor.getString(1));
            }
        }
    }

    static void access$3600(ConfigStore store, SQLiteDatabase db, int id, String value) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("value", value);
        db.replace("runtime", null, row);
    }

    static void access$3700(ConfigStore store, SQLiteDatabase db, int id, byte[] value) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("value", value);
        db.replace("runtime", null, row);
    }

    static byte[] access$3800(ConfigStore store, String value) {
        return value == null ? null : EncryptUtils.getBytesEncrypted(value.getBytes());
    }
}
