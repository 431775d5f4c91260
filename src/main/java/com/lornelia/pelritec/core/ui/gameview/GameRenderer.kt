/*
 * A GL renderer that does its only work at surface creation. It records the GL renderer string and
 * build fingerprint in DeviceInfo2, writes both to its preferences synchronously with commit and
 * logs them. It then hands the controller, container and surface view to a task on the UI thread,
 * while the draw and resize callbacks stay empty.
 */
package com.lornelia.pelritec.core.ui.gameview

import android.content.SharedPreferences
import android.opengl.GLSurfaceView
import android.os.Build
import android.widget.FrameLayout
import androidx.media3.common.util.i_2
import com.lornelia.pelritec.core.utils.GSLog
import sdk.acceleration.DeviceInfo2
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GameRenderer(
    val deviceInfo: DeviceInfo2,
    val controller: GameViewManager,
    val container: FrameLayout,
    val surfaceView: GLSurfaceView,
) : GLSurfaceView.Renderer {
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // glGetString needs a current GL context, which exists on the GL thread during this
        // callback.
        deviceInfo.renderer = gl.glGetString(GL10.GL_RENDERER)
        deviceInfo.fingerprint = Build.FINGERPRINT
        (deviceInfo.preferences as SharedPreferences).edit()
            .putString("Renderer", deviceInfo.renderer as String?)
            .putString("FingerPrint", deviceInfo.fingerprint as String?)
            .commit()
        GSLog.info("Fetched GL Renderer: " + deviceInfo.renderer as String?)
        controller.activity.runOnUiThread(
            i_2(
                controller,
                container,
                surfaceView,
                10
            )
        )
    }

    override fun onDrawFrame(gl: GL10) {}

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {}
}
