// Stand-in for the app's REST backend (a server that cannot be had here): a small HTTP server on localhost that
// answers the app's RawApiService routes under /api/enterprise/ and /api/, from its catalogue (catalog.json) and
// per-user state kept in memory, and serves placeholder media under /media/ and small pages under /pages/; under
// /api/strava/ it holds the Strava stand-in (Strava.kt). Its log-in accepts the partner identity provider's tokens
// (IdentityProvider.kt), whose stand-in it holds for the test base to add to the app's OAuth client.
package com.weltevia.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HttpError(val status: Int, message: String) : RuntimeException(message)

/** An answer that is not JSON (media, pages). */
class Raw(val contentType: String, val bytes: ByteArray)

/** An answer that sends the browser on to another address. */
class Redirect(val location: String)

val JNULL: JsonNull = JsonNull.INSTANCE

/** A JSON object; null values are left out (write [JNULL] for an explicit null). */
fun obj(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> =
    linkedMapOf<String, Any?>().apply { pairs.forEach { (k, v) -> if (v != null) put(k, v) } }

/** One request, with what the route pattern captured. */
class Call(
    val method: String, val query: Map<String, List<String>>, private val bodyText: String,
    val user: User?, val secret: String?, val params: Map<String, String>
) {
    fun p(name: String) = params.getValue(name)
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun me(): User = user ?: throw HttpError(401, "Not logged in")
    val body: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject()
        else runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrElse { throw HttpError(400, "Body is not a JSON object") }
    }
    fun str(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
}

class Route(val method: String, pattern: String, val open: Boolean, val handler: Call.() -> Any?) {
    private val parts = pattern.split('/')
    fun match(method: String, segs: List<String>): Map<String, String>? {
        if (method != this.method || segs.size != parts.size) return null
        val params = hashMapOf<String, String>()
        parts.forEachIndexed { i, part ->
            if (part.startsWith("{")) params[part.trim('{', '}')] = segs[i] else if (part != segs[i]) return null
        }
        return params
    }
}

class Router {
    val routes = mutableListOf<Route>()
    fun get(pattern: String, open: Boolean = false, h: Call.() -> Any?) { routes += Route("GET", pattern, open, h) }
    fun post(pattern: String, open: Boolean = false, h: Call.() -> Any?) { routes += Route("POST", pattern, open, h) }
    fun put(pattern: String, open: Boolean = false, h: Call.() -> Any?) { routes += Route("PUT", pattern, open, h) }
    fun delete(pattern: String, open: Boolean = false, h: Call.() -> Any?) { routes += Route("DELETE", pattern, open, h) }
}

class BackendServer private constructor(requestedPort: Int) {
    private val backend = Backend(Catalog.load(), State())
    private val strava = StravaStandIn()
    /** The partner identity provider's stand-in, which the test base adds to the client of the app's OAuth manager. */
    val identityProvider = IdentityProviderStandIn()
    private val router = Router().apply {
        accountRoutes(backend, identityProvider)
        contentRoutes(backend)
        activityRoutes(backend)
    }
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val log = java.lang.Boolean.getBoolean("backend.log")
    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", requestedPort), 0).apply {
        createContext("/") { handle(it) }
        setExecutor(executor)
        // Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps a JVM alive.
        Thread { start() }.apply { isDaemon = true; start(); join() }
    }

    val port: Int = server.address.port
    /** What the app stores in its PR URL setting; relative routes then arrive under /api/enterprise/. */
    val apiUrl = "http://localhost:$port/api/"
    /** Where the Strava stand-in (its OAuth page and token service) answers. */
    val stravaUrl = "${apiUrl}strava/"

    init {
        backend.base = "http://localhost:$port"
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** TEST-ONLY: only tests call this. No route makes a user a member, and purchases are refused. */
    fun setPaid(email: String, paid: Boolean) {
        synchronized(backend) {
            val user = backend.state.users[email.lowercase()] ?: throw IllegalArgumentException("No user $email")
            user.paid = paid
        }
    }

    /** TEST-ONLY: the app versions at or below which the metadata asks for an update (the catalogue's 0 asks for none). */
    fun setUpdateVersions(hard: Int, soft: Int) = synchronized(backend) {
        backend.catalog.metadata.addProperty("hardVersion", hard)
        backend.catalog.metadata.addProperty("softVersion", soft)
    }

    /** TEST-ONLY: only tests set this. While true every /media/ request answers 503, as a content network that is down. */
    @Volatile
    var mediaDown = false

    private fun handle(ex: HttpExchange) {
        try {
            if (log) println("${ex.requestMethod} ${ex.requestURI}")
            val rawPath = ex.requestURI.rawPath
            val segs = rawPath.split('/').drop(1).map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
            val query = parseQuery(ex.requestURI.rawQuery)
            val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val result: Any? = when {
                segs.firstOrNull() == "media" && mediaDown -> throw HttpError(503, "Media unavailable")
                segs.firstOrNull() == "media" -> synchronized(backend) { backend.media(segs.drop(1), ex.requestHeaders.getFirst("Cookie")) }
                segs.firstOrNull() == "pages" -> synchronized(backend) { backend.page(segs.drop(1)) }
                segs.take(2) == listOf("api", "strava") -> synchronized(strava) { strava.handle(ex.requestMethod, segs.drop(2), query, bodyText) }
                segs.firstOrNull() == "api" -> {
                    val rest = if (segs.getOrNull(1) == "enterprise") segs.drop(2) else segs.drop(1)
                    api(ex, rest, query, bodyText)
                }
                else -> throw HttpError(404, "Not found")
            }
            when (result) {
                null, Unit -> send(ex, 204, null, ByteArray(0))
                is Raw -> sendRange(ex, result)
                is Redirect -> { ex.responseHeaders.set("Location", result.location); send(ex, 302, null, ByteArray(0)) }
                else -> send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).toByteArray())
            }
        } catch (e: HttpError) {
            send(ex, e.status, "application/json; charset=utf-8", gson.toJson(obj("error" to e.message, "message" to e.message)).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(obj("error" to e.toString())).toByteArray())
        }
    }

    private fun api(ex: HttpExchange, segs: List<String>, query: Map<String, List<String>>, bodyText: String): Any? {
        var allowed = false
        for (route in router.routes) {
            val params = route.match(ex.requestMethod, segs)
            if (params == null) {
                if (route.match(route.method, segs) != null) allowed = true
                continue
            }
            return synchronized(backend) {
                val secret = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
                val user = secret?.let { backend.state.sessions[it] }
                if (!route.open && user == null) throw HttpError(401, "Not logged in")
                route.handler(Call(ex.requestMethod, query, bodyText, user, secret?.takeIf { user != null }, params))
            }
        }
        throw HttpError(if (allowed) 405 else 404, "No route ${ex.requestMethod} /${segs.joinToString("/")}")
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        val map = linkedMapOf<String, MutableList<String>>()
        raw?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
            val k = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            val v = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            map.getOrPut(k) { mutableListOf() }.add(v)
        }
        return map
    }

    /** Media answers honour a simple "Range: bytes=a-b", as players and downloaders ask. */
    private fun sendRange(ex: HttpExchange, raw: Raw) {
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d*)-(\\d*)").find(it) }
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        if (range == null || raw.bytes.isEmpty()) return send(ex, 200, raw.contentType, raw.bytes)
        val size = raw.bytes.size
        val start = range.groupValues[1].toIntOrNull() ?: 0
        val end = (range.groupValues[2].toIntOrNull() ?: (size - 1)).coerceAtMost(size - 1)
        if (start >= size || start > end) {
            ex.responseHeaders.add("Content-Range", "bytes */$size")
            return send(ex, 416, null, ByteArray(0))
        }
        ex.responseHeaders.add("Content-Range", "bytes $start-$end/$size")
        send(ex, 206, raw.contentType, raw.bytes.copyOfRange(start, end + 1))
    }

    private fun send(ex: HttpExchange, status: Int, contentType: String?, bytes: ByteArray) {
        contentType?.let { ex.responseHeaders.set("Content-Type", it) }
        val head = ex.requestMethod == "HEAD"
        ex.sendResponseHeaders(status, if (status == 204 || head) -1 else if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (!head && bytes.isNotEmpty() && status != 204) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    companion object {
        /** Starts a server with empty state; port 0 (the default without -Dbackend.port) takes a free port. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = Integer.getInteger("backend.port", 0)): BackendServer = BackendServer(port)

        /** Runs the stand-in on its own until the process ends: `-Dbackend.port=<n>`, `-Dbackend.log=true`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: Integer.getInteger("backend.port", 0))
            println("Backend stand-in listening; PR URL: ${server.apiUrl}")
            Thread.currentThread().join()
        }
    }
}

/** Reads a body field that the app may send as a JSON number or string. */
fun JsonElement?.asLongOrNull(): Long? = this?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }
