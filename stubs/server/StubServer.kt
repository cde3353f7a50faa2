// Stand-in for the app's servers (the shop, the video feeds, comments, rewards, the question search), which
// cannot be had here: one small HTTP server on this machine (the JDK's com.sun.net.httpserver) with the
// endpoints the Retrofit services call. Each answer is computed from the request and the data files in
// stubs/server/data. The Start runner and the tests start it at the port of the setting api_base_url.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

object StubServer {

    class Request(val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String) {
        /** The posted JSON object ({} when the body is empty). */
        fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
    }

    private val gson = Gson()
    private val endpoints = HashMap<String, (Request) -> Any?>()
    private var server: HttpServer? = null

    /** Answers POST or GET requests to path with the JSON of what the handler returns (a ByteArray as it is: a file). */
    fun on(path: String, handler: (Request) -> Any?) {
        endpoints[path] = handler
    }

    /** A data file of stubs/server/data. */
    fun data(name: String): String = File("stubs/server/data/$name").readText()

    @Synchronized
    fun start(baseUrl: String) {
        if (server != null) return
        VideoEndpoints.register()
        RewardEndpoints.register()
        ShopEndpoints.register()
        QuestionSearchEndpoints.register()
        val uri = URI(baseUrl)
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
            createContext("/") { exchange -> answer(exchange) }
            start()
        }
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = (uri.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() }
        val handler = endpoints[uri.path]
        val (status, answer) = try {
            if (handler == null) 404 to "{}"
            else 200 to handler(Request(uri.path, query, headers, exchange.requestBody.reader().readText())).let {
                if (it is ByteArray) it else gson.toJson(it)
            }
        } catch (e: Exception) {
            500 to gson.toJson(mapOf("code" to 500, "msg" to e.toString()))
        }
        val bytes = if (answer is ByteArray) answer else answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", if (answer is ByteArray) "application/octet-stream" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
