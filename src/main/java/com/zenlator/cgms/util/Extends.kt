/*
 * Formats and parses dates and numbers, shows toasts, turns network and parse exceptions into
 * error codes and localized messages, and masks phone numbers. Many helpers get a Context from
 * getContext, which prefers the top activity over the application, so strings and decimal
 * separators follow the front screen's resources and language. Each date helper builds a new
 * SimpleDateFormat per call, some in the default locale and some in English. The number helpers
 * share one path: a BigDecimal built from toString, optional HALF_DOWN rounding, then an optional
 * separator swap. The top-level functions marked with JvmName forward to the matching extension.
 */
package com.zenlator.cgms.util

import android.content.Context
import android.widget.Toast

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.LanguageUnitManager

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

import java.lang.reflect.Type
import java.math.BigDecimal
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.TimeoutCancellationException

import rxhttp.wrapper.exception.HttpStatusCodeException

fun Long.date(pattern: String = "yyyy-MM-dd"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Date.dateAndYMD(pattern: String = "yyyy-MM-dd"): String =
    SimpleDateFormat(pattern, Locale.ENGLISH).format(this)

fun Date.dateAndYM(pattern: String = "yyyy-MM"): String =
    SimpleDateFormat(pattern, Locale.ENGLISH).format(this)

/**
 * Unlike the other parsers here, a failed parse is caught, printed and turned into null, so text
 * such as "abc" gives null instead of an exception.
 */
fun String.dateAndYM(pattern: String = "yyyy-MM"): Date? {
    try {
        return SimpleDateFormat(pattern, Locale.ENGLISH).parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Calendar.getInstance uses the default time zone, so this is local midnight; the receiver is only
 * read, and a new Date is returned.
 */
fun Date.getStartOfTheDay(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/**
 * Returns the last millisecond of the same local day, so getStartOfTheDay and this bound one whole
 * day inclusively.
 */
fun Date.getEndOfTheDay(): Date {
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.time
}


/**
 * English symbols force a dot whatever the device language; for example 5.0 gives "5.0" and 12.34
 * gives "12.3".
 */
fun Double.To1Num(): String {
    val df =
        DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH))//生成的样式+是否国际化
    return df.format(this)
}

/**
 * The format object comes from whatever languageUnitByIndex returns for the current context, so
 * the output follows that setting and not a fixed pattern.
 */
fun Date.dateAndTime() = LanguageUnitManager.languageUnitByIndex(getContext()).run {
    fullDateFormatWithSeparator.format(this@dateAndTime)
}

fun Date.date2ymdhm() = LanguageUnitManager.languageUnitByIndex(getContext()).run {
    fullDateFormat.format(this@date2ymdhm)
}

fun Date.dateAndTimeHour(pattern: String = "HH:mm"): String =
    SimpleDateFormat(pattern, Locale.ENGLISH).format(this)

/**
 * The Z letter writes the zone offset, for example +0800, and String.dateAndTimeS reads this same
 * pattern back.
 */
fun Date.dateAndTimeS(pattern: String = "yyyy-MM-dd HH:mm:ssZ"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)


fun Date.dateToYmdhms(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    return SimpleDateFormat(
        pattern,
        Locale.getDefault()
    ).format(this)
}

fun Date.toChineseMD(pattern: String = "MM月dd日"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Long.dateAndTime(pattern: String = "yyyy-MM-dd HH:mm"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * These parsers do not catch errors; text that does not fit the pattern throws ParseException even
 * though the return type is nullable.
 */
fun String.dateAndTime(pattern: String = "yyyy-MM-dd HH:mm"): Date? =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)

fun String.dateAndTimeHour(pattern: String = "HH:mm"): Date? =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)

fun String.dateAndTimeS(pattern: String = "yyyy-MM-dd HH:mm:ssZ"): Date? =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)

fun Long.dateAndTimeAll(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Long.dateNoDay(pattern: String = "yyyy-MM"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)


fun Long.hourMinute(pattern: String = "HH:mm"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Date.dateHourMinute(pattern: String = "MM-dd HH:mm"): String =
    SimpleDateFormat(pattern, Locale.ENGLISH).format(this)

fun Long.dateHourMinute(pattern: String = "MM-dd HH:mm"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun dateHourMinute(date: Date): String = date.dateHourMinute()

fun dateAndTime(time: Long): String = time.dateAndTime()
/**
 * Renamed on the JVM because the extension Date.dateAndTime() already compiles to a static
 * dateAndTime(Date) in this file's class.
 */
@JvmName("dateAndTimeOfDate") fun dateAndTime(time: Date) = time.dateAndTime()


fun toast(text: String, context: Context): Toast = text.toast(context)

/**
 * Any receiver is shown through toString, and the toast is shown at once and then returned to the
 * caller.
 */
fun Any.toast(context: Context, duration: Int = Toast.LENGTH_SHORT): Toast {
    return Toast.makeText(context, this.toString(), duration).apply {
        show()
    }
}

/**
 * String.format uses the default locale, so 2.5 may come out as "2.50" or "2,50".
 */
fun Double.keepPoint(pointNo: String = "%.2f"): String {
    return String.format(pointNo, this)
}

fun Double.keepPointOne(pointNo: String = "%.1f"): String {
    return String.format(pointNo, this)
}

// 错误码，无法解析时为 -1
val Throwable.code: Int
    get() {
        // HttpStatusCodeException gives its statusCode and ParseException its errorCode, both as
        // strings; every other throwable uses "-1".
        val errorCode = when (this) {
            is HttpStatusCodeException ->
                statusCode
            is rxhttp.wrapper.exception.ParseException ->
                errorCode
            else ->
                "-1"
        }
        // A code that is not numeric makes toInt throw, which is swallowed, so the getter returns
        // -1 and never throws.
        var code = -1
        try {
            code = errorCode.toInt()
        } catch (e: Exception) {
        }
        return code
    }

@JvmName("codeOf")
fun Throwable.getCode(): Int = code

//获取网络错误信息
fun Throwable.getNetStateLocalMsg(): String {
    // The branches are tested from top to bottom, so a throwable that matches several types gets
    // the first matching message.
    LogUtils.data("请求错误  ${this.code}  ${this.message}")
    var errorMsg: String
    when (this) {
        is UnknownHostException -> {//没有网络
            errorMsg = getContext().getString(R.string.no_net)
        }
        is SocketTimeoutException, is TimeoutException, is TimeoutCancellationException -> {//请求超时
            errorMsg = getContext().getString(R.string.time_out)
        }
        is ConnectException -> {//网络连接失败
            errorMsg = getContext().getString(R.string.net_weak)
        }
        is HttpStatusCodeException -> {//请求失败
            errorMsg = getContext().getString(R.string.server_abnornal)
        }
        is com.google.gson.JsonSyntaxException -> {
            errorMsg = getContext().getString(R.string.data_error)//返回数据错误
        }
        is rxhttp.wrapper.exception.ParseException -> {//无消息时显示错误码
            // Uses the exception's message and falls back to its error code string when the
            // message is null.
            errorMsg = this.message ?: errorCode
        }
        else -> {
            errorMsg = getContext().getString(R.string.request_fail)
        }
    }
    return errorMsg
}

/**
 * Passes StringOrder.CASE_SENSITIVE on every call, so "Abc" does not match "abc".
 */
fun <T> QueryBuilder<T>.equal(property: Property<T>, value: String?): QueryBuilder<T> {
    return equal(property, value, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE)
}

/**
 * 转换到当前语言的小数点
 * 替换首个, . 为当前语言的小数点
 */
fun String.convertPointer(): String {
    // Kotlin's replaceFirst takes literal text here, not a regex; with a comma language "1.5"
    // becomes "1,5", and the first replace changes nothing.
    return DecimalFormatSymbols.getInstance(LocalManageUtil.getSetLanguageLocale(getContext()))
        .decimalSeparator.run {
            replaceFirst(",", this.toString()).replaceFirst(".", this.toString())
        }
}

/**
 * 转换到当前语言的小数点
 * 替换所有, . 为当前语言的小数点
 */
@JvmName("convertAllPointerOf")
fun convertAllPointer(text: String): String = text.convertAllPointer()

fun String.convertAllPointer(): String {
    // Every comma and dot becomes the language's separator; for example "0.25" becomes "0,25" when
    // that separator is a comma.
    return DecimalFormatSymbols.getInstance(LocalManageUtil.getSetLanguageLocale(getContext()))
        .decimalSeparator.run {
            replace(",", this.toString()).replace(".", this.toString())
        }
}

/**
 * 保留小数位数
 * 并删除尾部无效零
 * 返回当前语言下小数位
 */
fun Number.stripTrailingZeros(scale: Int? = null) = (scale?.run {
    // For example, 2.345 with scale 2 becomes 2.34 because a tie rounds down, and 2.50 drops to
    // "2.5". Without a scale, 10.0 strips to 1E+1, which toPlainString writes as "10". A NaN or
    // infinite Double makes the BigDecimal constructor throw NumberFormatException.
    BigDecimal(this@stripTrailingZeros.toString())
        .setScale(this, BigDecimal.ROUND_HALF_DOWN)
        .stripTrailingZeros()
        .toPlainString()
} ?: BigDecimal(this@stripTrailingZeros.toString())
    .stripTrailingZeros()
    .toPlainString())
    .convertAllPointer()

/**
 * 保留小数位数
 * 并删除尾部无效零
 * 返回原始语言下小数位
 */
fun Number.stripTrailingZerosWithoutPointer(scale: Int? = null) = scale?.run {
    // This is the same computation but without convertAllPointer, so toPlainString always leaves a
    // dot separator.
    BigDecimal(this@stripTrailingZerosWithoutPointer.toString())
        .setScale(this, BigDecimal.ROUND_HALF_DOWN)
        .stripTrailingZeros()
        .toPlainString()
} ?: BigDecimal(this@stripTrailingZerosWithoutPointer.toString())
    .stripTrailingZeros()
    .toPlainString()


/**
 * Trailing zeros are kept: 1.5 with scale 2 gives "1.50", and 1.005 gives "1.00" because the tie
 * rounds down.
 */
fun Number.setScale(scale: Int): String =
    BigDecimal(this@setScale.toString())
        .setScale(scale, BigDecimal.ROUND_HALF_DOWN)
        .toPlainString()

/**
 * The anonymous TypeToken subclass keeps MutableList<T> with its real element type at runtime,
 * which needs the inline reified T, so Gson can read the list.
 */
inline fun <reified T> getMutableListType(): Type {
    return object : TypeToken<MutableList<T>>() {}.type
}

/**
 * The top Activity, or the application when there is none
 * Shortcut to get context
 */

fun getContext(): Context {
    // getTopActivity can return null, for example when no activity exists, and then the
    // application instance is used.
    val mTopActivity = ActivityUtils.getTopActivity()
    return mTopActivity ?: CgmsApplication.instance
}

@get:JvmName("contextValue")
val context: Context
    get() = getContext()

/**
 * 隐藏手机号
 * @return 手机号码
 */
fun String?.getPrivacyPhone(): String {
    // Null, empty or whitespace-only input gives an empty string.
    if (this.isNullOrBlank()) return ""
    var phone = this
    // Only strings of 11 or more characters are masked, by replacing characters 3 to 6;
    // "12345678901" becomes "123****8901", and shorter strings come back unchanged.
    if (phone.length >= 11) {
        phone = phone.substring(
            0,
            3
        ) + "****" + phone.substring(7, phone.length)
    }
    return phone
}

/**
 * These renames avoid clashes with the static methods that the extensions of the same names
 * already compile to.
 */
@JvmName("startOfTheDay") fun getStartOfTheDay(date: Date): Date = date.getStartOfTheDay()

@JvmName("endOfTheDay") fun getEndOfTheDay(date: Date): Date = date.getEndOfTheDay()

@JvmName("to1Num") fun To1Num(value: Double): String = value.To1Num()

@JvmName("privacyPhone") fun getPrivacyPhone(phone: String?): String = phone.getPrivacyPhone()
