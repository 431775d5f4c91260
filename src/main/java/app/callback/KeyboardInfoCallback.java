/*
 * Single-method listener that receives one KeyboardInfo on success.
 */
package app.callback;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

public interface KeyboardInfoCallback {
   void onGetKeyboardInfoSuccess(KeyboardInfo keyboardInfo);
}
