/*
 * Checks UsbDriverService.shouldBindDevice for a USB pad before and after Robolectric's input
 * manager lists a gamepad with the same vendor and product IDs. While the pad is not listed it is
 * bound. Once it is listed, it is bound only when the second argument is true.
 */
package com.lornelia.games.binding.input.driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.view.InputDevice;

import com.lornelia.pelritec.core.ui.pelritec.GameInputTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;

/** Rule: a class-93 pad that Android already drives as an input device is left to Android unless "bind all USB" is on. */
@RunWith(RobolectricTestRunner.class)
public class UsbDriverServiceTest {

    @Test
    public void padAndroidAlreadyListsIsBoundOnlyWithBindAll() {
        // GameInputTest supplies the UsbDevice, and only its vendor and product IDs are reused
        // below.
        UsbDevice pad = GameInputTest.xbox360Pad();
        assertTrue(UsbDriverService.shouldBindDevice(pad, false));

        InputManager input = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
        // The added input device shares the pad's vendor and product IDs and reports the gamepad
        // source; its name and id 9 are only labels.
        shadowOf(input).addInputDevice(InputDeviceBuilder.newBuilder().setId(9).setName("Xbox 360 Controller")
                .setVendorId(pad.getVendorId()).setProductId(pad.getProductId())
                .setSources(InputDevice.SOURCE_GAMEPAD).build());
        assertFalse(UsbDriverService.shouldBindDevice(pad, false));
        // With bind-all on, the listed pad is bound anyway.
        assertTrue(UsbDriverService.shouldBindDevice(pad, true));
    }
}
