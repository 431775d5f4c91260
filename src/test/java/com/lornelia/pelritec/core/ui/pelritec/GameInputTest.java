/*
 * Drives a started stream screen with a hardware key, taps on the stream view, a gamepad button
 * and USB pad reports, then reads back the packets the stream library's shadow recorded. Before
 * each action a test notes how many packets were already sent and passes that mark to packet or
 * buttonDowns, so only packets caused by that action are checked. packet polls through
 * PelriTecActivityTest.await until a packet whose byte 0 equals the wanted type appears. The USB
 * tests register the pad from xbox360Pad with the shadow USB manager before the stream starts, and
 * they read the pad's traffic through ShadowUsbPadConnection.
 */
package com.lornelia.pelritec.core.ui.pelritec;

import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.await;
import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.connectInfo;
import static com.lornelia.pelritec.core.ui.pelritec.PelriTecActivityTest.startStream;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lornelia.pelritec.core.widget.streamview.StreamView;

import com.quariza.standin.StandInHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.robolectric.ShadowDLStreamBridge;
import stubs.robolectric.ShadowUsbPadConnection;

/**
 * Keyboard, touch, gamepad and USB pad input on the running game screen reaches the stream library (DLStreamBridge.sendInputPacket)
 * as the packets the host reads: keyboard (type 5), mouse (type 6), controller (type 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUsbPadConnection.class)
public class GameInputTest {

    @BeforeClass
    public static void up() {
        StandInHosts.install();
        PelriTecActivityTest.up();
    }

    /** The first packet of that type sent after `from`, waiting for it. */
    public static ByteBuffer packet(int from, int type) throws InterruptedException {
        // A one-slot array lets the lambda hand out its match, since a lambda may only capture
        // effectively final locals.
        ByteBuffer[] found = new ByteBuffer[1];
        await("an input packet of type " + type, () -> {
            List<Object[]> sent = ShadowDLStreamBridge.sentInputPackets();
            // Math.min clamps the start, so a mark above the list size gives an empty view instead
            // of an IndexOutOfBoundsException.
            for (Object[] p : sent.subList(Math.min(from, sent.size()), sent.size())) {
                byte[] data = (byte[]) p[0];
                if (data[0] == type) {
                    // p[1] is the packet's length as a Short. The buffer is cut to that length and
                    // read little-endian, so getShort(2) reads bytes 2 and 3 with byte 2 low. For
                    // example, bytes 0x00 then 0x10 read as 0x1000.
                    found[0] = ByteBuffer.wrap(data, 0, (Short) p[1]).order(ByteOrder.LITTLE_ENDIAN);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void keyTouchAndGamepadButtonBecomeInputPackets() throws Exception {
        ActivityController<PelriTecActivity> controller = startStream(connectInfo());
        PelriTecActivity activity = controller.get();
        try {
            // A on a hardware keyboard: its Windows virtual-key code 0x41, pressed (3)
            int mark = ShadowDLStreamBridge.sentInputPackets().size();
            // The mark taken just before makes packet(mark, 5) skip any packets sent while the
            // stream was starting.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
            ByteBuffer key = packet(mark, 5);
            assertEquals(3, key.get(1));
            assertEquals(0x41, key.get(2));

            // a tap on the stream view: the left button goes down (7) at the tapped point
            StreamView streamView = activity.gameView.getMInputHelper().mStreamView;
            mark = ShadowDLStreamBridge.sentInputPackets().size();
            long t = SystemClock.uptimeMillis();
            // A down and an up 40 ms apart at (100, 100) make a single tap.
            streamView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            streamView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
            // Moves the main looper's clock on 300 ms so that any delayed posts from the tap run
            // before packet starts polling.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            ByteBuffer mouse = packet(mark, 6);
            assertEquals(7, mouse.get(1));
            assertEquals(1, mouse.get(2));

            // button A of a gamepad Android lists: the controller state with the A flag (0x1000)
            KeyEvent button = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0,
                    InputDevice.SOURCE_GAMEPAD);
            // The built input device (id 7, external, gamepad and joystick sources) is attached to
            // the event and matches the deviceId 7 given to its constructor.
            shadowOf(button).setDevice(InputDeviceBuilder.newBuilder().setId(7).setName("pad").setExternal(true)
                    .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
            mark = ShadowDLStreamBridge.sentInputPackets().size();
            activity.dispatchKeyEvent(button);
            assertEquals(0x1000, packet(mark, 3).getShort(2));
        } finally {
            // The teardown is in finally, so the activity is destroyed even when an assertion
            // fails.
            controller.pause().stop().destroy();
        }
    }

    /** Button downs (mouse packet 6, action 7) sent after `from`. */
    private static int buttonDowns(int from) {
        int n = 0;
        List<Object[]> sent = ShadowDLStreamBridge.sentInputPackets();
        // Unlike packet, this does not clamp from, so a mark above the list size would throw.
        for (Object[] p : sent.subList(from, sent.size())) {
            byte[] data = (byte[]) p[0];
            // Only type 6 packets with action 7 are counted, so other mouse actions are ignored.
            if (data[0] == 6 && data[1] == 7) n++;
        }
        return n;
    }

    /** In touch mode a quick second tap far from the first is one click there, not a double click. */
    @Test
    public void aQuickTapElsewhereIsOneClick() throws Exception {
        ActivityController<PelriTecActivity> controller = startStream(connectInfo());
        try {
            // setMouseMode(false, true) puts the view in touch mode. The finally sets (true,
            // false) again so that later tests are not left in touch mode.
            controller.get().gameView.setMouseMode(false, true);
            StreamView streamView = controller.get().gameView.getMInputHelper().mStreamView;
            long t = SystemClock.uptimeMillis();
            int first = ShadowDLStreamBridge.sentInputPackets().size();
            streamView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            streamView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // Waits for exactly one click from the first tap before the second tap's mark is
            // taken.
            await("the first click", () -> buttonDowns(first) == 1);

            int mark = ShadowDLStreamBridge.sentInputPackets().size();
            // The second tap comes 100 ms after the first and lands 500 px right and 300 px down
            // from it: quick, but far away.
            streamView.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 600, 400, 0));
            streamView.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 140, MotionEvent.ACTION_UP, 600, 400, 0));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            await("the second click", () -> buttonDowns(mark) > 0);
            // The extra idle gives a late second button down time to appear before the count is
            // checked to be exactly one.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(1, buttonDowns(mark));
        } finally {
            controller.get().gameView.setMouseMode(true, false);
            controller.pause().stop().destroy();
        }
    }

    /** An Xbox 360 pad on USB (vendor 0x045e, interface 255/93/1, interrupt IN 0x81 and OUT 0x01). */
    public static UsbDevice xbox360Pad() {
        // Interface 0 is class 255, subclass 93, protocol 1. Its two interrupt endpoints
        // (attributes 3) have 32-byte packets: IN 0x81 with interval 4 and OUT 0x01 with interval
        // 8.
        UsbInterface itf = new UsbInterface(0, 0, null, 255, 93, 1);
        itf.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, 3, 32, 4), new UsbEndpoint(0x01, 3, 32, 8)});
        UsbConfiguration conf = new UsbConfiguration(1, null, 0x80, 250);
        conf.setInterfaces(new Parcelable[]{itf});
        // Product 0x028e from vendor 0x045e. The serial reader returns the same "0001" that is
        // given to the builder.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x045e, 0x028e, 0, 0, 0, "Microsoft",
                "Controller", "1.14", new UsbConfiguration[]{conf}, "0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        return device;
    }

    @Test
    public void usbPadReportBecomesControllerInput() throws Exception {
        UsbDevice device = xbox360Pad();
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The pad is added with permission granted (true) before startStream, so it is already
        // attached when the screen starts.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);

        ActivityController<PelriTecActivity> controller = startStream(connectInfo());
        try {
            // the driver service took the pad and lit its first LED (1, 3, 2 = player 1)
            assertArrayEquals(new byte[]{1, 3, 2}, ShadowUsbPadConnection.sent().get(0));

            // the pad reports A held and the right trigger full
            int mark = ShadowDLStreamBridge.sentInputPackets().size();
            // In this 14-byte report, byte 3 = 0x10 is A held and byte 5 = 255 is the full right
            // trigger, as the comment above reads them.
            ShadowUsbPadConnection.report(new byte[]{0, 20, 0, 0x10, 0, (byte) 255, 0, 0, 0, 0, 0, 0, 0, 0});
            ByteBuffer pad = packet(mark, 3);
            assertEquals(1, pad.get(1));
            assertEquals(0x1000, pad.getShort(2));
            // The trigger comes back unchanged in byte 5. Java's get returns it as the signed byte
            // -1, which is why the expected value is cast.
            assertEquals((byte) 255, pad.get(5));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void usbPadBumperBecomesControllerInput() throws Exception {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(xbox360Pad(), true);

        ActivityController<PelriTecActivity> controller = startStream(connectInfo());
        try {
            // the pad reports LB held
            int mark = ShadowDLStreamBridge.sentInputPackets().size();
            // Byte 3 = 0x01 (LB) must become 0x0100 in the packet's flags word, just as A's 0x10
            // became 0x1000.
            ShadowUsbPadConnection.report(new byte[]{0, 20, 0, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            assertEquals(0x0100, packet(mark, 3).getShort(2));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
