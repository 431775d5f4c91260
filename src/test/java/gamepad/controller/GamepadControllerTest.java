/*
 * Checks that a GamepadController turns button changes into UsbDriverService mouse-button calls.
 * It uses a driver that records each call as "button down" or "button up", and a controller whose
 * connect and disconnect do nothing.
 */
package gamepad.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.lornelia.games.binding.input.driver.UsbDriverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A controller's mouse button goes down and back up: the driver sees a press, then a release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamepadControllerTest {

    @Test
    public void aMouseButtonPressAndReleaseReachTheDriverInOrder() {
        final List<String> sent = new ArrayList<>();
        UsbDriverService driver = new UsbDriverService() {
            @Override
            public void onMouseButton(int button, boolean buttonDown) {
                sent.add(button + (buttonDown ? " down" : " up"));
            }
        };
        GamepadController controller = new GamepadController(0, driver) {
            @Override
            public boolean connect() {
                return true;
            }

            @Override
            public void disconnect() {
            }
        };
        // Button 1 is first reported as 0 before any press; the expected list shows this yields no
        // call.
        controller.handleButton(1, 0);
        controller.handleButton(1, 1);
        // Idling 100 ms of looper time after a change lets anything the controller posted to the
        // main looper run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        controller.handleButton(1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The driver must see exactly one press and one release for button 1, in that order.
        assertEquals("[1 down, 1 up]", sent.toString());
    }
}
