/*
 * Exposes one process-wide list, produced on first access by the lazy value that
 * UiUtils.createSynchronizedLazy builds from OfficalKeyboardGuideListener.INSTANCE.
 */
package classkey;

import app.screen.UiUtils;
import lazy.LazyValue;

import java.util.List;

public final class LazyListHolder {

	public static final LazyValue list;

	public static final LazyListHolder INSTANCE;

	static {
		LazyListHolder holder = new LazyListHolder();
		INSTANCE = holder;
		list = UiUtils.createSynchronizedLazy(OfficalKeyboardGuideListener.INSTANCE);
	}

	public static List getList() {
		// The first call triggers creation. The cast assumes the lazy value produces a List.
		return (List)list.getValue();
	}
}
