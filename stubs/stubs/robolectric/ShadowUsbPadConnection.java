// Robolectric shadow standing in for a USB gamepad on the other end of a UsbDeviceConnection
// in place of Robolectric's ShadowUsbDeviceConnection (which writes every bulk transfer, IN or OUT, into one outgoing pipe, so a
// driver's read never receives a report). The pad's interfaces can always be claimed. Here a bulk transfer on an IN endpoint takes the pad's
// next report (queued by report(), as the pad sends one when its state changes) or, when none comes
// within the timeout, fails with -1 as the USB stack does; a transfer on an OUT endpoint is kept
// (sent()) and reports its length. Use it with @Config(shadows = ShadowUsbPadConnection.class).
package stubs.robolectric;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@Implements(value = UsbDeviceConnection.class, minSdk = 26)
public class ShadowUsbPadConnection {
    private static final BlockingQueue<byte[]> REPORTS = new LinkedBlockingQueue<>();
    private static final List<byte[]> SENT = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        REPORTS.clear();
        SENT.clear();
    }

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return true;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface intf) {
        return true;
    }

    /** The pad sends one input report. */
    public static void report(byte[] data) {
        REPORTS.add(data.clone());
    }

    /** The packets the host wrote to the pad's OUT endpoints, oldest first. */
    public static synchronized List<byte[]> sent() {
        return new ArrayList<>(SENT);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            byte[] data;
            try {
                data = REPORTS.poll(timeout <= 0 ? Long.MAX_VALUE : timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
            if (data == null) {
                return -1;
            }
            int n = Math.min(length, data.length);
            System.arraycopy(data, 0, buffer, offset, n);
            return n;
        }
        synchronized (ShadowUsbPadConnection.class) {
            SENT.add(Arrays.copyOfRange(buffer, offset, offset + length));
        }
        return length;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }
}
