// Stand-in for TAndroidLame's AndroidLame: there is no MP3 encoder (libmp3lame) here, so encoding
// and flushing produce 0 bytes and the recording code runs without writing MP3 data.
package com.naman14.androidlame;

public class AndroidLame {
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        return 0;
    }

    public int flush(byte[] mp3buf) {
        return 0;
    }

    public void close() {
    }
}
