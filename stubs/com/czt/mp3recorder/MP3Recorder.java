/*
 * Small replacement for the MP3 recorder library (written from its callers, not the original code):
 * start() records what the microphone gives through android.media.AudioRecord, on a thread of its own,
 * and encodes it into the file as MP3 with jump3r's LAME encoder; stop() ends the take and finishes
 * the file. getRealVolume() is the level (root mean square) of the samples read last. Reads are paced
 * by the clock, since a host whose microphone answers at once (Robolectric's, with silence) would
 * otherwise record far more than the time held.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final int RATE = 44100;
    private static final int CHUNK = RATE / 10;

    private final File file;
    private volatile boolean recording;
    private volatile int volume;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("the microphone can't be opened");
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            record.release();
            throw e;
        }
        recording = true;
        record.startRecording();
        thread = new Thread(() -> record(record, out), "MP3Recorder");
        thread.start();
    }

    private void record(AudioRecord record, FileOutputStream out) {
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(RATE, 16, 1, true, false), 32,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        short[] samples = new short[CHUNK];
        byte[] pcm = new byte[CHUNK * 2];
        byte[] mp3 = new byte[CHUNK * 2 + 7200];
        long begun = System.nanoTime();
        long read = 0;
        try {
            while (recording) {
                long due = begun + (read + CHUNK) * 1_000_000_000L / RATE;
                long wait = due - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    continue;
                }
                int n = record.read(samples, 0, CHUNK);
                if (n <= 0) {
                    break;
                }
                long sum = 0;
                for (int i = 0; i < n; i++) {
                    pcm[2 * i] = (byte) samples[i];
                    pcm[2 * i + 1] = (byte) (samples[i] >> 8);
                    sum += samples[i] * samples[i];
                }
                volume = (int) Math.sqrt(sum / (double) n);
                read += n;
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n * 2, mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            encoder.close();
            record.stop();
            record.release();
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public int getRealVolume() {
        return volume;
    }
}
