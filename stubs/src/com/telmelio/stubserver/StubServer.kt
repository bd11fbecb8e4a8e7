/*
 * Every request is first logged in requestList, then handled in one of three ways: media files are
 * served only from inside the media folder, the update path serves the generated byte array (both
 * honouring a single "Range: bytes=a-b" header), and every other path has its query and JSON body
 * parsed and goes to route. route runs under the same lock as the control methods and returns an
 * Answer, which handle wraps into a success/code/message/result JSON envelope. That envelope is
 * sent with HTTP status 404 only for an unknown path, and with 200 otherwise, even when the
 * answer's code is 400 or 401. The caller is identified by the "token" header, or failing that by
 * an "openId" header naming a stored user. The control methods (start, reset, loginAs,
 * markOrderPaid and the readers) work on the same maps, and an order becomes paid only through
 * markOrderPaid.
 */
package com.telmelio.stubserver

// Stand-in for the app's backend (api.example / code.example): a small HTTP server on 127.0.0.1 that keeps users,
// SMS codes, likes, follows, watch history, orders and tracking events in memory, seeded from stubs/data/seed.json,
// and serves its own placeholder videos (stubs/media) and an update file.

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ThreadLocalRandom

object StubServer {

    class Order(
        val orderId: String, val uid: String, val productId: String, val payWayType: Int, val amount: String,
        var paid: Boolean = false
    )

    private class Sms(val code: String, val type: Int, val time: Long)
    private class Like(val dramaId: String, val time: Long)
    private class Record(val id: String, val time: Long)

    private class Answer(val code: Int, val message: String, val result: Any?)

    private val gson = GsonBuilder().serializeNulls().create()
    private val lock = Any()
    private var server: HttpServer? = null
    private var baseUrl = ""
    private val updateFile = ByteArray(200_000) { (it * 31 % 251).toByte() }

    // store
    private lateinit var seed: JsonObject
    private val dramas = LinkedHashMap<String, JsonObject>()
    private val users = LinkedHashMap<String, MutableMap<String, Any?>>()
    private val tokens = HashMap<String, String>()
    private val devices = HashMap<String, String>()
    private val smsCodes = HashMap<String, Sms>()
    private val likes = HashMap<String, LinkedHashMap<String, Like>>()
    private val follows = HashMap<String, LinkedHashMap<String, Record>>()
    private val history = HashMap<String, LinkedHashMap<String, MutableMap<String, Any?>>>()
    private val preferences = HashMap<String, Map<String, Any?>>()
    private val feedbackList = ArrayList<Map<String, String>>()
    private val eventList = ArrayList<Map<String, Any?>>()
    private val orderList = ArrayList<Order>()
    private val requestList = ArrayList<String>()
    private var version: MutableMap<String, Any?> = HashMap()
    private var counter = 100000

    // ---------------- control (tests, start command) ----------------

    /** Starts the server once per process and returns its base URL, e.g. "http://127.0.0.1:41234/". */
    fun start(): String = synchronized(lock) {
        if (server == null) {
            reset()
            val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            s.createContext("/") { ex -> handle(ex) }
            s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            s.start()
            server = s
            baseUrl = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + s.address.port + "/"
            println("[StubServer] listening on $baseUrl (data ${dataFile().path})")
        }
        baseUrl
    }

    /** Throws away everything stored and loads the data file again, with [edit] applied as if the file said so. */
    fun reset(edit: (JsonObject) -> Unit = {}) = synchronized(lock) {
        seed = JsonParser.parseString(dataFile().readText()).asJsonObject.also(edit)
        dramas.clear()
        seed.getAsJsonArray("dramas").forEach { dramas[it.asJsonObject.str("id")] = it.asJsonObject }
        listOf(users, tokens, devices, smsCodes, likes, follows, history, preferences).forEach { (it as MutableMap<*, *>).clear() }
        feedbackList.clear(); eventList.clear(); orderList.clear(); requestList.clear()
        val v = seed.getAsJsonObject("version")
        setVersion(v.str("appVersion"), v.get("versionCode").asInt, v.get("upgradeStrategy").asInt, v.str("upgradeCopywriting"))
        counter = 100000
    }

    fun lastSmsCode(phone: String): String? = synchronized(lock) { smsCodes[phone]?.code }

    /** Logs in as an SMS-code login would and returns (token, uid). */
    fun loginAs(phone: String): Pair<String, String> = synchronized(lock) {
        val uid = userByMobile(phone)?.get("id") as String? ?: newUser(phone)
        issueToken(uid) to uid
    }

    fun visitor(): String = synchronized(lock) { newUser("") }

    fun makeMember(uid: String) = synchronized(lock) { users[uid]?.let { grantMembership(it, 30) } }

    fun orders(): List<Order> = synchronized(lock) { orderList.toList() }

    fun lastOrderId(uid: String): String? = synchronized(lock) { orderList.lastOrNull { it.uid == uid }?.orderId }

    /** The only way an order gets paid; the order's user becomes a member. */
    fun markOrderPaid(orderId: String): Boolean = synchronized(lock) {
        val order = orderList.firstOrNull { it.orderId == orderId } ?: return false
        if (!order.paid) {
            order.paid = true
            val days = product(order.productId)?.get("days")?.asInt ?: 30
            users[order.uid]?.let { grantMembership(it, days) }
        }
        true
    }

    fun user(uid: String): Map<String, Any?>? = synchronized(lock) { users[uid]?.toMap() }
    fun likes(uid: String): Set<String> = synchronized(lock) { likes[uid]?.keys?.toSet() ?: emptySet() }
    fun follows(uid: String): Set<String> = synchronized(lock) { follows[uid]?.keys?.toSet() ?: emptySet() }
    fun feedbacks(): List<Map<String, String>> = synchronized(lock) { feedbackList.toList() }
    fun events(): List<Map<String, Any?>> = synchronized(lock) { eventList.toList() }
    fun requests(): List<String> = synchronized(lock) { requestList.toList() }
    fun updateFileBytes(): Int = updateFile.size

    fun setVersion(appVersion: String, versionCode: Int, upgradeStrategy: Int, copywriting: String = "新版本上线") =
        synchronized(lock) {
            version = mutableMapOf(
                "appVersion" to appVersion, "versionCode" to versionCode,
                "upgradeStrategy" to upgradeStrategy, "upgradeCopywriting" to copywriting
            )
        }

    private val dataDir: File by lazy {
        System.getProperty("stubserver.dir")?.let { return@lazy File(it) }
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        while (dir != null) {
            if (File(dir, "stubs/data/seed.json").isFile) return@lazy File(dir, "stubs")
            dir = dir.parentFile
        }
        File("stubs")
    }

    private fun dataFile() = File(dataDir, "data/seed.json")

    // ---------------- HTTP ----------------

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            synchronized(lock) { requestList.add(ex.requestMethod + " /" + path) }
            when {
                path.startsWith("media/") -> serveFile(ex, File(dataDir, path))
                path == "files/app-update.apk" -> serveBytes(ex, updateFile, "application/vnd.android.package-archive")
                else -> {
                    val query = parseQuery(ex.requestURI.rawQuery)
                    val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                    val body = if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).let {
                        if (it.isJsonObject) it.asJsonObject else JsonObject()
                    }
                    val answer = synchronized(lock) { route(path, ex, query, body) }
                    val json = gson.toJson(
                        linkedMapOf(
                            "success" to (answer.code == 200), "code" to answer.code,
                            "message" to answer.message, "result" to answer.result
                        )
                    )
                    val bytes = json.toByteArray(Charsets.UTF_8)
                    ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                    ex.sendResponseHeaders(if (answer === NO_SUCH_PATH) 404 else 200, bytes.size.toLong())
                    ex.responseBody.use { it.write(bytes) }
                }
            }
        } catch (e: Exception) {
            System.err.println("[StubServer] ${ex.requestURI}: $e")
            try { ex.sendResponseHeaders(500, -1) } catch (_: Exception) {}
        } finally {
            ex.close()
        }
    }

    private fun serveFile(ex: HttpExchange, file: File) {
        val canonical = file.canonicalFile
        if (!canonical.path.startsWith(File(dataDir, "media").canonicalPath) || !canonical.isFile) {
            ex.sendResponseHeaders(404, -1); return
        }
        val type = when (canonical.extension) {
            "mp4" -> "video/mp4"; "m3u8" -> "application/vnd.apple.mpegurl"; "ts" -> "video/mp2t"; "png" -> "image/png"
            "html" -> "text/html; charset=utf-8"
            else -> "application/octet-stream"
        }
        serveBytes(ex, canonical.readBytes(), type)
    }

    /** Whole file, or one "Range: bytes=a-b" part. */
    private fun serveBytes(ex: HttpExchange, data: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        val range = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        var start = 0
        var end = data.size - 1
        var status = 200
        if (range != null && range.size == 2 && range[0].isNotEmpty()) {
            start = range[0].toInt()
            if (range[1].isNotEmpty()) end = minOf(end, range[1].toInt())
            if (start > end) {
                ex.responseHeaders.add("Content-Range", "bytes */${data.size}")
                ex.sendResponseHeaders(416, -1); return
            }
            status = 206
            ex.responseHeaders.add("Content-Range", "bytes $start-$end/${data.size}")
        }
        val length = end - start + 1
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.add("Content-Length", length.toString())
            ex.sendResponseHeaders(status, -1); return
        }
        ex.sendResponseHeaders(status, length.toLong())
        ex.responseBody.use { it.write(data, start, length) }
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }

    private fun ok(result: Any? = null, message: String = "ok") = Answer(200, message, result)
    private fun fail(message: String, code: Int = 400) = Answer(code, message, null)

    private class Caller(val uid: String?, val tokenInvalid: Boolean, val loggedIn: Boolean)

    private fun caller(ex: HttpExchange): Caller {
        val token = ex.requestHeaders.getFirst("token").orEmpty()
        if (token.isNotEmpty()) {
            val uid = tokens[token] ?: return Caller(null, true, false)
            return Caller(uid, false, true)
        }
        val openId = ex.requestHeaders.getFirst("openId").orEmpty()
        return Caller(openId.takeIf { it.isNotEmpty() && users.containsKey(it) }, false, false)
    }

    private fun route(path: String, ex: HttpExchange, q: Map<String, String>, body: JsonObject): Answer {
        val who = caller(ex)
        // calls that act for a user
        fun uidOr(explicit: String?): String? = explicit?.takeIf { it.isNotEmpty() && users.containsKey(it) } ?: who.uid
        fun need(explicit: String? = null, block: (String) -> Answer): Answer {
            if (who.tokenInvalid) return fail("登录已失效，请重新登录", 401)
            val uid = uidOr(explicit) ?: return fail("用户不存在")
            return block(uid)
        }
        return when (path) {
            "app/config/base" -> ok(seed.getAsJsonArray("baseConfig"))
            "app/user/visitor" -> {
                val device = body.str("androidId")
                val uid = devices[device]?.takeIf { device.isNotEmpty() && users.containsKey(it) } ?: newUser("").also {
                    if (device.isNotEmpty()) devices[device] = it
                }
                ok(null, uid)
            }
            "app/event/juliang" -> {
                eventList.add(mapOf("eventName" to "juliang_" + body.str("eventType"), "uid" to who.uid, "body" to body.toString()))
                ok()
            }
            "app/version" -> {
                val code = body.get("versionCode")?.asLong ?: 0
                val newer = (version["versionCode"] as Int) > code
                ok(
                    mapOf(
                        "appVersion" to version["appVersion"], "versionCode" to version["versionCode"],
                        "appUrl" to baseUrl + "files/app-update.apk",
                        "upgradeStrategy" to if (newer) version["upgradeStrategy"] else -1,
                        "upgradeCopywriting" to version["upgradeCopywriting"]
                    )
                )
            }
            "app/sms/send" -> {
                val mobile = body.str("mobile")
                if (!Regex("^1\\d{10}$").matches(mobile)) return fail("手机号格式不正确")
                val type = body.get("type")?.asInt ?: 1
                // java.util's generator: Kotlin's looks for android.os.Build first, which can't start on this thread
                // when the server runs inside Robolectric
                val code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000))
                smsCodes[mobile] = Sms(code, type, System.currentTimeMillis())
                println("[StubServer] SMS code for $mobile (type $type): $code")
                ok(null, "验证码已发送")
            }
            "app/login/code" -> {
                val mobile = body.str("mobile")
                if (!takeCode(mobile, body.str("code"), 1)) return fail("验证码错误")
                var u = userByMobile(mobile)
                if (u == null) {
                    val guest = users[body.str("uid")]
                    u = if (guest != null && (guest["mobile"] as String).isEmpty()) guest else users[newUser("")]!!
                    u["mobile"] = mobile
                    u["nickName"] = "用户" + mobile.takeLast(4)
                }
                u["loginType"] = 2
                u["lastUsingTime"] = now()
                ok(mapOf("token" to issueToken(u["id"] as String), "userInfo" to u))
            }
            "app/login/oneKey" -> fail("一键登录不可用，请使用验证码登录")
            "app/user/info" -> when {
                who.tokenInvalid -> fail("登录已失效，请重新登录", 401)
                !who.loggedIn -> ok(null)
                else -> ok(users[who.uid])
            }
            "app/user/delete" -> {
                if (who.tokenInvalid || !who.loggedIn) return fail("登录已失效，请重新登录", 401)
                val u = users[who.uid]!!
                val mobile = body.str("mobile")
                if (mobile != u["mobile"]) return fail("手机号不一致")
                if (!takeCode(mobile, body.str("code"), 10)) return fail("验证码错误")
                removeUser(who.uid!!)
                ok(null, "账号已注销")
            }
            // the data file's answer; its link is a page of this server
            "app/user/vipOpenType" -> ok(seed.getAsJsonObject("vipOpenType").deepCopy().apply {
                if (str("promotionalLink").isNotEmpty()) addProperty("promotionalLink", baseUrl + str("promotionalLink"))
            })
            "app/user/preference" -> need { uid -> ok(preferences[uid]) }
            "app/user/preference/save" -> need { uid ->
                preferences[uid] = mapOf(
                    "id" to "pf$uid", "userId" to uid, "channelId" to "bigFishShortDrama", "createTime" to now(),
                    "preferenceConfig" to body.toString()
                )
                ok(null, "保存成功")
            }
            "app/feedback" -> need { uid ->
                val content = body.str("content").trim()
                if (content.isEmpty()) return@need fail("请输入反馈内容")
                feedbackList.add(mapOf("uid" to uid, "content" to content, "contact" to body.str("contact")))
                ok(null, "提交成功")
            }
            "app/drama/recommend" -> ok(dramas.values.map { d ->
                val ep1 = episodes(d).first()
                mapOf(
                    "collected" to isFollowing(who.uid, d.str("id")),
                    "dramaId" to d.str("id"), "dramaInfo" to dramaInfo(d), "episodeId" to ep1["id"],
                    "episodeInfo" to mapOf(
                        "id" to ep1["id"], "episodeNum" to 1, "name" to ep1["name"], "m3u8PlayUrl" to ep1["m3u8PlayUrl"],
                        "fileType" to 1, "likeCount" to ep1["likeCount"], "freeType" to ep1["freeType"]
                    ),
                    "liked" to isLiked(who.uid, ep1["id"] as String),
                    "realTimeLikeCount" to (ep1["likeCount"] as Long).toInt()
                )
            })
            "app/drama/info" -> dramas[q["id"]]?.let { ok(dramaInfo(it)) } ?: fail("短剧不存在", 404)
            "app/drama/episodes" -> {
                val d = dramas[q["dramaId"]] ?: return fail("短剧不存在", 404)
                val uid = uidOr(q["uid"])
                val list = page(episodes(d), q.pageNo(), q.pageSize(8)).map { e ->
                    e + mapOf("likeStatus" to if (isLiked(uid, e["id"] as String)) 1 else 0)
                }
                ok(dramaFields(d) + mapOf(
                    "collected" to isFollowing(uid, d.str("id")),
                    "current" to q.pageNo(), "episodeList" to list
                ))
            }
            "app/drama/allEpisodes" -> {
                val d = dramas[q["dramaId"]] ?: return fail("短剧不存在", 404)
                ok(episodes(d).map { mapOf("id" to it["id"], "name" to it["name"], "episodeNum" to it["episodeNum"], "freeType" to it["freeType"]) })
            }
            "app/drama/resources" -> {
                val d = dramas[body.str("dramaId")] ?: return fail("短剧不存在", 404)
                val ids = body.getAsJsonArray("episodeIds")?.map { it.asString }?.toSet() ?: emptySet()
                ok(episodes(d).filter { (it["id"] as String) in ids }.map {
                    mapOf("episodeId" to it["id"], "m3u8PlayUrl" to it["m3u8PlayUrl"], "fileType" to 1)
                })
            }
            "app/drama/status" -> {
                val uid = who.uid
                val episodeId = q["episodeId"].orEmpty()
                ok(mapOf(
                    "collectStatus" to if (isFollowing(uid, q["dramaId"].orEmpty())) 1 else 0,
                    "episodeList" to listOf(mapOf("id" to episodeId,
                        "likeStatus" to if (isLiked(uid, episodeId)) 1 else 0))
                ))
            }
            "app/drama/list" -> {
                val categoryId = q["categoryId"].orEmpty()
                val all = if (categoryId.isEmpty()) dramas.values.toList() else categoryDramas(categoryId) ?: return fail("分类不存在", 404)
                val sorted = when (q["sort"]) {
                    "sort_ranking" -> all.sortedByDescending { it.get("heatCount").asLong }
                    "sort_new" -> all.sortedByDescending { it.str("createTime") }
                    else -> all
                }
                records(sorted.map { videoBean(it) }, q)
            }
            "app/drama/search" -> {
                val name = q["name"].orEmpty().trim()
                if (name.isEmpty()) return fail("请输入搜索内容")
                val found = dramas.values.filter { it.str("name").contains(name, ignoreCase = true) }
                records(found.map { videoBean(it) }, q)
            }
            "app/category/byCode" -> {
                val c = category(q["code"]) ?: return fail("分类不存在", 404)
                ok(mapOf("id" to c.str("id"), "name" to c.str("name"), "code" to c.str("code"),
                    "subList" to c.getAsJsonArray("subList").map { s ->
                        val o = s.asJsonObject
                        mapOf("id" to o.str("id"), "name" to o.str("name"), "styleCode" to o.str("styleCode"))
                    }))
            }
            "app/category/videos" -> {
                val list = categoryDramas(q["categoryId"].orEmpty()) ?: return fail("分类不存在", 404)
                squarePage(list, q)
            }
            "app/rank/list" -> {
                val c = category(q["rankStyleCode"]) ?: return fail("榜单不存在", 404)
                val sub = c.getAsJsonArray("subList").first().asJsonObject.str("id")
                squarePage(categoryDramas(sub)!!, q - "pageSize")
            }
            "app/like/add" -> need(q["uid"]) { uid ->
                val episodeId = q["likeId"].orEmpty()
                val d = dramas[q["dramaId"]]
                if (d == null || episodes(d).none { it["id"] == episodeId }) return@need fail("剧集不存在", 404)
                likes.getOrPut(uid) { LinkedHashMap() }[episodeId] = Like(d.str("id"), System.currentTimeMillis())
                ok(mapOf("liked" to true, "likeCount" to likeCount(d, episodeId)))
            }
            "app/like/remove" -> need(q["uid"]) { uid ->
                val like = likes[uid]?.remove(q["likeId"]) ?: return@need fail("未点赞")
                ok(mapOf("liked" to false, "likeCount" to likeCount(dramas[like.dramaId]!!, q["likeId"]!!)))
            }
            "app/like/list" -> need { uid ->
                val byDrama = LinkedHashMap<String, String>()
                likes[uid].orEmpty().entries.sortedByDescending { it.value.time }.forEach { byDrama.putIfAbsent(it.value.dramaId, it.key) }
                val rows = byDrama.mapNotNull { (dramaId, episodeId) ->
                    val d = dramas[dramaId] ?: return@mapNotNull null
                    mapOf("albumId" to dramaId, "albumName" to d.str("name"), "coverUrl" to cover(d), "episodeId" to episodeId,
                        "currentEpisode" to episodeId.substringAfterLast("_e").toInt(), "episodeCount" to d.get("episodeCount").asInt,
                        "likeCount" to likeCount(d, episodeId))
                }
                records(rows, q)
            }
            "app/collect" -> need(body.str("uid")) { uid ->
                val d = dramas[body.str("dramaId")] ?: return@need fail("短剧不存在", 404)
                val map = follows.getOrPut(uid) { LinkedHashMap() }
                if (body.get("collect")?.asBoolean == true) {
                    if (!map.containsKey(d.str("id"))) map[d.str("id")] = Record("f" + (++counter), System.currentTimeMillis())
                    ok(null, "追剧成功")
                } else {
                    map.remove(d.str("id"))
                    ok(null, "已取消追剧")
                }
            }
            "app/collect/list" -> need { uid ->
                val rows = follows[uid].orEmpty().entries.sortedByDescending { it.value.time }.mapNotNull { (dramaId, rec) ->
                    val d = dramas[dramaId] ?: return@mapNotNull null
                    mapOf("id" to rec.id, "dramaId" to dramaId, "name" to d.str("name"), "coverUrl" to cover(d),
                        "currentEpisode" to (history[uid]?.get(dramaId)?.get("currentEpisode") ?: 0),
                        "episodeCount" to d.get("episodeCount").asInt, "updateStatus" to d.get("updateStatus").asInt,
                        "createTime" to date(rec.time))
                }
                records(rows, q)
            }
            "app/collect/delete" -> need { uid ->
                val ids = body.getAsJsonArray("ids")?.map { it.asString }?.toSet() ?: emptySet()
                follows[uid]?.entries?.removeIf { it.value.id in ids }
                ok(null, "删除成功")
            }
            "app/history/submit" -> need(body.str("uid")) { uid ->
                val d = dramas[body.str("dramaId")] ?: return@need fail("短剧不存在", 404)
                val map = history.getOrPut(uid) { LinkedHashMap() }
                val old = map.remove(d.str("id"))
                map[d.str("id")] = mutableMapOf(
                    "id" to (old?.get("id") ?: "h" + (++counter)), "dramaId" to d.str("id"),
                    "episodeId" to body.str("episodeId"), "currentEpisode" to (body.get("currentEpisode")?.asInt ?: 1),
                    "playTime" to (body.get("playTime")?.takeIf { !it.isJsonNull }?.asLong ?: 0L),
                    "channel" to body.str("channel"), "updateTime" to now()
                )
                ok()
            }
            "app/history/list" -> need { uid ->
                val rows = history[uid].orEmpty().values.reversed().mapNotNull { h ->
                    val d = dramas[h["dramaId"] as String] ?: return@mapNotNull null
                    mapOf("id" to h["id"], "dramaId" to h["dramaId"], "episodeId" to h["episodeId"], "name" to d.str("name"),
                        "coverUrl" to cover(d), "currentEpisode" to h["currentEpisode"], "episodeCount" to d.get("episodeCount").asInt,
                        "playTime" to h["playTime"], "collected" to isFollowing(uid, h["dramaId"] as String),
                        "updateTime" to h["updateTime"])
                }
                records(rows, q)
            }
            "app/history/delete" -> need { uid ->
                val ids = body.getAsJsonArray("ids")?.map { it.asString }?.toSet() ?: emptySet()
                history[uid]?.values?.removeIf { (it["id"] as String) in ids }
                ok(null, "删除成功")
            }
            "app/history/lasted" -> need { uid ->
                val ids = q["dramaIds"].orEmpty().split(",").map { it.trim() }
                ok(ids.mapNotNull { history[uid]?.get(it) }.map {
                    mapOf("dramaId" to it["dramaId"], "episodeId" to it["episodeId"], "currentEpisode" to it["currentEpisode"],
                        "playTime" to it["playTime"])
                })
            }
            "app/vip/priceList" -> ok(seed.getAsJsonArray("prices"))
            "app/vip/thirdPartyPayStatus" -> {
                val uid = body.str("uid")
                ok(orderList.any { it.uid == uid && it.paid })
            }
            "app/vip/createOrder" -> need(body.str("uid")) { uid ->
                val p = product(body.str("productId")) ?: return@need fail("套餐不存在")
                val payWay = body.get("payWayType")?.asInt ?: 0
                if (payWay != 1 && payWay != 2) return@need fail("不支持的支付方式")
                if (payWay == 1 && p.get("serviceType").asInt == 3) return@need fail("该套餐仅支持微信支付")
                val price = p.str("actualPrice")
                if (body.str("actualPrice").toDoubleOrNull() != price.toDouble()) return@need fail("价格已变动，请刷新")
                val order = Order("o" + (++counter), uid, p.str("id"), payWay, price)
                orderList.add(order)
                ok(mapOf(
                    "payType" to payWay,
                    "alipayParam" to "app_id=stub&method=alipay.trade.app.pay&out_trade_no=${order.orderId}" +
                        "&total_amount=$price&subject=${p.str("name")}&sign=stub",
                    "wechatPayParam" to mapOf("appid" to "YOUR_WX_APP_ID", "partnerid" to "stub", "prepayid" to order.orderId,
                        "package" to "Sign=WXPay", "noncestr" to order.orderId, "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                        "sign" to "stub")
                ), "下单成功")
            }
            "code/event/insert" -> {
                @Suppress("UNCHECKED_CAST")
                val event = gson.fromJson(body, Map::class.java) as Map<String, Any?>
                eventList.add(event + mapOf("headerUid" to who.uid))
                ok()
            }
            else -> NO_SUCH_PATH
        }
    }

    // ---------------- data helpers ----------------

    private const val SQUARE_PAGE = 6
    private val NO_SUCH_PATH = Answer(404, "no such path", null)

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    private fun now() = date(System.currentTimeMillis())
    private fun date(t: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(t))

    private fun newUser(mobile: String): String {
        val id = "u" + (++counter)
        users[id] = mutableMapOf(
            "id" to id, "accountStatus" to 1, "activeDays" to 1, "appVersion" to version["appVersion"], "cancelingReason" to "",
            "channelId" to "bigFishShortDrama", "createBy" to "", "createTime" to now(), "dailyUsageTime" to 0,
            "deviceType" to "android", "lastUsingTime" to now(), "loginType" to if (mobile.isEmpty()) 0 else 2,
            "membershipStatus" to 0, "membershipForeverStatus" to 0, "mobile" to mobile, "mobileDeviceInfo" to "",
            "nickName" to if (mobile.isEmpty()) "游客" else "用户" + mobile.takeLast(4), "oaid" to "", "province" to "",
            "subscribeStatus" to 0, "updateBy" to "", "membershipType" to 0, "payTag" to null, "membershipExpiryTime" to null,
            "updateTime" to now(), "useCost" to "0", "subSourceChannel" to "", "sourceChannel" to "default",
            "defaultPaymentStrategy" to 0, "goldCoinBalance" to 0, "hasContinuousSubscription" to 0, "hasPurchasedMembership" to 0
        )
        return id
    }

    private fun userByMobile(mobile: String) = users.values.firstOrNull { it["mobile"] == mobile }

    private fun issueToken(uid: String): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = uid
        return token
    }

    private fun isFollowing(uid: String?, dramaId: String) = uid != null && follows[uid]?.containsKey(dramaId) == true
    private fun isLiked(uid: String?, episodeId: String) = uid != null && likes[uid]?.containsKey(episodeId) == true

    private fun removeUser(uid: String) {
        users.remove(uid)
        tokens.values.removeIf { it == uid }
        devices.values.removeIf { it == uid }
        likes.remove(uid); follows.remove(uid); history.remove(uid); preferences.remove(uid)
    }

    private fun grantMembership(u: MutableMap<String, Any?>, days: Int) {
        u["membershipStatus"] = 1
        u["membershipType"] = 1
        u["hasPurchasedMembership"] = 1
        u["membershipExpiryTime"] = date(System.currentTimeMillis() + days * 86_400_000L)
        u["updateTime"] = now()
    }

    private fun takeCode(mobile: String, code: String, type: Int): Boolean {
        val sms = smsCodes[mobile] ?: return false
        if (sms.type != type || sms.code != code || System.currentTimeMillis() - sms.time > 5 * 60_000) return false
        smsCodes.remove(mobile)
        return true
    }

    private fun product(id: String) = seed.getAsJsonArray("prices").map { it.asJsonObject }.firstOrNull { it.str("id") == id }

    private fun cover(d: JsonObject) = baseUrl + "media/cover_" + d.str("media") + ".png"

    private fun likeCount(d: JsonObject, episodeId: String): Long =
        d.get("likeBase").asLong + likes.values.count { it.containsKey(episodeId) }

    private fun episodes(d: JsonObject): List<Map<String, Any?>> {
        val id = d.str("id")
        val free = d.get("freeEpisodes").asInt
        return (1..d.get("episodeCount").asInt).map { n ->
            mapOf(
                "id" to "${id}_e$n", "name" to "第${n}集", "episodeDescribe" to d.str("name") + " 第${n}集",
                "m3u8PlayUrl" to baseUrl + "media/" + d.str("media") + "/index.m3u8", "fileType" to 1, "episodeNum" to n,
                "likeCount" to likeCount(d, "${id}_e$n"), "freeType" to if (n > free) 1 else 0
            )
        }
    }

    private fun category(code: String?) =
        seed.getAsJsonArray("categories").map { it.asJsonObject }.firstOrNull { it.str("code") == code }

    private fun genres(d: JsonObject): List<Map<String, String>> {
        val subs = category("bigFishShortDrama_3")!!.getAsJsonArray("subList").map { it.asJsonObject }
        val ids = d.getAsJsonArray("genres").map { it.asString }
        return subs.filter { it.str("id") in ids }.map { mapOf("id" to it.str("id"), "name" to it.str("name")) }
    }

    private fun dramaFields(d: JsonObject) = mapOf(
        "id" to d.str("id"), "name" to d.str("name"), "coverUrl" to cover(d), "shortDramaDescribe" to d.str("description"),
        "episodeCount" to d.get("episodeCount").asInt, "freeType" to d.get("freeType").asInt,
        "updateStatus" to d.get("updateStatus").asInt, "filingNumber" to d.str("filingNumber")
    )

    private fun dramaInfo(d: JsonObject) = dramaFields(d) + mapOf(
        "heatCount" to d.get("heatCount").asLong, "favoriteCount" to d.get("favoriteCount").asLong,
        "categoryVoList" to genres(d).map { mapOf("categoryId" to it["id"], "categoryName" to it["name"]) }
    )

    private fun videoBean(d: JsonObject) = mapOf(
        "id" to d.str("id"), "name" to d.str("name"), "coverUrl" to cover(d), "coverPreviewUrl" to cover(d),
        "description" to d.str("description"), "recomText" to d.str("recomText"),
        "favoriteCount" to d.get("favoriteCount").asLong, "heatCount" to d.get("heatCount").asLong,
        "episodeCount" to d.get("episodeCount").asInt, "freeType" to d.get("freeType").asInt,
        "updateStatus" to d.get("updateStatus").asInt, "categoryList" to genres(d)
    )

    /** Dramas of a sub-category: its own list, or all by "sort", or those whose genres name it. */
    private fun categoryDramas(subId: String): List<JsonObject>? {
        val sub = seed.getAsJsonArray("categories").flatMap { it.asJsonObject.getAsJsonArray("subList") }
            .map { it.asJsonObject }.firstOrNull { it.str("id") == subId } ?: return null
        sub.getAsJsonArray("dramas")?.let { list -> return list.mapNotNull { dramas[it.asString] } }
        return when (sub.str("sort")) {
            "heat" -> dramas.values.sortedByDescending { it.get("heatCount").asLong }
            "new" -> dramas.values.sortedByDescending { it.str("createTime") }
            else -> dramas.values.filter { d -> d.getAsJsonArray("genres").any { it.asString == subId } }
        }
    }

    private fun <T> page(list: List<T>, pageNo: Int, pageSize: Int): List<T> {
        val from = (maxOf(pageNo, 1) - 1) * pageSize
        return if (from >= list.size || pageSize <= 0) emptyList() else list.subList(from, minOf(list.size, from + pageSize))
    }

    private fun Map<String, String>.pageNo() = get("pageNo")?.toIntOrNull() ?: 1
    private fun Map<String, String>.pageSize(default: Int) = get("pageSize")?.toIntOrNull() ?: default

    private fun squarePage(list: List<JsonObject>, q: Map<String, String>) = ok(mapOf(
        "current" to q.pageNo(), "total" to list.size,
        "subList" to page(list, q.pageNo(), q.pageSize(SQUARE_PAGE)).map { videoBean(it) }
    ))

    private fun records(list: List<Any?>, q: Map<String, String>): Answer {
        val pageSize = q.pageSize(20)
        return ok(mapOf(
            "current" to q.pageNo(), "total" to list.size, "pages" to (list.size + pageSize - 1) / maxOf(pageSize, 1),
            "records" to page(list, q.pageNo(), pageSize)
        ))
    }
}
