/*
 * Listener for like and step changes: like counts with title and key codes, step changes at a list
 * position, status updates, and failures.
 */
package app.callback;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;

public interface LikeStepCallback {
   void onLikeCountChanged(
      int likeNum, String title, int likeState, int stepState, String keycodes);

   void onStepChanged(int position, int stepState, boolean hideStepSaves, String title);

   void onStatusChanged(LikeOrStepStatus status, String msg);

   void onFailure(String msg);
}
