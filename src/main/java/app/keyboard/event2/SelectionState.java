/*
 * Mutable holder for a selected bean and its position; with only the default constructor it starts
 * with a null item and position -1 until the setters run.
 */
package app.keyboard.event2;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public class SelectionState<T extends IVKeyboardListBean> {
   public T item;
   public int position = -1;

   public int getPosition() {
      return this.position;
   }

   public T getItem() {
      return this.item;
   }

   public void setPosition(int pos) {
      this.position = pos;
   }

   public void setItem(T item) {
      this.item = item;
   }
}
