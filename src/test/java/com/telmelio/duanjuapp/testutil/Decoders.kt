/*
 * Registers two fake decoders so that Media3 playback can run under Robolectric. Each decoder is
 * added twice: to ShadowMediaCodecList, which is the device codec list that MediaCodecUtil
 * queries, and to ShadowMediaCodec, which supplies the buffer behaviour when the codec is created.
 * install and reset both finish by clearing MediaCodecUtil's decoder cache, so the next query sees
 * the current set of decoders. A test calls install before building a player and reset afterwards.
 */
package com.telmelio.duanjuapp.testutil

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The device's decoders under Robolectric: an H.264 decoder that copies each input buffer to its output and an AAC
 * decoder that consumes its input, registered through Robolectric's MediaCodec shadows so Media3 plays the stub's clips.
 */
object Decoders {
    private const val AVC_DECODER = "robolectric.decoder.avc"
    private const val AAC_DECODER = "robolectric.decoder.aac"
    /**
     * Used as the size of every input buffer, and of the AVC output buffer, in bytes (256 KiB).
     */
    private const val BUFFER_SIZE = 256 * 1024

    fun install() {
        // Advertises four AVC profiles, each at level 5.1. Media3 checks a stream's profile and
        // level against this list.
        val avcLevels = intArrayOf(
            CodecProfileLevel.AVCProfileBaseline,
            CodecProfileLevel.AVCProfileConstrainedBaseline,
            CodecProfileLevel.AVCProfileMain,
            CodecProfileLevel.AVCProfileHigh
        ).map { profileLevel(it, CodecProfileLevel.AVCLevel51) }
        // This entry is what MediaCodecUtil finds when it looks for an AVC decoder. The 1920x1080
        // format sets the video size that the capabilities report.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder()
                .setName(AVC_DECODER)
                .setIsEncoder(false)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(false)
                        .setProfileLevels(avcLevels.toTypedArray())
                        .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
                        .build()
                )
                .build()
        )
        // Only AAC-LC is advertised. Its level is left at 0.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder()
                .setName(AAC_DECODER)
                .setIsEncoder(false)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2))
                        .setIsEncoder(false)
                        .setProfileLevels(arrayOf(profileLevel(CodecProfileLevel.AACObjectLC, 0)))
                        .build()
                )
                .build()
        )
        // Pass-through video decoder. ByteBuffer.put throws if the output buffer has less room
        // than the input holds, so the output buffer is given the same size as the input buffer.
        ShadowMediaCodec.addDecoder(
            AVC_DECODER,
            ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output -> output.put(input) }
        )
        // The output buffer has size 0, so this decoder produces no audio bytes. Moving the input
        // position to its limit marks the whole sample as consumed.
        ShadowMediaCodec.addDecoder(
            AAC_DECODER,
            ShadowMediaCodec.CodecConfig(BUFFER_SIZE, 0) { input, _ -> input.position(input.limit()) }
        )
        // Clearing the cache after registering means that decoder lists cached by an earlier query
        // do not hide the new codecs.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /**
     * Undoes install: it removes both codecs and clears the cache again, so later tests do not
     * find decoders that no longer exist.
     */
    fun reset() {
        ShadowMediaCodecList.reset()
        ShadowMediaCodec.clearCodecs()
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /**
     * Builds a CodecProfileLevel by setting its public fields.
     */
    private fun profileLevel(profile: Int, level: Int) = CodecProfileLevel().also {
        it.profile = profile
        it.level = level
    }
}
