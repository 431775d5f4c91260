/*
 * Gets the AudioRenderer from PlatformBinding with a listener that records every block it is
 * handed. The renderer then runs setup for two channels, start, one play, stop, cleanup and a
 * second play. Both plays must reach the listener, so passing a block on does not depend on the
 * renderer's playback state. The first recorded block must be the very array that was passed in.
 * RecordingListener leaves every IGamesListener callback empty except playDecodeAudio.
 */
package com.lornelia.games.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.lornelia.games.communication.dlstream.av.audio.AudioRenderer;
import com.lornelia.pelritec.core.base.IGamesListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Audio: the renderer PlatformBinding gives the stream sets up a 48 kHz track for the
 * channel count the stream library asks for, plays decoded blocks and hands each one to the
 * game screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformBindingAudioTest {

    @Test
    public void decodedAudioIsPlayedAndHandedToListener() {
        List<short[]> handed = new ArrayList<>();
        AudioRenderer renderer = PlatformBinding.getAudioRenderer(new RecordingListener(handed));

        // setup returns 0 on success for a 2-channel stream.
        assertEquals(0, renderer.setup(2));
        renderer.start();
        // 480 shorts make 240 stereo frames, which is 5 ms at 48 kHz; the block stays all zeros
        // because only the hand-off is checked.
        short[] block = new short[480];
        renderer.playDecodeAudio(block);
        renderer.stop();
        renderer.cleanup();
        // This play comes after cleanup, and the count of 2 below shows that the block is still
        // handed to the listener.
        renderer.playDecodeAudio(block);

        assertEquals(2, handed.size());
        // assertSame shows the listener receives the caller's own array rather than a copy.
        assertSame(block, handed.get(0));
    }

    private static class RecordingListener implements IGamesListener {
        private final List<short[]> handed;

        RecordingListener(List<short[]> handed) {
            this.handed = handed;
        }

        /**
         * This is the only callback that records anything; each call appends, so the list size
         * equals the number of blocks passed on.
         */
        @Override public void playDecodeAudio(short[] data) { handed.add(data); }
        @Override public void onGamesConnectionStarted() { }
        @Override public void refreshResolution(String resolution) { }
        @Override public void setSupportHevc(boolean supportHevc) { }
        @Override public void showToast(String msg) { }
        @Override public void showXToastLong(String msg) { }
        @Override public void showWordKeyboard(boolean showGuide, String openType) { }
        @Override public void showMouseEffect(boolean isLeftMouse) { }
        @Override public void showMouseModeTipDialog() { }
        @Override public void showPermanentScaleTips(boolean show) { }
        @Override public void showInputMethodTip() { }
        @Override public void showRequestAudioDlg(Activity activity) { }
        @Override public void showFastLoginTipsView() { }
        @Override public void hideFastLoginTipsView() { }
        @Override public void onAssistantRes(int type, int status) { }
        @Override public void onTouchHoldViewChange(int state, float x, float y) { }
        @Override public void openControlPanel() { }
        @Override public void analysysTrack(String event) { }
        @Override public void analysysTrack(String event, Map<String, Object> params) { }
    }
}
