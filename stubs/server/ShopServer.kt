/*
 * Stands in for the shop's HTTP API server, which can't be had: one local HTTP server (the JDK's
 * com.sun.net.httpserver) for every address the app calls, reached through the system property
 * shop.server.url. It serves the API endpoints (ShopApi), the activation upload, the hot update
 * that IncrementalUpdateManager fetches, a plain stand-in for the ad-list service of
 * AppInstallAdApi, the tracking URLs it hands out, placeholder images and the static web pages.
 *
 * Tests: ShopServer.start() (a free port) returns the base URL and sets shop.server.url.
 * Standalone: mvn -B -o -q compile exec:java -Dexec.mainClass=server.ShopServer -Dexec.args=8123
 */
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.sigpipe.jbsdiff.Diff
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream
import javax.imageio.ImageIO

object ShopServer {
    /** A request as received: path without the leading slash, raw query, body text. */
    class Received(val method: String, val path: String, val query: String, val body: String) {
        override fun toString() = "$method /$path${if (query.isEmpty()) "" else "?$query"} $body"
    }

    /** Every request received, in order. */
    @JvmField
    val requests: MutableList<Received> = CopyOnWriteArrayList()

    /** The bodies of the activation uploads (cps/tracking/ad/active/upload). */
    @JvmField
    val activations: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    /** How far the server's clock runs ahead of this machine's (ms); a test sets it. */
    @JvmField
    @Volatile
    var clockOffset = 0L

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val shop by lazy { ShopData.load() }
    private val api by lazy { ShopApi(shop) }
    private val hotUpdate by lazy { HotUpdate(shop.hotUpdate) }
    private val images = ConcurrentHashMap<String, ByteArray>()
    private val adRequests = AtomicInteger()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** API paths that a test makes fail with HTTP 500, as a fault of the server would. */
    @JvmField
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Starts the server on 127.0.0.1 (port 0: a free one), or returns the running one's base URL. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return baseUrl(it) }
        val pool = Executors.newCachedThreadPool { Thread(it, "shop-server").apply { isDaemon = true } }
        // created on a daemon thread, so that its dispatcher thread is one too and a test JVM can end
        val s = pool.submit(Callable {
            HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
                executor = pool
                createContext("/") { serve(it) }
                start()
            }
        }).get()
        server = s
        executor = pool
        return baseUrl(s).also { System.setProperty("shop.server.url", it) }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Set by a test: the patch is served with one byte more than its announced md5 covers. */
    @Volatile
    var badPatch = false

    /** The libapp.so of the previous version (the patch's base), as a device holds it. */
    @JvmStatic
    fun previousLibapp(): ByteArray = hotUpdate.previous.clone()

    @JvmStatic
    fun main(args: Array<String>) {
        val url = start(args.firstOrNull()?.toInt() ?: 8123)
        println("Shop server at $url (run the app with -Dshop.server.url=$url)")
        Thread.currentThread().join()
    }

    private fun baseUrl(s: HttpServer) = "http://127.0.0.1:${s.address.port}/"

    private fun serve(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trimStart('/')
            val query = ex.requestURI.rawQuery ?: ""
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add(Received(ex.requestMethod, path, query, body))
            if (path in failing) return sendJson(ex, failure(500, "服务器错误"), 500)
            // absolute URLs in answers use the address the client reached (e.g. an emulator's 10.0.2.2)
            val base = "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"}/"
            val get = ex.requestMethod == "GET"
            when {
                get && path == "version_incremental.json" -> send(ex, 200, "application/json", hotUpdate.manifest(base).toByteArray())
                get && path.startsWith("hotupdate/") -> hotUpdate.file(path)?.let { send(ex, 200, "application/octet-stream", it) } ?: notFound(ex)
                get && path.startsWith("img/") && path.endsWith(".png") -> send(ex, 200, "image/png", image(path))
                path.startsWith("track/") -> send(ex, 200, "text/plain", ByteArray(0))
                get && path.startsWith("v1/cps/sm/mat/") && path.endsWith(".html") -> page(ex, path)
                get && path == "tree/json" -> sendJson(ex, ok(mapOf("ret" to 0, "data" to gson.toJson(tree()), "msg" to "ok")))
                get -> notFound(ex)
                path == "v1/mixapi/ad_list" -> adList(ex, body, base)
                path == "cps/tracking/ad/active/upload" -> sendJson(ex, activation(body))
                path == "user/login" -> sendJson(ex, login(body))
                api.handles(path) -> sendJson(ex, callApi(path, body, base))
                else -> notFound(ex)
            }
        } catch (e: Exception) {
            sendJson(ex, failure(500, "服务器错误：${e.message}"), 500)
        } finally {
            ex.close()
        }
    }

    private fun ok(data: Any?) = mapOf("ret" to 0, "data" to data)

    private fun failure(code: Int, message: String?) = mapOf("ret" to code, "errorMsg" to message)

    private fun callApi(path: String, body: String, base: String): Map<String, Any?> {
        val root = runCatching { JsonParser.parseString(body) }.getOrNull() as? JsonObject
        val data = root?.get("data") as? JsonObject
        val header = root?.get("header") as? JsonObject
        if (data == null || header == null) return failure(1001, "请求格式错误")
        return try {
            ok(api.handle(path, ShopApi.Call(data, header, base, System.currentTimeMillis() + clockOffset)))
        } catch (e: ApiFailure) {
            failure(e.code, e.message)
        }
    }

    /** The flat activation body: event "1" (install) or "2" (first launch of the day), and ids. */
    private fun activation(body: String): Map<String, Any?> {
        val root = runCatching { JsonParser.parseString(body) }.getOrNull() as? JsonObject
            ?: return failure(1001, "请求格式错误")
        val values = root.entrySet().associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
        if (values["event"] !in setOf("1", "2")) return failure(1001, "请求参数错误：event")
        activations.add(values)
        return mapOf("ret" to 0)
    }

    private fun login(body: String): Map<String, Any?> {
        val form = body.split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val user = shop.users.find { it.username == form["username"] && it.password == form["password"] }
            ?: return failure(1004, "用户名或密码错误")
        return ok(mapOf("id" to user.id, "username" to user.username))
    }

    /** The menu tree: each metadata type with its entries' names. */
    private fun tree() = shop.metadata.mapValues { (_, list) -> list.map { it.name } }

    private fun page(ex: HttpExchange, path: String) {
        val page = shop.pages[path.removePrefix("v1/cps/sm/mat/").removeSuffix(".html")] ?: return notFound(ex)
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") }
        val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>${esc(page.title)}</title></head>" +
            "<body><h1>${esc(page.title)}</h1>" + page.text.joinToString("") { "<p>${esc(it)}</p>" } + "</body></html>"
        send(ex, 200, "text/html; charset=utf-8", html.toByteArray())
    }

    /** A solid placeholder whose colour follows from its name. */
    private fun image(path: String): ByteArray = images.getOrPut(path) {
        val img = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
        val rgb = 0x404040 or (path.hashCode() and 0xBFBFBF)
        for (y in 0 until 120) for (x in 0 until 120) img.setRGB(x, y, rgb)
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /**
     * The ad-list service: for each posId one ad for the package in ext.downPkgs, with a download
     * token and tracks 1 (request done), 2 (install tap), 3 (installed) pointing back here.
     */
    private fun adList(ex: HttpExchange, body: String, base: String) {
        val data = (runCatching { JsonParser.parseString(body) }.getOrNull() as? JsonObject)?.get("data") as? JsonObject
        val posIds = (data?.get("posIds") as? JsonArray)?.mapNotNull { if (it.isJsonPrimitive) it.asString else null }.orEmpty()
        val pkg = ((data?.get("ext") as? JsonObject)?.get("downPkgs"))?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val answer = if (posIds.isEmpty() || pkg.isEmpty()) mapOf("ret" to 10001, "msg" to "posIds and ext.downPkgs are required")
        else mapOf("ret" to 0, "msg" to "success", "data" to mapOf("posMap" to posIds.associateWith { pos ->
            val token = "dt" + ShopApi.md5("$pos|$pkg|${adRequests.incrementAndGet()}".toByteArray()).take(16)
            val q = { s: String -> URLEncoder.encode(s, "UTF-8") }
            mapOf("ads" to listOf(mapOf("downloadToken" to token, "pkgName" to pkg, "tracks" to (1..3).map { e ->
                mapOf("event" to e, "timeInterval" to 0, "urls" to listOf("${base}track/ad?event=$e&pos=${q(pos)}&pkg=${q(pkg)}&token=$token"))
            })))
        }))
        val bytes = gson.toJson(answer).toByteArray()
        if (ex.requestHeaders.getFirst("Accept-Encoding")?.contains("gzip", true) == true) {
            ex.responseHeaders.add("Content-Encoding", "gzip")
            send(ex, 200, "application/json", ByteArrayOutputStream().also { o -> GZIPOutputStream(o).use { it.write(bytes) } }.toByteArray())
        } else {
            send(ex, 200, "application/json", bytes)
        }
    }

    private fun sendJson(ex: HttpExchange, answer: Map<String, Any?>, status: Int = 200) =
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())

    private fun notFound(ex: HttpExchange) = sendJson(ex, failure(404, "not found: ${ex.requestURI.path}"), 404)

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    /**
     * The hot update: the previous and the current libapp.so (data bytes made deterministically)
     * and a bsdiff patch between them made with jbsdiff, announced with their real md5 values.
     */
    private class HotUpdate(private val def: HotUpdateDef) {
        val previous: ByteArray = ByteArray(def.size).also { Random(1L).nextBytes(it) }
        val current: ByteArray = previous.copyOf(def.size + 2048).also { bytes ->
            val change = Random(def.version.hashCode().toLong())
            for (block in 0 until def.size step 4096) for (i in block until minOf(block + 64, def.size)) bytes[i] = change.nextInt().toByte()
            for (i in def.size until bytes.size) bytes[i] = change.nextInt().toByte()
        }
        val patch: ByteArray = ByteArrayOutputStream().also { Diff.diff(previous, current, it) }.toByteArray()

        private val fullPath = "hotupdate/${def.version}/libapp.so"
        private val previousPath = "hotupdate/${def.previous}/libapp.so"
        private val patchPath = "hotupdate/libapp-${def.previous}-${def.version}.bsdiff"

        fun file(path: String): ByteArray? = when (path) {
            fullPath -> current
            previousPath -> previous
            patchPath -> if (badPatch) patch + 0.toByte() else patch
            else -> null
        }

        fun manifest(base: String): String = gson.toJson(mapOf(
            "version" to def.version,
            "fullPackage" to mapOf("url" to base + fullPath, "md5" to ShopApi.md5(current)),
            "incrementalPackages" to mapOf(def.previous to mapOf(
                "url" to base + patchPath, "size" to patch.size, "md5" to ShopApi.md5(patch), "targetMd5" to ShopApi.md5(current)
            ))
        ))
    }
}
