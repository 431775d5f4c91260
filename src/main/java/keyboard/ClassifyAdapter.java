/*
 * Backs a classic list of category rows, each showing a ClassifyData category name with its delete
 * icon hidden. getView reuses convertView and the ClassifyHolder stored in its tag, caching child
 * views by id. The name view carries its ClassifyData as a tag and its click picks that category in
 * the dialog.
 */
package keyboard;

import com.lornelia.pelritec.core.R;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog;

import java.util.ArrayList;

public final class ClassifyAdapter extends BaseAdapter {

    public final LayoutInflater inflater;

    /**
     * Raw list of rows; getView casts each element to ClassifyData.
     */
    public final ArrayList items;

    /**
     * Overwritten by every getView call with the parent currently asking for rows.
     */
    public ViewGroup parent;
    public final int itemLayoutRes;
    public final Context context;

    public final SaveKeyboardConfigDialog keyboardView;

    public ClassifyAdapter(Context context, SaveKeyboardConfigDialog keyboardView) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        itemLayoutRes = R.layout.dl_gkeyboard_saveconfig_classify_item;
        this.context = context;
        this.keyboardView = keyboardView;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are plain positions, so they do not follow an item if the list is reordered.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyHolder holder;
        // A fresh row stores its holder as the root view's tag; a recycled row must already carry
        // that holder, or the cast below fails.
        if (null == convertView) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
            holder = new ClassifyHolder();
            holder.views = new SparseArray();
            holder.itemView = convertView;
            holder.itemView.setTag(holder);
        }else {
            holder = (ClassifyHolder) convertView.getTag();
        }

        Object item = null;

        // Positions past the end leave item null instead of throwing from ArrayList.get.
        if (position < items.size()) {
            item = items.get(position);
        }
        this.parent = parent;
        ClassifyData data = (ClassifyData) item;

        // child views are looked up once and cached in the holder
        int nameId = R.id.dl_gkeyboard_savenconfig_clissify_name;
        View nameView = (View) holder.views.get(nameId);
        if (nameView == null) {
            nameView = holder.itemView.findViewById(nameId);
            holder.views.put(nameId, nameView);
        }
        TextView nameText = (TextView) nameView;

        // The delete icon is hidden on every bind, so recycled rows never show it.
        int deleteId = R.id.dl_gkeyboard_saveconfig_delete;
        View deleteView = (View) holder.views.get(deleteId);
        if (deleteView == null) {
            deleteView = holder.itemView.findViewById(deleteId);
            holder.views.put(deleteId, deleteView);
        }
        ((ImageView) deleteView).setVisibility(View.GONE);

        nameText.setText(data.getCate_name());
        // Tagging the name view with its ClassifyData ties the view to the current item each time
        // the row is reused.
        nameText.setTag(data);
        nameText.setOnClickListener(v -> {
            // Picking a category closes the list and shows its name in the dialog.
            keyboardView.listBackground.setVisibility(View.GONE);
            keyboardView.classifyListView.setVisibility(View.GONE);
            ClassifyData picked = (ClassifyData) v.getTag();
            if (picked != null) {
                keyboardView.classifyText.setText(picked.getCate_name());
            }
        });
        return convertView;
    }
}
