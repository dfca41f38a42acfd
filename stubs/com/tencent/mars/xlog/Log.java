// Stand-in for com.tencent.mars.xlog.Log (Tencent Mars xlog, not served): the static logging
// front end; it hands each line to the installed LogImp (Xlog), or to android.util.Log before one
// is installed.
package com.tencent.mars.xlog;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays);

        void appenderClose();

        void appenderFlush(boolean isSync);

        void setConsoleLogOpen(boolean open);
    }

    private static final LogImp debugLog = new LogImp() {
        @Override
        public void log(int level, String tag, String msg) {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + 2), tag, msg);
        }

        @Override
        public void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        }

        @Override
        public void appenderClose() {
        }

        @Override
        public void appenderFlush(boolean isSync) {
        }

        @Override
        public void setConsoleLogOpen(boolean open) {
        }
    };

    private static LogImp logImp = debugLog;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        logImp.appenderOpen(level, mode, cacheDir, logDir, nameprefix, cacheDays);
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }

    public static void appenderFlushSync(boolean isSync) {
        logImp.appenderFlush(isSync);
    }

    public static void setConsoleLogOpen(boolean openConsole) {
        logImp.setConsoleLogOpen(openConsole);
    }

    /**
     * Only d, i and e are offered. The library's Log also has v, w and f, and variants that take
     * format arguments.
     */
    public static void d(String tag, String msg) {
        logImp.log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logImp.log(LEVEL_INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        logImp.log(LEVEL_ERROR, tag, msg);
    }
}
