/*
 * Drives one USB device whose vendor id matches SUPPORTED_VENDOR_IDS[0]. connect claims every
 * interface, takes endpoints 0 and 1 of interface 0, calls driver.onRelease and starts a
 * MultiTaskThread given this controller; disconnect interrupts that thread, closes the connection
 * and calls driver.onPress, once only. parseReport dispatches on the type byte at offset 22,
 * updating buttonMask and axes through setButtonBit on one path and sending mouse moves and
 * per-flag changes through handleButton on the other.
 */
package gamepad.controller;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;


import com.lornelia.base.communication.websocketg.business.MultiTaskThread;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;

public final class GyroController extends GamepadController {
    public static final int[] SUPPORTED_VENDOR_IDS = {5251};
    public final UsbDevice device;
    /**
     * Set by the first disconnect, so later calls skip the interrupt, close and onPress.
     */
    public volatile boolean closed;
    public final UsbDeviceConnection connection;
    public UsbEndpoint inEndpoint;
    public MultiTaskThread readThread;
    public UsbEndpoint outEndpoint;

    public GyroController(UsbDevice device, UsbDeviceConnection connection, int deviceId, UsbDriverService driver) {
        super(deviceId, driver);
        this.device = device;
        this.connection = connection;
    }

    /**
     * Matches on vendor id alone; unlike XboxController, interfaces are not checked.
     */
    public static boolean canClaim(UsbDevice device) {
        int vendorId = SUPPORTED_VENDOR_IDS[0];
        GSLog.info("GyroController  canClaimDevice device.getDeviceName() " + device.getDeviceName() + ",device.getVendorId() " + device.getVendorId());
        if (device.getVendorId() == vendorId) {
            GSLog.info("GyroController canClaimDevice true");
            return true;
        }
        GSLog.info("GyroController canClaimDevice false");
        return false;
    }

    /**
     * Maps a signed byte to 0..255; for example, -1 becomes 255 and 127 stays 127.
     */
    public static int toUnsigned(byte b) {
        int value = b;
        if (value < 0) {
            return value + 256;
        }
        return value;
    }

    @Override
    public final boolean connect() {
        boolean hasEndpoints;
        // Every interface must be claimed with force true, and the first failure returns false.
        for (int i = 0; i < this.device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = this.device.getInterface(i);
            if (!this.connection.claimInterface(usbInterface, true)) {
                GSLog.warning("Failed to claim interface");
                return false;
            }
        }
        // Endpoint 0 of interface 0 is used as the in endpoint and endpoint 1 as the out endpoint.
        UsbInterface usbInterface = this.device.getInterface(0);
        this.inEndpoint = usbInterface.getEndpoint(0);
        this.outEndpoint = usbInterface.getEndpoint(1);
        if (this.inEndpoint == null || this.outEndpoint == null) {
            hasEndpoints = false;
        } else {
            hasEndpoints = true;
        }
        if (hasEndpoints) {
            // onRelease is called before the read thread starts, and disconnect later calls
            // onPress for the same deviceId.
            this.driver.onRelease(this.deviceId);
            this.readThread = new MultiTaskThread(this, 5);
            this.readThread.start();
            return true;
        }
        GSLog.warning("Missing requred endpoint");
        return false;
    }

    @Override
    public final synchronized void disconnect() {
        if (!this.closed) {
            this.closed = true;
            if (this.readThread != null) {
                this.readThread.interrupt();
                this.readThread = null;
            }
            this.connection.close();
            this.driver.onPress(this.deviceId);
        }
    }

    // Report type 81 carries mouse and key data, any other type carries gamepad state
    public final boolean parseReport(ByteBuffer byteBuffer) {
        // Fields are read at fixed offsets: the type at 22, gamepad data from 24 to 32, and mouse
        // and key data from 36, with byte 23 skipped.
        if (byteBuffer.limit() < 40) {
            return false;
        }
        byteBuffer.position(22);
        byte reportType = byteBuffer.get();
        byteBuffer.get();
        if (reportType != 81) {
            StringBuilder sb = new StringBuilder("GyroController  type = ");
            sb.append((int) reportType);
            GSLog.info(sb.toString());
            GSLog.info("GyroController  processButton");
            byte buttonsLow = byteBuffer.get();
            setButtonBit(1, buttonsLow & 1);
            setButtonBit(2, buttonsLow & 2);
            setButtonBit(4, buttonsLow & 4);
            setButtonBit(8, buttonsLow & 8);
            // Bits 16 and 32 map to flags 512 and 256, while the other bits of this byte map to
            // their own value.
            setButtonBit(512, buttonsLow & 16);
            setButtonBit(256, buttonsLow & 32);
            setButtonBit(64, buttonsLow & 64);
            setButtonBit(128, buttonsLow & 128);
            // The low two bits of byte 25 are not read, and bits 4 and 8 map to flags 16 and 32.
            byte buttonsHigh = byteBuffer.get();
            setButtonBit(16, buttonsHigh & 4);
            setButtonBit(32, buttonsHigh & 8);
            setButtonBit(4096, buttonsHigh & 16);
            setButtonBit(8192, buttonsHigh & 32);
            setButtonBit(16384, buttonsHigh & 64);
            setButtonBit(-32768, buttonsHigh & 128);
            // Byte 26 is skipped, and triggers follow at 27 and 28, scaled so 255 gives 1.0.
            byteBuffer.get();
            this.leftTrigger = toUnsigned(byteBuffer.get()) / 255.0f;
            this.rightTrigger = toUnsigned(byteBuffer.get()) / 255.0f;
            // Sticks are centred on 128 and scaled by 255/32767: raw 255 gives 127*255/32767,
            // about 0.988; raw 0 gives about -0.996; and raw 128 gives 0.
            this.leftStickX = ((toUnsigned(byteBuffer.get()) - 128) * 255.0f) / 32767.0f;
            this.leftStickY = ((toUnsigned(byteBuffer.get()) - 128) * 255.0f) / 32767.0f;
            this.rightStickX = ((toUnsigned(byteBuffer.get()) - 128) * 255.0f) / 32767.0f;
            this.rightStickY = ((toUnsigned(byteBuffer.get()) - 128) * 255.0f) / 32767.0f;
            // Returns true only on this path; the mouse path below returns false.
            return true;
        }
        // In mouse byte 36, bits 1, 2 and 4 feed mouse flags 1, 3 and 2, and bits 16 and 32 give
        // the signs of the two deltas.
        byteBuffer.rewind();
        byteBuffer.position(36);
        byte mouseButtons = byteBuffer.get();
        handleButton(1, mouseButtons & 1);
        handleButton(3, mouseButtons & 2);
        handleButton(2, mouseButtons & 4);
        int xFlag = (mouseButtons & 16) == 16 ? 1 : 0;
        int yFlag = (mouseButtons & 32) == 32 ? 1 : 0;
        int deltaX = toUnsigned(byteBuffer.get());
        int deltaY = toUnsigned(byteBuffer.get());
        // A zero pair sends no move. A set xFlag negates deltaX, while a clear yFlag negates
        // deltaY; for example, raw deltaY 5 with bit 32 clear moves by -5.
        if (deltaX != 0 || deltaY != 0) {
            if (xFlag != 0) {
                deltaX = -deltaX;
            }
            if (yFlag == 0) {
                deltaY = -deltaY;
            }
            this.driver.onMouseMove(deltaX, deltaY);
            GSLog.info("GyroController deltaX = " + deltaX + " ,deltaY = " + deltaY + " ,xFlag = " + xFlag
                    + " ,yFlag = " + yFlag);
        }
        // Byte 39 is skipped, and bytes 40 and 41 carry sixteen key bits passed one by one to
        // handleButton.
        if (byteBuffer.limit() < 42) {
            return false;
        }
        byteBuffer.get();
        byte keysLow = byteBuffer.get();
        handleButton(35, keysLow & 1);
        handleButton(37, keysLow & 2);
        handleButton(49, keysLow & 4);
        handleButton(4, keysLow & 8);
        handleButton(39, keysLow & 16);
        handleButton(54, keysLow & 32);
        handleButton(31, keysLow & 64);
        handleButton(30, keysLow & 128);
        byte keysHigh = byteBuffer.get();
        handleButton(32, keysHigh & 1);
        handleButton(29, keysHigh & 2);
        handleButton(47, keysHigh & 4);
        handleButton(51, keysHigh & 8);
        handleButton(34, keysHigh & 16);
        handleButton(14, keysHigh & 32);
        handleButton(15, keysHigh & 64);
        handleButton(59, keysHigh & 128);
        return false;
    }
}
