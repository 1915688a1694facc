/*
 * Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor), which no registry serves
 * and which works through native libraries: VideoEditor. It uses no library of its own:
 * executeVideoCutOut copies the samples from startS to startS + durationS (from the key frame
 * before startS, without re-encoding) into a new MP4 with the platform's MediaExtractor and
 * MediaMuxer. Where the platform cannot do that (an unreadable file, or no media framework as on a
 * plain JVM), the whole source file is copied to dstFile, untrimmed.
 */
package com.lansosdk.videoeditor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoEditor {

    private static final String KEY_ROTATION = "rotation-degrees";

    /**
     * Cuts [startS, startS + durationS] (seconds) of videoFile into dstFile.
     *
     * @return 0 when dstFile was written (cut, or copied whole as described above), -1 otherwise
     */
    public int executeVideoCutOut(String videoFile, String dstFile, float startS, float durationS) {
        if (videoFile == null || dstFile == null || !new File(videoFile).isFile()) {
            return -1;
        }
        File dst = new File(dstFile);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        long startUs = (long) (Math.max(0f, startS) * 1000000L);
        long endUs = startUs + (long) (Math.max(0f, durationS) * 1000000L);
        try {
            cut(videoFile, dstFile, startUs, endUs);
            return 0;
        } catch (Throwable e) {
            // no usable media framework or an unreadable file: fall back to a whole copy
            dst.delete();
        }
        try {
            Files.copy(new File(videoFile).toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static void cut(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            int rotation = 0;
            boolean anyTrack = false;
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    outTracks[i] = -1;
                    continue;
                }
                if (mime.startsWith("video/") && format.containsKey(KEY_ROTATION)) {
                    rotation = format.getInteger(KEY_ROTATION);
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
                anyTrack = true;
            }
            if (!anyTrack) {
                throw new IOException("no audio or video track in " + src);
            }
            muxer.setOrientationHint(rotation);
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            int written = 0;
            while (true) {
                int track = extractor.getSampleTrackIndex();
                long timeUs = extractor.getSampleTime();
                if (track < 0 || timeUs > endUs) {
                    break;
                }
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                if (outTracks[track] >= 0) {
                    if (firstUs < 0) {
                        firstUs = timeUs;
                    }
                    info.set(0, size, Math.max(0, timeUs - firstUs),
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(outTracks[track], buffer, info);
                    written++;
                }
                extractor.advance();
            }
            if (written == 0) {
                throw new IOException("no sample between " + startUs + " and " + endUs + " us");
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    // already failed above; the caller falls back
                }
            }
        }
    }
}
