/*
 * Turns a pasted link into an AnalysisResult listing its downloadable formats and entries, and
 * picks among those formats for a preferred quality. LinkChecks decides by scheme and host whether
 * a link goes to resolvePlatform (YouTube or Instagram) or to resolveDirect (any other http/https
 * link). Platform links are answered by JSON from the server at baseUrl, fetched through getJson
 * with the shared OkHttpClient. The JSON is reshaped into MediaFormat rows, sorted best first,
 * which matchFormat and pickOption read. YouTube requests can carry a Cookie header built from the
 * file SharedHelpers.trackedFile returns.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.rjnsdev.linklift.app.QualityPreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

/** What a link resolves to: its formats (Preview rows) and its entries (playlist videos, carousel slides). */
data class AnalysisResult(
    val title: String,
    val kind: String, // video, audio, playlist, carousel, post, file
    val formats: List<MediaFormat>,
    val entries: List<MediaEntry>,
    val thumbnail: String?,
    val sourceUrl: String,
) {
    /**
     * Another name for title; it holds no value of its own.
     */
    val name: String get() = title
}

/** One downloadable choice; a MERGE row has separate video and audio streams. */
data class MediaFormat(
    val key: String,
    val label: String,
    val url: String?,
    val mimeType: String,
    val height: Int = 0,
    val audioOnly: Boolean = false,
    val videoUrl: String? = null,
    val audioUrl: String? = null,
    val size: Long = -1L,
    val thumbnail: String? = null,
    val title: String? = null,
) {
    /**
     * True only when both stream URLs are set; such rows carry a null url and must be downloaded
     * as two streams and merged.
     */
    val merge: Boolean get() = videoUrl != null && audioUrl != null
    /**
     * Returns the same instance, not a copy.
     */
    val descriptor: MediaFormat get() = this
    /**
     * Derived from the mime type first, then from the URL's file name, with "mp4" when that name
     * has no dot.
     */
    val extension: String
        get() = when {
            // Checked before the audio branch, so "audio/webm" also gives "webm" rather than
            // "m4a".
            mimeType.endsWith("/webm") -> "webm"
            mimeType.startsWith("audio/") -> "m4a"
            mimeType.startsWith("image/") -> "jpg"
            else -> (url ?: videoUrl ?: "").substringAfterLast('/').substringBefore('?').substringAfterLast('.', "mp4")
        }
}

/** A playlist video or carousel slide; options are empty until the entry's own link is resolved. */
data class MediaEntry(val url: String, val title: String, val thumbnail: String?, val options: List<MediaFormat>)

/** A Preview row: format index and its label. */
data class FormatOption(@JvmField val index: Int, @JvmField val label: String)

/** The label of a format that fits the preferred quality. */
data class FormatLabel(val label: String)

/**
 * Host tests used to route links; each returns false for links that hostOf rejects.
 */
object LinkChecks {
    @JvmStatic
    fun isYouTubeLink(link: String): Boolean {
        val host = hostOf(link) ?: return false
        // The suffix match accepts subdomains such as www, m and music, while the leading dot
        // keeps hosts like "notyoutube.com" out.
        return host == "youtu.be" || host == "youtube.com" || host.endsWith(".youtube.com")
    }

    @JvmStatic
    fun isInstagramLink(link: String): Boolean {
        val host = hostOf(link) ?: return false
        // Same rule as for YouTube: the bare domain or any subdomain of it.
        return host == "instagram.com" || host.endsWith(".instagram.com")
    }

    /**
     * Returns null for any scheme other than http or https, so such links count as no host at all;
     * the host is lowercased so the comparisons above ignore case.
     */
    @JvmStatic
    fun hostOf(link: String): String? {
        val uri = Uri.parse(link.trim())
        if (uri.scheme != "http" && uri.scheme != "https") return null
        return uri.host?.lowercase(Locale.ROOT)
    }
}

/** Resolves links over HTTP against the base address in the system property `linklift.base`. */
object LinkResolver {
    const val USER_AGENT = "Mozilla/5.0 (Linux; Android 14) LinkLift/1.0"

    @JvmStatic
    val baseUrl: String get() = (System.getProperty("linklift.base") ?: "http://127.0.0.1:8787").trimEnd('/')

    /** The base address as the sign-in screen reads it. */
    @JvmStatic
    fun baseAddress(): String = baseUrl

    /**
     * One client shared by every request here, so its connection pool is reused.
     */
    @JvmField
    val client = OkHttpClient()

    /**
     * True for YouTube or Instagram links, the ones resolvePlatform handles; other links go to
     * resolveDirect.
     */
    fun isPlatformLink(link: String) = LinkChecks.isYouTubeLink(link) || LinkChecks.isInstagramLink(link)

    /** The saved YouTube cookies as a Cookie header: Netscape cookie lines or a raw header line. */
    @JvmStatic
    fun cookieHeader(context: Context): String? {
        // Returns null when the file is missing or empty, so requests then go out without a Cookie
        // header.
        val file = SharedHelpers.trackedFile(context)
        if (!file.exists() || file.length() == 0L) return null
        // Comment lines are dropped except "#HttpOnly_" ones, which in the Netscape format are
        // real cookie lines marked HttpOnly.
        val lines = file.readLines().map { it.trim() }.filter { it.isNotEmpty() && (!it.startsWith("#") || it.startsWith("#HttpOnly_")) }
        val pairs = lines.mapNotNull { line ->
            val parts = line.split('\t')
            // A Netscape line has seven tab-separated fields: field 5 is the name and field 6 the
            // value, giving e.g. "SID=abc".
            if (parts.size >= 7) parts[5] + "=" + parts[6] else null
        }
        // When no line is in Netscape form, the kept lines are treated as raw header text and
        // joined with "; ".
        return if (pairs.isNotEmpty()) pairs.joinToString("; ") else lines.joinToString("; ").ifEmpty { null }
    }

    /**
     * Runs on the IO dispatcher because getJson makes blocking network calls.
     */
    suspend fun resolvePlatform(context: Context, link: String): AnalysisResult = withContext(Dispatchers.IO) {
        val uri = Uri.parse(link.trim())
        if (LinkChecks.isYouTubeLink(link)) {
            val cookies = cookieHeader(context)
            val list = uri.getQueryParameter("list")
            val id = when {
                // A youtu.be link carries the id as its first path segment, while a /shorts/ link
                // carries it as the second.
                uri.host == "youtu.be" -> uri.pathSegments.firstOrNull()
                uri.pathSegments.firstOrNull() == "shorts" -> uri.pathSegments.getOrNull(1)
                else -> uri.getQueryParameter("v")
            }
            when {
                // A video id wins over a list, so "watch?v=X&list=Y" resolves only video X;
                // music.youtube.com links are sorted audio first.
                id != null -> youTubeVideo(id, link, cookies, uri.host == "music.youtube.com")
                list != null -> youTubePlaylist(list, link, cookies)
                else -> throw IOException("Unsupported YouTube link")
            }
        } else {
            val segments = uri.pathSegments
            // indexOfFirst gives -1 when no marker segment exists, and -1 + 1 would wrongly pick
            // segment 0, so takeIf first checks that a marker is there. Example: "/reel/ABC/"
            // gives "ABC".
            val code = segments.getOrNull(segments.indexOfFirst { it in setOf("p", "reel", "reels", "tv") } + 1)
                .takeIf { segments.any { it in setOf("p", "reel", "reels", "tv") } }
                ?: throw IOException("Unsupported Instagram link")
            instagramMedia(code, link)
        }
    }

    /**
     * Resolves a link that is not on a platform by requesting the file itself and reading only its
     * headers.
     */
    suspend fun resolveDirect(link: String): AnalysisResult = withContext(Dispatchers.IO) {
        val trimmed = link.trim()
        if (trimmed.isEmpty()) throw IllegalArgumentException("Paste a link to analyze.")
        // Rejects links that are not http or https before any request is made.
        LinkChecks.hostOf(trimmed) ?: throw IOException()
        val request = Request.Builder().url(trimmed).header("User-Agent", USER_AGENT).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + ": " + response.message)
            // "video/mp4; charset=x" becomes "video/mp4"; a missing header gives
            // "application/octet-stream".
            val mime = response.header("Content-Type")?.substringBefore(';')?.trim() ?: "application/octet-stream"
            val size = response.header("Content-Length")?.toLongOrNull() ?: -1L
            // Takes the text after "filename=" and strips quotes and spaces; the "" default means
            // no header or no filename falls through to the URL's last path segment, then
            // "download".
            val disposition = response.header("Content-Disposition")?.substringAfter("filename=", "")?.trim('"', ' ')
            val name = disposition?.takeIf { it.isNotEmpty() }
                ?: Uri.parse(trimmed).lastPathSegment?.takeIf { it.isNotEmpty() } ?: "download"
            // The size is added only when it is known and positive, e.g. "clip.mp4 • " plus the
            // formatted size.
            val label = name + if (size > 0) " \u2022 " + ComposeUtils.formatFileSize(size) else ""
            val format = MediaFormat("file", label, trimmed, mime, size = size, title = name)
            AnalysisResult(name, "file", listOf(format), listOf(MediaEntry(trimmed, name, null, listOf(format))), null, trimmed)
        }
    }

    /**
     * Blocking GET that returns the body parsed as JSON, with the cookie header added only when it
     * is given.
     */
    private fun getJson(url: String, cookies: String?): JSONObject {
        val builder = Request.Builder().url(url).header("User-Agent", USER_AGENT)
        if (cookies != null) builder.header("Cookie", cookies)
        client.newCall(builder.build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // A failed response reports the JSON "error" field when the body parses and has
                // one; otherwise it reports the first 200 characters of the raw body.
                val reason = runCatching { JSONObject(body).optString("error") }.getOrNull().orEmpty().ifEmpty { body.take(200) }
                throw IOException("HTTP " + response.code + ": " + reason)
            }
            return JSONObject(body)
        }
    }

    private fun youTubeVideo(id: String, link: String, cookies: String?, audio: Boolean): AnalysisResult {
        val player = getJson("$baseUrl/youtubei/v1/player?videoId=" + Uri.encode(id), cookies)
        val status = player.optJSONObject("playabilityStatus")
        // A missing playabilityStatus is not treated as an error; only a status present and not
        // "OK" stops resolution.
        if (status != null && status.optString("status") != "OK") {
            throw IOException(status.optString("reason").ifEmpty { "This video is unavailable" })
        }
        val details = player.getJSONObject("videoDetails")
        val title = details.optString("title", id)
        // The last entry of the thumbnails array is taken.
        val thumbnail = details.optJSONObject("thumbnail")?.optJSONArray("thumbnails")?.let { it.optJSONObject(it.length() - 1)?.optString("url") }
        val streaming = player.optJSONObject("streamingData") ?: JSONObject()
        val muxed = objects(streaming.optJSONArray("formats"))
        val adaptive = objects(streaming.optJSONArray("adaptiveFormats"))
        // Audio streams are sorted by bitrate, highest first, so bestAudio is the one paired with
        // every MERGE row.
        val audioStreams = adaptive.filter { it.optString("mimeType").startsWith("audio/") }.sortedByDescending { it.optInt("bitrate") }
        val bestAudio = audioStreams.firstOrNull()
        val formats = ArrayList<MediaFormat>()
        for (f in muxed) {
            val h = f.optInt("height")
            formats += MediaFormat("yt-" + f.optInt("itag"), h.toString() + "p " + container(f), f.optString("url"), mime(f), h,
                size = f.optString("contentLength").toLongOrNull() ?: -1L, thumbnail = thumbnail, title = title)
        }
        // Adaptive video is offered only above the tallest muxed stream. Example: with muxed at
        // most 360p, an adaptive 1080p stream becomes a MERGE row, while an adaptive 240p one is
        // skipped.
        val muxedMax = muxed.maxOfOrNull { it.optInt("height") } ?: 0
        if (bestAudio != null) {
            for (v in adaptive.filter { it.optString("mimeType").startsWith("video/") && it.optInt("height") > muxedMax }) {
                val h = v.optInt("height")
                // The size is the video length plus the audio length, and a missing length counts
                // as 0.
                val size = (v.optString("contentLength").toLongOrNull() ?: 0L) + (bestAudio.optString("contentLength").toLongOrNull() ?: 0L)
                formats += MediaFormat("yt-" + v.optInt("itag") + "+" + bestAudio.optInt("itag"), h.toString() + "p " + container(v) + " \u2022 MERGE",
                    null, mime(v), h, videoUrl = v.optString("url"), audioUrl = bestAudio.optString("url"), size = size,
                    thumbnail = thumbnail, title = title)
            }
        }
        for (a in audioStreams) {
            // The bitrate is shown with integer division, e.g. 128000 gives "128 kbps".
            formats += MediaFormat("yt-" + a.optInt("itag"), "Audio " + container(a) + " \u2022 " + a.optInt("bitrate") / 1000 + " kbps",
                a.optString("url"), mime(a), 0, audioOnly = true, size = a.optString("contentLength").toLongOrNull() ?: -1L,
                thumbnail = thumbnail, title = title)
        }
        // false sorts before true, so rows whose audioOnly matches the wanted kind come first,
        // then taller ones. For a video link: 1080p, 720p, …, then the audio rows.
        val sorted = formats.sortedWith(compareBy<MediaFormat> { it.audioOnly != audio }.thenByDescending { it.height })
        return AnalysisResult(title, if (audio) "audio" else "video", sorted, listOf(MediaEntry(link, title, thumbnail, sorted)), thumbnail, link)
    }

    /**
     * Entries carry no formats; each watch URL has to be resolved separately for its options.
     */
    private fun youTubePlaylist(list: String, link: String, cookies: String?): AnalysisResult {
        val json = getJson("$baseUrl/youtubei/v1/browse?list=" + Uri.encode(list), cookies)
        val title = json.optString("title", list)
        val entries = objects(json.optJSONArray("videos")).map {
            MediaEntry("https://www.youtube.com/watch?v=" + it.optString("videoId"), it.optString("title"), it.optString("thumbnail").ifEmpty { null }, emptyList())
        }
        // The playlist's own thumbnail is taken from its first video.
        return AnalysisResult(title, "playlist", emptyList(), entries, entries.firstOrNull()?.thumbnail, link)
    }

    private fun instagramMedia(code: String, link: String): AnalysisResult {
        // Instagram requests never send cookies, and only the first item of "items" is used.
        val item = objects(getJson("$baseUrl/api/v1/media/info?shortcode=" + Uri.encode(code), null).optJSONArray("items")).firstOrNull()
            ?: throw IOException("Media not found")
        val title = item.optJSONObject("caption")?.optString("text")?.ifEmpty { null } ?: "Instagram $code"
        // media_type 8 is a carousel whose slides are in carousel_media; any other type is treated
        // as a single slide.
        val slides = if (item.optInt("media_type") == 8) objects(item.optJSONArray("carousel_media")) else listOf(item)
        val formats = ArrayList<MediaFormat>()
        slides.forEachIndexed { i, slide ->
            val image = objects(slide.optJSONObject("image_versions2")?.optJSONArray("candidates")).maxByOrNull { it.optInt("height") }
            val video = objects(slide.optJSONArray("video_versions")).maxByOrNull { it.optInt("height") }
            val prefix = if (slides.size > 1) "Slide " + (i + 1) + " \u2022 " else ""
            val thumb = image?.optString("url")
            // A slide becomes a video row only when it is type 2 and has a video version;
            // otherwise it becomes a photo row, whose url is null when there are no image
            // candidates.
            formats += if (slide.optInt("media_type") == 2 && video != null) {
                // Portrait videos are named by their short side, like 720p.
                val quality = minOf(video.optInt("height"), video.optInt("width", Int.MAX_VALUE))
                MediaFormat("ig-$code-$i", prefix + "Video " + quality + "p MP4", video.optString("url"), "video/mp4",
                    quality, thumbnail = thumb, title = title)
            } else {
                MediaFormat("ig-$code-$i", prefix + "Photo JPG", image?.optString("url"), "image/jpeg", 0, thumbnail = thumb, title = title)
            }
        }
        val kind = if (slides.size > 1) "carousel" else if (item.optInt("media_type") == 2) "video" else "post"
        // Each format becomes its own entry; a photo row without a url falls back to the post
        // link.
        val entries = formats.map { MediaEntry(it.url ?: link, it.label, it.thumbnail, listOf(it)) }
        return AnalysisResult(title, kind, formats, entries, formats.firstOrNull()?.thumbnail, link)
    }

    /** A format fits the preferred quality unless it is a video taller than the preset allows, or any video under AudioOnly. */
    @JvmStatic
    fun matchFormat(format: MediaFormat, preference: QualityPreset): FormatLabel? {
        // Only non-audio rows with a "video/" mime type count as video, so a photo row passes even
        // under AudioOnly.
        val video = !format.audioOnly && format.mimeType?.startsWith("video/") == true
        // Only presets other than BestQuality and AudioOnly apply the height cap.
        val capped = preference != QualityPreset.BestQuality && preference != QualityPreset.AudioOnly
        // Example: with a maxHeight of 720, a 1080p row gives null, while a 720p row or any audio
        // row gives its label.
        return if ((preference == QualityPreset.AudioOnly && video) || (capped && !format.audioOnly && format.height > preference.maxHeight)) null
        else FormatLabel(format.label)
    }

    /** The option a batch download takes for the preferred quality: options come best first. */
    @JvmStatic
    fun pickOption(options: List<MediaFormat>, preference: QualityPreset): MediaFormat? =
        if (preference == QualityPreset.AudioOnly) options.firstOrNull { it.audioOnly } ?: options.firstOrNull()
        else options.firstOrNull { !it.audioOnly && matchFormat(it, preference) != null } ?: options.firstOrNull()

    /**
     * Elements that are not JSON objects are skipped, and a null array gives an empty list.
     */
    private fun objects(array: JSONArray?): List<JSONObject> =
        if (array == null) emptyList() else (0 until array.length()).mapNotNull { array.optJSONObject(it) }

    /**
     * Keeps the bare mime type without codec parameters, e.g. "video/mp4; codecs=\"avc1\"" gives
     * "video/mp4".
     */
    private fun mime(f: JSONObject) = f.optString("mimeType").substringBefore(';').trim()

    /**
     * Turns the subtype into a label, e.g. "video/webm" gives "WEBM", with audio/mp4 given the
     * label "M4A".
     */
    private fun container(f: JSONObject) = when (val m = mime(f)) {
        "audio/mp4" -> "M4A"
        else -> m.substringAfter('/').uppercase(Locale.ROOT)
    }
}
