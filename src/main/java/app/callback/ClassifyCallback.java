/*
 * Delivers a list of ClassifyData items, or a failure message.
 */
package app.callback;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;

import java.util.List;

public interface ClassifyCallback {
   void onSuccess(List<ClassifyData> temp);

   void onFailure(String msg);
}
