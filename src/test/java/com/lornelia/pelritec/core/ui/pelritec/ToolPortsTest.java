package com.lornelia.pelritec.core.ui.pelritec;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.connectInfo;
import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.startStream;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lornelia.base.db.SPController;
import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.robolectric.ShadowDLStreamBridge;

/**
 * Once the stream is up, ConnectionHelper logs the game account in over the host's tool port
 * (AES with the "type_drive_secret" key, which the host reads as the client writes it; the host answers
 * logging-in, then started, and the helper follows with the account), and the microphone switched on
 * streams Opus packets to the stream library.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolPortsTest {

    @BeforeClass
    public static void up() {
        StandInHosts.install();
        PelriTecActivityTest.up();
    }

    @Test
    public void accountLoginOnTheToolPortAndMicrophoneUpload() throws Exception {
        List<String> commands = StandInHosts.install().gameHost.toolCommands;
        commands.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SPController.getInstance().setBooleanValue("key_enable_audio_record", true);
        ActivityController<PelriTecActivity> controller = startStream(connectInfo());
        try {
            await("the account login on the tool port", () -> commands.size() >= 2);
            assertTrue(commands.get(0), commands.get(0).contains("\"uuid\":\"91\""));
            assertTrue(commands.get(1), commands.get(1).contains("\"type\":0"));
            await("microphone packets", () -> !ShadowDLStreamBridge.sentAudioPackets().isEmpty());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
