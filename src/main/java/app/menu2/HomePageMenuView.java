/*
 * Shows a horizontal list of home-page menu entries read from the stored JSON under
 * key_floatmenu_homepage_items, falls back to a default list from MenuItemsLayout when nothing is
 * stored, and writes the result back. Tapping an entry passes its id to clickListener, and the
 * customize button calls onCustomizeClick. Both listeners come from setHomePageClick, which has to
 * run before the first tap. refreshItems re-reads the stored JSON and swaps a non-empty list into
 * the adapter.
 */
package app.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.MenuItemsLayout;

import app.json.JsonUtils;
import app.menu.HomeAdapter2;
import app.menu.SpacingDecoration;
import app.menu3.HomeMenuIconMapper;
import app.session.CountdownListener;
import ha.d_2;
import ma.a_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomePageMenuView extends LinearLayout {

	public List<HomePageItem> items;
	public final HomeAdapter2 adapter;
	public final ImageView customizeButton;
	public CountdownListener clickListener;

	public HomePageMenuView(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_homepage, this, true);

		customizeButton = findViewById(R.id.customize);

		// Starts empty because the default branch of loadItems hands this list to fillItems.
		items = new ArrayList<>();
		loadItems();
		RecyclerView recyclerView = findViewById(R.id.items);

		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		lm.setOrientation(RecyclerView.HORIZONTAL);

		recyclerView.addItemDecoration(new SpacingDecoration(11, context));
		recyclerView.setLayoutManager(lm);
		// Built after loadItems so the adapter receives the loaded list, whichever branch produced
		// it.
		adapter = new HomeAdapter2(getContext(), items);
		recyclerView.setAdapter(adapter);
		adapter.setListener((view, position) -> onItemSelected(view, position));
	}

	private void onItemSelected(View view, int position) {
		// position indexes the same list the adapter shows; refreshItems keeps the two in step by
		// passing each new list to updateItems.
		HomePageItem item = items.get(position);
		clickListener.onItemClick(item.getId());
	}

	public final void loadItems() {
		String json = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
		if (TextUtils.isEmpty(json)) {
			items = new MenuItemsLayout(getContext()).fillItems(items);
		} else {
			Type type = new a_2<List<HomePageItem>>() {}.getType();
			items = new d_2().c().b().l(json, type);
			HomeMenuIconMapper.INSTANCE.applyMenuIcons(items);
		}
		// Saving even the default list means the next read, in loadItems or refreshItems, takes
		// the JSON branch.
		SPController.getInstance().setStringValue("key_floatmenu_homepage_items", JsonUtils.toJson(items));
	}

	public void setHomePageClick(final CountdownListener l) {
		clickListener = l;
		customizeButton.setOnClickListener(v -> doCustomizeClick(l, v));
	}

	public static void doCustomizeClick(CountdownListener l, View v) {
		l.onCustomizeClick();
	}

	public void refreshItems() {
		String json = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
		// An empty stored string, or a parse giving null or no entries, leaves the current list
		// and adapter unchanged.
		if (!TextUtils.isEmpty(json)) {
			Type type = new a_2<List<HomePageItem>>() {}.getType();
			List<HomePageItem> jsonItems = new d_2().c().b().l(json, type);
			if (jsonItems != null && jsonItems.size() > 0) {
				if (items != null) {
					items.clear();
				}
				items = jsonItems;
				HomeMenuIconMapper.INSTANCE.applyMenuIcons(items);
				adapter.updateItems(items);
			}
		}
	}

}
