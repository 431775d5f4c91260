/*
 * Reports an API call's outcome: the response with its game id, order type and profile, or an
 * error message.
 */
package app.callback;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;

import app.keyboard.event2.KeyboardProfile;

public interface ApiResponseCallback {
   void onSuccess(ApiResponse response, String gameId, String orderType, KeyboardProfile profile);

   void onFailure(String msg);
}
