/*
 * Shows a mixed list in which each IVKeyboardListBean is wrapped in a VKeyboardMulitBean. The
 * wrapper's item type picks the layout: 16 for text rows and 17 for keyboard cards.
 * setKeyboardList and setItemsOfType rebuild allItems and pass it on, while appendItems and
 * addItemAt add to the current data. Wrappers with list type 18 are sorted by keyboard_type, and
 * their bean type is rewritten to match. convert fills a row only when the wrapper item type, the
 * bean type and the bean class all agree. A single selection lives in selectedPosition, and
 * setSelectedPosition and clearSelection request rebinds of the affected rows.
 */
package keyboard.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * Func: 定义变换数据、显示
 */
public class VKeyboardMultiAdapter extends BaseMultiItemQuickAdapter<VKeyboardMulitBean, BaseViewHolder> {

    /**
     * NO_POSITION (-1) means no selection. Only keyboard rows (bean type 2) and cards (bean type
     * 3) show selected when their layout position equals this value; all other rows are drawn
     * unselected.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * The four icon drawables stay null until their setters run. convert hands them as they are to
     * the card image views, choosing each by whether its count is positive.
     */
    public Drawable likeIconSelected;
    public Drawable likeIcon;
    public Drawable stepOnIcon;
    public Drawable stepOnIconSelected;

    /**
     * A scratch list reused by appendItems. It is cleared at the start of each call with data and
     * afterwards still holds that call's wrappers.
     */
    public List<VKeyboardMulitBean> itemsBuffer;

    /**
     * Cleared and refilled by setKeyboardList and setItemsOfType only; appendItems and addItemAt
     * never touch it.
     */
    public final List<VKeyboardMulitBean> allItems = new ArrayList<>();

    public VKeyboardMultiAdapter() {
        // Starts with no data. Only item types 16 and 17 are mapped to layouts.
        super(null);
        addItemType(16, R.layout.dl_vkeyboard_text_item);
        addItemType(17, R.layout.dl_select_virtualkeyboard_item);
    }

    @Override
    public void convert(BaseViewHolder helper, VKeyboardMulitBean item) {
        // A wrapper with null data is skipped entirely, so none of its views are updated.
        if (item.getData() == null) {
            return;
        }
        int itemType = item.getItemType();
        int type = item.getData().getType();
        int position = helper.getLayoutPosition();
        // Each branch also checks the bean's type and class. For example, item type 16 holding a
        // bean of type 3 fills nothing.
        switch (itemType) {
            case 16:
                TextView textView = (TextView) helper.getView(R.id.tv_keyboard_tip);
                // Category rows show their keyboard count formatted through dl_keyboard_num and
                // hide the icon.
                if (type == 1 && item.getData() instanceof ClassifyData) {
                    helper.itemView.setSelected(false);
                    helper.setText(R.id.tv_keyboard_name, ((ClassifyData) item.getData()).getCate_name());
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format(textView.getContext().getString(R.string.dl_keyboard_num), ((ClassifyData) item.getData()).getKey_num()));
                    helper.m(R.id.img_keyboard_icon, false);
                } else if (type == 2 && item.getData() instanceof KeyboardInfo) {

                    // Keyboard rows show the selection and the icon, and hide the tip line.
                    helper.itemView.setSelected(position == selectedPosition);
                    helper.setText(R.id.tv_keyboard_name, ((KeyboardInfo) item.getData()).getKey_name());
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.dl_red));
                    textView.setVisibility(View.GONE);
                    helper.m(R.id.img_keyboard_icon, true);
                } else if (type == 4 && item.getData() instanceof VKSpecialData) {
                    helper.itemView.setSelected(false);
                    VKSpecialData data = (VKSpecialData) item.getData();
                    helper.setText(R.id.tv_keyboard_name, data.getContent());
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextColor(textView.getResources().getColor(R.color.dl_select_keyboard_textcolor));
                    helper.m(R.id.img_keyboard_icon, false);
                    // Special type 1 shows its tips as they are, and type 2 formats non-empty tips
                    // through dl_keyboard_num and clears empty ones. Any other special type leaves
                    // the tip text the view already had.
                    if (1 == data.getSpecialType()) {
                        textView.setText(data.getTips());
                    } else if (2 == data.getSpecialType()) {
                        if (!TextUtils.isEmpty(data.getTips())) {
                            textView.setText(String.format(textView.getContext().getString(R.string. dl_keyboard_num), ((VKSpecialData) item.getData()).getTips()));
                        } else {
                            textView.setText("");
                        }
                    }
                }

                break;
            case 17:

                if (type == 3 && item.getData() instanceof KeyboardInfo) {
                    helper.itemView.setSelected(position == selectedPosition);
                    KeyboardInfo keyboardInfo = (KeyboardInfo) item.getData();
                    helper.setText(R.id.dl_select_keyboard_item_text, keyboardInfo.getKey_name());
                    // A positive count picks the selected icon, so zero and negative counts both
                    // show the plain one.
                    if (keyboardInfo.getZan_num() > 0) {
                        helper.setImageDrawable(R.id.dl_select_keyboard_item_like, likeIconSelected);
                    } else {
                        helper.setImageDrawable(R.id.dl_select_keyboard_item_like, likeIcon);
                    }
                    // Counts are capped and floored for display: 123456 shows "99999+", 99999
                    // shows "99999" and -5 shows "0". The step-on count below follows the same
                    // rule.
                    if (keyboardInfo.getZan_num() > 99999) {
                        helper.setText(R.id.dl_select_keyboard_item_zan_num, "99999+");
                    } else {
                        helper.setText(R.id.dl_select_keyboard_item_zan_num, String.valueOf(keyboardInfo.getZan_num() < 0 ? 0 : keyboardInfo.getZan_num()));
                    }
                    if (keyboardInfo.getCai_num() > 0) {
                        helper.setImageDrawable(R.id.dl_select_keyboard_item_stepon, stepOnIconSelected);
                    } else {
                        helper.setImageDrawable(R.id.dl_select_keyboard_item_stepon, stepOnIcon);
                    }
                    if (keyboardInfo.getCai_num() > 99999) {
                        helper.setText(R.id.dl_select_keyboard_item_stepon_num, "99999+");
                    } else {
                        helper.setText(R.id.dl_select_keyboard_item_stepon_num, String.valueOf(keyboardInfo.getCai_num() < 0 ? 0 : keyboardInfo.getCai_num()));
                    }

                }
                break;
        }
    }

    /**
     * Wraps the data with the given item type exactly, with no list-type-18 sorting, and passes it
     * to t together with pos.
     */
    public void addItemAt(int type, IVKeyboardListBean data, int pos) {
        VKeyboardMulitBean bean = new VKeyboardMulitBean(type, data);
        t(pos, bean);
    }

    /**
     * For list type 18, keyboards with keyboard_type 0 or 3 become type-3 cards (17). Those with
     * keyboard_type 1 or 2 become type-2 rows (16). All other beans keep the list type. All are
     * appended through itemsBuffer. Null or empty input changes nothing.
     */
    public void appendItems(int type, List<? extends IVKeyboardListBean> data) {
        // Null or empty input returns before the buffer is touched, so the buffer keeps the
        // previous batch.
        if (data == null || data.size() == 0) {
            return;
        }
        // The buffer is created once and then cleared and reused on later calls.
        if (itemsBuffer == null) {
            itemsBuffer = new ArrayList<>();
        } else {
            itemsBuffer.clear();
        }
        for (IVKeyboardListBean bean : data) {
            // Keyboards of list type 18 are sorted into the two item layouts by keyboard type
            if (type == 18 && bean instanceof KeyboardInfo) {
                KeyboardInfo keyboardInfo = (KeyboardInfo) bean;
                if (keyboardInfo.getKeyboard_type() == 0 || 3 == keyboardInfo.getKeyboard_type()) {
                    keyboardInfo.setType(3);

                    itemsBuffer.add(new VKeyboardMulitBean<>(17,
                            bean));
                } else if (1 == keyboardInfo.getKeyboard_type() || 2 == keyboardInfo.getKeyboard_type()) {
                    keyboardInfo.setType(2);
                    itemsBuffer.add(new VKeyboardMulitBean<>(16,
                            bean));
                } else {
                    // Any other keyboard_type keeps item type 18 and leaves the bean's type
                    // unchanged.
                    itemsBuffer.add(new VKeyboardMulitBean<>(type,
                            bean));
                }
            } else
                itemsBuffer.add(new VKeyboardMulitBean<>(type,
                        bean));
        }
        if (itemsBuffer.size() > 0) {
            addData(itemsBuffer);
        }
    }

    /**
     * A second call with nothing selected does nothing.
     */
    public void clearSelection() {
        if (selectedPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // The rebind runs after this method returns, so it already sees NO_POSITION and draws the
        // row unselected.
        notifyItemChanged(selectedPosition);
        selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Returns null rather than an empty list when there is no data. Otherwise it returns the
     * unwrapped beans in adapter order.
     */
    public List<IVKeyboardListBean> getBeans() {
        List<VKeyboardMulitBean> list = getData();
        if (list == null || list.size() == 0) {
            return null;
        }
        List<IVKeyboardListBean> ret = new ArrayList<>();
        for (VKeyboardMulitBean bean : list) {
            ret.add(bean.getData());
        }
        return ret;
    }

    /**
     * convert reads these drawables only at bind time and no setter requests a rebind, so a change
     * reaches only rows bound afterwards.
     */
    public void setLikeIconSelected(Drawable drawable) {
        this.likeIconSelected = drawable;
    }

    /**
     * Maps by each bean's existing type: 1, 2 and 4 go to text rows (16), 3 goes to cards (17),
     * and other types are dropped. Bean types are not rewritten, and a null list still passes an
     * empty allItems on.
     */
    public void setKeyboardList(List<? extends IVKeyboardListBean> keyboardList) {
        allItems.clear();
        if (keyboardList != null) {
            List<VKeyboardMulitBean> DataList = new ArrayList<>();
            for (IVKeyboardListBean bean : keyboardList) {
                if (2 == bean.getType() || 1 == bean.getType() || 4 == bean.getType()) {
                    DataList.add(new VKeyboardMulitBean<>(16, bean));
                } else if (3 == bean.getType()) {
                    DataList.add(new VKeyboardMulitBean<>(17, bean));
                }
            }
            allItems.addAll(DataList);
        }
        v0(allItems);
    }

    /**
     * Applies the same list-type-18 sorting as appendItems, but builds into allItems instead of
     * adding to the current data. Null data passes an empty list on.
     */
    public void setItemsOfType(int type, List<? extends IVKeyboardListBean> data) {
        allItems.clear();
        if (data != null) {

            for (IVKeyboardListBean bean : data) {
                if (type == 18 && bean instanceof KeyboardInfo) {
                    KeyboardInfo keyboardInfo = (KeyboardInfo) bean;
                    if (keyboardInfo.getKeyboard_type() == 0 || 3 == keyboardInfo.getKeyboard_type()) {
                        keyboardInfo.setType(3);

                        allItems.add(new VKeyboardMulitBean<>(17,
                                bean));
                    } else if (1 == keyboardInfo.getKeyboard_type() || 2 == keyboardInfo.getKeyboard_type()) {
                        keyboardInfo.setType(2);
                        allItems.add(new VKeyboardMulitBean<>(16,
                                bean));
                    } else {
                        allItems.add(new VKeyboardMulitBean<>(type,
                                bean));
                    }
                } else {
                    allItems.add(new VKeyboardMulitBean<>(type,
                            bean));
                }
            }
        }
        v0(allItems);
    }

    /**
     * The same position is a no-op. Otherwise both the old row and the new row are rebound, so the
     * highlight moves in one step, and -1 here is NO_POSITION.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    public void setStepOnIconSelected(Drawable stepOnIconSelected) {
        this.stepOnIconSelected = stepOnIconSelected;
    }

    public void setStepOnIcon(Drawable stepOnIcon) {
        this.stepOnIcon = stepOnIcon;
    }

    public void setLikeIcon(Drawable likeIcon) {
        this.likeIcon = likeIcon;
    }
}
