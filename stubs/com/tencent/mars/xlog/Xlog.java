// Stand-in for com.tencent.mars.xlog.Xlog (Tencent Mars xlog, native in the original): JVM code
// that appends plain-text lines to <logDir>/<prefix>_<yyyyMMdd>.xlog once the appender is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    public static class XLogConfig {
        public int level = Log.LEVEL_INFO;
        public int mode = 0;
        public String logdir;
        public String nameprefix;
        /**
         * pubkey and the compress fields are never read here, so lines stay plain text; the native
         * appender compresses them and can encrypt them with the public key.
         */
        public String pubkey = "";
        public int compressmode = 0;
        public int compresslevel = 0;
        public String cachedir;
        public int cachedays = 0;
    }

    private int level = Log.LEVEL_NONE;
    private File logDir;
    private String prefix;
    private boolean console;
    private String day;
    private Writer out;

    @Override
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        // mode, cacheDir and cacheDays are ignored here, so there is no cache folder and no
        // removal of old files; the native appender has both.
        appenderClose();
        this.level = level;
        this.logDir = new File(logDir);
        this.logDir.mkdirs();
        this.prefix = nameprefix;
    }

    @Override
    public synchronized void appenderClose() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
        logDir = null;
        day = null;
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public synchronized void setConsoleLogOpen(boolean open) {
        console = open;
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        if (console) {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + 2), tag, msg);
        }
        if (logDir == null || level < this.level) {
            return;
        }
        Date now = new Date();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (!today.equals(day)) {
                if (out != null) {
                    out.close();
                }
                out = new OutputStreamWriter(new FileOutputStream(new File(logDir, prefix + "_" + today + ".xlog"), true),
                        StandardCharsets.UTF_8);
                day = today;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd Z HH:mm:ss.SSS", Locale.US).format(now);
            out.write("[" + LEVELS[Math.min(level, LEVELS.length - 1)] + "][" + time + "][" + android.os.Process.myPid()
                    + ", " + Thread.currentThread().getId() + "][" + tag + "] " + msg + "\n");
            out.flush();
        } catch (IOException e) {
            out = null;
            day = null;
        }
    }
}
