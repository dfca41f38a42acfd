// Stands in for the app's cloud backend (accounts, sync, sharing, presets, dictionaries, reports, help
// pages, update config and records, log upload): a small HTTP server on loopback keeping its data in memory and
// in a folder (db.json, uploads, backend.log). Answers use the envelope
// {"info":{"code":100000,"msg":".."},"content":..}; it sends no mail, verification codes go to its log.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

class ApiError(val code: Int, msg: String, val status: Int = 200) : Exception(msg)

class Raw(val type: String, val bytes: ByteArray, val status: Int = 200)

class Part(val name: String, val filename: String?, val data: ByteArray)

private val RECORDS = listOf(
    "/cgm-record", "/cgm-cal-record", "/blood-glucose-record", "/diet-record", "/insulin-record",
    "/exercise-record", "/medication-record", "/other-record"
)
private val PRESET = Regex("/(food|insulin|exercise|medicine|other-diseases)-(sys|usr)-preset/(fetchVersion|listByPage|batchSaveOrUpdate)")
private val PROFILE_KEYS = listOf("name", "fullName", "givenName", "middleName", "surname", "gender", "birthDate", "height", "bodyWeight", "diabetesType")
private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
private val gsonN: Gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

internal fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.n(k: String): Double? = s(k)?.toDoubleOrNull()
private fun JsonObject.i(k: String): Int? = n(k)?.toInt()
private fun jo(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> if (v != null) add(k, gson.toJsonTree(v)) } }
private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
private fun sha(s: String) = hex(MessageDigest.getInstance("SHA-256").digest(s.toByteArray()))
private fun nid(p: String) = p + UUID.randomUUID().toString().replace("-", "")
private fun safe(s: String) = s.replace(Regex("[^A-Za-z0-9._-]"), "_")
internal fun norm(l: String?) = l?.lowercase()?.split('-', '_', ',', ';')?.firstOrNull()?.trim()?.ifEmpty { null }

internal fun parseQuery(q: String?): Map<String, String> = q.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    val k = it.substringBefore('='); val v = it.substringAfter('=', "")
    k to (try { URLDecoder.decode(v, "UTF-8") } catch (e: Exception) { v })
}

private fun multipart(ct: String, body: ByteArray): List<Part> {
    val b = "--" + (Regex("boundary=\"?([^\";]+)").find(ct)?.groupValues?.get(1) ?: return emptyList())
    return String(body, Charsets.ISO_8859_1).split(b).drop(1).mapNotNull { seg ->
        val i = seg.indexOf("\r\n\r\n")
        if (i < 0) return@mapNotNull null
        val head = seg.substring(0, i)
        val name = Regex("(?<![a-z])name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        Part(name, Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1),
            seg.substring(i + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
}

class Req(val ex: HttpExchange, val path: String, val body: ByteArray) {
    val method: String = ex.requestMethod.uppercase()
    val query = parseQuery(ex.requestURI.rawQuery)
    val ctype: String = ex.requestHeaders.getFirst("Content-Type") ?: ""
    val outHeaders = mutableMapOf<String, String>()
    var uid: String? = null
    fun header(n: String): String? = ex.requestHeaders.getFirst(n)
    val json: JsonElement by lazy {
        val s = String(body, Charsets.UTF_8).trim()
        if (!s.startsWith("{") && !s.startsWith("[")) JsonNull.INSTANCE
        else try { JsonParser.parseString(s) } catch (e: Exception) { throw ApiError(100001, "Malformed JSON body") }
    }
    val obj: JsonObject get() = json as? JsonObject ?: JsonObject()
    val arr: List<JsonObject> get() = (json as? JsonArray)?.mapNotNull { it as? JsonObject } ?: listOfNotNull(json as? JsonObject)
    val parts: List<Part> by lazy { if (ctype.startsWith("multipart", true)) multipart(ctype, body) else emptyList() }
    val form: Map<String, String> by lazy {
        when {
            parts.isNotEmpty() -> parts.filter { it.filename == null }.associate { it.name to String(it.data, Charsets.UTF_8) }
            ctype.contains("urlencoded", true) -> parseQuery(String(body, Charsets.UTF_8))
            else -> obj.entrySet().associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
        }
    }
}

/** port 0 picks a free port; dir holds the data; seed holds the data files copied into dir when missing. */
class BackendServer(port: Int = 0, val dir: File, seed: File = File(System.getProperty("cgms.backend.seed", "stubs/backend/seed"))) {
    var tokenTtlMs = (System.getProperty("cgms.backend.tokenTtlSeconds")?.toLongOrNull() ?: 30L * 24 * 3600) * 1000
    var echo = false
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val db = HashMap<String, MutableList<JsonObject>>()
    private val rnd = SecureRandom()
    private val logFile = File(dir, "backend.log")
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    init {
        dir.mkdirs()
        seed.listFiles()?.forEach { f -> File(dir, f.name).takeIf { !it.exists() }?.let { f.copyTo(it) } }
        File(dir, "db.json").takeIf { it.exists() }?.let { f ->
            JsonParser.parseString(f.readText()).asJsonObject.entrySet().forEach { (k, v) -> db[k] = v.asJsonArray.map { it.asJsonObject }.toMutableList() }
        }
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
    }

    fun start(): BackendServer { server.start(); log("listening on $url, data in ${dir.absolutePath}"); return this }
    fun stop() = server.stop(0)

    /** The last verification code sent to an e-mail address or phone number (also written to backend.log). */
    @Synchronized fun lastCode(target: String): String? = col("codes").lastOrNull { it.s("k")?.substringAfter(':').equals(target, true) }?.s("code")

    @Synchronized fun log(s: String) {
        val line = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())} $s"
        logFile.appendText(line + "\n")
        if (echo) println(line)
    }

    private fun col(n: String) = db.getOrPut(n) { mutableListOf() }
    private fun save() {
        val tmp = File(dir, "db.json.tmp"); tmp.writeText(gson.toJson(db)); tmp.renameTo(File(dir, "db.json"))
    }
    private fun data(name: String): JsonElement = File(dir, name).takeIf { it.exists() }?.let { JsonParser.parseString(it.readText()) } ?: JsonObject()

    private fun handle(ex: HttpExchange) {
        var p = ex.requestURI.path.replace(Regex("/+"), "/").split('/').filter { it.isNotEmpty() }
        while (p.isNotEmpty() && p[0] in setOf("backend", "aidex", "api", "agp")) p = p.drop(1)
        val r = Req(ex, "/" + p.joinToString("/"), ex.requestBody.use { it.readBytes() })
        var status = 200
        var type = "application/json; charset=utf-8"
        val bytes = try {
            when (val res = synchronized(this) { route(r).also { if (r.method != "GET") save() } }) {
                is Raw -> { status = res.status; type = res.type; res.bytes }
                else -> env(100000, "success", res)
            }
        } catch (e: ApiError) {
            status = e.status; env(e.code, e.message, null)
        } catch (e: Exception) {
            log("error on ${r.method} ${r.path}: ${e.stackTraceToString()}"); env(100500, "Server error: $e", null)
        }
        log("${r.method} ${r.path} -> ${if (type.startsWith("application/json") && status == 200) String(bytes).substringAfter("\"code\":").substringBefore(',') else status}")
        r.outHeaders.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun env(code: Int, msg: String?, content: Any?): ByteArray = gsonN.toJson(JsonObject().apply {
        add("info", jo("code" to code, "msg" to (msg ?: "")))
        add("content", gson.toJsonTree(content))
    }).toByteArray()

    // ---- accounts and tokens ----

    private fun me(r: Req): String {
        r.uid?.let { return it }
        val t = (r.header("token") ?: r.header("x-token") ?: r.header("Authorization"))?.removePrefix("Bearer ")?.trim()
        if (t.isNullOrEmpty()) throw ApiError(120003, "Please log in")
        val tok = col("tokens").find { it.s("t") == t } ?: throw ApiError(120003, "Invalid token")
        if (tok.n("exp")!! < System.currentTimeMillis()) throw ApiError(120002, "Token expired, please log in again")
        return tok.s("_uid")!!.also { r.uid = it }
    }
    private fun meOrNull(r: Req) = try { me(r) } catch (e: ApiError) { null }
    private fun user(id: String?) = col("users").find { it.s("id") == id }
    private fun userBy(k: String?) = k?.takeIf { it.isNotBlank() }?.let { c -> col("users").find { it.s("emailAddress").equals(c, true) || it.s("phoneNumber") == c } }
    private fun out(o: JsonObject) = JsonObject().also { o.entrySet().forEach { (k, v) -> if (!k.startsWith("_")) it.add(k, v) } }
    private fun pub(u: JsonObject?) = u?.let { jo("id" to it.s("id"), "emailAddress" to it.s("emailAddress"), "phoneNumber" to it.s("phoneNumber"), "profile" to it.s("profile")) }
    private fun merge(d: JsonObject, s: JsonObject) = s.entrySet().forEach { (k, v) ->
        if (!v.isJsonNull && k !in setOf("id", "idx", "recordIndex") && !k.startsWith("_")) d.add(k, v.deepCopy())
    }

    private fun setPwd(u: JsonObject, md5: String?) {
        if (md5.isNullOrBlank()) throw ApiError(100001, "Password required")
        val salt = nid("")
        u.addProperty("_salt", salt); u.addProperty("_pwd", sha(salt + md5.lowercase()))
    }
    private fun pwdOk(u: JsonObject, md5: String?) = md5 != null && u.s("_pwd") == sha(u.s("_salt") + md5.lowercase())

    private fun sendCode(purpose: String, target: String?): String {
        if (target.isNullOrBlank()) throw ApiError(100001, "E-mail address or phone number required")
        val code = "%06d".format(rnd.nextInt(1_000_000))
        col("codes").removeIf { it.s("k") == "$purpose:$target" || it.n("exp")!! < System.currentTimeMillis() }
        col("codes").add(jo("k" to "$purpose:$target", "code" to code, "exp" to System.currentTimeMillis() + 600_000))
        log("${if ('@' in target) "mail" else "sms"} to $target: verification code $code ($purpose)")
        return "Verification code sent to $target"
    }
    private fun checkCode(purpose: String, target: String?, code: String?) {
        val c = col("codes").find { it.s("k") == "$purpose:$target" }
        if (c == null || code.isNullOrBlank() || c.s("code") != code.trim() || c.n("exp")!! < System.currentTimeMillis())
            throw ApiError(110004, "Wrong or expired verification code")
        col("codes").remove(c)
    }
    private fun issue(r: Req, u: JsonObject): JsonObject {
        val t = nid("t"); val exp = System.currentTimeMillis() + tokenTtlMs
        col("tokens").removeIf { it.n("exp")!! < System.currentTimeMillis() - 7 * 86_400_000L }
        col("tokens").add(jo("t" to t, "_uid" to u.s("id"), "exp" to exp))
        r.outHeaders["token"] = t; r.outHeaders["x-token"] = t
        return out(u).apply { addProperty("token", t); addProperty("tokenExpire", exp) }
    }

    private fun account(r: Req, p: String, b: JsonObject): Any? = when (p) {
        "/register-verification-code" -> {
            val e = b.s("emailAddress")?.trim()
            if (e == null || '@' !in e) throw ApiError(100001, "Invalid e-mail address")
            if (userBy(e) != null) throw ApiError(110003, "Account already exists")
            sendCode("register", e)
        }
        "/register" -> {
            val e = b.s("emailAddress")?.trim()
            if (e == null || '@' !in e) throw ApiError(100001, "Invalid e-mail address")
            if (userBy(e) != null) throw ApiError(110003, "Account already exists")
            checkCode("register", e, b.s("verificationCode"))
            val u = jo("id" to nid("u"), "emailAddress" to e, "_created" to System.currentTimeMillis())
            setPwd(u, b.s("password")); col("users").add(u)
            log("registered $e as ${u.s("id")}")
            issue(r, u)
        }
        "/login-verification-code" -> {
            val k = b.s("emailAddress") ?: b.s("phoneNumber") ?: b.s("username")
            userBy(k) ?: throw ApiError(110001, "Account does not exist")
            sendCode("login", k)
        }
        "/login" -> {
            val k = (b.s("username") ?: b.s("emailAddress") ?: b.s("phoneNumber"))?.trim()
            val u = userBy(k) ?: throw ApiError(110001, "Account does not exist")
            if (b.s("password").isNullOrEmpty() && b.s("verificationCode") != null) checkCode("login", k, b.s("verificationCode"))
            else if (!pwdOk(u, b.s("password"))) throw ApiError(110002, "Wrong password")
            issue(r, u)
        }
        "/change-password-verification-code" -> {
            val k = b.s("emailAddress") ?: b.s("phoneNumber")
            userBy(k) ?: throw ApiError(110001, "Account does not exist")
            sendCode("password", k)
        }
        "/change-password" -> {
            val k = b.s("emailAddress") ?: b.s("phoneNumber")
            val u = userBy(k) ?: throw ApiError(110001, "Account does not exist")
            checkCode("password", k, b.s("verificationCode"))
            setPwd(u, b.s("password")); col("tokens").removeIf { it.s("_uid") == u.s("id") }
            pub(u)
        }
        "/change-phone-number-verification-code" -> {
            me(r); val ph = b.s("phoneNumber")
            if (userBy(ph) != null) throw ApiError(110005, "Phone number already in use")
            sendCode("phone", ph)
        }
        "/change-phone-number" -> {
            val u = user(me(r))!!; val ph = b.s("phoneNumber")
            if (userBy(ph)?.let { it !== u } == true) throw ApiError(110005, "Phone number already in use")
            checkCode("phone", ph, b.s("verificationCode"))
            u.addProperty("phoneNumber", ph); pub(u)
        }
        "/set-password" -> user(me(r))!!.let { setPwd(it, b.s("password")); pub(it) }
        "/me" -> out(user(me(r)) ?: throw ApiError(110001, "Account does not exist"))
        "/refresh-token" -> {
            val uid = me(r)
            col("tokens").removeIf { it.s("t") == r.header("token") || it.s("t") == r.header("Authorization")?.removePrefix("Bearer ") }
            issue(r, user(uid)!!).let { jo("token" to it.s("token"), "tokenExpire" to it.n("tokenExpire")?.toLong()) }
        }
        "/cancel" -> {
            val uid = me(r); val u = user(uid)!!
            if (!pwdOk(u, b.s("password"))) throw ApiError(110002, "Wrong password")
            db.values.forEach { c -> c.removeIf { it.s("_uid") == uid || it.s("_fol") == uid } }
            col("users").remove(u); File(dir, "avatars/$uid.jpg").delete()
            log("cancelled account ${u.s("emailAddress")}")
            "Account cancelled"
        }
        else -> NOT
    }

    // ---- per-user documents ----

    private fun one(c: String, uid: String) = col(c).find { it.s("_uid") == uid }
    private fun upd(c: String, uid: String, b: JsonObject) = (one(c, uid) ?: jo("_uid" to uid, "id" to nid("h")).also { col(c).add(it) }).also { merge(it, b) }
    private fun dict(name: String, lang: String): JsonElement = (data("dictionaries.json") as JsonObject)[name].let {
        if (it is JsonObject && (it.has("en") || it.has(lang))) it[lang] ?: it["en"] else it ?: JsonArray()
    }
    private fun lang(r: Req) = norm(r.query["language"] ?: r.header("Accept-Language")) ?: "en"
    private fun healthView(r: Req, uid: String): JsonObject? {
        val h = one("health", uid); val pr = one("profile", uid)
        if (h == null && pr == null) return null
        val v = jo("id" to (h ?: pr)!!.s("id"))
        pr?.let { o -> PROFILE_KEYS.forEach { k -> o[k]?.takeIf { !it.isJsonNull }?.let { v.add(k, it) } } }
        h?.let { merge(v, it); v.addProperty("id", it.s("id")) }
        v.s("gender")?.let { g -> (dict("gender", lang(r)) as? JsonArray)?.map { it.asJsonObject }?.find { it.s("index") == g }?.let { v.addProperty("genderStr", it.s("name")) } }
        return v
    }
    private fun profileView(uid: String): JsonObject {
        val u = user(uid)!!
        return (one("profile", uid)?.let(::out) ?: JsonObject()).apply {
            addProperty("fkUser", uid); addProperty("emailAddress", u.s("emailAddress") ?: ""); addProperty("phoneNumber", u.s("phoneNumber") ?: "")
            addProperty("avatarUrl", u.s("profile") ?: "")
        }
    }

    private fun userData(r: Req, p: String, b: JsonObject): Any? = when (p) {
        "/user-health" -> {
            val uid = me(r)
            if (r.method != "GET") upd("health", uid, b)
            if (r.method == "GET") jo("records" to listOfNotNull(healthView(r, uid))) else healthView(r, uid)
        }
        "/user-health-target" -> {
            val uid = me(r)
            if (r.method == "GET") jo("records" to listOfNotNull(one("target", uid)?.let(::out))) else out(upd("target", uid, b))
        }
        "/user-preference" -> {
            val uid = me(r)
            if (r.method != "GET") upd("pref", uid, b)
            jo("records" to listOfNotNull(one("pref", uid)?.let(::out)))
        }
        "/user-health/getUserProfile" -> profileView(me(r))
        "/user-health/saveUserProfile" -> {
            val uid = me(r)
            upd("profile", uid, b.deepCopy().apply { listOf("fkUser", "emailAddress", "phoneNumber", "avatarUrl").forEach { remove(it) } })
            profileView(uid)
        }
        "/profile" -> {
            val uid = me(r)
            val f = r.parts.find { it.filename != null } ?: throw ApiError(100001, "No image file")
            File(dir, "avatars").mkdirs(); File(dir, "avatars/$uid.jpg").writeBytes(f.data)
            user(uid)!!.addProperty("profile", "avatar/$uid.jpg?v=${System.currentTimeMillis()}")
            healthView(r, uid) ?: jo("id" to uid)
        }
        "/getAvatarBase64" -> jo("avatarBase64" to File(dir, "avatars/${me(r)}.jpg").takeIf { it.exists() }?.let { Base64.getEncoder().encodeToString(it.readBytes()) })
        "/terminal-info/register" -> out(JsonObject().also { merge(it, b); it.addProperty("id", nid("i")); it.addProperty("_uid", me(r)); col("terminals").add(it) })
        "/gender", "/diabetes-type", "/complications-type", "/exercise-intensity" -> jo("records" to dict(p.drop(1), lang(r)))
        "/getTypes4ProfilePage" -> dict("getTypes4ProfilePage", lang(r))
        "/residenceCountryList" -> gson.toJson(dict("residenceCountryList", lang(r)))
        "/eventBizUnitMultiLangMap" -> gson.toJson(data("units.json"))
        "/watch/appScanWatchCode" -> {
            val uid = me(r); val code = b.s("watchCodeId")?.trim() ?: ""
            if (!code.matches(Regex("[A-Za-z0-9]{32}"))) throw ApiError(140001, "Invalid watch code")
            val w = col("watches").find { it.s("code") == code }
            if (w != null && w.s("_uid") != uid) throw ApiError(140002, "This watch is already linked to another account")
            (w ?: jo("code" to code).also { col("watches").add(it) }).apply { addProperty("_uid", uid); addProperty("operationType", b.s("operationType")); addProperty("time", System.currentTimeMillis()) }
            log("watch $code linked to $uid"); jo("watchCodeId" to code, "operationType" to b.s("operationType"))
        }
        "/customer-feedback/submit" -> {
            val id = nid("f"); val d = File(dir, "feedback/$id").apply { mkdirs() }
            File(d, "fields.json").writeText(gson.toJson(r.form + ("userId" to (meOrNull(r) ?: ""))))
            r.parts.filter { it.filename != null }.forEachIndexed { i, f -> File(d, "$i-${safe(f.filename!!)}").writeBytes(f.data) }
            log("feedback $id stored"); jo("id" to id, "code" to 200, "msg" to "success") // FeedBackActivity reads code 200 in the content
        }
        "/vcs/log/uploadLog" -> {
            val d = File(dir, "logs").apply { mkdirs() }
            val names = r.parts.filter { it.filename != null }.map { f -> safe(f.filename!!).also { File(d, it).writeBytes(f.data) } }
            log("log upload from ${r.form["appName"]}: $names"); jo("files" to names)
        }
        "/vcs/version/getAppConfig" -> {
            val c = data("app-update.json") as JsonObject
            val v = (c[r.header("version") ?: "virtual"] ?: c["virtual"] ?: c) as JsonObject
            Raw("application/json; charset=utf-8", gsonN.toJson(jo("code" to 2200, "msg" to "success", "content" to v, "data" to v)).toByteArray())
        }
        else -> NOT
    }

    // ---- devices ----

    private fun device(uid: String) = col("devices").filter { it.s("_uid") == uid }.maxByOrNull { it.n("_t") ?: 0.0 }
    private fun devices(r: Req, p: String, b: JsonObject): Any? = when (p) {
        "/cgm-device" -> device(me(r))?.let(::out)
        "/cgm-device/register" -> {
            val uid = me(r); val sn = b.s("deviceSn") ?: throw ApiError(100001, "deviceSn required")
            val d = col("devices").find { it.s("deviceSn").equals(sn, true) } ?: jo("id" to nid("d")).also { col("devices").add(it) }
            val si = maxOf(b.i("sensorIndex") ?: 0, if (d.s("_uid") == uid) d.i("sensorIndex") ?: 0 else 0)
            val recs = col("rec/cgm-record").filter { it.s("_uid") == uid && it.s("deviceId") == d.s("id") && it.i("sensorIndex") == si }
            val same = b.i("sensorIndex") == si
            merge(d, b)
            d.get("sensorStartTime")?.let { Report.time(it) }?.let { d.addProperty("sensorStartTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(Date(it))) }
            d.addProperty("sensorIndex", si)
            d.addProperty("eventIndex", maxOf(if (same) b.i("eventIndex") ?: 0 else 0, recs.maxOfOrNull { it.i("eventIndex") ?: 0 } ?: 0))
            d.addProperty("fullEventIndex", maxOf(if (same) b.i("fullEventIndex") ?: 0 else 0, recs.filter { it.has("rawData1") }.maxOfOrNull { it.i("eventIndex") ?: 0 } ?: 0))
            d.addProperty("_uid", uid); d.addProperty("_t", System.currentTimeMillis())
            log("device $sn registered to $uid"); out(d)
        }
        "/cgm-device/unregister" -> {
            val uid = me(r)
            val d = col("devices").find { it.s("id") == b.s("id") && it.s("_uid") == uid } ?: throw ApiError(130001, "No such device")
            d.remove("_uid"); d.s("id")
        }
        "/cgm-device/parameter" -> {
            me(r); val sn = r.query["deviceSn"] ?: r.query["sn"] ?: col("devices").find { it.s("id") == r.query["id"] }?.s("deviceSn") ?: ""
            val c = data("cgm-parameters.json") as JsonObject
            ((c[sn] ?: c["default"]) as? JsonObject ?: throw ApiError(130001, "No parameters for sensor $sn")).deepCopy().apply { addProperty("deviceSn", sn) }
        }
        "/cgmUpdatedRecord/save" -> {
            val uid = me(r); r.arr.forEach { it.addProperty("_uid", uid); col("updateRecords").add(it) }
            log("${r.arr.size} update records from $uid"); r.arr.size.toString()
        }
        "/cgmUpdatedRecord/getVersion" -> {
            val d = File(dir, "packages")
            JsonObject().apply {
                File(d, "version.txt").takeIf { it.exists() }?.let { addProperty("version", it.readText().trim()) }
                d.listFiles()?.filter { it.name != "version.txt" && !it.name.endsWith(".md5") }?.forEach { f ->
                    val md5 = File(d, f.name + ".md5").takeIf { it.exists() }?.readText()?.trim() ?: hex(MessageDigest.getInstance("MD5").digest(f.readBytes()))
                    add(f.name.substringBefore('.'), jo("url" to "${base(r)}/packages/${f.name}", "md5" to md5))
                }
            }
        }
        else -> NOT
    }

    // ---- sharing ----

    private fun shareView(a: JsonObject, uid: String?, alias: String?) =
        jo("id" to a.s("id"), "user" to pub(user(uid)), "userAlias" to alias, "hide" to a["hide"], "sn" to device(a.s("_uid")!!)?.s("deviceSn"))
    private fun auth(id: String?, pred: (JsonObject) -> Boolean) = col("shares").find { it.s("id") == id && pred(it) } ?: throw ApiError(130001, "No such authorization")
    private fun owner(r: Req, aid: String?): String {
        val uid = me(r)
        if (aid.isNullOrBlank() || aid == uid) return uid
        return (col("shares").find { (it.s("id") == aid || it.s("_uid") == aid) && it.s("_fol") == uid } ?: throw ApiError(130003, "No authorization for this data")).s("_uid")!!
    }
    private fun share(r: Req, p: String, b: JsonObject): Any? = when (p) {
        "/followers" -> me(r).let { uid -> jo("records" to col("shares").filter { it.s("_uid") == uid }.map { shareView(it, it.s("_fol"), it.s("authorizedUserAlias")) }) }
        "/follows" -> me(r).let { uid -> jo("records" to col("shares").filter { it.s("_fol") == uid }.map { shareView(it, it.s("_uid"), it.s("userAlias")) }) }
        "/authorize-to" -> {
            val uid = me(r); val f = userBy(b.s("emailAddress")?.trim() ?: b.s("phoneNumber")) ?: throw ApiError(110001, "Account does not exist")
            if (f.s("id") == uid) throw ApiError(130004, "You cannot share with yourself")
            if (col("shares").any { it.s("_uid") == uid && it.s("_fol") == f.s("id") }) throw ApiError(130005, "Already shared with this account")
            val a = jo("id" to nid("a"), "_uid" to uid, "_fol" to f.s("id"), "authorizedUserAlias" to b.s("authorizedUserAlias"), "hide" to false)
            col("shares").add(a); log("$uid shares with ${f.s("id")}"); shareView(a, f.s("id"), a.s("authorizedUserAlias"))
        }
        "/follower-alias" -> { val uid = me(r); auth(b.s("id")) { it.s("_uid") == uid }.let { it.addProperty("authorizedUserAlias", b.s("authorizedUserAlias") ?: ""); shareView(it, it.s("_fol"), it.s("authorizedUserAlias")) } }
        "/follow-alias" -> { val uid = me(r); auth(b.s("id")) { it.s("_fol") == uid }.let { it.addProperty("userAlias", b.s("userAlias") ?: b.s("alias") ?: ""); shareView(it, it.s("_uid"), it.s("userAlias")) } }
        "/follow-hide" -> { val uid = me(r); auth(b.s("id")) { it.s("_fol") == uid }.let { it.add("hide", b["hide"] ?: JsonPrimitive(true)); shareView(it, it.s("_uid"), it.s("userAlias")) } }
        "/cancel-authorization" -> { val uid = me(r); auth(b.s("id")) { it.s("_uid") == uid || it.s("_fol") == uid }.let { col("shares").remove(it); jo("id" to it.s("id")) } }
        "/getui" -> {
            val uid = me(r)
            if (r.method == "POST") {
                if (b.s("cid").isNullOrEmpty()) col("cids").removeIf { it.s("_uid") == uid } else upd("cids", uid, b)
            }
            jo("cId" to one("cids", uid)?.s("cid"), "fkUser" to uid, "gtRelationId" to one("cids", uid)?.s("id"))
        }
        else -> NOT
    }

    // ---- records ----

    private fun key(t: String, o: JsonObject) = o.s("recordUuid")?.takeIf { it.isNotBlank() }
        ?: if (t == "/cgm-record" && o.has("eventIndex")) "${o.s("deviceId")}/${o.s("sensorIndex")}/${o.s("eventIndex")}" else null

    private fun store(c: MutableList<JsonObject>, t: String, uid: String, o: JsonObject, create: Boolean): JsonObject? {
        val k = key(t, o)
        val e = o.s("id")?.let { id -> c.find { it.s("_uid") == uid && it.s("id") == id } } ?: k?.let { c.find { e -> e.s("_uid") == uid && key(t, e) == k } }
        if (e == null) {
            if (!create) return null
            val max = c.filter { it.s("_uid") == uid }.maxOfOrNull { it.n("recordIndex")?.toLong() ?: 0L } ?: 0L
            return JsonObject().also { merge(it, o); it.addProperty("id", nid("r")); it.addProperty("recordIndex", max + 1); it.addProperty("_uid", uid); c.add(it) }
        }
        merge(e, o)
        if (e.s("state") == "1") { e.addProperty("state", 1); e.addProperty("deleteStatus", 2) }
        return e
    }

    private fun page(l: List<JsonElement>, cur: Int, size: Int): JsonObject {
        val s = size.coerceAtLeast(1); val total = l.size
        return jo("records" to l.drop((cur - 1).coerceAtLeast(0) * s).take(s), "current" to cur, "size" to s, "total" to total,
            "pages" to (total + s - 1) / s, "pageInfo" to jo("currentPage" to cur, "pageSize" to s, "totalCount" to total))
    }

    private fun records(r: Req, t: String, sub: String): Any? {
        val c = col("rec$t"); val b = r.obj
        return when {
            sub == "/list" || sub == "/listByPage" -> {
                val own = owner(r, b.s("authorizationId"))
                var l = c.filter { it.s("_uid") == own }
                listOf<Pair<String, (Double, Double) -> Boolean>>("greaterThan" to { a, v -> a > v }, "greaterEqual" to { a, v -> a >= v },
                    "lessThan" to { a, v -> a < v }, "lessEqual" to { a, v -> a <= v }).forEach { (op, f) ->
                    (b[op] as? JsonObject)?.entrySet()?.forEach { (k, v) -> val x = v.asDouble; l = l.filter { e -> e.n(k)?.let { f(it, x) } ?: false } }
                }
                l = l.sortedBy { it.n("recordIndex") ?: 0.0 }
                if (b.s("sortOrder").equals("DESC", true)) l = l.reversed()
                page(l.map(::out), b.i("current") ?: b.i("pageNum") ?: 1, b.i("pageSize") ?: b.i("size") ?: 500)
            }
            sub == "/list-recent" -> {
                val own = owner(r, r.query["authorizationId"]); val after = r.query["recordIndex"]?.toDoubleOrNull() ?: 0.0
                val l = c.filter { it.s("_uid") == own && (it.n("recordIndex") ?: 0.0) > after }.sortedBy { it.n("recordIndex") }.takeLast(500)
                val d = device(own)
                page(l.map(::out), 1, 500).apply {
                    addProperty("deviceSn", d?.s("deviceSn")); addProperty("et", d?.i("et") ?: d?.i("expirationTime"))
                    addProperty("startUp", d?.get("sensorStartTime")?.let { Report.time(it) })
                }
            }
            sub == "" && r.method == "GET" -> me(r).let { uid -> jo("records" to c.filter { it.s("_uid") == uid }.map(::out)) }
            sub == "" || sub == "/batchSaveOrUpdate" -> {
                val uid = me(r)
                val saved = r.arr.mapNotNull { o ->
                    if (r.method == "DELETE") o.addProperty("state", 1)
                    store(c, t, uid, o, r.method == "POST")?.let(::out)
                }
                if (r.json is JsonObject) saved.firstOrNull() ?: throw ApiError(130001, "No such record") else jo("records" to saved)
            }
            else -> NOT
        }
    }

    // ---- presets ----

    private fun presets(r: Req, kind: String, sys: Boolean, op: String): Any? {
        val b = r.obj
        if (sys) {
            val set = (data("system-presets.json") as JsonObject)[kind] as? JsonObject ?: JsonObject()
            val v = set.n("version")?.toLong() ?: 0L
            if (op == "fetchVersion") return jo("latest" to ((r.query["current"]?.toLongOrNull() ?: 0L) >= v), "latestVersion" to v)
            if (op != "listByPage") return NOT
            val raw = r.query["language"] ?: "en"; val l = norm(raw) ?: "en"
            val lk = if (set.has(l)) l else "en"
            val list = (set[lk] as? JsonArray)?.mapIndexed { i, e ->
                (e as JsonObject).deepCopy().apply {
                    if (!has("id")) addProperty("id", i + 1)
                    addProperty("presetUuid", "$kind-$lk-${s("id")}"); addProperty("language", raw); addProperty("version", v)
                    addProperty("delete_flag", 0); addProperty("fkUser", "")
                    if (kind == "other-diseases") addProperty("presetType", 0)
                }
            } ?: emptyList()
            return page(list, b.i("current") ?: 1, b.i("size") ?: b.i("pageSize") ?: 1000)
        }
        val uid = me(r); val u = user(uid)!!; val c = col("usr-$kind")
        return when (op) {
            "fetchVersion" -> (u.n("_v$kind")?.toLong() ?: 0L).let { v -> jo("latest" to ((r.query["current"]?.toLongOrNull() ?: 0L) >= v), "latestVersion" to v) }
            "listByPage" -> page(c.filter { it.s("_uid") == uid }.map(::out), b.i("current") ?: 1, b.i("size") ?: b.i("pageSize") ?: 1000)
            "batchSaveOrUpdate" -> {
                val v = (u.n("_v$kind")?.toLong() ?: 0L) + 1
                val saved = r.arr.map { o ->
                    val e = c.find { it.s("_uid") == uid && ((o.s("presetUuid") != null && it.s("presetUuid").equals(o.s("presetUuid"), true)) || (o.s("id").let { id -> id != null && id != "0" && it.s("id") == id })) }
                        ?: jo("_uid" to uid, "id" to if (kind == "other-diseases") nid("o") else (c.maxOfOrNull { it.n("id")?.toLong() ?: 0L } ?: 0L) + 1).also { c.add(it) }
                    merge(e, o); e.addProperty("fkUser", uid); e.addProperty("version", v)
                    if (kind == "other-diseases") e.addProperty("presetType", 1)
                    if (e.s("presetUuid") == null) e.addProperty("presetUuid", nid(""))
                    out(e)
                }
                u.addProperty("_v$kind", v)
                page(saved, 1, saved.size.coerceAtLeast(1))
            }
            else -> NOT
        }
    }

    // ---- report, files, pages ----

    private fun base(r: Req) = "http://" + (r.header("Host") ?: "${server.address.address.hostAddress}:${server.address.port}")

    private fun report(r: Req): Any {
        val f = r.form
        val q = parseQuery(f["url"]?.substringAfter('?', ""))
        val own = owner(r, f["userId"] ?: q["id"])
        val pts = col("rec/cgm-record").filter { it.s("_uid") == own && it.s("state") != "1" && it.s("eventWarning") != "-1" }
            .mapNotNull { e -> val v = e.n("eventData") ?: return@mapNotNull null; val t = e["deviceTime"]?.let { Report.time(it) } ?: return@mapNotNull null; if (v > 0) t to v else null }
        val pdf = Report.pdf(q, pts, user(own))
        val name = "${nid("p")}.pdf"
        File(dir, "reports").mkdirs(); File(dir, "reports/$name").writeBytes(pdf)
        log("report $name for $own: ${pts.size} readings")
        return "${base(r)}/report/$name"
    }

    private fun file(sub: String, name: String, type: String): Raw {
        val f = File(dir, "$sub/${safe(name)}")
        if (!f.isFile) throw ApiError(100404, "Not found", 404)
        return Raw(type, f.readBytes())
    }

    private fun html(r: Req, name: String): Raw {
        if (name == "close") return Raw("text/html; charset=utf-8", "<!doctype html><title>close</title>".toByteArray())
        val lang = norm(r.query["language"]) ?: "en"
        val pg = (data("pages.json") as JsonObject)[name.ifEmpty { "index" }] as? JsonObject ?: throw ApiError(100404, "Not found", 404)
        val t = (pg[lang] ?: pg["en"]) as JsonObject
        val dark = r.query["theme"] == "2"
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;") }
        val qs = r.ex.requestURI.rawQuery?.let { "?$it" } ?: ""
        val links = if (name.isEmpty()) "<ul><li><a href=\"pp$qs\">${esc(pages("pp", lang))}</a></li><li><a href=\"tu$qs\">${esc(pages("tu", lang))}</a></li></ul>" else ""
        val html = "<!doctype html><html lang=\"$lang\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>${esc(t.s("title")!!)}</title><style>body{font-family:sans-serif;margin:16px;background:${if (dark) "#15181c;color:#e6e6e6" else "#fff;color:#222"}}a{color:#1aa39a}</style></head>" +
            "<body><h2>${esc(t.s("title")!!)}</h2>" + t.getAsJsonArray("body").joinToString("") { "<p>${esc(it.asString)}</p>" } + links +
            "<p><a href=\"/h5/close\">${if (lang == "zh") "关闭" else "Close"}</a></p><small>${esc(r.query["brand"] ?: "")}</small></body></html>"
        return Raw("text/html; charset=utf-8", html.toByteArray())
    }
    private fun pages(name: String, lang: String) = (((data("pages.json") as JsonObject)[name] as JsonObject).let { it[lang] ?: it["en"] } as JsonObject).s("title")!!

    private fun route(r: Req): Any? {
        val p = r.path; val b = r.obj
        RECORDS.find { p == it || p.startsWith("$it/") }?.let { return check(records(r, it, p.removePrefix(it))) }
        PRESET.matchEntire(p)?.let { m -> return check(presets(r, m.groupValues[1], m.groupValues[2] == "sys", m.groupValues[3])) }
        val seg = p.split('/')
        if (r.method == "GET") when (seg.getOrNull(1)) {
            "report" -> return file("reports", seg.last(), "application/pdf")
            "packages" -> return file("packages", seg.last(), "application/octet-stream")
            "avatar" -> return file("avatars", seg.last(), "image/jpeg")
            "h5" -> return html(r, seg.getOrNull(2) ?: "")
            "getui" -> return share(r, "/getui", b)
        }
        if (p == "/user/pdf") return report(r)
        for (f in listOf(::account, ::userData, ::devices, ::share)) f(r, p, b).let { if (it !== NOT) return it }
        throw ApiError(100404, "No such endpoint: ${r.method} $p", 404)
    }
    private fun check(x: Any?) = if (x === NOT) throw ApiError(100404, "No such endpoint", 404) else x

    private object NOT
}

fun main(args: Array<String>) {
    val s = BackendServer(args.getOrNull(0)?.toInt() ?: 8899, File(args.getOrNull(1) ?: "target/backend-data"))
    s.echo = true
    s.start()
    println("backend stand-in at ${s.url} (Ctrl-C to stop)")
    Thread.currentThread().join()
}
