// Stand-in for TAndroidLame's LameBuilder: keeps the settings and builds the AndroidLame stand-in.
package com.naman14.androidlame;

public class LameBuilder {
    int inSampleRate = 44100;
    int outChannels = 2;
    int outBitrate = 128;
    int outSampleRate;

    public LameBuilder setInSampleRate(int rate) {
        inSampleRate = rate;
        return this;
    }

    public LameBuilder setOutChannels(int channels) {
        outChannels = channels;
        return this;
    }

    public LameBuilder setOutBitrate(int bitrate) {
        outBitrate = bitrate;
        return this;
    }

    public LameBuilder setOutSampleRate(int rate) {
        outSampleRate = rate;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
