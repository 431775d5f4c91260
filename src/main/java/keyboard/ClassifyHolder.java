/*
 * Holds a list row's root view plus a SparseArray that caches its child views by id, so each child
 * is looked up once per row.
 */
package keyboard;

import com.lornelia.pelritec.core.R;

import android.util.SparseArray;
import android.view.View;


public final class ClassifyHolder implements View.OnClickListener {

    public SparseArray views;

    public View itemView;

    @Override
    public void onClick(View v) {
        // views carrying a dl_tag_first tag are rejected
        if(null != v.getTag(R.id.dl_tag_first)){
            throw new ClassCastException();
        }
    }
}
