/*
 * Supports USB gamepads from the listed vendors whose first interface is class 0xff, subclass
 * 0x47, protocol 0xd0. initialize sends INIT_PACKET on the out endpoint and fails unless all five
 * bytes go through. parseInput dispatches on each packet's first byte. Packets 0x07 carry the
 * guide button and, for subcommand 0x30, a byte sent back through sendStatus. Packets 0x20 carry
 * the buttons, triggers and sticks decoded by parseInputReport, and any other type returns false.
 */
package controller;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class XboxOneController extends UsbController {

    public static final int[] VENDOR_IDS = new int[]{
            0x045e,
            0x0738,
            0x0e6f,
            0x0f0d,
            0x1532,
            0x24c6
    };

    public static final byte[] INIT_PACKET = new byte[]{0x05, 0x20, 0x00, 0x01, 0x00};

    public XboxOneController(UsbDevice device,
                             UsbDeviceConnection connection,
                             int id, ControllerListener listener) {
        super(device, connection, id, listener);
    }

    public static boolean canClaim(UsbDevice device) {
        GSLog.info("XboxOneController canClaimDevice device.getDeviceName() = "+ device.getDeviceName() + " device.getVendorId() = "+ device.getVendorId());
        for (int id : VENDOR_IDS) {
            if (device.getVendorId() == id &&
                    device.getInterfaceCount() >= 1 &&
                    device.getInterface(0).getInterfaceClass() == 0xff &&
                    device.getInterface(0).getInterfaceSubclass() == 0x47 &&
                    device.getInterface(0).getInterfaceProtocol() == 0xd0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean initialize() {
        // Initialize input reports
        int length = connection.bulkTransfer(outEndpoint,
                INIT_PACKET, INIT_PACKET.length, 3000);
        if (length != INIT_PACKET.length) {
            GSLog.warning("Initialization transfer failed: " + length);
            return false;
        }
        return true;
    }

    @Override
    public boolean parseInput(ByteBuffer buffer) {
        int command = buffer.get();
        switch (command) {
            case 0x07:
                int subcommand = buffer.get();
                // Both branches consume two bytes, so the guide byte is always read four bytes
                // after the packet start.
                if (subcommand == 0x30) {
                    sendStatus(buffer.get());
                    ((Buffer) buffer).position(buffer.position() + 1);
                } else {
                    ((Buffer) buffer).position(buffer.position() + 2);
                }

                boolean guidePressed = (buffer.get() & 1) != 0;

                // Sets mask bit 0x0400, which the report parser below never touches.
                setButton(0x0400, guidePressed ? 1 : 0);
                break;

            case 0x20:
                ((Buffer) buffer).position(buffer.position() + 3);
                parseInputReport(buffer);
                break;

            default:
                // Unknown packet
                return false;
        }

        return true;
    }

    /**
     * Builds a 13-byte packet whose third byte is the received state; the transfer result is not
     * checked.
     */
    public final void sendStatus(byte state) {
        byte[] status = new byte[]{0x01, 0x20, state, 0x09, 0x00, 0x07, 0x20, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00};
        connection.bulkTransfer(outEndpoint, status, status.length, 3000);
    }

    /**
     * Reads 14 bytes from here, so a 0x20 packet needs 18 bytes in all, or the get calls throw
     * BufferUnderflowException. Triggers are divided by 1023, so raw 1023 gives 1.0 and 512 about
     * 0.5. Sticks use /32767 with Y inverted by ~, as in LedController.
     */
    public final void parseInputReport(ByteBuffer buffer) {
        // Buttons
        int flags = buffer.get();
        setButton(16, flags & (1 << 2));
        setButton(32, flags & (1 << 3));
        setButton(4096, flags & (1 << 4));
        setButton(8192, flags & (1 << 5));
        setButton(16384, flags & (1 << 6));
        setButton(-32768, flags & (1 << 7));

        flags = buffer.get();
        setButton(1, flags & (1 << 0));
        setButton(2, flags & (1 << 1));
        setButton(4, flags & (1 << 2));
        setButton(8, flags & (1 << 3));
        setButton(256, flags & (1 << 4));
        setButton(512, flags & (1 << 5));
        setButton(64, flags & (1 << 6));
        setButton(128, flags & (1 << 7));

        leftTrigger = ((float) buffer.getShort()) / 1023;
        rightTrigger = ((float) buffer.getShort()) / 1023;

        leftStickX = ((float) buffer.getShort()) / 32767;
        leftStickY = ((float) ~buffer.getShort()) / 32767;
        rightStickX = ((float) buffer.getShort()) / 32767;
        rightStickY = ((float) buffer.getShort()) / 32767;
    }

}
