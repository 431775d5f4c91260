/*
 * Contract for audio output: setup, start, stop, cleanup, and playing decoded short sample arrays.
 */
package com.lornelia.games.communication.dlstream.av.audio;

public interface AudioRenderer {
    public int setup(int audioConfiguration);
    public void start();
    public void stop();
    public void cleanup();

    public void playDecodeAudio(short[] audioData);
}
