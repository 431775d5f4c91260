/*
 * Loading adapter for the connection flow whose prompt show and hide overrides only delegate to
 * LoadingViewAdapter.
 */
package com.quariza.cloudgames.community.components

import com.quariza.cloudgames.community.components.callback.LoadingViewAdapter

/**
 * 连接流程使用的 [LoadingViewAdapter]，提示框沿用默认行为。
 */
class ConnectionLoadingAdapter : LoadingViewAdapter() {
    override fun hidePromptDialog() {
        super.hidePromptDialog()
    }

    override fun showPromptDialog(s: String?) {
        super.showPromptDialog(s)
    }
}
