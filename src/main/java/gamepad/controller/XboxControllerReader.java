/*
 * Base of the Xbox USB controllers: claims interface 0, finds its bulk in and out endpoints and
 * reads reports on a MultiTaskThread (task 4), which hands each report to parseReport and passes
 * the decoded state to the driver. Like GyroController, the driver hears onRelease when the
 * controller starts and onPress once when it goes away.
 */
package gamepad.controller;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.lornelia.base.communication.websocketg.business.MultiTaskThread;
import com.lornelia.games.binding.input.driver.UsbDriverService;
import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.ByteBuffer;

public abstract class XboxControllerReader extends GamepadController {
    public final UsbDevice device;
    public final UsbDeviceConnection connection;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public MultiTaskThread readThread;
    /**
     * Set by the first disconnect; the read loop ends when it sees it.
     */
    public volatile boolean stopped;

    public XboxControllerReader(UsbDevice device, UsbDeviceConnection connection, int deviceId, UsbDriverService driver) {
        super(deviceId, driver);
        this.device = device;
        this.connection = connection;
    }

    /**
     * Sends the start-up packets once the endpoints are known; false stops the controller.
     */
    public abstract boolean initialize();

    /**
     * Decodes one little-endian report into the button and axis fields; true when the state
     * should be sent.
     */
    public abstract boolean parseReport(ByteBuffer byteBuffer);

    @Override
    public boolean connect() {
        UsbInterface usbInterface = this.device.getInterface(0);
        if (!this.connection.claimInterface(usbInterface, true)) {
            GSLog.warning("Failed to claim interface");
            return false;
        }
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                continue;
            }
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                if (this.inEndpoint == null) {
                    this.inEndpoint = endpoint;
                }
            } else if (this.outEndpoint == null) {
                this.outEndpoint = endpoint;
            }
        }
        if (this.inEndpoint == null || this.outEndpoint == null) {
            GSLog.warning("Missing required endpoint");
            return false;
        }
        this.driver.onRelease(this.deviceId);
        this.readThread = new MultiTaskThread(this, 4);
        this.readThread.start();
        if (!initialize()) {
            disconnect();
            return false;
        }
        return true;
    }

    @Override
    public void disconnect() {
        if (this.stopped) {
            return;
        }
        this.stopped = true;
        if (this.readThread != null) {
            this.readThread.interrupt();
            this.readThread = null;
        }
        this.connection.close();
        this.driver.onPress(this.deviceId);
    }
}
