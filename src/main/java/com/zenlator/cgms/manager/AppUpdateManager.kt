/*
 * Checks for a newer app build, keeps calibration JSON files and firmware update packages in sync
 * with the server, and packs and uploads diagnostic logs. A shared instance from the companion
 * holds dialog state; the ObjectBox boxes `otaBox` and `iniBox` record which downloaded files are
 * valid. `checkOTAVersion` feeds `onUpgradeResponse`, which checks each local file's MD5 against
 * the server's and calls `downloadIni` or `downloadOTA` on a mismatch. `uploadLog` and
 * `uploadLogMute` run `download` on the IO dispatcher. `download` writes recent CGM history to
 * JSON, zips the log folder with `ZipFolder`/`zipFiles`, and posts the archive as multipart form
 * data.
 */
package com.zenlator.cgms.manager

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.google.gson.Gson
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.BuildConfig
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.IniEntity
import com.zenlator.cgms.entity.IniEntity_
import com.zenlator.cgms.entity.OTAEntity
import com.zenlator.cgms.entity.OTAEntity_
import com.zenlator.cgms.entity.PackInfo
import com.zenlator.cgms.entity.TransmitterVersionInfo
import com.zenlator.cgms.http.Url
import com.zenlator.cgms.util.DeviceHelper
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.NetworkUtil
import com.zenlator.cgms.util.ToastUtil
import com.zenlator.cgms.util.dateAndYMD
import com.zenlator.cgms.util.equal
import com.zenlator.cgms.widget.ArrowDownloadButton
import com.rxlife.coroutine.RxLifeScope
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.tencent.mmkv.MMKV

import io.objectbox.Box

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.and

import okio.BufferedSink
import okio.source

import org.json.JSONObject

/**
 * Used as one shared object through `instance()`; its mutable fields are shared by every caller.
 */
class AppUpdateManager {

    /**
     * Set to true once `checkUpdateApp` finds a newer version code; while true, later update
     * checks return at once.
     */
    var isShowing: Boolean = false
    /**
     * Set by `updateDialog` so the dialog can be reached after that method returns.
     */
    internal var updateDialog: AlertDialog? = null
    /**
     * Activity used by `installApk` to start the installer; if it is null the install intent is
     * never sent.
     */
    var context: AppCompatActivity? = null

    companion object {
        private val instance = AppUpdateManager()

        /**
         * Created when the companion is first used, so `CgmsApplication.boxStore` must be ready by
         * then; rows are looked up by their `name` field ("t01", "t01a", "t01b").
         */
        val otaBox: Box<OTAEntity> = CgmsApplication.boxStore.boxFor(OTAEntity::class.java)
        /**
         * Holds one row per calibration file, keyed by `name` ("ini7", "ini10", "ini14"), with its
         * path and full text.
         */
        val iniBox: Box<IniEntity> = CgmsApplication.boxStore.boxFor(IniEntity::class.java)

        fun instance(): AppUpdateManager {
            return instance
        }
    }

    /**
     * `isNeed` marks a check the user asked for: it skips the once-per-day limit and shows a tip
     * on failure or when no update exists.
     */
    fun checkUpdateApp(context: AppCompatActivity, isNeed: Boolean = false) {
        if (isShowing) {
            return
        }
        val builder = OkHttpClient.Builder()
        val client = builder.build()

        // The MMKV key includes today's date string, so the default `true` means "not yet checked
        // today"; a successful response stores `false` under the same key.
        if (!MMKV.defaultMMKV().decodeBool("CHECK_UPDATE" + Date().dateAndYMD(), true) && !isNeed) {
            LogUtils.data("今日已经检查过")
            return
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            LogUtils.data("网络不可用")
            return
        }

        // The "version" header picks the server channel: "test" for pre-release builds, "virtual"
        // otherwise.
        val request = Request.Builder()
            .url(Url.UPDATE_URL)
            .get()
            .addHeader("version", if (BuildConfig.IS_PRE) "test" else "virtual")
            .build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            // OkHttp callbacks run off the main thread, so the dialog is posted to the main
            // looper.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                if (isNeed) {
                    Handler(Looper.getMainLooper()).post {
                        TipDialog.show(context, context.getString(R.string.failure), TipDialog.TYPE.ERROR)
                    }
                }
            }

            // Only code 2200 counts as success; any other code is logged and the daily flag stays
            // unset, so the next call checks again.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.body
                    var jsonStr: String? = null
                    if (body != null) {
                        jsonStr = body.string()
                    }
                    jsonStr?.let {
                        val obj = JSONObject(it)
                        val code = obj.getInt("code")
                        if (code == 2200) {
                            val content = obj.getJSONObject("content")
                            // `optInt` returns 0 when "versionID" is missing, so the installed
                            // build then counts as current.
                            if (content.optInt("versionID") > AppUtils.getAppVersionCode()) {
                                isShowing = true
                                Handler(Looper.getMainLooper()).post {
                                    launchAppDetail(context.packageName)
                                }
                            } else {
                                isShowing = false
                                if (isNeed) {
                                    showNoUpdateTip(context)
                                }
                            }
                            // Written for both outcomes of a 2200 response, so a second automatic
                            // check on the same day returns early.
                            MMKV.defaultMMKV()
                                .encode("CHECK_UPDATE" + Date().dateAndYMD(), false)
                        } else {
                            LogUtils.eAiDex("请求失败，${obj["content"]}")
                        }
                    }
                } catch (e: Exception) {
                    ToastUtil.show("请求失败")
                }
            }
        })
    }

    /**
     * Posted to the main looper because callers reach this from the OkHttp callback thread.
     */
    internal fun showNoUpdateTip(context: AppCompatActivity) {
        Handler(Looper.getMainLooper()).post {
            TipDialog.show(
                context,
                context.getString(R.string.verson_last),
                TipDialog.TYPE.SUCCESS
            )
        }
    }

    /**
     * 用来跳转Google Play，
     * 此处拼接的url是将包名为pkg的app，跳转到对应app的详情页面
     *
     * @param appPkg app包名
     */
    fun launchAppDetail(appPkg: String) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return
            }
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The package is a non-empty constant, so the intent always targets that store app,
            // and the check below always passes.
            val marketPkg = "com.android.vending"
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CgmsApplication.instance.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 指定包名跳转到应用程序的商店详情页
     *
     * @param appPkg    应用程序包名
     * @param marketPkg 应用程序商店包名，如果为空则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情页面
     */
    fun launchAppDetail(appPkg: String, marketPkg: String) {
        // Any failure to start the activity, such as a missing store app, is caught and only
        // printed.
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return
            }
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CgmsApplication.instance.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Set by `updateDialog` and kept so the button can still be reached after that method returns.
     */
    internal var updateBtnProgress: ArrowDownloadButton? = null

    /**
     * `url` and `varName` are not read in this method.
     */
    private fun updateDialog(context: Context, url: String, varName: String) {
        updateDialog = AlertDialog.Builder(context).create()
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the default AlertDialog content.
        updateDialog!!.show()
        val window = updateDialog!!.window!!
        window.setContentView(R.layout.layout_update)
        val attributes = window.attributes
        // 200 dp is turned into pixels for the current screen density before it is applied as the
        // window width.
        attributes.width = DensityUtil.dp2px(200f)
        attributes.gravity = Gravity.CENTER
        updateDialog?.setCancelable(false)
        window.attributes = attributes
        // The cast fails if `btn_update` in the layout is not an `ArrowDownloadButton`.
        updateBtnProgress = updateDialog!!.findViewById<View>(R.id.btn_update) as ArrowDownloadButton
        updateBtnProgress!!.startAnimating()
    }

    /**
     * install到apk文件路径
     *
     * @param path
     */
    private fun installApk(path: String) {
        val file = File(path)
        // Runs before the existence check, so the chmod command is issued even for a path that
        // does not exist.
        setPermission(file.path)
        if (file.exists().not()) return
        LogUtils.data("Intent 安装apk ${context}")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断版本大于等于7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match the provider declared in the manifest as package name plus
            // ".FileProvider", or `getUriForFile` throws.
            val uri: Uri =
                FileProvider.getUriForFile(
                    CgmsApplication.instance,
                    CgmsApplication.instance.packageName + ".FileProvider",
                    file
                )
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        context?.startActivity(intent)
    }

    /**
     * 修改文件的权限,例如"777"等
     *
     * @param filePath 要修改的文件的路径
     */
    private fun setPermission(filePath: String) {
        // The command is built as one string, so a path that contains spaces would be split into
        // separate arguments.
        val command = "chmod " + "777" + " " + filePath
        val runtime: Runtime = Runtime.getRuntime()
        try {
            runtime.exec(command)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 32 lowercase hex characters, or null if the file cannot be opened or read; a null
     * result never equals a server MD5, so callers treat it as a mismatch.
     */
    fun getFileMD5(file: File): String? {
        var value: String? = null
        var channel: FileChannel? = null
        var input: FileInputStream? = null
        try {
            input = FileInputStream(file)
            channel = input.channel
            // Maps the whole file read-only, from offset 0 for `file.length()` bytes, and the
            // digest reads straight from that mapping.
            val buffer = channel
                .map(FileChannel.MapMode.READ_ONLY, 0, file.length())
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(buffer)
                val bytes = md.digest()
                // 字节数组转换为 十六进制 数
                value = byteArrayToHexString(bytes)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                channel?.close()
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return value
    }

    /**
     * Lowercase hex digits indexed by nibble value 0–15, used by `byteToHexString`.
     */
    val hexDigits = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f"
    )

    /**
     * 字节数组转换为 十六进制 数
     */
    private fun byteArrayToHexString(bytes: ByteArray): String {
        // Each byte becomes exactly two characters, so a 16-byte MD5 digest gives a 32-character
        // string.
        val sb = StringBuffer()
        for (b in bytes) {
            sb.append(
                byteToHexString(
                    b
                )
            )
        }
        return sb.toString()
    }

    private fun byteToHexString(b: Byte): String {
        // The imported `and` turns the byte into an Int before masking, so negative bytes need no
        // sign handling; for 0xA7, 0xA7 and 240 = 0xA0, shifted right 4 gives 10, which is "a".
        val n = b and 240 shr 4
        // The low nibble: for 0xA7, 0xA7 and 15 = 7, so the byte becomes "a7".
        val n1 = b and 15
        return hexDigits[n] + hexDigits[n1]
    }

    /**
     * Fires an async request; all the file work in `onUpgradeResponse` then runs on OkHttp's
     * callback thread, so each download there blocks that thread until it finishes.
     */
    fun checkOTAVersion() {
        val builder = OkHttpClient.Builder()
        val client = builder.build()

        // Sends the stored login token, or an empty string if none is saved, together with the
        // same channel header as the app update check.
        val request = Request.Builder()
            .url("${Url.rootUrl}api/cgmUpdatedRecord/getVersion")
            .addHeader("x-token", MMKV.defaultMMKV().decodeString("token", ""))
            .addHeader("version", if (BuildConfig.IS_PRE) "test" else "virtual")
            .get()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.eAiDex(e.message.toString())
            }

            // Catches everything except IOException thrown while processing, such as JSON or Gson
            // errors, and only logs it.
            override fun onResponse(call: Call, response: Response) {
                try {
                    onUpgradeResponse(response)
                } catch (e: Exception) {
                    LogUtils.data(e.message.toString())
                }
            }
        })
    }


    /**
     * The steps run in this order: first the three calibration files, then the firmware version is
     * stored, then the three firmware packages. A null version therefore stops only the firmware
     * part.
     */
    private fun onUpgradeResponse(response: Response) {

        val body = response.body
        // Returns with no action when the response has no body.
        val jsonStr = body?.string() ?: return
        val jsonObject = JSONObject(jsonStr)
        // A missing "content" key gives an empty string, which ends processing below; a "content"
        // value that is not an object throws instead.
        val contentString = if (jsonObject.has("content")) jsonObject.getJSONObject("content").toString() else ""

        if (contentString.isEmpty()) {
            LogUtils.data("返回的content为空")
            return
        }

        val versionInfo = Gson().fromJson(contentString, TransmitterVersionInfo::class.java)

        com.blankj.utilcode.util.LogUtils.d("OTA信息 $contentString")
        // Every downloaded file goes in the app's external Downloads folder; if that folder is not
        // available, nothing is downloaded.
        val parentDir = CgmsApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
            ?: return

        // ini7
        val ini7 = versionInfo.ini7
        // ini10
        val ini10 = versionInfo.ini10
        // ini14
        val ini14 = versionInfo.ini14

        // For each calibration file there are three cases. With no row, it is downloaded. If the
        // row's file is missing, it is downloaded again. If the file's MD5 differs from the
        // server's, the file and row are deleted and it is downloaded again. A row with a null
        // path is left alone.
        val queryIni7 = iniBox.query().equal(IniEntity_.name, "ini7").build().findFirst()
        if (queryIni7 != null) {
            queryIni7.path?.let {
                val file = File(it)
                if (file.exists()) {
                    // 校验文件是否下载成功
                    val fileMd5 = getFileMD5(file)
                    LogUtils.eAiDex("校验：ini7 --》 本地：$fileMd5 云端：${ini7?.md5}")
                    // If the server gives no ini7 entry, `ini7?.md5` is null and differs from any
                    // local hash, so the file is deleted and `downloadIni` with a null pack
                    // downloads nothing.
                    if (fileMd5 != ini7?.md5) {
                        // update
                        file.delete()
                        iniBox.remove(queryIni7)
                        downloadIni(ini7, "$parentDir/ini7.json", "ini7")
                    }
                } else {
                    // The existing row is kept; on success `downloadIni` finds it by name and
                    // overwrites its fields.
                    downloadIni(ini7, "$parentDir/ini7.json", "ini7")
                }
            }
        } else {
            downloadIni(ini7, "$parentDir/ini7.json", "ini7")
        }
        // Same three cases as ini7, for ini10.
        val queryIni10 = iniBox.query().equal(IniEntity_.name, "ini10").build().findFirst()
        if (queryIni10 != null) {
            queryIni10.path?.let {
                val file = File(it)
                if (file.exists()) {
                    // 校验文件是否下载成功
                    val fileMd5 = getFileMD5(file)
                    LogUtils.eAiDex("校验：ini10--》 本地：$fileMd5 云端：${ini10?.md5}")
                    if (fileMd5 != ini10?.md5) {
                        // update
                        file.delete()
                        iniBox.remove(queryIni10)
                        downloadIni(ini10, "$parentDir/ini10.json", "ini10")
                    }
                } else {
                    downloadIni(ini10, "$parentDir/ini10.json", "ini10")
                }
            }
        } else {
            downloadIni(ini10, "$parentDir/ini10.json", "ini10")
        }
        // Same three cases as ini7, for ini14.
        val queryIni14 = iniBox.query().equal(IniEntity_.name, "ini14").build().findFirst()
        if (queryIni14 != null) {
            queryIni14.path?.let {
                val file = File(it)
                if (file.exists()) {
                    // 校验文件是否下载成功
                    val fileMd5 = getFileMD5(file)
                    LogUtils.eAiDex("校验：ini14 --》 本地：$fileMd5 云端：${ini14?.md5}")
                    if (fileMd5 != ini14?.md5) {
                        // update
                        file.delete()
                        iniBox.remove(queryIni14)
                        downloadIni(ini14, "$parentDir/ini14.json", "ini14")
                    }
                } else {
                    downloadIni(ini14, "$parentDir/ini14.json", "ini14")
                }
            }
        } else {
            downloadIni(ini14, "$parentDir/ini14.json", "ini14")
        }

        // Stored before the null check, so `Constant.LATEST_VERSION` can become null.
        val latestVer = versionInfo.version
        Constant.LATEST_VERSION = latestVer

        // With no firmware version, the firmware packages are not checked or downloaded.
        if (latestVer == null) return
        // All three rows are read before any download, so the decisions below use the state at
        // this point.
        val queryOTA01 = otaBox.query().equal(OTAEntity_.name, "t01").build().findFirst()
        val queryOTA01A = otaBox.query().equal(OTAEntity_.name, "t01a").build().findFirst()
        val queryOTA01B = otaBox.query().equal(OTAEntity_.name, "t01b").build().findFirst()
        // OTA01
        val ota01 = versionInfo.G7_T01
        val ota01a = versionInfo.G7_T01A
        val ota01b = versionInfo.G7_T01B
        // 根目录
        val rootDir = File(parentDir)

        // 先查询ota表，然后判断是否已经存在
        // t01
        if (queryOTA01 == null) {
            // With no row, any leftover zip of the same name is deleted before the new download is
            // written.
            val file = File(rootDir.path, "t01.ota.zip")
            if (file.exists()) {
                file.delete()
            }
            downloadOTA(ota01, "${rootDir.path}/t01.ota.zip", "t01", latestVer)
        } else {
            // A matching MD5 leaves the row as it is, so its stored `ver` does not change to
            // `latestVer`.
            queryOTA01.path?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    // 校验文件是否下载成功
                    val fileMd5 = getFileMD5(file)
                    LogUtils.eAiDex("校验：ota01 --》 本地：$fileMd5 云端：${ota01?.md5}")
                    // Same rule as the calibration files: a hash mismatch deletes both the file
                    // and its row before downloading again.
                    if (fileMd5 != ota01?.md5) {
                        // update
                        file.delete()
                        otaBox.remove(queryOTA01)
                        downloadOTA(ota01, "${rootDir.path}/t01.ota.zip", "t01", latestVer)
                    }
                } else {
                    // The row is kept and updated by name when the new download passes its MD5
                    // check.
                    downloadOTA(ota01, "${rootDir.path}/t01.ota.zip", "t01", latestVer)
                }
            }
        }
        // t01a
        if (queryOTA01A == null) {
            val file = File(rootDir.path, "t01a.ota.zip")
            if (file.exists()) {
                file.delete()
            }
            downloadOTA(ota01a, "${rootDir.path}/t01a.ota.zip", "t01a", latestVer)
        } else {
            queryOTA01A.path?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    // 校验文件是否下载成功
                    val fileMd5 = getFileMD5(file)
                    LogUtils.eAiDex("校验：ota0a --》 本地：$fileMd5 云端：${ota01a?.md5}")
                    if (fileMd5 != ota01a?.md5) {
                        // update
                        file.delete()
                        otaBox.remove(queryOTA01A)
                        downloadOTA(ota01a, "${rootDir.path}/t01a.ota.zip", "t01a", latestVer)
                    }
                } else {
                    downloadOTA(ota01a, "${rootDir.path}/t01a.ota.zip", "t01a", latestVer)
                }
            }
        }
        // t01b
        if (queryOTA01B == null) {
            val file = File(rootDir.path, "t01b.ota.zip")
            if (file.exists()) {
                file.delete()
            }
            downloadOTA(ota01b, "${rootDir.path}/t01b.ota.zip", "t01b", latestVer)
        } else {
            queryOTA01B.path?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    // 校验文件是否下载成功
                    val fileMd5 = getFileMD5(file)
                    LogUtils.eAiDex("校验：ota0b --》 本地：$fileMd5 云端：${ota01b?.md5}")
                    if (fileMd5 != ota01b?.md5) {
                        // update
                        file.delete()
                        otaBox.remove(queryOTA01B)
                        downloadOTA(ota01b, "${rootDir.path}/t01b.ota.zip", "t01b", latestVer)
                    }
                } else {
                    downloadOTA(ota01b, "${rootDir.path}/t01b.ota.zip", "t01b", latestVer)
                }
            }
        }
    }

    /**
     * Does nothing if `pack` or its `url` is null. Any IOException is logged and the path is left
     * without a database row.
     */
    fun downloadIni(pack: PackInfo?, path: String, name: String) {
        // Uses a plain blocking `URLConnection`, so the caller's thread waits for the whole
        // transfer.
        pack?.url?.let { url ->
            try {
                // 创建下载链接并打开输入流
                val downloadUrl = URL(url)
                val urlConnection = downloadUrl.openConnection()
                val inputStream = urlConnection.getInputStream()

                // 创建文件并打开输出流
                val bufferSize = 1024
                val buffer = ByteArray(bufferSize)
                val file = File(path)

                // Copies in 1 KB chunks and replaces any existing file (append is false); both
                // streams are closed even if the copy throws.
                inputStream.use {
                    FileOutputStream(file, false).use { outputStream ->
                        // 将输入流写入输出流
                        var byteCount: Int
                        while (inputStream.read(buffer).also { byteCount = it } != -1) {
                            outputStream.write(buffer, 0, byteCount)
                        }
                    }
                }
                // 校验文件是否下载成功
                val fileMd5 = getFileMD5(file)
                LogUtils.eAiDex("下载：$name 本地：$fileMd5 -- 云端：${pack.md5}")
                // A row is written only when the MD5 matches. On a mismatch the file is deleted
                // and no row is added, so the next check sees no row and downloads again.
                if (fileMd5 == pack.md5) {
                    // success
                    // 这时候更新数据库
                    val query = iniBox.query().equal(IniEntity_.name, name).build().findFirst()
                        ?: IniEntity()
                    // Reads the whole file into `content`, so other code can read the calibration
                    // JSON from the database without opening the file.
                    query.path = file.path
                    query.name = name
                    query.content = FileIOUtils.readFile2String(file)
                    iniBox.put(query)
                } else {
                    // 删除文件，准备重新下载
                    file.delete()
                }
            } catch (e: IOException) {
                com.blankj.utilcode.util.LogUtils.e("下载失败: ${e.localizedMessage}")
                e.printStackTrace()
            }

        }
    }

    /**
     * Same download-and-verify flow as `downloadIni`, but the row stores the given `version`
     * instead of file content.
     */
    fun downloadOTA(pack: PackInfo?, path: String, name: String, version: String) {
        pack?.url?.let { url ->
            try {
                // 创建下载链接并打开输入流
                val downloadUrl = URL(url)
                val urlConnection = downloadUrl.openConnection()
                val inputStream = urlConnection.getInputStream()

                // 创建文件并打开输出流
                val bufferSize = 1024
                val buffer = ByteArray(bufferSize)
                val file = File(path)

                inputStream.use {
                    FileOutputStream(file, false).use { outputStream ->
                        // 将输入流写入输出流
                        var byteCount: Int
                        while (inputStream.read(buffer).also { byteCount = it } != -1) {
                            outputStream.write(buffer, 0, byteCount)
                        }
                    }
                }
                // 校验文件是否下载成功
                val fileMd5 = getFileMD5(file)
                LogUtils.eAiDex("下载：$name 本地：$fileMd5 -- 云端：${pack.md5}")
                if (fileMd5 == pack.md5) {
                    // success
                    // 这时候更新数据库
                    val query = otaBox.query().equal(OTAEntity_.name, name).build().findFirst()
                        ?: OTAEntity()
                    // Records which server version this verified package belongs to.
                    query.ver = version
                    query.name = name
                    query.path = file.path
                    otaBox.put(query)
                } else {
                    // 删除文件，准备重新下载
                    file.delete()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the IO dispatcher when called from the upload methods; `mute` turns off every dialog
     * except the "not exists" and final "upload failed" tips.
     */
    suspend fun download(context: AppCompatActivity?, logFile: File, pathZip: String, mute: Boolean) {
        // The wait dialog must be shown on the main thread, so this step switches dispatcher just
        // for the call.
        if (!mute) {
            withContext(Dispatchers.Main) {
                WaitDialog.show(context, "正在上传....")
            }
        }
        val days = 30L
        val endDate = Date()
        // 30 days is 2,592,000,000 ms before now; the range covers `startDate` to `endDate`.
        val startDate = Date(endDate.time - TimeUnit.DAYS.toMillis(days))
        val allCgmHistory = LocalRepository.getCgmHistory(startDate, endDate)
        // 保存到json，然后自动压缩
        // 写入到文件
        LogUtils.data("反馈最近${days}天的数据 数据大小: ${allCgmHistory.size}  开始时间: $startDate  结束时间: $endDate")
        if (allCgmHistory.isNotEmpty()) {
            LogUtils.data("反馈最近${days}天的数据   第一条: ${allCgmHistory.first()}  最后一条: ${allCgmHistory.last()}")
        }
        // Written inside the log folder, so it is included in the zip listed below.
        val jsonFile = File(logFile, "CgmHistory.json")
        if (jsonFile.exists()) {
            jsonFile.delete()
        }
        // Writes the array one item at a time through Gson so the full list is never built as a
        // single string.
        val gson = com.google.gson.Gson()
        // 创建文件输出流
        jsonFile.outputStream().writer().buffered().use { writer ->
            // 写入 JSON 数组开头
            writer.write("[")

            // 遍历数据集合，序列化每条数据并写入文件
            allCgmHistory.forEachIndexed { index, cgmHistoryEntity ->
                gson.toJson(cgmHistoryEntity, writer)
                // A comma goes only between items: three records give "[a,b,c]" and an empty list
                // gives "[]".
                if (index != allCgmHistory.lastIndex) {
                    // 写入逗号分隔符
                    writer.write(",")
                }
            }

            // 写入 JSON 数组结尾
            writer.write("]")
        }
        LogUtils.data("save succ")
        // `listFiles()` returns null when the folder cannot be listed, and then the "not exists"
        // branch runs.
        val logFileList =
            logFile.listFiles()?.filter {
                com.blankj.utilcode.util.LogUtils.d("文件大小: ${it.length()}")
                // "CgmHistory.json" does not parse as a date, so `isIn15Days` keeps it and it is
                // always zipped.
                it.isIn15Days()
            }?.toTypedArray()
        com.blankj.utilcode.util.LogUtils.d("文件个数: ${logFileList?.size}")
        // Any earlier zip is deleted first so the archive holds only this run's files.
        if (!logFileList.isNullOrEmpty()) {
            // 文件夹压缩，并上传到云端
            if (File(pathZip).exists()) {
                File(pathZip).delete()
            }
            ZipFolder(pathZip, logFileList)
        } else {
            // A bare `RxLifeScope` launch is used to show the tip from this IO-dispatcher code.
            RxLifeScope().launch {
                TipDialog.show(context, "not exists", TipDialog.TYPE.ERROR)
            }
        }
        com.blankj.utilcode.util.LogUtils.d("压缩文件大小: ${File(pathZip).length()}")
        // The upload depends only on the zip file existing; `ZipFolder` can fail and still leave a
        // partial file behind.
        if (File(pathZip).exists()) {
            com.blankj.utilcode.util.LogUtils.d("开始上传: ${File(pathZip).length() / 1024.0 / 1024.0}")
            // 创建OkHttpClient对象
            val client = OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true) // 设置失败后是否重试
                .build()

            // 创建上传文件的RequestBody
            val file = File(pathZip)
            // Streams the zip from disk with okio while sending, so the archive is not loaded into
            // memory; `contentLength` reports the file size for the upload.
            val fileRequestBody = object : RequestBody() {
                override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

                override fun contentLength(): Long = file.length()

                override fun writeTo(sink: BufferedSink) {
                    file.source().use { sink.writeAll(it) }
                }
            }

            // 创建Multipart请求的Body
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("appName", "cgms")
                .addFormDataPart("file", "AiDEX_A_${AppUtils.getAppVersionName()}_${TransmitterManager.instance().defaultModel?.entity?.deviceSn}_${getSimplePhoneOrEmail()}_${getCurrentFormattedTime()}.zip", fileRequestBody)
                .build()

            // 创建Post请求
            val request = Request.Builder()
                .url(Url.UPLOAD_LOG)
                .post(multipartBody)
                .build()
            // 创建回调处理上传文件结果
            val callback: Callback = object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtils.eAiDex("上传失败: ${e.message}")
                    if (!mute) {
                        Handler(Looper.getMainLooper()).post {
                            WaitDialog.dismiss()
                            TipDialog.show(context, e.message ?: "", TipDialog.TYPE.ERROR)
                        }
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // `use` closes the response so its connection can be released; only the HTTP
                    // status decides success.
                    val success = response.use { it.isSuccessful }
                    // Tips are posted to the main looper because this callback runs on an OkHttp
                    // thread.
                    if (!mute) {
                        Handler(Looper.getMainLooper()).post {
                            WaitDialog.dismiss()
                            TipDialog.show(
                                context,
                                if (success) CgmsApplication.instance.getString(R.string.str_succ) else "upload failed",
                                if (success) TipDialog.TYPE.SUCCESS else TipDialog.TYPE.ERROR
                            )
                        }
                    }
                }
            }

            // 异步执行请求
            client.newCall(request).enqueue(callback)
        } else {
            // This tip is shown even when `mute` is true.
            RxLifeScope().launch {
                TipDialog.show(context, "upload failed", TipDialog.TYPE.ERROR)
            }
        }
    }

    /**
     * Strips "AiDEX_" and ".xlog" and reads what is left as yyyyMMdd. Files up to 15 days old pass
     * (15×24×60×60×1000 = 1,296,000,000 ms). Any name that cannot be parsed also passes.
     */
    private fun File.isIn15Days(): Boolean {
        val fileDate = name.replace("AiDEX_", "").replace(".xlog", "")
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return try {
            val date = sdf.parse(fileDate)
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - date.time
            // The int part 15×24×60×60 = 1,296,000 is multiplied by `1000L`, so the product is
            // computed as a Long.
            timeDiff <= 15 * 24 * 60 * 60 * 1000L
        } catch (e: Exception) {
            // 无法解析日期的文件同样保留
            true
        }
    }

    /**
     * Gives a short user tag for the upload filename. The stored profile's phone comes first (last
     * 4 characters), then its email (first 4 characters). With no profile, the first 4 characters
     * of the `UserInfoManager` phone are used; otherwise the tag is an empty string.
     */
    private fun getSimplePhoneOrEmail(): String? {
        return if (LocalRepository.userProfile != null) {
            if (LocalRepository.userProfile?.phoneNumber.isNullOrEmpty().not()) {
                // `takeLast(4)` returns the whole string if it is shorter than 4 characters;
                // `take(4)` below does the same.
                LocalRepository.userProfile?.phoneNumber?.takeLast(4)
            } else if (LocalRepository.userProfile?.emailAddress.isNullOrEmpty().not()) {
                LocalRepository.userProfile?.emailAddress?.take(4)
            } else {
                // 匿名传递，不用传了
                ""
            }
        } else {
            if (UserInfoManager.instance().phone.isNullOrEmpty().not()) {
                UserInfoManager.instance().phone.take(4)
            } else {
                ""
            }
        }
    }

    /**
     * The pattern gives date and time digits followed by an RFC 822 zone offset such as "+0800".
     */
    private fun getCurrentFormattedTime(): String {
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMddHHmmssZ")
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(date)
    }

    /**
     * Each listed item is added by its name relative to its own parent, so top-level files sit at
     * the root of the archive. An exception is shown as a toast on the main thread, and `pathZip`
     * is returned whatever happens.
     */
    private fun ZipFolder(pathZip: String, listOfFiles: Array<File>): String {
        try {
            val outFile = File(pathZip)
            val fileOutputStream = FileOutputStream(outFile)
            val zipOutputSteam = ZipOutputStream(fileOutputStream)
            for (i in listOfFiles.indices) {
                // Splitting each path into parent folder plus name lets `zipFiles` use just the
                // name as the entry name.
                val parentPath: String = listOfFiles[i].getParent() + File.separator
                zipFiles(parentPath, listOfFiles[i].getName(), zipOutputSteam)
            }
            zipOutputSteam.finish()
            zipOutputSteam.close()
        } catch (e: Exception) {
            // The wait dialog is dismissed here so it does not stay open after a failed zip.
            e.printStackTrace()
            Handler(Looper.getMainLooper()).post {
                WaitDialog.dismiss()
                com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                ToastUtil.show(e.message ?: "")
            }
        }
        return pathZip
    }

    /**
     * Regular files become one entry named `filePath`, copied in 4 KB chunks. An empty folder
     * becomes an entry ending with a separator. Other folders are walked recursively. An error on
     * one item is caught here, so the remaining items are still added.
     */
    private fun zipFiles(folderPath: String, filePath: String, zipFileOutputSteam: ZipOutputStream?) {
        if (zipFileOutputSteam == null) return
        try {
            if (File(folderPath + filePath).isFile()) {
                val zipEntry = ZipEntry(filePath)
                FileInputStream(File(folderPath + filePath)).use { inputStream ->
                    zipFileOutputSteam.putNextEntry(zipEntry)
                    var len: Int
                    val buffer = ByteArray(1024 * 4)
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        zipFileOutputSteam.write(buffer, 0, len)
                    }
                    zipFileOutputSteam.closeEntry()
                }
            } else {
                // `list()` returns null if the folder cannot be read, and it is then handled like
                // an empty folder.
                val fileList = File(folderPath + filePath).list()
                //如果文件夹为空时
                if (fileList.isNullOrEmpty()) {
                    // The trailing separator marks the entry as a folder so it is kept in the
                    // archive with no files.
                    zipFileOutputSteam.putNextEntry(ZipEntry(filePath + File.separator))
                    zipFileOutputSteam.closeEntry()
                }
                //如果文件夹不为空时
                for (i in fileList.indices) {
                    // Recursion stops at regular files and empty folders.
                    zipFiles(
                        folderPath + filePath + File.separator,
                        fileList[i],
                        zipFileOutputSteam
                    )
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Background version of `uploadLog`: runs with `mute` true and handles coroutine errors only
     * by logging them.
     */
    fun uploadLogMute(context: AppCompatActivity?) {
        // Log files are in app-specific external storage, so the upload requires that storage to
        // be mounted.
        if ((Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)) {
            RxLifeScope().launch {
                TipDialog.show(context, "SDCard not exist", TipDialog.TYPE.ERROR)
            }
            LogUtils.eAiDex("SDCard not exist")
            return
        }
        // If `getExternalFilesDir` returns null, string concatenation gives the text
        // "null/aidex/", so the folder check below fails.
        val logPath =
            CgmsApplication.instance.getExternalFilesDir(null)?.absolutePath + "/aidex/"
        val logFile = File("$logPath/log")

        // The zip name combines device name, installed version and the stored user id; "unkown" is
        // used when no id is saved.
        val pathZip =
            logPath + "AiDEX_" + DeviceHelper.deviceName() + "_version" + DeviceHelper.installVersion() +
                    "_" + MMKV.defaultMMKV().decodeString("userId", "unkown") + ".zip" // 需要压缩的文件保存路径
        // The upload runs only when the log folder already exists as a folder.
        if ((logFile.isDirectory)) {
            // The first lambda runs `download` on the IO dispatcher; the second gets any exception
            // it throws.
            RxLifeScope().launch({
                withContext(Dispatchers.IO) {
                    download(context, logFile, pathZip, true)
                }
            }, {
                LogUtils.eAiDex(it.message.toString())
            }, {
            }, {
            })
        } else {
            RxLifeScope().launch {
                TipDialog.show(context, "logFile not exists", TipDialog.TYPE.ERROR)
            }
            LogUtils.error("logFile not exists")
            return
        }
    }

    /**
     * Visible version of the log upload: shows a wait dialog and result tips, and its zip name
     * also includes the OS version.
     */
    fun uploadLog(context: AppCompatActivity) {
        if ((Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)) {
            LogUtils.eAiDex("HasSDCard false")
            TipDialog.show(
                context,
                "SDCard not exist",
                TipDialog.TYPE.ERROR
            )
            return
        }
        val logPath =
            context.getExternalFilesDir(null)?.absolutePath + "/aidex/"
        val logFile = File("$logPath/log")

        // Same naming as `uploadLogMute`, plus the OS version before the user id.
        val pathZip =
            logPath + "AiDEX_" + DeviceHelper.deviceName() + "_version" + DeviceHelper.installVersion() +
                    "_" + DeviceHelper.osVersion() +
                    "_" + MMKV.defaultMMKV().decodeString("userId", "unkown") + ".zip" // 需要压缩的文件保存路径

        LogUtils.debug("fixed back")
        if ((logFile.isDirectory)) {
            // The launch starts on the main thread, as the thread-name log shows, and
            // `withContext` moves the file work to IO.
            RxLifeScope().launch({
                LogUtils.debug("Thread : ---->>>> " + Thread.currentThread().name)
                withContext(Dispatchers.IO) {
                    download(context, logFile, pathZip, false)
                }
            }, {
                // The error path dismisses the wait dialog opened by `download`, so a failure does
                // not leave it on screen.
                WaitDialog.dismiss()
                TipDialog.show(context, it.message ?: "", TipDialog.TYPE.ERROR)
            }, {
            }, {
            })
        } else {
            TipDialog.show(
                context,
                "not exists",
                TipDialog.TYPE.ERROR
            )
            LogUtils.error("not exists")
            return
        }
    }
}
