/*
 * Delivers a list of KeyboardInfo entries, or a failure message.
 */
package app.callback;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

public interface KeyboardListCallback {
   void onSuccess(List<KeyboardInfo> temp);

   void onFailure(String msg);
}
