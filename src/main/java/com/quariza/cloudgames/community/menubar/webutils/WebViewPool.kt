/*
 * Keeps a LIFO store of BaseWebView instances so a page can reuse a view instead of building one.
 * Each view wraps a MutableContextWrapper. getWebView points that wrapper at the caller's context
 * and installs fresh clients. recycle clears the view, points it back at the application context,
 * then stores or destroys it. All pool access goes through lock, and the pool itself is a lazily
 * made singleton.
 */
package com.quariza.cloudgames.community.menubar.webutils

import android.content.Context
import android.content.MutableContextWrapper
import com.quariza.cloudgames.community.components.utils.LogUtil
import java.util.Stack

class WebViewPool private constructor() {

  private val sPool = Stack<BaseWebView>()
  private val lock = ByteArray(0)
   private var maxSize = 1

   companion object {
    @Volatile private var instance: WebViewPool? = null

    fun getInstance(): WebViewPool {
      return instance ?: synchronized(this) {
        instance ?: WebViewPool().also { instance = it }
      }
    }
  }


  fun clear() {
    synchronized(lock) {
      while (sPool.isNotEmpty()) {
        sPool.pop().apply {
          release()
          destroy()
        }
      }
    }
  }

  fun getWebView(context: Context): BaseWebView = synchronized(lock) {
    (if (sPool.size > 0) {
      sPool.pop().also { LogUtil.d("from pool") }
    } else {
      BaseWebView(MutableContextWrapper(context.applicationContext)).also { LogUtil.d("from create") }
    }).apply {

      (this.context as? MutableContextWrapper)?.setBaseContext(context)

      setWebChromeClient(BaseWebChromeClient())
      setWebViewClient(BaseWebViewClient())
    }
  }

  fun recycle(webView: BaseWebView) {
    webView.release()
    (webView.context as? MutableContextWrapper)?.setBaseContext(webView.context.applicationContext)

    synchronized(lock) {
      // With maxSize 1, the first recycled view is stored and a second is destroyed. Lowering the
      // size never drops views already stored.
      if (sPool.size < maxSize) sPool.push(webView) else webView.destroy();
    }
  }

  fun setMaxPoolSize(size: Int) = synchronized(lock) {
    maxSize = size
  }

}
