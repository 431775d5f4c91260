/*
 * Handles two report formats chosen by mode. canClaimClass93 and canClaimXboxOne each match a
 * vendor list plus the class, subclass and protocol of interface 0. initialize sends a start
 * packet on the out endpoint, and parseReport decodes each report into buttonMask and the six axes
 * through setButtonBit. Mode 0 uses a fixed 14-byte layout and an LED packet; any other mode uses
 * typed reports, sends INIT_PACKET and replies to type 7 reports.
 */
package gamepad.controller;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;

public final class XboxController extends XboxControllerReader {
    /**
     * Vendor ids accepted when interface 0 has class 255, subclass 93 and protocol 1.
     */
    public static final int[] CLASS_93_VENDOR_IDS = {1103, 1118, 1133, 1390, 1699, 1848, 2047, 3695, 3853, 4553, 4779, 5168, 5227, 5426, 5604, 5678, 5769, 7085, 9414};
    /**
     * Vendor ids accepted when interface 0 has class 255, subclass 71 and protocol 208.
     */
    public static final int[] XBOX_ONE_VENDOR_IDS = {1118, 1848, 3695, 3853, 5426, 9414};
    public static final byte[] INIT_PACKET = {5, 32, 0, 1, 0};
    /**
     * Mode 0 selects the fixed layout, and any other value selects the typed-report layout.
     */
    public final int mode;

    public XboxController(UsbDevice usbDevice, UsbDeviceConnection usbDeviceConnection, int deviceId, UsbDriverService usbDriverService, int mode) {
        super(usbDevice, usbDeviceConnection, deviceId, usbDriverService);
        this.mode = mode;
    }

    public static boolean canClaimClass93(UsbDevice device) {
        for (int vendorId : CLASS_93_VENDOR_IDS) {
            // The interface count is tested before getInterface(0), so a device with no interfaces
            // returns false instead of throwing.
            if (device.getVendorId() == vendorId && device.getInterfaceCount() >= 1 && device.getInterface(0).getInterfaceClass() == 255 && device.getInterface(0).getInterfaceSubclass() == 93 && device.getInterface(0).getInterfaceProtocol() == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean canClaimXboxOne(UsbDevice device) {
        GSLog.info("XboxOneController canClaimDevice device.getDeviceName() = " + device.getDeviceName() + " device.getVendorId() = " + device.getVendorId());
        for (int vendorId : XBOX_ONE_VENDOR_IDS) {
            if (device.getVendorId() == vendorId && device.getInterfaceCount() >= 1 && device.getInterface(0).getInterfaceClass() == 255 && device.getInterface(0).getInterfaceSubclass() == 71 && device.getInterface(0).getInterfaceProtocol() == 208) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean initialize() {
        boolean result = true;
        int bulkTransfer;
        UsbDeviceConnection usbDeviceConnection = this.connection;
        switch (this.mode) {
            case 0:
                // The third byte is deviceId % 4 + 2, so deviceId 5 gives 3, and for non-negative
                // ids the value always lies between 2 and 5.
                byte[] ledPacket = {1, 3, (byte) ((this.deviceId % 4) + 2)};
                bulkTransfer = usbDeviceConnection.bulkTransfer(this.outEndpoint, ledPacket, ledPacket.length, 3000);
                // In mode 0 a short transfer is only logged, and true is returned either way.
                if (bulkTransfer != ledPacket.length) {
                    GSLog.warning("LED start transfer failed: " + bulkTransfer);
                    return true;
                }
                return true;
            default:
                // Here a short transfer makes initialize return false; the bulk transfer timeout
                // is 3000 ms.
                bulkTransfer = usbDeviceConnection.bulkTransfer(this.outEndpoint, INIT_PACKET, INIT_PACKET.length, 3000);
                if (bulkTransfer != INIT_PACKET.length) {
                    GSLog.warning("Initialization transfer failed: " + bulkTransfer);
                    result = false;
                    break;
                }
        }
        return result;
    }

    @Override
    public final boolean parseReport(ByteBuffer byteBuffer) {
        switch (this.mode) {
            case 0:
                // After two skipped bytes come two button bytes, two trigger bytes and four stick
                // shorts, 14 bytes in all.
                if (byteBuffer.limit() < 14) {
                    GSLog.warning("Read too small: " + byteBuffer.limit());
                    return false;
                }
                byteBuffer.position(byteBuffer.position() + 2);
                byte buttonsLow = byteBuffer.get();
                setButtonBit(4, buttonsLow & 4);
                setButtonBit(8, buttonsLow & 8);
                setButtonBit(1, buttonsLow & 1);
                setButtonBit(2, buttonsLow & 2);
                setButtonBit(16, buttonsLow & 16);
                setButtonBit(32, buttonsLow & 32);
                setButtonBit(64, buttonsLow & 64);
                setButtonBit(128, buttonsLow & 128);
                // The two low bits of the high byte give flags 256 and 512, and bit 4 gives flag 1024.
                byte buttonsHigh = byteBuffer.get();
                setButtonBit(256, buttonsHigh & 1);
                setButtonBit(512, buttonsHigh & 2);
                setButtonBit(4096, buttonsHigh & 16);
                setButtonBit(8192, buttonsHigh & 32);
                setButtonBit(16384, buttonsHigh & 64);
                setButtonBit(-32768, buttonsHigh & 128);
                setButtonBit(1024, buttonsHigh & 4);
                byte leftTriggerRaw = byteBuffer.get();
                // Adding 256 to a negative byte yields 0..255, so -1 becomes 255, which scales to
                // 1.0.
                this.leftTrigger = (leftTriggerRaw < 0 ? leftTriggerRaw + 256 : leftTriggerRaw) / 255.0f;
                byte rightTriggerRaw = byteBuffer.get();
                this.rightTrigger = (rightTriggerRaw < 0 ? rightTriggerRaw + 256 : rightTriggerRaw) / 255.0f;
                this.leftStickX = byteBuffer.getShort() / 32767.0f;
                // XOR with -1 gives -v - 1, flipping the axis: raw -32768 gives 32767, which
                // scales to 1.0, and raw 0 gives about -0.00003.
                this.leftStickY = (byteBuffer.getShort() ^ (-1)) / 32767.0f;
                this.rightStickX = byteBuffer.getShort() / 32767.0f;
                this.rightStickY = byteBuffer.getShort() / 32767.0f;
                return true;
            default:
                // Only types 32 and 7 change state; any other type returns false.
                byte reportType = byteBuffer.get();
                if (reportType != 7) {
                    if (reportType != 32) {
                        return false;
                    }
                    // Three bytes after the type are skipped. Unlike mode 0, the byte holding
                    // flags 16, 32 and 4096 upward comes before the byte holding flags 1 to 512.
                    byteBuffer.position(byteBuffer.position() + 3);
                    byte upperButtons = byteBuffer.get();
                    setButtonBit(16, upperButtons & 4);
                    setButtonBit(32, upperButtons & 8);
                    setButtonBit(4096, upperButtons & 16);
                    setButtonBit(8192, upperButtons & 32);
                    setButtonBit(16384, upperButtons & 64);
                    setButtonBit(-32768, upperButtons & 128);
                    byte lowerButtons = byteBuffer.get();
                    setButtonBit(4, lowerButtons & 4);
                    setButtonBit(8, lowerButtons & 8);
                    setButtonBit(1, lowerButtons & 1);
                    setButtonBit(2, lowerButtons & 2);
                    // Bits 16 and 32 map to flags 256 and 512.
                    setButtonBit(256, lowerButtons & 16);
                    setButtonBit(512, lowerButtons & 32);
                    setButtonBit(64, lowerButtons & 64);
                    setButtonBit(128, lowerButtons & 128);
                    // Triggers are shorts scaled by 1023, so raw 1023 gives 1.0. Sticks match mode
                    // 0, with left Y inverted the same way.
                    this.leftTrigger = byteBuffer.getShort() / 1023.0f;
                    this.rightTrigger = byteBuffer.getShort() / 1023.0f;
                    this.leftStickX = byteBuffer.getShort() / 32767.0f;
                    this.leftStickY = (byteBuffer.getShort() ^ (-1)) / 32767.0f;
                    this.rightStickX = byteBuffer.getShort() / 32767.0f;
                    this.rightStickY = byteBuffer.getShort() / 32767.0f;
                    return true;
                }
                // Acknowledge the report before reading the guide button
                if (byteBuffer.get() == 48) {
                    // The byte after 48 is echoed as the third byte of the 13-byte reply. Because
                    // that byte is consumed here, one more skip reaches the same offset as the
                    // two-byte skip below.
                    byte[] ackPacket = {1, 32, byteBuffer.get(), 9, 0, 7, 32, 2, 0, 0, 0, 0, 0};
                    this.connection.bulkTransfer(this.outEndpoint, ackPacket, 13, 3000);
                    byteBuffer.position(byteBuffer.position() + 1);
                } else {
                    byteBuffer.position(byteBuffer.position() + 2);
                }
                // Only bit 1 of this byte is read, for flag 1024.
                setButtonBit(1024, byteBuffer.get() & 1);
                return true;
        }
    }
}
