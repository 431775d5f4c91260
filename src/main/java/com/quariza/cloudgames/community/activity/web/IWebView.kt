/*
 * Marker view contract for the web screen, adding nothing to IView.
 */
package com.quariza.cloudgames.community.activity.web

import com.core.network.callback.IView

interface IWebView : IView {

}
