// Stand-in for TAndroidLame's LameBuilder: builds the AndroidLame stand-in, which encodes nothing, so
// the settings are not kept.
package com.naman14.androidlame;

public class LameBuilder {
    public LameBuilder setInSampleRate(int rate) {
        return this;
    }

    public LameBuilder setOutChannels(int channels) {
        return this;
    }

    public LameBuilder setOutBitrate(int bitrate) {
        return this;
    }

    public LameBuilder setOutSampleRate(int rate) {
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame();
    }
}
