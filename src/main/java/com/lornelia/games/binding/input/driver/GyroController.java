/*
 * Drives a USB gamepad matched by vendor id. start claims every interface, takes endpoints 0 and 1
 * of interface 0, announces the device and starts a polling thread. Each poll writes an 8-byte
 * zeroed request, reads up to 64 bytes and passes them to handleRead. handleRead parses either a
 * type 0x51 button-and-mouse layout or a gamepad layout into the inherited state, and only the
 * gamepad layout leads to reportInput. A read failure or an outside call runs stop once, which
 * ends the loop, closes the connection and reports the removal.
 */
package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GyroController extends AbstractController {
    public final UsbDevice device;
    public final UsbDeviceConnection connection;
    /**
     * Set once by stop under the object lock, and volatile so the polling thread sees it at its
     * next loop check.
     */
    public volatile boolean stopped;
    public Thread inputThread;

    public GyroController(UsbDevice device, UsbDeviceConnection connection,
                          int deviceId, UsbDriverListener listener) {
        super(deviceId, listener);

        this.device = device;
        this.connection = connection;
    }

    /**
     * Assigned in start before the polling thread is created; the thread reads them on every
     * iteration.
     */
    public UsbEndpoint outEndpt;
    public UsbEndpoint inEndPt;

    private Thread createInputThread() {
        return new Thread() {
            @Override
            public void run() {
                try {
                    int reportLength;
                    byte[] outBytes = new byte[8];
                    byte[] inBytes = new byte[64];
                    ByteBuffer inBuffer;

                    while (!isInterrupted() && !stopped) {
                        // Each poll first sends the request, and the returned count is ignored;
                        // both transfers time out after 3000 ms.
                        connection.bulkTransfer(outEndpt, outBytes, outBytes.length, 3000);

                        reportLength = connection.bulkTransfer(inEndPt, inBytes, 64, 3000);
                        // Only the bytes actually received are parsed; a negative count from a
                        // failed read makes wrap throw, which lands in the catch and stops the
                        // controller.
                        inBuffer = ByteBuffer.wrap(inBytes, 0, reportLength).order(ByteOrder.LITTLE_ENDIAN);
                        if (handleRead(inBuffer)) {
                            reportInput();
                        }
                    }
                } catch (Exception ex) {
                    // stop ignores repeated calls, so this error path can race an outside stop.
                    GSLog.info("GyroController  readError " + ex.getMessage());
                    GyroController.this.stop();
                }
            }
        };
    }

    /**
     * Reads from offset 36: byte 36 holds three button bits and the direction bits, bytes 37 and
     * 38 are unsigned movement magnitudes, byte 39 is skipped, and bytes 40 and 41 carry eight
     * button bits each.
     */
    public final void processButtonsType81(ByteBuffer buff) {
        byte byte0 = buff.get();

        setButtonFlagsEx(1, byte0 & 0x01);
        setButtonFlagsEx(3, byte0 & 0x02);
        setButtonFlagsEx(2, byte0 & 0x04);

        //mouse move
        int xFlag; //0:+ 1:-
        int yFlag; //0:- 1:+

        // Bit 0x10 set negates X; bit 0x20 set keeps Y positive, and when it is clear Y is
        // negated.
        xFlag = ((byte0 & 0x10) == 0x10) ? 1 : 0;
        yFlag = ((byte0 & 0x20) == 0x20) ? 1 : 0;

        int deltaX = unsignByte(buff.get());
        int deltaY = unsignByte(buff.get());

        // Example: byte0 0x10 with raw deltas 5 and 3 gives mouseMove(-5, -3); zero deltas send no
        // move.
        if (deltaX != 0 || deltaY != 0) {
            deltaX = xFlag == 1 ? -deltaX : deltaX;
            deltaY = yFlag == 1 ? deltaY : -deltaY;

            listener.mouseMove(deltaX, deltaY);
            GSLog.info("GyroController deltaX = " + deltaX + " ,deltaY = " + deltaY + xFlag + " ,yFlag = " + yFlag);
        }

        buff.get();
        byte0 = buff.get();

        setButtonFlagsEx(35, byte0 & 0x01);
        setButtonFlagsEx(37, byte0 & 0x02);
        setButtonFlagsEx(49, byte0 & 0x04);
        setButtonFlagsEx(4, byte0 & 0x08);

        setButtonFlagsEx(39, byte0 & 0x10);
        setButtonFlagsEx(54, byte0 & 0x20);
        setButtonFlagsEx(31, byte0 & 0x40);
        setButtonFlagsEx(30, byte0 & 0x80);

        byte0 = buff.get();

        setButtonFlagsEx(32, byte0 & 0x01);
        setButtonFlagsEx(29, byte0 & 0x02);
        setButtonFlagsEx(47, byte0 & 0x04);
        setButtonFlagsEx(51, byte0 & 0x08);
        setButtonFlagsEx(34, byte0 & 0x10);
        setButtonFlagsEx(14, byte0 & 0x20);
        setButtonFlagsEx(15, byte0 & 0x40);
        setButtonFlagsEx(59, byte0 & 0x80);


    }

    /**
     * Reads from offset 24: two button bytes, a skipped byte at 26, triggers at 27 and 28, then
     * sticks at 29 to 32, all inside the 40-byte minimum.
     */
    private void processButtons(ByteBuffer buff) {
        GSLog.info("GyroController  processButton");
        byte byte0 = buff.get();

        setButtonFlag(1, byte0 & 0x01);
        setButtonFlag(2, byte0 & 0x02);
        setButtonFlag(4, byte0 & 0x04);
        setButtonFlag(8, byte0 & 0x08);
        setButtonFlag(512, byte0 & 0x10);
        setButtonFlag(256, byte0 & 0x20);
        setButtonFlag(64, byte0 & 0x40);
        setButtonFlag(128, byte0 & 0x80);

        byte0 = buff.get();

        setButtonFlag(16, byte0 & 0x04);
        setButtonFlag(32, byte0 & 0x08);
        setButtonFlag(4096, byte0 & 0x10);
        setButtonFlag(8192, byte0 & 0x20);
        setButtonFlag(16384, byte0 & 0x40);
        // As a 16-bit value, -32768 is the 0x8000 bit; bits 0x01 and 0x02 of this byte stay
        // unmapped.
        setButtonFlag(-32768, byte0 & 0x80);

        buff.get();

        // Scales 0..255 to 0..1, so raw 255 gives 1.0.
        leftTrigger = unsignByte(buff.get()) / 255f;
        rightTrigger = unsignByte(buff.get()) / 255f;

        // Centred on 128 and scaled by 255/32767: raw 255 gives about 0.988, raw 0 about -0.996,
        // and raw 128 gives 0.
        leftStickX = ((unsignByte(buff.get()) - 128) * 255f) / 32767f;
        leftStickY = ((unsignByte(buff.get()) - 128) * 255f) / 32767f;
        rightStickX = ((unsignByte(buff.get()) - 128) * 255f) / 32767f;
        rightStickY = ((unsignByte(buff.get()) - 128) * 255f) / 32767f;
    }

    public static final int SUPPORTED_VENDORS[] =
            new int[]{
                    0x1483
            };

    /**
     * Matches on vendor id alone, so any product from a listed vendor qualifies.
     */
    public static boolean canClaimDevice(UsbDevice device) {
        GSLog.info("GyroController  canClaimDevice device.getDeviceName() " + device.getDeviceName() + ",device.getVendorId() " + device.getVendorId());
        for (int vendorId : SUPPORTED_VENDORS) {
            if (device.getVendorId() == vendorId) {
                GSLog.info("GyroController canClaimDevice true");
                return true;
            }
        }
        GSLog.info("GyroController canClaimDevice false");
        return false;
    }

    /**
     * Maps a signed byte to 0..255; for example, -1 becomes 255.
     */
    private int unsignByte(byte b) {
        if (b < 0) {
            return 256 + b;
        }
        return b;
    }

    /**
     * Returning false here aborts start before the device is announced.
     */
    public boolean doInit() {
        return true;
    }

    /**
     * Returns true only when the parsed state should go through reportInput; reports shorter than
     * 40 bytes are dropped.
     */
    public boolean handleRead(ByteBuffer buff) {
        if (buff.limit() < 40) {
            return false;
        }
        // Type byte at offset 22; the byte after it is skipped so the gamepad layout starts at 24.
        buff.position(22);
        byte type = buff.get();

        buff.get();

        // 0x51 is 81; that layout reads up to offset 41, hence the 42-byte check.
        if (type == (byte) 0x51) {
            if (buff.limit() < 42) {
                return false;
            }
            buff.rewind();
            buff.position(36);
            processButtonsType81(buff);
            // No reportInput for this layout; its buttons and mouse go out through
            // setButtonFlagsEx and mouseMove.
            return false;
        } else {
            GSLog.info("GyroController  type = " + type);
            processButtons(buff);
            return true;
        }
    }

    @Override
    public boolean start() {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            // force=true detaches any kernel driver bound to the interface; one failure aborts
            // start.
            if (!connection.claimInterface(usbInterface, true)) {
                GSLog.warning("Failed to claim interface");
                return false;
            }
        }

        UsbInterface iface = device.getInterface(0);

        // Roles are taken by index: endpoint 0 reads reports, endpoint 1 receives the poll
        // request.
        inEndPt = iface.getEndpoint(0);
        outEndpt = iface.getEndpoint(1);
        if (inEndPt == null || outEndpt == null) {
            GSLog.warning("Missing requred endpoint");
            return false;
        }

        if (!doInit()) {
            return false;
        }

        notifyDeviceAdded();

        inputThread = createInputThread();
        inputThread.start();

        return true;
    }

    @Override
    public void stop() {
        // The check-and-set under the lock makes teardown run once when the error path and an
        // outside caller race.
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }

        if (inputThread != null) {
            inputThread.interrupt();
            inputThread = null;
        }

        connection.close();

        notifyDeviceRemoved();
    }
}
