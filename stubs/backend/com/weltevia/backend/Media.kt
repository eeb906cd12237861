// Stand-in for the app's REST backend (a server that cannot be had here): the small placeholder media it serves
// itself (solid-colour PNGs, silent MP3s, HLS playlists, empty TS/MP4 files) and two tiny HTML pages.
package com.weltevia.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Base64
import java.util.zip.CRC32
import java.util.zip.Deflater

/** A solid-colour PNG, drawn here (no image library). */
fun png(rgb: Int, size: Int = 24): ByteArray {
    val rows = ByteArrayOutputStream()
    repeat(size) {
        rows.write(0)
        repeat(size) { rows.write(rgb shr 16 and 0xFF); rows.write(rgb shr 8 and 0xFF); rows.write(rgb and 0xFF) }
    }
    val deflater = Deflater().apply { setInput(rows.toByteArray()); finish() }
    val packed = ByteArrayOutputStream().apply { val buf = ByteArray(4096); while (!deflater.finished()) write(buf, 0, deflater.deflate(buf)) }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size); data.write(type.toByteArray()); data.write(body)
        data.writeInt(CRC32().apply { update(type.toByteArray()); update(body) }.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    chunk("IHDR", ByteArrayOutputStream().apply {
        DataOutputStream(this).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
    }.toByteArray())
    chunk("IDAT", packed.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

/** Silent MPEG-1 Layer III audio: 32 kbit/s, 32 kHz mono frames of 144 bytes (36 ms each). */
fun silentMp3(seconds: Int): ByteArray {
    val frame = ByteArray(144).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x18; it[3] = 0xC0.toByte() }
    val out = ByteArrayOutputStream()
    repeat(seconds * 1000 / 36 + 1) { out.write(frame) }
    return out.toByteArray()
}

/** An MPEG transport stream of null packets: a placeholder video segment. */
fun emptyTs(packets: Int = 8): ByteArray {
    val packet = ByteArray(188) { 0xFF.toByte() }.also { it[0] = 0x47; it[1] = 0x1F; it[2] = 0xFF.toByte(); it[3] = 0x10 }
    return ByteArray(188 * packets) { packet[it % 188] }
}

/** A placeholder MP4: an ftyp box and an empty mdat box. */
fun emptyMp4(): ByteArray {
    val out = ByteArrayOutputStream()
    DataOutputStream(out).apply {
        writeInt(24); writeBytes("ftyp"); writeBytes("isom"); writeInt(512); writeBytes("isom"); writeBytes("mp41")
        writeInt(8); writeBytes("mdat")
    }
    return out.toByteArray()
}

fun hls(segment: String, seconds: Int) = """
    #EXTM3U
    #EXT-X-VERSION:3
    #EXT-X-PLAYLIST-TYPE:VOD
    #EXT-X-TARGETDURATION:$seconds
    #EXT-X-MEDIA-SEQUENCE:0
    #EXTINF:$seconds.0,
    $segment
    #EXT-X-ENDLIST
""".trimIndent() + "\n"

private fun colorOf(hex: String) = hex.removePrefix("#").toLong(16).toInt()

fun Backend.media(segs: List<String>): Raw {
    val file = segs.lastOrNull() ?: throw HttpError(404, "Not found")
    val name = file.substringBeforeLast('.')
    val ext = file.substringAfterLast('.', "")
    val owner = segs.getOrNull(1)
    if (segs.size == 3 && segs[0] in setOf("stream", "offline") && catalog.workout(owner!!) == null && catalog.trainer(owner) == null)
        throw HttpError(404, "No media for $owner")
    if (segs.size == 3 && segs[0] == "moves" && catalog.workouts.none { w -> w.moves.any { "${it.id}" == owner } })
        throw HttpError(404, "No move $owner")
    return when {
        segs.size == 2 && segs[0] == "avatars" -> {
            val bytes = state.byId(name)?.profile?.get("profilePhoto")
                ?.let { runCatching { Base64.getMimeDecoder().decode(it.substringAfter("base64,")) }.getOrNull() }
            when {
                bytes == null || bytes.size < 4 -> Raw("image/png", png(0x9AA5B1))
                bytes[1] == 'P'.code.toByte() -> Raw("image/png", bytes)
                else -> Raw("image/jpeg", bytes)
            }
        }
        segs.size == 2 && segs[0] == "images" && ext == "png" ->
            Raw("image/png", png(catalog.imageColor(name)?.let { colorOf(it) } ?: (name.hashCode() and 0x7F7F7F) + 0x303030))
        segs.size == 3 && segs[0] == "stream" && ext == "m3u8" -> {
            val seconds = catalog.workout(owner!!)?.let { it.minutes * 60 } ?: 60
            Raw("application/vnd.apple.mpegurl", hls(name + if (name.endsWith("video")) ".ts" else ".mp3", seconds).toByteArray())
        }
        segs.size == 3 && segs[0] in setOf("stream", "offline") && ext == "mp3" -> Raw("audio/mpeg", silentMp3(5))
        segs.size == 3 && segs[0] == "stream" && ext == "ts" -> Raw("video/mp2t", emptyTs())
        segs.size == 3 && segs[0] in setOf("offline", "moves") && ext == "mp4" -> Raw("video/mp4", emptyMp4())
        else -> throw HttpError(404, "Not found")
    }
}

private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

private fun html(title: String, body: String) = Raw("text/html; charset=utf-8",
    "<!doctype html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1><p>${esc(body)}</p></body></html>".toByteArray())

/** Pages the app opens in a browser tab: nutrition articles and guest-pass links. */
fun Backend.page(segs: List<String>): Raw = when {
    segs.size == 2 && segs[0] == "articles" -> catalog.article(segs[1])?.let { html(it.title, it.body) } ?: throw HttpError(404, "No article")
    segs.size == 2 && segs[0] == "guest" -> state.users.values.firstOrNull { it.referralLinkId == segs[1] }
        ?.let { html("A guest pass from ${it.fullName}", catalog.referral["promoDescription"].asString) } ?: throw HttpError(404, "No guest pass")
    else -> throw HttpError(404, "Not found")
}
