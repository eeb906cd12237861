// Stand-in for the app's REST backend (a server that cannot be had here): the small placeholder media it serves
// itself (solid-colour PNGs, HLS playlists, and silent MP3 audio as MP3, TS and MP4 files) and two tiny HTML pages.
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
    val out = ByteArrayOutputStream()
    repeat(seconds * 1000 / 36 + 1) { out.write(mp3Frame()) }
    return out.toByteArray()
}

/** One silent MPEG-1 Layer III frame (32 kbit/s, 32 kHz mono): 144 bytes, 1152 samples, 36 ms. */
private fun mp3Frame() = ByteArray(144).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x18; it[3] = 0xC0.toByte() }

/** The CRC-32 of MPEG-2 sections (polynomial 0x04C11DB7, not reflected, no final xor). */
private fun mpegCrc(bytes: ByteArray): Int {
    var crc = -1
    for (b in bytes) {
        crc = crc xor ((b.toInt() and 0xFF) shl 24)
        repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
    }
    return crc
}

/**
 * An MPEG transport stream carrying silent MP3 audio: a program table, a program map with one MPEG audio stream
 * (PID 0x100), one PES packet per frame with its timestamp, padded to 188-byte packets: a placeholder video segment.
 */
fun silentTs(seconds: Int): ByteArray {
    val out = ByteArrayOutputStream()
    val counters = IntArray(0x2000)
    fun packet(pid: Int, start: Boolean, payload: ByteArray) {
        val stuffing = 184 - payload.size
        out.write(0x47); out.write((if (start) 0x40 else 0) or (pid shr 8)); out.write(pid and 0xFF)
        out.write((if (stuffing > 0) 0x30 else 0x10) or (counters[pid]++ and 0x0F))
        if (stuffing > 0) {
            out.write(stuffing - 1)
            if (stuffing > 1) { out.write(0); repeat(stuffing - 2) { out.write(0xFF) } }
        }
        out.write(payload)
    }
    fun section(body: ByteArray): ByteArray {
        val crc = mpegCrc(body)
        return byteArrayOf(0) + body + byteArrayOf((crc ushr 24).toByte(), (crc ushr 16).toByte(), (crc ushr 8).toByte(), crc.toByte())
    }
    fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
    packet(0, true, section(bytes(0x00, 0xB0, 13, 0x00, 0x01, 0xC1, 0, 0, 0x00, 0x01, 0xF0, 0x00)))
    packet(0x1000, true, section(bytes(0x02, 0xB0, 18, 0x00, 0x01, 0xC1, 0, 0, 0xE1, 0x00, 0xF0, 0x00, 0x03, 0xE1, 0x00, 0xF0, 0x00)))
    repeat(seconds * 1000 / 36 + 1) { i ->
        val pts = i * 3240L
        val header = bytes(0, 0, 1, 0xC0, 0, 8 + 144, 0x80, 0x80, 5,
            (0x21 or ((pts shr 29) and 0x0E).toInt()), ((pts shr 22) and 0xFF).toInt(), (((pts shr 14) and 0xFE) or 1).toInt(),
            ((pts shr 7) and 0xFF).toInt(), (((pts shl 1) and 0xFE) or 1).toInt())
        packet(0x100, true, header + mp3Frame())
    }
    return out.toByteArray()
}

/** A placeholder MP4: one track of silent MP3 frames of the given length (ftyp, moov with its sample tables, mdat). */
fun silentMp4(seconds: Int): ByteArray {
    val frames = seconds * 1000 / 36 + 1
    fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = ByteArrayOutputStream().apply { parts.forEach { write(it) } }.toByteArray()
        return ByteArrayOutputStream().apply { DataOutputStream(this).apply { writeInt(8 + body.size); writeBytes(type); write(body) } }.toByteArray()
    }
    fun ints(vararg v: Int) = ByteArrayOutputStream().apply { DataOutputStream(this).apply { v.forEach { writeInt(it) } } }.toByteArray()
    fun shorts(vararg v: Int) = ByteArrayOutputStream().apply { DataOutputStream(this).apply { v.forEach { writeShort(it) } } }.toByteArray()
    val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    fun moov(mdatOffset: Int) = box("moov",
        box("mvhd", ints(0, 0, 0, 1000, frames * 36, 0x10000), shorts(0x100, 0), ints(0, 0), matrix, ByteArray(24), ints(2)),
        box("trak",
            box("tkhd", ints(7, 0, 0, 1, 0, frames * 36, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0)),
            box("mdia",
                box("mdhd", ints(0, 0, 0, 32000, frames * 1152), shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0), "soun".toByteArray(), ByteArray(13)),
                box("minf", box("stbl",
                    box("stsd", ints(0, 1), box(".mp3", ByteArray(6), shorts(1), ByteArray(8), shorts(1, 16, 0, 0), ints(32000 shl 16))),
                    box("stts", ints(0, 1, frames, 1152)),
                    box("stsc", ints(0, 1, 1, frames, 1)),
                    box("stsz", ints(0, 144, frames)),
                    box("stco", ints(0, 1, mdatOffset)))))))
    val ftyp = box("ftyp", "isom".toByteArray(), ints(512), "isommp41".toByteArray())
    val mdat = box("mdat", *Array(frames) { mp3Frame() })
    return ftyp + moov(ftyp.size + moov(0).size + 8) + mdat
}

/**
 * A VOD playlist of the given length, told as the 5-second segment that the stream's route serves, over and over; each
 * repeat starts its timestamps again, so a discontinuity stands between them.
 */
fun hls(segment: String, seconds: Int) = """
    #EXTM3U
    #EXT-X-VERSION:3
    #EXT-X-PLAYLIST-TYPE:VOD
    #EXT-X-TARGETDURATION:5
    #EXT-X-MEDIA-SEQUENCE:0
""".trimIndent() + "\n" + List((seconds + 4) / 5) { "#EXTINF:5.0,\n$segment\n" }.joinToString("#EXT-X-DISCONTINUITY\n") + "#EXT-X-ENDLIST\n"

private fun Backend.downloadSeconds(owner: String) = catalog.workout(owner)?.let { it.minutes * 60 } ?: 5

private fun colorOf(hex: String) = hex.removePrefix("#").toLong(16).toInt()

fun Backend.media(segs: List<String>, cookies: String? = null): Raw {
    val file = segs.lastOrNull() ?: throw HttpError(404, "Not found")
    val name = file.substringBeforeLast('.')
    val ext = file.substringAfterLast('.', "")
    val owner = segs.getOrNull(1)
    if (segs.size == 3 && segs[0] in setOf("stream", "offline") && catalog.workout(owner!!) == null && catalog.trainer(owner) == null)
        throw HttpError(404, "No media for $owner")
    // A workout's streams and downloads, like a CDN's, answer only requests carrying that workout's signed cookies.
    if (segs.size == 3 && segs[0] in setOf("stream", "offline") && catalog.workout(owner!!)?.let { !signedFor(it, cookies) } == true)
        throw HttpError(403, "No signed cookies for $owner")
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
        segs.size == 3 && segs[0] == "stream" && ext == "mp3" -> Raw("audio/mpeg", silentMp3(5))
        segs.size == 3 && segs[0] == "stream" && ext == "ts" -> Raw("video/mp2t", silentTs(5))
        // A download holds the whole workout, as long as its stream's playlist; a trainer's intro and a move's guide, 5 seconds.
        segs.size == 3 && segs[0] == "offline" && ext == "mp3" -> Raw("audio/mpeg", silentMp3(downloadSeconds(owner!!)))
        segs.size == 3 && segs[0] == "offline" && ext == "mp4" -> Raw("video/mp4", silentMp4(downloadSeconds(owner!!)))
        segs.size == 3 && segs[0] == "moves" && ext == "mp4" -> Raw("video/mp4", silentMp4(5))
        // A move's form and muscle guides are Lottie animations: here an empty one named after the move.
        segs.size == 3 && segs[0] == "moves" && name in setOf("form", "muscle") && ext == "json" -> Raw("application/json",
            """{"v":"5.7.4","fr":30,"ip":0,"op":90,"w":200,"h":200,"nm":"${catalog.workouts.flatMap { it.moves }.first { "${it.id}" == owner }.name} $name","layers":[]}""".toByteArray())
        // The intro clip the video player plays before a streamed workout.
        segs.size == 1 && file == "prerollLogoAnimation.mp4" -> Raw("video/mp4", silentMp4(4))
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
