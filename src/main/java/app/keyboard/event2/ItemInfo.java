/*
 * Describes a list entry for a bean type: a total count, a position and optionally the item
 * itself. Constructors without a position leave the item null.
 */
package app.keyboard.event2;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public class ItemInfo<T extends IVKeyboardListBean> {
   public int count;
   /**
    * Stays -1 when only the count is given, which marks that no position was supplied.
    */
   public int position = -1;
   public T item;

   public ItemInfo(int count) {
      this.count = count;
   }

   public int getPosition() {
      return this.position;
   }

   public int getCount() {
      return this.count;
   }

   public ItemInfo(int pos, int itemCount) {
      this.position = pos;
      this.count = itemCount;
   }

   public ItemInfo(int pos, T item, int itemCount) {
      this.position = pos;
      this.item = item;
      this.count = itemCount;
   }
}
