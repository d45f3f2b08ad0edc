// Stand-in for the two web sites the app talks to: the school portal and the canteen site.
// One small JDK HttpServer on 127.0.0.1 with real state (accounts, cookie sessions and each
// site's data); every page is computed from that state and the request.
package app.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID

class Request(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val form: Map<String, String> =
        if (method == "POST") parseForm(exchange.requestBody.readBytes().decodeToString()) else emptyMap()

    fun cookie(name: String): String? = exchange.requestHeaders["Cookie"].orEmpty()
        .flatMap { it.split(";") }.map { it.trim().split("=", limit = 2) }
        .firstOrNull { it.size == 2 && it[0] == name }?.get(1)
}

class Response(val status: Int, val body: ByteArray, val type: String = "text/html; charset=utf-8") {
    val headers = mutableMapOf<String, String>()

    constructor(status: Int, html: String) : this(status, html.toByteArray())
}

fun parseForm(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.isNotEmpty() }
    .associate { it.split("=", limit = 2).let { p -> decode(p[0]) to decode(p.getOrElse(1) { "" }) } }

private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

fun page(body: String, title: String = "") =
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>"

fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

class StubServer(port: Int) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = mutableListOf<Pair<Regex, (Request, MatchResult) -> Response>>()

    /** Sessions of both sites: cookie value -> username. */
    val sessions = mutableMapOf<String, String>()

    /** The portal's accounts: username -> password. */
    val portalAccounts = mutableMapOf("novak" to "heslo123")

    /** When true, every request fails as if the server were down (a test's own switch). */
    @Volatile var broken = false

    val url = "http://127.0.0.1:$port"

    init {
        server.createContext("/") { ex ->
            val res = try {
                val req = Request(ex)
                if (broken) Response(503, page("Service unavailable")) else dispatch(req)
            } catch (e: Exception) {
                e.printStackTrace()
                Response(500, page("error: ${esc(e.toString())}"))
            }
            res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", res.type)
            ex.sendResponseHeaders(res.status, if (res.body.isEmpty()) -1 else res.body.size.toLong())
            if (res.body.isNotEmpty()) ex.responseBody.use { it.write(res.body) }
            ex.close()
        }
        installPortal()
        installNews()
        installGrades()
        installAttendance()
        installTimetable()
        installTeachers()
        installCanteen()
    }

    /** Adds a page: [pattern] matches the whole path (without the query). */
    fun route(pattern: String, handler: (Request, MatchResult) -> Response) {
        routes += Regex(pattern) to handler
    }

    private fun dispatch(req: Request): Response {
        for ((re, handler) in routes) {
            val m = re.matchEntire(req.path) ?: continue
            return handler(req, m)
        }
        return Response(404, page("Not found"))
    }

    fun newSession(user: String, cookieName: String): Pair<String, String> {
        val id = UUID.randomUUID().toString()
        sessions[id] = user
        return "Set-Cookie" to "$cookieName=$id; Path=/"
    }

    fun start() = apply { server.start() }

    companion object {
        private var shared: StubServer? = null

        /** One server per test JVM, on the port of the app's portal URL setting. */
        @Synchronized fun at(baseUrl: String): StubServer = shared ?: StubServer(URI(baseUrl).port).start().also { shared = it }
    }
}
