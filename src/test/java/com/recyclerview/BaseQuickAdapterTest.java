/*
 * Checks BaseQuickAdapter binding and click reporting on a two-item list laid out by hand under
 * Robolectric. convert runs for each row with its holder and item. The test then reads the bound
 * views and clicks the second row and its registered child view; both listeners must report
 * adapter position 1.
 */
package com.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list bound through convert: rows show their items, row and registered child clicks report the row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    static class Names extends BaseQuickAdapter<String, BaseViewHolder> {
        Names(List<String> data) {
            super(android.R.layout.simple_list_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // text1 gets the item. The assertions below show that setGone with true keeps text2
            // visible: "beta" shows it and "alpha" has it gone. addOnClickListener routes clicks
            // on text2 to the child-click listener.
            helper.setText(android.R.id.text1, item).setGone(android.R.id.text2, item.startsWith("b"))
                    .addOnClickListener(android.R.id.text2);
        }
    }

    @Test
    public void bindsRowsAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Names adapter = new Names(new ArrayList<>(Arrays.asList("alpha", "beta")));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measure and layout are forced by hand, so both rows have bound view holders before any
        // lookup without waiting for a frame.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("beta", ((TextView) second.itemView.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(android.view.View.VISIBLE, second.itemView.findViewById(android.R.id.text2).getVisibility());
        assertEquals(android.view.View.GONE,
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text2).getVisibility());

        // -1 marks a listener that never fired; slot 0 records the row click and slot 1 the child
        // click.
        int[] clicked = {-1, -1};
        // The listeners are set after the rows are bound and still take effect for the clicks
        // below.
        adapter.setOnItemClickListener((a, v, position) -> clicked[0] = position);
        adapter.setOnItemChildClickListener((a, v, position) -> clicked[1] = position);
        second.itemView.performClick();
        second.itemView.findViewById(android.R.id.text2).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
