/*
 * Runnable that UsbEventReceiver posts one second after an attach broadcast; when it runs, it
 * passes the stored device to the owning service's handleUsbDevice.
 */
package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbDevice;

public final class DelayedDeviceHandler implements Runnable {
    public final UsbDriverService.UsbEventReceiver receiver;
    public final UsbDevice device;

    public DelayedDeviceHandler(UsbDriverService.UsbEventReceiver receiver, UsbDevice device) {
        this.receiver = receiver;
        this.device = device;
    }

    @Override
    public final void run() {
        this.receiver.getService().handleUsbDevice(this.device);
    }
}
