/*
 * Drives a USB device matched by vendor id alone, polling it on its own thread and turning each
 * report into either gamepad state or mouse and key events. start2 claims every interface, takes
 * endpoints 0 and 1 of interface 0 as in and out, reports the connection and starts the read
 * thread. Each loop pass writes an 8-byte zeroed buffer to the out endpoint, reads up to 64 bytes
 * back and hands them to parseReport; only reports not of type 0x51 lead to sendState. stop runs
 * its body once, guarded by the stopped flag, and the read thread calls it itself when a transfer
 * throws.
 */
package controller;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GyroController extends BaseController {

    /**
     * Only the vendor id is checked; unlike the other controllers, canClaim looks at no interface
     * class.
     */
    public static final int[] VENDOR_IDS = new int[]{0x1483};

    public final UsbDevice           device;
    public final UsbDeviceConnection connection;
    public       UsbEndpoint         outEndpoint;
    public       UsbEndpoint         inEndpoint;
    /**
     * Volatile so the read thread sees a stop requested from another thread.
     */
    public volatile boolean stopped;
    public Thread  readThread;

    public GyroController(UsbDevice device, UsbDeviceConnection connection, int id, ControllerListener listener) {
        super(id, listener);
        this.device = device;
        this.connection = connection;
    }

    public static boolean canClaim(UsbDevice device) {
        GSLog.info("GyroController  canClaimDevice device.getDeviceName() " + device.getDeviceName() + ",device.getVendorId() " + device.getVendorId());
        for (int id : VENDOR_IDS) {
            if (device.getVendorId() == id) {
                GSLog.info("GyroController canClaimDevice true");
                return true;
            }
        }
        GSLog.info("GyroController canClaimDevice false");
        return false;
    }

    @Override
    public boolean start2() {
        // Any claim failure makes start2 return false before endpoints are looked up or the thread
        // is started.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            if (!connection.claimInterface(iface, true)) {
                GSLog.warning("Failed to claim interface");
                return false;
            }

        }

        // Endpoint 0 of interface 0 is used for reading and endpoint 1 for writing.
        UsbInterface iface = device.getInterface(0);
        inEndpoint = iface.getEndpoint(0);
        outEndpoint = iface.getEndpoint(1);
        if (inEndpoint == null || outEndpoint == null) {
            GSLog.warning("Missing requred endpoint");
            return false;
        }

        if (!isReady()) return false;

        // Called before the thread starts, so the listener hears onConnected before any state
        // arrives.
        connect();

        readThread = createReadThread();
        readThread.start();
        return true;
    }

    @Override
    public void stop() {
        // Check-and-set under the lock lets only the first caller go on, whether that is an
        // outside caller or the read thread's error path.
        synchronized (this) {
            if (stopped) return;
            stopped = true;
        }

        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }

        connection.close();
        disconnect();
    }

    public boolean isReady() {
        return true;
    }


    /**
     * Needs 40 bytes; byte 22 is the report type and byte 23 is skipped. Type 0x51 needs 42 bytes
     * because parseMouse reads six bytes from offset 36 through 41; it returns false so no gamepad
     * snapshot is sent. Any other type is decoded by parseButtons from offset 24 and returns true.
     */
    public boolean parseReport(ByteBuffer buffer) {
        if (buffer.limit() < 40) {
            return false;
        }

        ((Buffer) buffer).position(22);
        byte type = buffer.get();
        buffer.get();
        if (type == 0x51) {
            if (buffer.limit() < 42) {
                return false;
            }
            //鼠标事件
            ((Buffer) buffer).rewind();
            ((Buffer) buffer).position(36);
            parseMouse(buffer);
            return false;
        }
        GSLog.info("GyroController  type = " + type);
        parseButtons(buffer);

        return true;
    }

    /**
     * Reads offsets 24 to 32: two button bytes, one skipped byte, two triggers and four stick
     * bytes. Triggers map 0..255 to 0..1. Stick bytes are centred on 128: raw 255 gives
     * 127*255/32767 ≈ 0.988 and raw 0 gives -128*255/32767 ≈ -0.996.
     */
    public final void parseButtons(ByteBuffer buffer) {
        GSLog.info("GyroController  processButton");
        int flags = buffer.get();
        setButton(1, flags & (1 << 0));
        setButton(2, flags & (1 << 1));
        setButton(4, flags & (1 << 2));
        setButton(8, flags & (1 << 3));
        setButton(512, flags & (1 << 4));
        setButton(256, flags & (1 << 5));
        setButton(64, flags & (1 << 6));
        setButton(128, flags & (1 << 7));

        flags = buffer.get();
        setButton(16, flags & (1 << 2));
        setButton(32, flags & (1 << 3));

        setButton(4096, flags & (1 << 4));
        setButton(8192, flags & (1 << 5));
        setButton(16384, flags & (1 << 6));
        setButton(-32768, flags & (1 << 7));

        // One byte between the buttons and the triggers is skipped.
        buffer.get();

        this.leftTrigger = ((float) (toUnsigned(buffer.get()))) / 255;
        this.rightTrigger = (float) (toUnsigned(buffer.get())) / 255;

        this.leftStickX = ((float) (toUnsigned(buffer.get()) - 128)) * 255 / 32767;
        this.leftStickY = (float) (toUnsigned(buffer.get()) - 128) * 255 / 32767;
        this.rightStickX = (float) (toUnsigned(buffer.get()) - 128) * 255 / 32767;
        this.rightStickY = (float) (toUnsigned(buffer.get()) - 128) * 255 / 32767;
    }

    /**
     * Maps a signed byte to 0..255, e.g. (byte) 0x80 = -128 becomes 128.
     */
    public final int toUnsigned(byte b) {
        int unsigned = b;
        if (unsigned < 0)
            return b + 256;
        else
            return unsigned;
    }

    /**
     * Bits 0 to 2 of the flags byte feed mouse flags 1, 3 and 2; bits 4 and 5 give the direction
     * of the unsigned movement bytes. X is negated when bit 4 is set and Y when bit 5 is clear,
     * e.g. dx byte 5 with bit 4 set sends -5. Movement is sent only if either byte is non-zero.
     */
    public final void parseMouse(ByteBuffer buffer) {
        int flags = buffer.get();

        int leftButton = flags & (1 << 0);
        updateButton(1, leftButton);
        int middleButton = flags & (1 << 1);
        updateButton(3, middleButton);
        int rightButton = flags & (1 << 2);
        updateButton(2, rightButton);

        boolean xFlag = (flags & (1 << 4)) == 0x10;
        boolean yFlag = (flags & (1 << 5)) == 0x20;

        int deltaX = toUnsigned(buffer.get());
        int deltaY = toUnsigned(buffer.get());
        if (deltaX != 0 || deltaY != 0) {
            if (xFlag) {
                deltaX = -deltaX;
            }

            if (!yFlag) {
                deltaY = -deltaY;
            }
            listener.sendMouseMove(deltaX, deltaY);
            GSLog.info("GyroController deltaX = " + deltaX + " ,deltaY = " + deltaY + (xFlag ? 1 : 0) + " ,yFlag = " + (yFlag ? 1 : 0));
        }
        // One byte between dy and the key bytes is skipped.
        buffer.get();

        // The next two bytes hold 16 key bits, each passed to updateButton under a fixed flag.
        int keyEvent = buffer.get();
        updateButton(35, keyEvent & (1 << 0));//1键
        updateButton(37, keyEvent & (1 << 1));//2键
        updateButton(49, keyEvent & (1 << 2));//3键
        updateButton(4, keyEvent & (1 << 3));//4键
        updateButton(39, keyEvent & (1 << 4));//5键
        updateButton(54, keyEvent & (1 << 5));//6键
        updateButton(31, keyEvent & (1 << 6));//7键
        updateButton(30, keyEvent & (1 << 7));//8键
        keyEvent = buffer.get();
        updateButton(32, keyEvent & (1 << 0));//9键
        updateButton(29, keyEvent & (1 << 1));//10键
        updateButton(47, keyEvent & (1 << 2));//11键
        updateButton(51, keyEvent & (1 << 3));//12键
        updateButton(34, keyEvent & (1 << 4));//13键
        updateButton(14, keyEvent & (1 << 5));//14键
        updateButton(15, keyEvent & (1 << 6));//15键
        updateButton(59, keyEvent & (1 << 7));//16键
    }


    /**
     * The loop ends when the thread is interrupted or stopped is set, both done by stop.
     */
    public final Thread createReadThread() {
        return new Thread() {
            @Override
            public void run() {
                try {
                    byte[] sendBuffer = new byte[8];
                    byte[] buffer = new byte[64];
                    while (!isInterrupted() && !isStopped(GyroController.this)) {
                        // The result of this write is not checked; each read is preceded by one
                        // such write.
                        connection.bulkTransfer(getOutEndpoint(GyroController.this), sendBuffer, sendBuffer.length, 3000);
                        // bulkTransfer returns a negative count on failure, and ByteBuffer.wrap
                        // then throws for the negative length, which lands in the catch below.
                        int len = connection.bulkTransfer(getInEndpoint(GyroController.this), buffer, buffer.length, 3000);
                        ByteBuffer temp = ByteBuffer.wrap(buffer, 0, len).order(ByteOrder.LITTLE_ENDIAN);
                        if (parseReport(temp)) {
                            sendState();
                        }
                    }
                } catch (Exception e) {
                    GSLog.info("GyroController  readError " + e.getMessage());
                    // Any exception ends the loop and stops the controller, which closes the
                    // connection and reports the disconnect.
                    GyroController.this.stop();
                }
            }
        };
    }

    /**
     * Static accessors through which the anonymous read thread reads the controller's fields.
     */
    public static boolean isStopped(GyroController gyroController) {
        return gyroController.stopped;
    }

    public static UsbEndpoint getOutEndpoint(GyroController gyroController) {
        return gyroController.outEndpoint;
    }

    public static UsbEndpoint getInEndpoint(GyroController gyroController) {
        return gyroController.inEndpoint;
    }
}
