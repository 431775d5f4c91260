/*
 * Shows a mixed keyboard list in a RecyclerView adapter with two row layouts, keyed by item type
 * 16 (text rows) and 17 (selectable keyboard rows with like and step-on counts). setItems wraps
 * each data object in a VKeyboardMulitBean with an item type. getDefItemViewType reads that type
 * back, onCreateDefViewHolder inflates the layout registered for it, and convert fills the row
 * according to the data's own getType value. convert and setSelectedPosition share selectedIndex
 * to highlight one row, and remove keeps later rows' bindings in step with their new positions.
 */
package keyboard;

import com.lornelia.pelritec.core.R;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;

import java.util.ArrayList;
import java.util.List;

import com.recyclerview.BaseQuickAdapter;
import com.recyclerview.BaseViewHolder;
import com.recyclerview.entity.MultiItemEntity;

public final class VKeyboardMultiAdapter extends BaseQuickAdapter {

    /**
     * Layout position of the highlighted row, or -1 for none; convert compares it only for
     * KeyboardInfo rows of type 2 and 3.
     */
    public int selectedIndex = -1;
    public Drawable stepOnDefaultDrawable;
    public Drawable stepOnDrawable;
    public Drawable unlikeDrawable;
    public Drawable likeDrawable;
    public ArrayList extraList;
    /**
     * Maps item type to layout resource; the constructor fills it with entries for 16 and 17 only.
     */
    public SparseIntArray layoutByType;

    /**
     * Passes layout 0 and null data to the base class; rows are inflated per view type from
     * layoutByType.
     */
    public VKeyboardMultiAdapter() {
        super(0, null);
        int layoutResId = R.layout.dl_vkeyboard_text_item;

        if (layoutByType == null) {
            layoutByType = new SparseIntArray();
        }
        layoutByType.put(16,layoutResId);

        int layoutResIdNew = R.layout.dl_select_virtualkeyboard_item;


        if (layoutByType == null) {
            layoutByType = new SparseIntArray();
        }
        layoutByType.put(17,layoutResIdNew);
    }

    /**
     * Reused by every setItems call: cleared, refilled and then handed to setNewData.
     */
    public final ArrayList dataList = new ArrayList<>();

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        VKeyboardMulitBean vkeyBoardBean = (VKeyboardMulitBean) item;
        if (null != vkeyBoardBean.getData()) {
            int type = vkeyBoardBean.getData().getType();
            // The bean's item type picks the layout branch, while type, the data's own kind,
            // decides which fields are shown; if the two don't match, nothing is bound in that
            // row.
            switch (vkeyBoardBean.getItemType()) {
                case 16:
                    TextView keyboardTipsTv = (TextView) helper.getView(R.id.tv_keyboard_tip);
                    // Category row: shows the name and a tip built from the dl_keyboard_num format
                    // and the key count; the icon is hidden but still takes space.
                    if (type == 1 && vkeyBoardBean.getData() instanceof ClassifyData) {
                        helper.itemView.setSelected(false);
                        helper.setText(R.id.tv_keyboard_name, ((ClassifyData) vkeyBoardBean.getData()).getCate_name());
                        keyboardTipsTv.setVisibility(View.VISIBLE);
                        keyboardTipsTv.setText(String.format(keyboardTipsTv.getContext().getString(R.string.dl_keyboard_num), (((ClassifyData) vkeyBoardBean.getData()).getKey_num())));
                        helper.getView(R.id.img_keyboard_icon).setVisibility(View.INVISIBLE);
                    } else if (type == 2 && vkeyBoardBean.getData() instanceof KeyboardInfo) {
                        // Keyboard row: highlighted when it sits at selectedIndex, with the tip
                        // hidden and the icon shown.
                        helper.itemView.setSelected(helper.getLayoutPosition() == selectedIndex);
                        helper.setText(R.id.tv_keyboard_name, ((KeyboardInfo) vkeyBoardBean.getData()).getKey_name());
                        keyboardTipsTv.setTextColor(keyboardTipsTv.getContext().getResources().getColor(R.color.dl_red));
                        keyboardTipsTv.setVisibility(View.GONE);
                        helper.getView(R.id.img_keyboard_icon).setVisibility(View.VISIBLE);
                    }else if(type == 4 && vkeyBoardBean.getData() instanceof VKSpecialData){
                        // Special row: never highlighted. Special type 1 shows the tips text as
                        // is, type 2 formats non-empty tips with dl_keyboard_num and clears empty
                        // ones, and any other type leaves whatever tip text the recycled view had.
                        helper.itemView.setSelected(false);
                        VKSpecialData specialData = ((VKSpecialData) vkeyBoardBean.getData());
                        helper.setText(R.id.tv_keyboard_name, specialData.getContent());
                        keyboardTipsTv.setVisibility(View.VISIBLE);
                        keyboardTipsTv.setTextColor(keyboardTipsTv.getResources().getColor(R.color.dl_select_keyboard_textcolor));
                        helper.getView(R.id.img_keyboard_icon).setVisibility(View.INVISIBLE);

                        if(1 == specialData.getSpecialType()){
                            keyboardTipsTv.setText(specialData.getTips());
                        }else if(2 == specialData.getSpecialType()){
                            if(!TextUtils.isEmpty(specialData.getTips())){
                                keyboardTipsTv.setText(String.format(keyboardTipsTv.getContext().getString(R.string.dl_keyboard_num),(((VKSpecialData) vkeyBoardBean.getData()).getTips())));
                            }else{
                                keyboardTipsTv.setText("");
                            }
                        }
                    }
                    break;
                case 17:
                    if (type == 3) {

                        if(vkeyBoardBean.getData() instanceof KeyboardInfo){
                            helper.itemView.setSelected(helper.getLayoutPosition() == selectedIndex);
                            KeyboardInfo info = (KeyboardInfo) vkeyBoardBean.getData();
                            helper.setText(R.id.dl_select_keyboard_item_text,info.getKey_name());

                            if(info.getZan_num()>0){
                                ((ImageView) helper.getView(R.id.dl_select_keyboard_item_like)).setImageDrawable(likeDrawable);
                            }else{
                                ((ImageView) helper.getView(R.id.dl_select_keyboard_item_like)).setImageDrawable(unlikeDrawable);
                            }
                            // Counts above 99999 show as 99999+ and negative counts as 0: 100000
                            // gives 99999+, -3 gives 0, 42 gives 42.
                            if(info.getZan_num()>99999){
                                helper.setText(R.id.dl_select_keyboard_item_zan_num,"99999+");
                            }else{
                                helper.setText(R.id.dl_select_keyboard_item_zan_num,String.valueOf(info.getZan_num()>=0?info.getZan_num():0));
                            }


                            // The step-on count follows the same display rules as the like count;
                            // the icon switches to stepOnDrawable only for a positive count.
                            if(info.getCai_num()>0){
                                ((ImageView) helper.getView(R.id.dl_select_keyboard_item_stepon)).setImageDrawable(stepOnDrawable);
                            }else{
                                ((ImageView) helper.getView(R.id.dl_select_keyboard_item_stepon)).setImageDrawable(stepOnDefaultDrawable);
                            }
                            if(info.getCai_num()>99999){
                                helper.setText(R.id.dl_select_keyboard_item_stepon_num,"99999+");
                            }else{
                                helper.setText(R.id.dl_select_keyboard_item_stepon_num,String.valueOf(info.getCai_num()>=0?info.getCai_num():0));
                            }
                        }



                    }
                    break;
            }

        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Looks up the layout registered for the view type; -404 is the fallback when the type has
        // no entry.
        int layoutId = layoutByType.get(viewType, -404);
        View v = mLayoutInflater.inflate(layoutId, parent, false);
        BaseViewHolder baseViewHolder = createBaseViewHolder(v);

        return baseViewHolder;
    }

    /**
     * Unwraps each bean back to its data object in list order; returns null, not an empty list,
     * when there is no data.
     */
    public ArrayList getItemsData() {
        List vkeyboardList = mData;
        if (vkeyboardList == null || vkeyboardList.size() == 0) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (VKeyboardMulitBean bean : (List<VKeyboardMulitBean>)vkeyboardList) {
            list.add(bean.getData());
        }
        return list;
    }


    public void setItems(int itemType, List items) {
        dataList.clear();
        if (items != null) {
            for (IVKeyboardListBean item : (List<IVKeyboardListBean>) items) {
                VKeyboardMulitBean bean;
                // Only with itemType 18 is a KeyboardInfo re-sorted by keyboard_type: 0 or 3
                // becomes a type 3 bean for layout 17, 1 or 2 becomes a type 2 bean for layout 16,
                // and other values keep item type 18. setType changes the caller's object in
                // place.
                if(itemType == 18 && item instanceof KeyboardInfo ){
                    KeyboardInfo keyboardInfo = (KeyboardInfo) item;
                    if(0== keyboardInfo.getKeyboard_type()|| 3 == keyboardInfo.getKeyboard_type()){
                        keyboardInfo.setType(3);
                       dataList.add(new VKeyboardMulitBean(17, item));
                    }else if(1 == keyboardInfo.getKeyboard_type() || 2 == keyboardInfo.getKeyboard_type()){
                        keyboardInfo.setType(2);
                        dataList.add(new VKeyboardMulitBean(16, item));
                    }else{
                        bean = new VKeyboardMulitBean(itemType, item);
                        dataList.add(bean);
                    }

                }else{
                    bean = new VKeyboardMulitBean(itemType, item);

                    dataList.add(bean);
                }




            }
        }
        setNewData(dataList);
    }


    @Override
    public int getDefItemViewType(int position) {
        // Reads the item type from the bean; a null element yields -255.
        MultiItemEntity t = (MultiItemEntity) (mData.get(position));
        if (null != t) {
            return t.getItemType();
        }
        return -255;
    }

    /**
     * Ignores out-of-range positions. Otherwise it removes the element, notifies the removal and
     * rebinds every later row so the layout positions used by convert stay current. Removing
     * position 1 from five items notifies a range starting at 1 with count 3.
     */
    public void remove(int position) {
        if (mData != null &&position >= 0 && position < mData.size()) {
            MultiItemEntity item = (MultiItemEntity) mData.get(position);
            int i = -1;
            if (item != null) {
                List list =  mData;
                if (list != null && !list.isEmpty()) {
                    i = list.indexOf(item);
                }
            }
            if (i != -1) {
                // walks back from the item's index, reading only
                for (; i >= 0; i--) {
                    mData.get(i);
                }
            }
             mData.remove(position);
            notifyItemRemoved(position);
            int newSize =   mData == null ? 0 :  mData.size();
            // An emptied list also gets a full refresh.
            if (newSize == 0) {
                notifyDataSetChanged();
            }
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    /**
     * Does nothing for the current index; otherwise rebinds the old and new rows, and -1 clears
     * the highlight.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedIndex) return;
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex);
        }
        selectedIndex = position;
        if(selectedIndex != -1) {
             notifyItemChanged(position);
        }
    }
}
