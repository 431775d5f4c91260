/*
 * Shows a mixed list of virtual keyboard entries, wrapping each IVKeyboardListBean in a
 * VKeyboardMulitBean whose item type picks one of two row layouts: 16 for text rows and 17 for
 * keyboard rows with like and step-on counts. setNewData, setMutiData and addData choose that item
 * type, either from the caller's type argument or from each bean's own type. convert then branches
 * on the item type and the bean's type to fill in the row. One selected position is kept and
 * refreshed through notifyItemChanged. The four icon drawables stay null until their setters are
 * called.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.recyclerview.BaseMultiItemQuickAdapter;
import com.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 虚拟键盘Recycleview adapter（支持多标签）
 * </pre>
 */
public class VKeyboardMainAdapter extends BaseMultiItemQuickAdapter<VKeyboardMulitBean, BaseViewHolder> {

    /**
     * Layout position of the selected row, with -1 meaning none; convert compares it against
     * getLayoutPosition.
     */
    private int mSelectedPositon = -1;
    /**
     * Refilled on every setNewData and setMutiData call, then handed to the base adapter's
     * setNewData.
     */
    private final List<VKeyboardMulitBean> mDatas;
    /**
     * Reused buffer for each addData batch; it is created on first use and cleared before being
     * refilled.
     */
    private List<VKeyboardMulitBean> mAddDatas;

    /**
     * Used by type 17 rows for the like icon; null until setLovedDrawable is called.
     */
    private Drawable lovedDrawable;
    private Drawable unlovedDrawable;

    private Drawable stepOnDrawable;
    private Drawable unStepOnDrawable;


    /**
     * Starts with no data and maps item type 16 to the text row layout and item type 17 to the
     * keyboard row layout.
     */
    public VKeyboardMainAdapter() {
        super(null);
        this.mDatas = new ArrayList<>();
        addItemType(16, R.layout.dl_vkeyboard_text_item);
        addItemType(17, R.layout.dl_select_virtualkeyboard_item);
    }


    @Override
    public void convert(BaseViewHolder helper, final VKeyboardMulitBean item) {
        // A wrapper without a payload is skipped, so the row keeps whatever a recycled view last
        // showed.
        if (item.getData() == null) {
            return;
        }
        int itemType = item.getItemType();
        int type = item.getData().getType();
        int position = helper.getLayoutPosition();
        switch (itemType) {
            // Text rows cover bean types 1, 2 and 4. Each branch also checks the payload class, so
            // a mismatched payload leaves the row unchanged.
            case 16: {
                TextView textView = helper.getView(R.id.tv_keyboard_tip);
                if (type == 1) {
                    if (item.getData() instanceof ClassifyData) {
                        helper.itemView.setSelected(false);
                        helper.setText(R.id.tv_keyboard_name, ((ClassifyData) item.getData()).getCate_name());
                        textView.setVisibility(View.VISIBLE);
                        // The category's key count is formatted into the count string resource.
                        textView.setText(String.format(textView.getContext().getString(R.string.dl_keyboard_num), ((ClassifyData) item.getData()).getKey_num()));
                        helper.setVisible(R.id.img_keyboard_icon, false);
                    }
                } else if (type == 2) {
                    if (item.getData() instanceof KeyboardInfo) {
                        // Among text rows, only the type 2 rows show the selection; the other text
                        // rows are always cleared.
                        helper.itemView.setSelected(position == mSelectedPositon);
                        helper.setText(R.id.tv_keyboard_name, ((KeyboardInfo) item.getData()).getKey_name());
                        textView.setTextColor(textView.getContext().getResources().getColor(R.color.dl_red));
                        textView.setVisibility(View.GONE);
                        helper.setVisible(R.id.img_keyboard_icon, true);
                    }
                } else if (type == 4) {
                    if (item.getData() instanceof VKSpecialData) {
                        helper.itemView.setSelected(false);
                        VKSpecialData data = (VKSpecialData) item.getData();
                        helper.setText(R.id.tv_keyboard_name, data.getContent());
                        textView.setVisibility(View.VISIBLE);
                        textView.setTextColor(textView.getResources().getColor(R.color.dl_select_keyboard_textcolor));
                        helper.setVisible(R.id.img_keyboard_icon, false);
                        // Special type 1 shows the tips as they are. Type 2 formats them into the
                        // count string, or blanks the text when the tips are empty. Any other
                        // special type leaves the tip text from an earlier bind.
                        if (1 == data.getSpecialType()) {
                            textView.setText(data.getTips());
                        } else if (2 == data.getSpecialType()) {
                            if (!TextUtils.isEmpty(data.getTips())) {
                                textView.setText(String.format(textView.getContext().getString(R.string.dl_keyboard_num), ((VKSpecialData) item.getData()).getTips()));
                            } else {
                                textView.setText("");
                            }
                        }
                    }
                }
                break;
            }
            case 17: {
                if (type == 3) {
                    if (item.getData() instanceof KeyboardInfo) {
                        KeyboardInfo keyboardInfo = (KeyboardInfo) item.getData();
                        // Keyboard rows show the selection. Each count then drives two things: its
                        // icon, filled when the count is above zero, and its text.
                        helper.itemView.setSelected(position == mSelectedPositon);
                        helper.setText(R.id.dl_select_keyboard_item_text, keyboardInfo.getKey_name());
                        if (keyboardInfo.getZan_num() > 0) {
                            helper.setImageDrawable(R.id.dl_select_keyboard_item_like, lovedDrawable);
                        } else {
                            helper.setImageDrawable(R.id.dl_select_keyboard_item_like, unlovedDrawable);
                        }
                        // Caps the displayed count and clamps negatives to zero: 120000 shows
                        // "99999+", 42 shows "42", and -3 shows "0" next to the unloved icon.
                        if (keyboardInfo.getZan_num() > 99999) {
                            helper.setText(R.id.dl_select_keyboard_item_zan_num, "99999+");
                        } else {
                            helper.setText(R.id.dl_select_keyboard_item_zan_num, String.valueOf(keyboardInfo.getZan_num() < 0 ? 0 : keyboardInfo.getZan_num()));
                        }

                        if (keyboardInfo.getCai_num() > 0) {
                            helper.setImageDrawable(R.id.dl_select_keyboard_item_stepon, stepOnDrawable);
                        } else {
                            helper.setImageDrawable(R.id.dl_select_keyboard_item_stepon, unStepOnDrawable);
                        }
                        if (keyboardInfo.getCai_num() > 99999) {
                            helper.setText(R.id.dl_select_keyboard_item_stepon_num, "99999+");
                        } else {
                            helper.setText(R.id.dl_select_keyboard_item_stepon_num, String.valueOf(keyboardInfo.getCai_num() < 0 ? 0 : keyboardInfo.getCai_num()));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 填充数据
     *
     * @param type 标签类型
     */
    public void setNewData(int type, List<? extends IVKeyboardListBean> data) {
        mDatas.clear();
        if (data != null) {
            for (IVKeyboardListBean dataBean : data) {
                if (type == 18 && dataBean instanceof KeyboardInfo) {
                    if (((KeyboardInfo) dataBean).getKeyboard_type() == 0 ||
                            3 == ((KeyboardInfo) dataBean).getKeyboard_type()) {
                        ((KeyboardInfo) dataBean).setType(3);
                        mDatas.add(new VKeyboardMulitBean(17, dataBean));
                        continue;
                    } else if (1 == ((KeyboardInfo) dataBean).getKeyboard_type() ||
                            2 == ((KeyboardInfo) dataBean).getKeyboard_type()) {
                        ((KeyboardInfo) dataBean).setType(2);
                        mDatas.add(new VKeyboardMulitBean(16, dataBean));
                        continue;
                    }
                }
                mDatas.add(new VKeyboardMulitBean(type, dataBean));
            }
        }
        // Calls the base class's list overload, which replaces the adapter's data.
        setNewData(mDatas);
    }

    /**
     * Maps by each bean's own type: 1, 2 and 4 become text rows, 3 becomes a keyboard row, and any
     * other type is dropped. For example, beans of types 1, 3 and 5 give two rows.
     */
    public void setMutiData(List<? extends IVKeyboardListBean> data) {

        mDatas.clear();
        if (data != null) {
            List<VKeyboardMulitBean> tempList = new ArrayList<>();
            for (IVKeyboardListBean dataBean : data) {

                if (1 == dataBean.getType()
                        || 2 == dataBean.getType()
                        || 4 == dataBean.getType()) {
                    tempList.add(new VKeyboardMulitBean(16, dataBean));
                } else if (3 == dataBean.getType()) {
                    tempList.add(new VKeyboardMulitBean(17, dataBean));
                }
            }
            mDatas.addAll(tempList);
        }
        setNewData(mDatas);
    }

    /*追加数据*/

    public void addData(int type, List<? extends IVKeyboardListBean> data) {
        // Null or empty input returns without touching the adapter or the buffer.
        if (data == null || data.size() == 0) {
            return;
        }
        if (mAddDatas == null) {
            mAddDatas = new ArrayList<>();
        } else {
            mAddDatas.clear();
        }
        // Uses the same type 18 mapping as setNewData, but the result is appended instead of
        // replacing the list.
        for (IVKeyboardListBean dataBean : data) {
            if (type == 18 && dataBean instanceof KeyboardInfo) {
                if (((KeyboardInfo) dataBean).getKeyboard_type() == 0 ||
                        3 == ((KeyboardInfo) dataBean).getKeyboard_type()) {
                    ((KeyboardInfo) dataBean).setType(3);
                    mAddDatas.add(new VKeyboardMulitBean(17, dataBean));
                    continue;
                } else if (1 == ((KeyboardInfo) dataBean).getKeyboard_type() ||
                        2 == ((KeyboardInfo) dataBean).getKeyboard_type()) {
                    ((KeyboardInfo) dataBean).setType(2);
                    mAddDatas.add(new VKeyboardMulitBean(16, dataBean));
                    continue;
                }
            }
            mAddDatas.add(new VKeyboardMulitBean(type, dataBean));
        }
        if (mAddDatas.size() > 0) {
            addData(mAddDatas);
        }
    }

    public void addData(int type, IVKeyboardListBean data, int position) {
        // Inserts one bean at the given position with the item type exactly as passed; the type 18
        // mapping is not applied here.
        addData(position, new VKeyboardMulitBean(type, data));
    }

    /**
     * Unwraps the current rows back to their beans in display order, returning null rather than an
     * empty list when there are none.
     */
    public List<IVKeyboardListBean> getContentData() {
        List<VKeyboardMulitBean> mData = getData();
        if (mData != null && mData.size() != 0) {
            List<IVKeyboardListBean> result = new ArrayList<>();
            for (VKeyboardMulitBean mDatum : mData) {
                result.add(mDatum.getData());
            }
            return result;
        } else {
            return null;
        }
    }

    public void setLovedDrawable(Drawable lovedDrawable) {
        this.lovedDrawable = lovedDrawable;
    }

    public void setUnlovedDrawable(Drawable unlovedDrawable) {
        this.unlovedDrawable = unlovedDrawable;
    }

    public void setStepOnDrawable(Drawable stepOnDrawable) {
        this.stepOnDrawable = stepOnDrawable;
    }

    public void setUnStepOnDrawable(Drawable unStepOnDrawable) {
        this.unStepOnDrawable = unStepOnDrawable;
    }

    /**
     * 设置选中
     */

    public void setSelectedPosition(int position) {
        if (position != mSelectedPositon) {
            if (mSelectedPositon != -1) {
                notifyItemChanged(mSelectedPositon);
            }
            mSelectedPositon = position;
            if (mSelectedPositon != -1) {
                notifyItemChanged(mSelectedPositon);
            }
        }
    }

    /*清除选中*/
    public void clearSelected() {
        if (mSelectedPositon == -1) {
            return;
        }
        // The rebind requested here runs later, by which time the position is already -1, so the
        // row binds as unselected.
        notifyItemChanged(mSelectedPositon);
        mSelectedPositon = -1;
    }

}
