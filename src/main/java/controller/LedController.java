/*
 * Supports USB gamepads from the listed vendors whose first interface is class 0xff, subclass
 * 0x5d, protocol 0x01. It plugs into UsbController through initialize, which sends an LED command
 * derived from the controller id, and parseInput, which decodes a report into the button mask,
 * triggers and sticks held by BaseController.
 */
package controller;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.lornelia.pelritec.core.utils.GSLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LedController extends UsbController {

   public static final int[] VENDOR_IDS = new int[]{
         0x044f,
         0x045e,
         0x046d,
         0x056e,
         0x06a3,
         0x0738,
         0x07ff,
         0x0e6f,
         0x0f0d,
         0x11c9,
         0x12ab,
         0x1430,
         0x146B,
         0x1532,
         0x15e4,
         0x162e,
         0x1689,
         0x1bad,
         0x24c6
   };

   public LedController(UsbDevice device,
                        UsbDeviceConnection connection,
                        int id, ControllerListener listener) {
      super(device, connection, id, listener);
   }

   /**
    * Both the vendor id and all three descriptor values of interface 0 must match.
    */
   public static boolean canClaim(UsbDevice device) {
      for (int id : VENDOR_IDS) {
         if (device.getVendorId() == id &&
               device.getInterfaceCount() >= 1 &&
               device.getInterface(0).getInterfaceClass() == 0xff &&
               device.getInterface(0).getInterfaceSubclass() == 0x5d &&
               device.getInterface(0).getInterfaceProtocol() == 0x01) {
            return true;
         }
      }

      return false;
   }

   /**
    * id % 4 + 2 gives four values, 0x02 to 0x05: controller 0 sends 0x02, controller 5 sends 0x03.
    */
   @Override
   public boolean initialize() {
      // The result of the LED command is ignored
      sendLedCommand((byte) ((getControllerId() % 4) + 0x02));
      return true;
   }

   /**
    * 14 bytes is the minimum because the report is 2 skipped header bytes, 2 button bytes, 2
    * trigger bytes and four 2-byte stick values.
    */
   @Override
   public boolean parseInput(ByteBuffer buffer) {
      if (buffer.limit() < 14) {
         GSLog.warning("Read too small: " + buffer.limit());
         return false;
      }

      ((Buffer) buffer).position(buffer.position() + 2);

      // Buttons

      int flags = buffer.get();

      setButton(1, flags & (1 << 0));
      setButton(2, flags & (1 << 1));
      setButton(4, flags & (1 << 2));
      setButton(8, flags & (1 << 3));

      setButton(16, flags & (1 << 4));
      setButton(32, flags & (1 << 5));

      setButton(64, flags & (1 << 6));
      setButton(128, flags & (1 << 7));

      flags = buffer.get();

      setButton(256, flags & (1 << 0));
      setButton(512, flags & (1 << 1));

      setButton(4096, flags & (1 << 4));
      setButton(8192, flags & (1 << 5));
      setButton(16384, flags & (1 << 6));
      setButton(-32768, flags & (1 << 7));

      // Bit 2 of the second button byte maps to mask 1024, the bit the Xbox One class uses for its
      // guide byte.
      setButton(1024, flags & (1 << 2));

      // Left trigger
      leftTrigger = ((float) toUnsigned(buffer.get())) / 255;
      // Right trigger
      rightTrigger = ((float) toUnsigned(buffer.get())) / 255;
      // Left stick
      leftStickX = ((float) buffer.getShort()) / 32767;
      // ~v equals -v - 1, so raw 32767 gives -32768 / 32767 ≈ -1.00003 and raw -32768 gives 1.0; Y
      // is inverted this way, not by negation.
      leftStickY = ((float) ~buffer.getShort()) / 32767;

      // Right stick
      rightStickX = ((float) buffer.getShort()) / 32767;
      rightStickY = ((float) buffer.getShort()) / 32767;

      return true;
   }

   /**
    * Sends the 3-byte packet 0x01, 0x03, ledCmd on the inherited out endpoint; it counts as
    * success only if all 3 bytes are transferred.
    */
   public final boolean sendLedCommand(byte ledCmd) {
      byte[] cmd = new byte[]{0x01, 0x03, ledCmd};

      int transferred = connection.bulkTransfer(outEndpoint, cmd, cmd.length, 3000);
      if (transferred != cmd.length) {
         GSLog.warning("LED start transfer failed: " + transferred);
         return false;
      }
      return true;
   }

   public final int toUnsigned(byte b) {
      int unsigned = b;
      if (unsigned < 0)
         return b + 256;
      else
         return unsigned;
   }
}
