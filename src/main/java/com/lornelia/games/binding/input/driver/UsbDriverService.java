/*
 * Binds USB gamepads and gyro devices to raw drivers and relays their input to a single listener.
 * onCreate reads preferences, registers one receiver for attach and permission broadcasts, and
 * runs every device already present through handleUsbDevice. A device attached later is handled
 * one second after its broadcast. handleUsbDevice filters with shouldBindDevice, asks for
 * permission when it is missing, opens the device, builds an XboxController or GyroController with
 * the next device id, and keeps the controller in controllers only once connect succeeds. Every
 * ControllerListener callback is forwarded to eventListener when one is set, and onDestroy undoes
 * registration and disconnects every controller.
 */
package com.lornelia.games.binding.input.driver;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.InputDevice;
import android.widget.Toast;

import com.lornelia.base.components.AppInfo;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.pelritec.core.utils.GSLog;

import app.compat.ReceiverCompat;
import app.util2.GeneralUtils;

import java.util.ArrayList;

import gamepad.controller.ControllerListener;
import gamepad.controller.DriverBinder;
import gamepad.controller.GamepadController;
import gamepad.controller.GyroController;
import gamepad.controller.XboxController;

public class UsbDriverService extends Service implements ControllerListener {
    public static final int DEFAULT_DEVICE_ID = 0;
    /**
     * One receiver instance, so onDestroy unregisters the same object that onCreate registered.
     */
    public final UsbEventReceiver usbEventReceiver = new UsbEventReceiver();
    /**
     * usb接口
     */
    public UsbManager usbManager;
    public PreferenceConfiguration preferences;
    /**
     * Set only after registration in onCreate. onCreate returns before registering when there is
     * no UsbManager, so onDestroy must check this flag before unregistering.
     */
    public boolean receiverRegistered;

    /**
     * Starts at 0 and is incremented for every controller built, including one whose connect then
     * fails. It is never reset or reused, so the ids in one service instance run 0, 1, 2 and so
     * on.
     */
    public int nextDeviceId;
    /**
     * Returned by onBind, so every binding client gets this same binder, which was built with this
     * service.
     */
    public final DriverBinder binder = new DriverBinder(this);
    /**
     * Holds only controllers whose connect succeeded. An entry leaves through onPress with a
     * matching id or through onDestroy.
     */
    public final ArrayList<GamepadController> controllers = new ArrayList<>();
    /**
     * Gets all forwarded input. While it is null, every event is dropped.
     */
    public ControllerListener eventListener;

    /**
     * An inner class, so it can reach the enclosing service for handleUsbDevice.
     */
    public class UsbEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // Rather than binding at once, a DelayedDeviceHandler is posted to run one second
                // later, and it calls handleUsbDevice through getService().
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // Handle the attached device after a short delay
                new Handler().postDelayed(new DelayedDeviceHandler(this, device), 1000);
            } else if ("com.lornelia.games.USB_PERMISSION".equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // Only a granted result goes on to bind the device. A denial is dropped, and the
                // device stays unbound until it is attached again or the service is created again.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    // Permission was granted
                    handleUsbDevice(device);
                }
            }
        }

        /**
         * Lets DelayedDeviceHandler reach the enclosing service.
         */
        UsbDriverService getService() {
            return UsbDriverService.this;
        }

    }

    /**
     * Xbox One and gyro devices are always accepted. Any other device is refused when an
     * InputDevice with the same vendor and product ids exists and bindAll is false; otherwise it
     * is accepted only if canClaimClass93 accepts it. Example: a class-93 pad that Android already
     * lists gives false with bindAll false and true with bindAll true.
     */
    public static boolean shouldBindDevice(UsbDevice device, boolean bindAll) {
        if (XboxController.canClaimXboxOne(device) ||
                GyroController.canClaim(device)) {
            return true;
        }

        // A device already known to Android as an input device is only bound when binding all
        for (int deviceId : InputDevice.getDeviceIds()) {
            // Try to find the matching InputDevice
            InputDevice candidate = InputDevice.getDevice(deviceId);
            if (candidate != null &&
                    candidate.getVendorId() == device.getVendorId() &&
                    candidate.getProductId() == device.getProductId()) {
                if (!bindAll) {
                    return false;
                }
                // With bindAll set, a matching InputDevice makes no difference, so the search
                // stops at the first match.
                break;
            }
        }

        if (XboxController.canClaimClass93(device)) {
            return true;
        }

        return false;
    }

    @Override
    public void onState(int id, short buttons, float lt, float rt, float lx, float ly, float rx, float ry) {
        if (eventListener != null) {
            eventListener.onState(id, buttons, lt, rt, lx, ly, rx, ry);
        }
    }

    @Override
    public void onMouseMove(int deltaX, int deltaY) {
        GSLog.info("UsbDriverServicemouseMove deltaX = " + deltaX + " ,deltaY = " + deltaY);
        if (eventListener != null) {
            eventListener.onMouseMove(deltaX, deltaY);
        }
    }

    @Override
    public void onMouseButton(int button, boolean buttonDown) {
        if (eventListener != null) {
            eventListener.onMouseButton(button, buttonDown);
        }
    }

    /**
     * Removes the first controller whose deviceId equals index, then forwards the event. Breaking
     * right after the removal keeps the for-each loop from going on over the list it just changed.
     */
    @Override
    public void onPress(int index) {
        for (GamepadController con : this.controllers) {
            if (con.deviceId == index) {
                this.controllers.remove(con);
                break;
            }
        }
        if (eventListener != null) {
            eventListener.onPress(index);
        }
    }

    @Override
    public void onRelease(int index) {
        if (eventListener != null) {
            eventListener.onRelease(index);
        }
    }

    @Override
    public void onKeyEvent(short keyChar, boolean keyDown) {
        GSLog.info("UsbDriverService keyboardEvent buttonDown = " + keyDown + " ,keyCode = " + keyChar);
        if (eventListener != null) {
            eventListener.onKeyEvent(keyChar, keyDown);
        }
    }

    /**
     * Works in the order filter, permission, open, build, connect, keep, and any failing step
     * returns without adding a controller. When permission is missing it only sends the request;
     * the permission broadcast calls this method again with the same device.
     */
    public void handleUsbDevice(UsbDevice device) {
        GSLog.info("UsbDriverService handleUsbDeviceState 0");
        if (!shouldBindDevice(device, preferences.bindAllUsb)) {
            // This isn't a device we can handle
            return;
        }
        GSLog.info("UsbDriverService handleUsbDeviceState 1");
        if (!usbManager.hasPermission(device)) {
            try {
                // We need additional permissions
                Intent listenerIntent = new Intent("com.lornelia.games.USB_PERMISSION");
                listenerIntent.setPackage(getPackageName());
                // Request code 0, and mutable on Android 12 and later so the system can add the
                // device and result extras. The reply broadcast carries the custom permission
                // action that the receiver filters on.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                PendingIntent runningIntent = PendingIntent.getBroadcast(this, 0, listenerIntent, flags);
                usbManager.requestPermission(device, runningIntent);
                return;
            } catch (Exception e) {
                // If building the PendingIntent or sending the request throws, a long toast shows
                // the string resource named dl_error_usb_prohibited, and the device is left
                // unbound.
                Toast.makeText(this, getText(GeneralUtils.getStringResourceId(AppInfo.getContext(), "dl_error_usb_prohibited")), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // A null connection means the device could not be opened, so no driver is built.
        UsbDeviceConnection devConn = usbManager.openDevice(device);
        if (devConn == null) {
            GSLog.warning("Unable open USB device: " + device.getDeviceName());
            return;
        }
        GSLog.info("UsbDriverService handleUsbDeviceState 2");
        // Try to use a raw USB controller for this device
        GamepadController controller = null;
        // The Xbox One test comes before the class-93 test, so a device that passes both gets the
        // Xbox One driver. The last constructor argument is 1 on the first path and 0 on the
        // second.
        if (XboxController.canClaimXboxOne(device)) {
            // Raw access for Xbox One controller
            controller = new XboxController(device, devConn, nextDeviceId++, this, 1);
            GSLog.info("UsbDriverService create XboxOneController");
        } else if (XboxController.canClaimClass93(device)) {
            // Raw access for Xbox 360 controller
            controller = new XboxController(device, devConn, nextDeviceId++, this, 0);
            GSLog.info("UsbDriverService create Xbox360Controller");
        } else if (GyroController.canClaim(device)) {
            controller = new GyroController(device, devConn, nextDeviceId++, this);
            // nextDeviceId has already been incremented, so subtracting one gives the id this
            // controller received.
            GSLog.info("UsbDriverService create GyroController deviceId " + (nextDeviceId - 1));
        } else {
            GSLog.info("UsbDriverService Unreachable");
            return;
        }

        // On a failed connect the connection opened above is closed. The id this controller took
        // is not given back.
        if (!controller.connect()) {
            GSLog.info("UsbDriverService handleUsbDeviceState 3");
            devConn.close();
            return;
        }
        this.controllers.add(controller);
        GSLog.info("UsbDriverService handleUsbDeviceState 4");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {

        // Without a USB service the method returns early, leaving receiverRegistered false and
        // preferences null.
        usbManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
        GSLog.info("UsbDriverService onCreate");
        if (usbManager == null) {
            GSLog.info("UsbDriverService usbManager = null");
            return;
        }

        preferences = PreferenceConfiguration.readPreferences(this);
        IntentFilter filter = new IntentFilter();

        // USB device attached
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);

        // USB permission
        filter.addAction("com.lornelia.games.USB_PERMISSION");

        // On Android 14 and later the receiver is registered through ReceiverCompat; older
        // releases call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ReceiverCompat.registerReceiver(this, usbEventReceiver, filter);
        } else {
            registerReceiver(usbEventReceiver, filter);
        }
        receiverRegistered = true;


        // Check for existing USB devices
        if (usbManager != null && usbManager.getDeviceList() != null) {
            usbManager.getDeviceList().values();
            // Devices attached before the service started send no new attach broadcast, so they
            // are scanned here. handleUsbDevice applies the same filter again.
            GSLog.info("UsbDriverService getDeviceList size " + usbManager.getDeviceList().values().size());
            for (UsbDevice dev : usbManager.getDeviceList().values()) {
                if (shouldBindDevice(dev, preferences.bindAllUsb)) {
                    this.handleUsbDevice(dev);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from unregistering is swallowed so that the controllers are still
            // disconnected below.
            if (receiverRegistered) {
                this.unregisterReceiver(usbEventReceiver);
            }
        } catch (Exception e) {
            // Ignored
        }


        // Cleared before the disconnects, so no event from a controller that is shutting down
        // reaches the old listener.
        this.eventListener = null;

        // Taking entries from the front until the list is empty disconnects each controller once
        // and leaves the list empty.
        while (this.controllers.size() > 0) {
            this.controllers.remove(0).disconnect();
        }
    }


}
