// Stands in for the backend's AGP report service: builds a one-page PDF (glucose statistics, time in
// ranges and an ambulatory glucose profile drawn as an uncompressed RGB image) from stored CGM records.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlin.math.sqrt

object Report {
    private val FORMATS = listOf("yyyy-MM-dd HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd HH:mm:ss", "MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a", "yyyy-MM-dd")
    private const val W = 480
    private const val H = 240
    private const val DAY = 86_400_000L

    /** Milliseconds from a date the app sent: epoch seconds or millis, or one of the date texts its Gson writes. */
    fun time(e: JsonElement): Long? {
        if (!e.isJsonPrimitive) return null
        val s = e.asString.trim()
        s.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
        for (f in FORMATS) try { return SimpleDateFormat(f, Locale.US).parse(s).time } catch (_: Exception) { }
        return null
    }

    /** q: the parameters of the report url (name, birthday, start, end, unit, timeZone, ...); pts: (time, mmol/L). */
    fun pdf(q: Map<String, String>, pts: List<Pair<Long, Double>>, u: JsonObject?): ByteArray {
        val tz = TimeZone.getTimeZone(q["timeZone"] ?: TimeZone.getDefault().id)
        val ymd = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = tz }
        fun day(s: String?) = try { s?.let { ymd.parse(it).time } } catch (_: Exception) { null }
        val end = day(q["end"])?.plus(DAY) ?: ((pts.maxOfOrNull { it.first } ?: System.currentTimeMillis()) + 1)
        val start = day(q["start"]) ?: (end - 14 * DAY)
        val sel = pts.filter { it.first in start until end }
        val mg = q["unit"].let { it != null && it != "1" }
        fun g(v: Double) = if (mg) "${(v * 18).roundToInt()} mg/dL" else "%.1f mmol/L".format(Locale.US, v)
        val n = sel.size
        val mean = if (n > 0) sel.sumOf { it.second } / n else 0.0
        val sd = if (n > 1) sqrt(sel.sumOf { (it.second - mean) * (it.second - mean) } / (n - 1)) else 0.0
        fun pct(f: (Double) -> Boolean) = if (n == 0) "-" else "%.1f %%".format(Locale.US, sel.count { f(it.second) } * 100.0 / n)

        val lines = mutableListOf<Triple<Int, Boolean, String>>()
        fun line(s: String, size: Int = 10, bold: Boolean = false) = lines.add(Triple(size, bold, s))
        line("Ambulatory Glucose Profile (AGP) report", 18, true)
        line("Name: ${q["name"].orEmpty()}    Gender: ${q["gender"].orEmpty()}    Birthday: ${q["birthday"].orEmpty()}")
        line("Account: ${q["email"]?.ifEmpty { null } ?: u?.s("emailAddress") ?: ""}    ID: ${q["id"] ?: u?.s("id") ?: ""}")
        line("Sensor: ${q["device"].orEmpty()}    Brand: ${q["brand"].orEmpty()}")
        line("Period: ${ymd.format(Date(start))} to ${ymd.format(Date(end - 1))} (${(end - start + DAY - 1) / DAY} days), time zone ${tz.id}")
        line("")
        line("Glucose statistics", 12, true)
        line("Readings: $n    Days with data: ${sel.map { (it.first + tz.getOffset(it.first)) / DAY }.distinct().size}")
        line("Mean glucose: ${if (n > 0) g(mean) else "-"}    Standard deviation: ${if (n > 1) g(sd) else "-"}")
        line("Glucose management indicator (GMI): ${if (n > 0) "%.1f %%".format(Locale.US, 3.31 + 0.02392 * mean * 18) else "-"}" +
            "    Coefficient of variation: ${if (n > 1) "%.1f %%".format(Locale.US, sd / mean * 100) else "-"}")
        line("Time in ranges:")
        line("    Very high (above ${g(13.9)}): ${pct { it > 13.9 }}")
        line("    High (${g(10.1)} - ${g(13.9)}): ${pct { it > 10.0 && it <= 13.9 }}")
        line("    In range (${g(3.9)} - ${g(10.0)}): ${pct { it >= 3.9 && it <= 10.0 }}")
        line("    Low (${g(3.0)} - ${g(3.8)}): ${pct { it >= 3.0 && it < 3.9 }}")
        line("    Very low (below ${g(3.0)}): ${pct { it < 3.0 }}")
        line("")
        line("Glucose profile by time of day: median, 25-75 % and 5-95 % of readings", 12, true)
        if (n == 0) line("No CGM readings in this period.")

        val c = StringBuilder()
        var y = 800
        for ((size, bold, s) in lines) {
            c.append(text(50, y, size, bold, s)); y -= size + 6
        }
        val top = y - 6
        c.append("q $W 0 0 $H 57 ${top - H} cm /Im1 Do Q\n")
        for (h in 0..8) c.append(text(50 + h * 60, top - H - 14, 8, false, "%02d:00".format(h * 3)))
        for (v in listOf(3.9, 10.0, 13.9, 22.2)) c.append(text(8, (top - H + v / 22.2 * (H - 1)).roundToInt() - 3, 7, false, g(v)))
        c.append(text(50, 40, 8, false, "Generated ${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = tz }.format(Date())}"))
        return write(c.toString().toByteArray(Charsets.ISO_8859_1), image(sel, tz))
    }

    private fun text(x: Int, y: Int, size: Int, bold: Boolean, s: String): String {
        val t = s.map { if (it.code in 32..255) it else '?' }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        return "BT /F${if (bold) 2 else 1} $size Tf $x $y Td ($t) Tj ET\n"
    }

    private fun image(sel: List<Pair<Long, Double>>, tz: TimeZone): ByteArray {
        val img = ByteArray(W * H * 3) { -1 }
        fun px(x: Int, y: Int, c: Int) {
            if (x !in 0 until W || y !in 0 until H) return
            val i = (y * W + x) * 3
            img[i] = (c shr 16).toByte(); img[i + 1] = (c shr 8).toByte(); img[i + 2] = c.toByte()
        }
        fun yOf(v: Double) = (H - 1 - v / 22.2 * (H - 1)).roundToInt().coerceIn(0, H - 1)
        fun span(x: Int, lo: Double, hi: Double, c: Int) { for (yy in yOf(hi)..yOf(lo)) px(x, yy, c) }
        val bins = Array(96) { mutableListOf<Double>() }
        sel.forEach { (t, v) -> bins[((((t + tz.getOffset(t)) % DAY + DAY) % DAY) / 900_000L).toInt()].add(v) }
        bins.forEach { it.sort() }
        fun p(l: List<Double>, q: Double) = l[((l.size - 1) * q).roundToInt()]
        for (x in 0 until W) {
            span(x, 3.9, 10.0, 0xE3F2E3)
            if (x % (W / 8) == 0) span(x, 0.0, 22.2, 0xCCCCCC)
            px(x, yOf(3.9), 0x2E9E4F); px(x, yOf(10.0), 0x2E9E4F)
            val l = bins[x * 96 / W]
            if (l.isEmpty()) continue
            span(x, p(l, 0.05), p(l, 0.95), 0xC5D5F0)
            span(x, p(l, 0.25), p(l, 0.75), 0x7FA3DC)
            for (d in -1..1) px(x, yOf(p(l, 0.5)) + d, 0x1F3F8F)
        }
        for (x in 0 until W) { px(x, 0, 0); px(x, H - 1, 0) }
        for (yy in 0 until H) { px(0, yy, 0); px(W - 1, yy, 0) }
        return img
    }

    private fun write(content: ByteArray, img: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        val offs = mutableListOf<Int>()
        fun w(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
        fun obj(dict: String, stream: ByteArray? = null) {
            offs.add(out.size()); w("${offs.size} 0 obj\n$dict")
            if (stream != null) { w("\nstream\n"); out.write(stream); w("\nendstream") }
            w("\nendobj\n")
        }
        w("%PDF-1.4\n")
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [3 0 R] /Count 1 >>")
        obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R " +
            "/Resources << /Font << /F1 5 0 R /F2 6 0 R >> /XObject << /Im1 7 0 R >> >> >>")
        obj("<< /Length ${content.size} >>", content)
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>")
        obj("<< /Type /XObject /Subtype /Image /Width $W /Height $H /ColorSpace /DeviceRGB /BitsPerComponent 8 /Length ${img.size} >>", img)
        val x = out.size()
        w("xref\n0 ${offs.size + 1}\n0000000000 65535 f \n" + offs.joinToString("") { "%010d 00000 n \n".format(it) })
        w("trailer\n<< /Size ${offs.size + 1} /Root 1 0 R >>\nstartxref\n$x\n%%EOF\n")
        return out.toByteArray()
    }
}
