/*
 * Keeps a reference to a HomePageView as a HomePageEventListener and adds no methods of its own.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import menu.HomePageEventListener;

public final class HomePageCallback implements HomePageEventListener {
    public final HomePageView view;
    public HomePageCallback(HomePageView view) {
        this.view = view;
    }
}
