/*
 * Downloads a file from a URL on a background thread into an "aidex/download/" folder under the
 * app's external files directory, saving it as the given name plus ".apk". Results go to the
 * caller's Handler as messages: DOWNLOAD_PROGRESS with a percent in arg1, DOWNLOAD_FINISH with the
 * full file path in obj, or DOWNLOAD_ERROR. Construct it, call start(), and call onCancel from
 * another thread to stop the copy loop after its current chunk.
 */
package com.zenlator.cgms.widget;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zenlator.cgms.CgmsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadApkThread extends Thread {
    String verName, verUrl;
    Handler mHandler;
    /**
     * Volatile so that a write made by onCancel on another thread is seen by the loop in run.
     */
    volatile boolean cancelUpdate = false;
    /**
     * The three values below are the message codes the Handler must switch on.
     */
    public static final int DOWNLOAD_FINISH = 0;
    public static final int DOWNLOAD_PROGRESS = 1;
    public static final int DOWNLOAD_ERROR = 2;

    public DownloadApkThread(Handler handler, String url, String name) {
        verUrl = url;
        verName = name;
        mHandler = handler;
    }

    @Override
    public void run() {
        try {
            // Only downloads when external storage is mounted; otherwise DOWNLOAD_ERROR is sent at
            // once.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String path = getYxkGuideDir("download");
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URL url = new URL(verUrl);

                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();
                // Declared outside the inner try so the finally block can close it; if opening the
                // file throws, fos stays null and only the input stream is closed.
                FileOutputStream fos = null;
                try {
                File ApkFile = new File(path, verName + ".apk");
                fos = new FileOutputStream(ApkFile);
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                int count = 0;
                // Reads up to 1024 bytes per pass and sends progress as count / length * 100, e.g.
                // 512 of 2048 bytes gives 25; the progress message goes out before the
                // end-of-stream check.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // 计算进度条的当前位置
                    int progress = (int) (((float) count / length) * 100);
                    // 更新进度条
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_PROGRESS;
                    message.arg1 = progress;
                    mHandler.sendMessage(message);

                    // 下载完成
                    if (numread <= 0) {

                        // End of stream was reached, so the finish message carries path + name +
                        // ".apk"; path already ends in "/", e.g. ".../aidex/download/" + "v2" +
                        // ".apk".
                        Message m = Message.obtain();
                        m.what = DOWNLOAD_FINISH;
                        m.obj = path + verName + ".apk";
                        mHandler.sendMessage(m);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 取消后停止下载
                } finally {
                    // The nested finally closes the input stream even if closing the file throws.
                    try {
                        if (fos != null) fos.close();
                    } finally {
                        is.close();
                    }
                }
            } else {
                mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
            }
        } catch (MalformedURLException e) {
            // A malformed URL and any I/O failure both report DOWNLOAD_ERROR, and a partly written
            // file stays on disk.
            mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
        }
    }

    /**
     * Creates "<external files dir>/aidex/" and the named subfolder if missing, and returns a path
     * always ending in "/"; "download" gives ".../aidex/download/", null gives ".../aidex/".
     */
    public String getYxkGuideDir(String s) {
        String path = CgmsApplication.instance.getExternalFilesDir(null).getAbsolutePath();
        //根文件夹
        File file = new File(path + "/aidex/");
        if (!file.exists()) {
            file.mkdirs();
        }
        //文件夹下的
        String dir = null;
        if (s != null) dir = path + "/aidex/" + s + "/";
        else dir = path + "/aidex/";
        file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;

    }


    /**
     * Stops the loop after the chunk being written; no finish or error message is sent in that
     * case.
     */
    public void onCancel() {
        cancelUpdate = true;
    }
}
