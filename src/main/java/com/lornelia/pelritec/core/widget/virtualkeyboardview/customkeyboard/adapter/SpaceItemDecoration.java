/*
 * Offsets RecyclerView items horizontally by a fixed space, putting it on the right edge of items
 * at even adapter positions and on the left edge of odd ones, so two neighbouring items side by
 * side end up twice the space apart.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

    //设置变量
    int mSpace ;

    //变量初始化，构造函数
    public SpaceItemDecoration(int space) {
        super();
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //计算当前所在的position
        final int position = parent.getChildAdapterPosition(view);
        //如果是偶数位的item，则设置右边距，如果是奇数位的item，则设置左边距
        if (position % 2 == 0) {
            outRect.right = mSpace;
        } else {
            // A view with no adapter position yields -1, and -1 % 2 is -1 in Java, so such a view
            // takes this branch.
            outRect.left = mSpace;
        }

    }
}
