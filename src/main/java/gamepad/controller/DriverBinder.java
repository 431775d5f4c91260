/*
 * Binder subclass that only carries a UsbDriverService, exposed through its final driver field.
 */
package gamepad.controller;

import android.os.Binder;

import com.lornelia.games.binding.input.driver.UsbDriverService;

public final class DriverBinder extends Binder {
    public final UsbDriverService driver;

    public DriverBinder(UsbDriverService usbDriverService) {
        super();
        this.driver = usbDriverService;
    }
}
