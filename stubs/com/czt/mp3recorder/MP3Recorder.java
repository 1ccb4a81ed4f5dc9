/*
 * Plain stand-in for the MP3 recorder (not the original code; no MP3 encoder and no microphone
 * here): start() and stop() succeed and record nothing, so no file is written.
 */
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File file;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
    }

    public void stop() {
    }

    public int getRealVolume() {
        return 0;
    }
}
