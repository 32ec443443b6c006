// Stand-in for the Google Books volumes API (https://www.googleapis.com/books/v1/volumes), which
// can't be reached here. It serves GET <url>volumes?q=&startIndex=&maxResults= on this machine from
// the catalogue in stubs/volumes.json: the volumes whose title, authors, publisher, categories or
// description hold every word of q, a page at a time, in the API's JSON shape; 400 without q.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class BooksApiStub : AutoCloseable {
    private val volumes = JsonParser.parseString(File("stubs/volumes.json").readText())
        .asJsonObject.getAsJsonArray("items").map { it.asJsonObject }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/books/v1/volumes", ::answer)
        start()
    }

    /** The base URL that the app's books.api.url setting takes. */
    val url = "http://127.0.0.1:${server.address.port}/books/v1/"

    private fun answer(exchange: HttpExchange) {
        val params = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val query = params["q"]
        val (status, body) = if (query.isNullOrBlank()) {
            400 to """{"error":{"code":400,"message":"Missing query."}}"""
        } else {
            val words = query.lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }
            val matches = volumes.filter { volume ->
                val info = volume.getAsJsonObject("volumeInfo")
                val text = listOf("title", "authors", "publisher", "categories", "description")
                    .joinToString(" ") { info.get(it)?.toString().orEmpty() }.lowercase()
                words.all { it in text }
            }
            val start = params["startIndex"]?.toInt() ?: 0
            // This stub puts no upper bound on maxResults, unlike the Google Books API, which
            // rejects values above 40.
            val page = matches.drop(start).take(params["maxResults"]?.toInt() ?: 10)
            200 to JsonObject().apply {
                addProperty("kind", "books#volumes")
                addProperty("totalItems", matches.size)
                if (page.isNotEmpty()) add("items", JsonArray().apply { page.forEach(::add) })
            }.toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
