// Stand-in for the outside servers: YouTube (player/browse API, sign-in page), Instagram (media info API) and a file host, on 127.0.0.1.
package com.rjnsdev.linklift.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** A small HTTP server holding a few videos, a playlist, Instagram posts and files; media bytes are generated. */
class StandInServer private constructor(private val server: HttpServer) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Links a user would paste, answered by this server. */
    val links: Map<String, String>
        get() = mapOf(
            "video" to "https://www.youtube.com/watch?v=demo01",
            "short" to "https://www.youtube.com/shorts/short01",
            "audio" to "https://music.youtube.com/watch?v=demo01",
            "playlist" to "https://www.youtube.com/playlist?list=PLdemo",
            "signin-video" to "https://www.youtube.com/watch?v=private01",
            "carousel" to "https://www.instagram.com/p/carousel01/",
            "reel" to "https://www.instagram.com/reel/reel01/",
            "post" to "https://www.instagram.com/p/post01/",
            "file" to "$baseUrl/files/sample.mp4",
        )

    fun stop() = server.stop(0)

    private class Video(val id: String, val title: String, val author: String, val needsSignIn: Boolean = false)

    private val videos = listOf(
        Video("demo01", "LinkLift Demo Video", "LinkLift"),
        Video("short01", "LinkLift Short", "LinkLift"),
        Video("clip03", "LinkLift Clip 3", "LinkLift"),
        Video("private01", "Members Preview", "LinkLift", needsSignIn = true),
    ).associateBy { it.id }

    private val playlists = mapOf("PLdemo" to ("LinkLift Demo Playlist" to listOf("demo01", "short01", "clip03")))

    // Instagram: shortcode -> caption and slides (media_type 1 = photo, 2 = video).
    private val posts = mapOf(
        "carousel01" to ("Carousel from LinkLift" to listOf(1, 2, 1)),
        "reel01" to ("Reel from LinkLift" to listOf(2)),
        "post01" to ("Photo from LinkLift" to listOf(1)),
    )

    private val thumbnail: ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 32) for (y in 0 until 18) image.setRGB(x, y, if ((x / 4 + y / 4) % 2 == 0) 0x3F51B5 else Color.WHITE.rgb)
        ImageIO.write(image, "png", out)
    }.toByteArray()

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", (e.message ?: "error").toByteArray())
            }
        }
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = queryOf(ex)
        val cookies = ex.requestHeaders.getFirst("Cookie").orEmpty()
        when {
            // Here the video id, like the playlist id below, is read from the URL query. YouTube's
            // youtubei endpoints take such ids in a POST JSON body instead.
            path == "/youtubei/v1/player" -> player(ex, query["videoId"].orEmpty(), cookies)
            path == "/youtubei/v1/browse" -> browse(ex, query["list"].orEmpty())
            path == "/api/v1/media/info" -> mediaInfo(ex, query["shortcode"].orEmpty())
            path.startsWith("/thumb/") -> send(ex, 200, "image/png", thumbnail)
            path.startsWith("/media/") || path.startsWith("/files/") -> file(ex, path.substringAfterLast('/'))
            path == "/signin" && ex.requestMethod == "POST" -> {
                // Any POST gets the session cookie, whatever email and password were submitted,
                // and player then treats any cookie containing SID= as signed in. A real sign-in
                // checks the credentials first.
                ex.responseHeaders.add("Set-Cookie", "SID=linklift-session; Path=/")
                send(ex, 200, "text/html", "<html><body><h1>Signed in</h1></body></html>".toByteArray())
            }
            path == "/signin" -> send(ex, 200, "text/html", SIGN_IN_PAGE.toByteArray())
            else -> send(ex, 404, "application/json", JSONObject().put("error", "Not found").toString().toByteArray())
        }
    }

    private fun player(ex: HttpExchange, id: String, cookies: String) {
        val video = videos[id] ?: return json(ex, 404, JSONObject().put("error", "Video unavailable"))
        if (video.needsSignIn && !cookies.contains("SID=")) {
            return json(ex, 200, JSONObject().put("playabilityStatus",
                JSONObject().put("status", "LOGIN_REQUIRED").put("reason", "Sign in to confirm you're not a bot")))
        }
        fun stream(itag: Int, mime: String, height: Int, bitrate: Int, ext: String) = JSONObject()
            .put("itag", itag).put("url", "$baseUrl/media/${video.id}-$itag.$ext").put("mimeType", mime)
            .put("bitrate", bitrate).put("contentLength", sizeOf("${video.id}-$itag.$ext").toString())
            .also { if (height > 0) it.put("height", height).put("width", height * 16 / 9).put("qualityLabel", "${height}p") }
        val muxed = JSONArray().put(stream(18, "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"", 360, 500000, "mp4"))
        val adaptive = JSONArray()
            .put(stream(137, "video/mp4; codecs=\"avc1.640028\"", 1080, 4000000, "mp4"))
            .put(stream(136, "video/mp4; codecs=\"avc1.4d401f\"", 720, 2000000, "mp4"))
            .put(stream(135, "video/mp4; codecs=\"avc1.4d401e\"", 480, 1000000, "mp4"))
            .put(stream(140, "audio/mp4; codecs=\"mp4a.40.2\"", 0, 128000, "m4a"))
            .put(stream(139, "audio/mp4; codecs=\"mp4a.40.5\"", 0, 48000, "m4a"))
        json(ex, 200, JSONObject()
            .put("playabilityStatus", JSONObject().put("status", "OK"))
            .put("videoDetails", JSONObject().put("videoId", video.id).put("title", video.title).put("author", video.author)
                .put("thumbnail", JSONObject().put("thumbnails", JSONArray().put(JSONObject().put("url", "$baseUrl/thumb/${video.id}.png")))))
            .put("streamingData", JSONObject().put("formats", muxed).put("adaptiveFormats", adaptive)))
    }

    private fun browse(ex: HttpExchange, list: String) {
        val (title, ids) = playlists[list] ?: return json(ex, 404, JSONObject().put("error", "Playlist not found"))
        val items = JSONArray()
        for (id in ids) items.put(JSONObject().put("videoId", id).put("title", videos.getValue(id).title).put("thumbnail", "$baseUrl/thumb/$id.png"))
        json(ex, 200, JSONObject().put("title", title).put("videos", items))
    }

    private fun mediaInfo(ex: HttpExchange, code: String) {
        val (caption, slides) = posts[code] ?: return json(ex, 404, JSONObject().put("error", "Media not found"))
        fun slide(i: Int, type: Int): JSONObject {
            val name = "$code-$i"
            val item = JSONObject().put("media_type", type).put("image_versions2", JSONObject().put("candidates",
                JSONArray().put(JSONObject().put("url", "$baseUrl/media/$name.jpg").put("width", 1080).put("height", 1350))))
            if (type == 2) item.put("video_versions", JSONArray().put(JSONObject().put("url", "$baseUrl/media/$name.mp4").put("width", 720).put("height", 1280)))
            return item
        }
        val item = if (slides.size > 1) {
            JSONObject().put("media_type", 8).put("carousel_media", JSONArray().also { a -> slides.forEachIndexed { i, t -> a.put(slide(i, t)) } })
        } else slide(0, slides[0])
        item.put("code", code).put("caption", JSONObject().put("text", caption))
        json(ex, 200, JSONObject().put("items", JSONArray().put(item)))
    }

    private fun file(ex: HttpExchange, name: String) {
        val type = when (name.substringAfterLast('.')) { "m4a" -> "audio/mp4"; "jpg" -> "image/jpeg"; "png" -> "image/png"; else -> "video/mp4" }
        ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"$name\"")
        send(ex, 200, type, if (type == "image/jpeg") photoOf(name) else bytesOf(name))
    }

    /** A photo slide ("<code>-<i>.jpg"): a small solid image, one colour per slide index (slide-<i>.jpg beside this file). */
    private fun photoOf(name: String): ByteArray =
        StandInServer::class.java.getResourceAsStream("slide-${name.substringAfterLast('-')}")!!.use { it.readBytes() }

    private fun json(ex: HttpExchange, code: Int, body: JSONObject) = send(ex, code, "application/json", body.toString().toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        if (ex.requestMethod == "HEAD") {
            ex.sendResponseHeaders(code, -1)
        } else {
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.write(body)
        }
        ex.close()
    }

    private fun queryOf(ex: HttpExchange): Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        private const val SIGN_IN_PAGE = "<html><body><h1>Sign in - YouTube</h1>" +
            "<form method=\"post\" action=\"/signin\"><input name=\"email\"/><input name=\"password\" type=\"password\"/>" +
            "<button type=\"submit\">Sign in</button></form></body></html>"

        /** Each media file is a few KB of bytes derived from its name. */
        @JvmStatic
        fun sizeOf(name: String): Int = 4096 + (name.hashCode() and 0x3fff)

        @JvmStatic
        fun bytesOf(name: String): ByteArray {
            val header = "LinkLift stand-in media $name\n".toByteArray()
            return ByteArray(sizeOf(name)) { i -> if (i < header.size) header[i] else ((i * 31 + name.hashCode()) and 0xff).toByte() }
        }

        /** Starts on 127.0.0.1 (port 0 = any free port). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StandInServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            val server = StandInServer(http)
            http.start()
            return server
        }
    }
}
