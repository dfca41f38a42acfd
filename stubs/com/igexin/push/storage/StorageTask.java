// Stand-in for the push SDK's internals: a task that writes to the SDK's database on the task thread.
package com.igexin.push.storage;

import android.database.sqlite.SQLiteDatabase;
import com.igexin.task.wait.BlockingTask;

public abstract class StorageTask extends BlockingTask {
    public SQLiteDatabase db;

    public StorageTask() {
        super(0);
    }

    @Override
    public abstract void execute();
}
