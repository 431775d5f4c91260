package app.support

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.k
import androidx.appcompat.app.l_2
import androidx.compose.ui.graphics.layer.view.ViewLayerContainer
import androidx.compose.ui.graphics.q_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.LayoutDirection
import androidx.work.impl.WorkDatabase_Impl

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.i_2
import com.core.lib.R
import com.lornelia.pelritec.core.widget.pageindicatorview.PageIndicatorView
import com.google.android.datatransport.Priority
import com.google.android.gms.ads.internal.util.n_2
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.common.api.internal.o_2
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.internal.ads.tp1
import com.google.android.gms.internal.cast.d0_2
import com.google.android.gms.internal.cast.i0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.common.reflect.k0_2

import java.io.IOException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import app.messaging.DispatchHandler
import dispatch.ToastHelper2
import loading.LoadingBeanTask
import app.messaging.ToastHelper
import y4.x_2

class ComponentHolder : AppSetIdClient, z_2, o_2, jb.b_2, w3.a_2, x_2, ze.f_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(
        callback: n_2?,
        listenerHolder: com.google.android.gms.common.api.internal.l_2?,
        features: Array<Feature>?,
        variant: Int
    ) {
        this.kind = 8
        this.tertiary = callback
        this.primary = listenerHolder
        this.secondary = features
    }

    constructor(context: Context?) {
        this.kind = 0
        val singleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor()
        this.secondary = singleThreadScheduledExecutor
        this.tertiary = Executors.newSingleThreadExecutor()
        this.primary = context

        singleThreadScheduledExecutor.scheduleAtFixedRate(
            ToastHelper(this, 6),
            0,
            24 * 60 * 60L,
            TimeUnit.SECONDS
        )
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    constructor(castDevice: CastDevice?, castListener: i0_2?) {
        this.kind = 6
        dd.x_2.i(castDevice, "CastDevice parameter cannot be null")
        this.primary = castDevice
        this.secondary = castListener
    }

    constructor(locale: String?) {
        this.kind = 10
        val toastHelper2 = ToastHelper2(26, false)
        this.tertiary = toastHelper2
        this.secondary = toastHelper2
        this.primary = locale
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                val s = Looper.getMainLooper()
                this.tertiary = DispatchHandler(this, s, 14)
            }
            17 -> {
                this.tertiary = Executors.newSingleThreadExecutor()
                this.primary = Handler(Looper.getMainLooper())
            }
            19 -> {
                this.primary = Collections.EMPTY_LIST
                this.secondary = this.primary
            }
            else -> {
                this.primary = ArrayList<Any?>()
                this.secondary = ArrayList<Any?>()
                this.tertiary = ArrayList<Any?>()
            }
        }
    }

    constructor(owner: nn.i_2?, delegate: v4.b_2?) {
        this.kind = 27
        this.primary = owner
        this.secondary = delegate
        this.tertiary = ConcurrentHashMap<Any?, Any?>()
    }

    constructor(workPool: WorkDatabase_Impl?) {
        this.kind = 24
        this.primary = workPool
        this.secondary = t3.b_2(workPool, 2)
        this.tertiary = t3.e_2(workPool, 0)
    }

    constructor(executor: ExecutorService?) {
        this.kind = 26
        this.secondary = Handler(Looper.getMainLooper())
        this.tertiary = v_2(this, 2)
        this.primary = u3.j_2(executor)
    }

    constructor(androidComposeView: AndroidComposeView?) {
        this.kind = 2
        this.primary = androidComposeView
        this.secondary = Any()
    }

    constructor(backHandler: ef.b_2?, view: View?) {
        this.kind = 13
        val sdk = Build.VERSION.SDK_INT
        this.primary = if (sdk >= 34) ef.e_2() else if (sdk >= 33) ef.c_2() else null
        this.secondary = backHandler
        this.tertiary = view
    }

    constructor(drawScope: d0.b_2?) {
        this.kind = 12
        this.tertiary = drawScope
        this.primary = com.google.android.play.core.appupdate.g_2(this, 4)
    }

    constructor(argumentRange: jm.d, argumentLists: Array<List<*>?>?, method: Method?) {
        this.kind = 21
        this.primary = argumentRange
        this.secondary = argumentLists
        this.tertiary = method
    }

    constructor(key: k5.j_2?, session: ArrayList<*>?, request: tp1?) {
        this.kind = 28
        k5.g_2.c(request, "Argument must not be null")
        this.secondary = request
        k5.g_2.c(session, "Argument must not be null")
        this.tertiary = session
        this.primary = i_2(key, request)
    }

    companion object {

        @JvmField
        var sharedInstance: ComponentHolder? = null

        @JvmStatic
        fun getAppSetPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

        @JvmField
        var cachedInstance: ComponentHolder? = null

        @JvmStatic
        @Throws(AppSetIdException::class)
        fun storeLastUsedTime(context: Context) {
            val appSetIdPreferences: SharedPreferences = getAppSetPreferences(context)
            val epochTime = System.currentTimeMillis()
            if (!appSetIdPreferences.edit().putLong("app_set_id_last_used_time", epochTime).commit()) {
                val str = context.packageName.toString()
                if (str.isNotEmpty()) {
                    "Failed to store app set ID last used time for App " + str
                }
                throw AppSetIdException("Failed to store the app set ID last used time.")
            }
        }

        @JvmStatic
        fun showLoadingDialog(str: String?, holder: ComponentHolder) {
            val context = holder.primary as Context?
            if (context == null) return
            val inflate: View =
                LayoutInflater.from(context).inflate(R.layout.matisse_base_progress, null as ViewGroup?)
            if (!TextUtils.isEmpty(str)) {
                val tvloading = inflate.findViewById<View>(R.id.tv_loading) as TextView
                tvloading.text = str
                tvloading.visibility = View.VISIBLE
            }

            val loadingDialog: Dialog? = k(holder.primary as Context, R.style.dialog_pregress).create()
            holder.secondary = loadingDialog
            loadingDialog?.setCancelable(true)
            val dialog = holder.secondary as l_2?
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false)
            }
            val window: Window? = (holder.secondary as l_2?)?.window
            val lp: WindowManager.LayoutParams? = window?.attributes
            lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp
            try {
                if (!(holder.primary as Activity).isFinishing && !((holder.primary as Activity).isDestroyed)) {
                    try {
                        (holder.secondary as l_2?)?.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                (holder.tertiary as DispatchHandler).sendEmptyMessage(2)
            }
            (holder.secondary as l_2?)?.window?.setContentView(inflate)
        }

        @JvmField
        var useLayerApi = true

        @JvmStatic
        fun ensureApiBelow29() {
            if (Build.VERSION.SDK_INT >= 29)
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
        }
    }

    fun setViewVisible(view: Boolean) {
        (this.primary as ef.c_2?)?.b(this.secondary as ef.b_2?, this.tertiary as View?, view)
    }

    @Suppress("DEPRECATION")
    fun notifyForegroundState(context: Context?) {
        dismissDialog(context)
        try {
            this.primary = context
            if (context != null) {
                val activityManager =
                    context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                val topApps: List<ActivityManager.RunningAppProcessInfo> = activityManager.runningAppProcesses
                var inBackground = false
                for (app in topApps) {
                    if (app.processName == context.packageName) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                                inBackground = true
                            }
                        } else if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                            inBackground = true
                        }
                        if (inBackground) {
                            return
                        }
                        break
                    }
                }
                val message = Message()
                if ((this.secondary as l_2?) == null) {
                    message.what = 0
                } else {
                    message.what = 1
                }
                message.obj = ""
                (this.tertiary as DispatchHandler).sendMessage(message)
            }
        } catch (unused: Exception) {
        }
    }

    fun removeView() {
        (this.primary as ef.c_2?)?.c(this.tertiary as View?)
    }

    fun sendDismissMessage() {
        (this.tertiary as DispatchHandler).sendEmptyMessage(2)
    }

    // Keeps the entries ordered by x, then by y.
    fun insertSorted(name: String?, x: Double, y: Double) {
        var i = 0
        val names = this.primary as ArrayList<Any?>
        val ys = this.secondary as ArrayList<Any?>
        val xs = this.tertiary as ArrayList<Any?>
        while (i < names.size) {
            val currentX = xs[i] as Double
            val currentY = ys[i] as Double
            if (x < currentX || currentX == x && y < currentY) {
                break
            }
            ++i
        }
        names.add(i, name)
        xs.add(i, x)
        ys.add(i, y)
    }

    override fun a(options: BitmapFactory.Options?): Bitmap? {
        val workPool = (this.primary as i_2).d as y4.z_2
        workPool.reset()
        return BitmapFactory.decodeStream(workPool, null, options)
    }

    override fun accept(remoteClient: Any?, obj: Any?) {
        val client = remoteClient as yc.s_2
        val taskCompletionSource = obj as TaskCompletionSource<*>?
        val staticRef = com.google.android.gms.cast.o_2.I
        val castClientImpl = this.primary as com.google.android.gms.cast.o_2
        castClientImpl.g()
        val clientContext = client.e
        val complianceOptions = ComplianceOptions(-1, -1, 0, true)
        val iInterface = client.s() as yc.d
        val metadata = ApiMetadata.t(complianceOptions)
        val parcel = iInterface.h1()
        parcel.writeString(secondary as String?)
        parcel.writeString(tertiary as String?)
        parcel.writeInt(0)
        d0_2.c(parcel, metadata)
        iInterface.l2(parcel, 14)
        synchronized(castClientImpl.t) {
            if (castClientImpl.q != null) {
                castClientImpl.i(2477)
            }
            castClientImpl.q = taskCompletionSource
        }
    }

    override fun c() {
        val bufferedStream = (this.primary as i_2).d as y4.z_2
        synchronized(bufferedStream) { bufferedStream.e = bufferedStream.c.size }
    }

    fun acquirePooled(): Any? {
        var acquired = (this.tertiary as w1.c_2).a()
        if (acquired == null) {
            acquired = (this.primary as l5.a_2).b()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                acquired.javaClass.toString()
            }
        }
        if (acquired is l5.b_2) {
            acquired.a().a = false
        }
        return acquired
    }

    fun insertKnot(position: Double, value: Float) {
        val i1 = (this.primary as FloatArray).size + 1
        var i = Arrays.binarySearch((this.secondary as DoubleArray), position)
        if (i < 0) {
            i = -i - 1
        }

        this.secondary = Arrays.copyOf((this.secondary as DoubleArray), i1)
        this.primary = Arrays.copyOf((this.primary as FloatArray), i1)
        this.tertiary = DoubleArray(i1)
        System.arraycopy(
            (this.secondary as DoubleArray),
            i, (this.secondary as DoubleArray), i + 1, (i1) - i - 1
        )

        (this.secondary as DoubleArray)[i] = position
        (this.primary as FloatArray)[i] = value
    }

    @Throws(IOException::class)
    override fun f(): Int {
        val workPool = (this.primary as i_2).d as y4.z_2
        workPool.reset()
        return com.bumptech.glide.e_2.o(this.tertiary as ArrayList<*>?, workPool, this.secondary as tp1?)
    }

    fun buildTransportEvent(): hb.i_2 {
        val str =
            (if (this.primary as String? == null) " backendName" else "") + if (this.tertiary as Priority? == null) " priority" else ""
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return hb.i_2(this.primary as String?, this.secondary as ByteArray?, this.tertiary as Priority?)
    }

    override fun get(): Any {
        return nb.c_2(
            (this.primary as jb.c_2).c as Context?,
            (this.secondary as rl.a_2).get() as ob.d?,
            (this.tertiary as aa.c_2).get() as nb.a_2?
        )
    }

    override fun getAppSetIdInfo(): Task<AppSetIdInfo> {
        val taskCompletionSource = TaskCompletionSource<AppSetIdInfo>()
        (this.tertiary as ExecutorService).execute(LoadingBeanTask(this, taskCompletionSource, 7))
        return taskCompletionSource.task
    }

    override fun getHeight(): Int {
        return when ((this.tertiary as ExtendedFloatingActionButton).F0) {
            -1 -> (this.primary as u1.a_2).getHeight()
            0, -2 -> ((this.secondary as uo.b_2).c as ExtendedFloatingActionButton).measuredHeight
            else -> (this.tertiary as ExtendedFloatingActionButton).F0
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        var width = (this.tertiary as ExtendedFloatingActionButton).E0
        if (width == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        var height = (this.tertiary as ExtendedFloatingActionButton).F0
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return ViewGroup.LayoutParams(width, height)
    }

    override fun getPaddingEnd(): Int {
        return (this.tertiary as ExtendedFloatingActionButton).U
    }

    override fun getPaddingStart(): Int {
        return (this.tertiary as ExtendedFloatingActionButton).T
    }

    override fun getWidth(): Int {
        return when ((this.tertiary as ExtendedFloatingActionButton).E0) {
            -1 -> (this.primary as u1.a_2).getWidth()
            0, -2 -> (this.secondary as uo.b_2).getWidth()
            else -> (this.tertiary as ExtendedFloatingActionButton).E0
        }
    }

    fun obtainLayer(): androidx.compose.ui.graphics.layer.d {
        synchronized(this.secondary!!) {
            val composeView = this.primary as AndroidComposeView
            if (Build.VERSION.SDK_INT >= 29) androidx.compose.ui.graphics.f_2.a(composeView)
            val viewLayer: androidx.compose.ui.graphics.layer.f_2 = if (Build.VERSION.SDK_INT >= 29) {
                androidx.compose.ui.graphics.layer.i_2()
            } else if (useLayerApi) {
                try {
                    androidx.compose.ui.graphics.layer.g_2(
                        composeView,
                        r_2(),
                        d0.b_2()
                    )
                } catch (unused: Throwable) {
                    useLayerApi = false
                    var container = this.tertiary as ViewLayerContainer?
                    if (container == null) {
                        container = ViewLayerContainer(composeView.context)
                        composeView.addView(container, -1)
                        this.tertiary = container
                    }
                    androidx.compose.ui.graphics.layer.k(container)
                }
            } else {
                var container = this.tertiary as ViewLayerContainer?
                if (container == null) {
                    container = ViewLayerContainer(composeView.context)
                    composeView.addView(container, -1)
                    this.tertiary = container
                }
                androidx.compose.ui.graphics.layer.k(container)
            }
            return androidx.compose.ui.graphics.layer.d(viewLayer)
        }
    }

    @Throws(IOException::class)
    override fun i(): ImageHeaderParser.ImageType {
        val workPool = (this.primary as i_2).d as y4.z_2
        workPool.reset()
        return com.bumptech.glide.e_2.y(
            this.tertiary as ArrayList<*>?,
            workPool,
            this.secondary as tp1?
        )
    }

    fun executeTask(runnable: Runnable?) {
        (this.primary as u3.j_2).execute(runnable)
    }

    fun getPaintSettings(): q_2 {
        return (this.tertiary as d0.b_2).c.c
    }

    fun getDuration(): Long {
        return (this.tertiary as d0.b_2).c.d
    }

    fun getSystemIdInfo(workSpecId: String?): t3.d? {
        val query = z2.g_2.d(
            1,
            "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
        )
        if (workSpecId == null) {
            query.f(1)
        } else {
            query.g(1, workSpecId)
        }
        val workpool: z2.f_2 = this.primary as WorkDatabase_Impl
        workpool.b()
        val cursor = workpool.g(query)
        return try {
            val workSpecIdIndex = tl.b0_2.j(cursor, "work_spec_id")
            val systemIdIndex = tl.b0_2.j(cursor, "system_id")
            if (cursor.moveToFirst()) {
                val storedWorkSpecId = cursor.getString(workSpecIdIndex)
                val systemId = cursor.getInt(systemIdIndex)
                t3.d(storedWorkSpecId, systemId)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.i()
        }
    }

    fun interpolate(a: Double): Double {
        val value = when {
            a < 0.0 -> 0.0
            a > 1.0 -> 1.0
            else -> a
        }
        val ret = Arrays.binarySearch((this.secondary as DoubleArray), value)

        return if (ret <= 0) {
            if (ret == 0) return 0.0
            val i = -ret
            val scale = ((this.primary as FloatArray)[i - 1] - (this.primary as FloatArray)[i - 2]) /
                    ((this.secondary as DoubleArray)[i - 1] - (this.secondary as DoubleArray)[i - 2])
            scale * (value * value - (this.secondary as DoubleArray)[i - 2] * (this.secondary as DoubleArray)[i - 2]) / 2 +
                    ((this.tertiary as DoubleArray)[i - 2] + ((this.primary as FloatArray)[i - 2] -
                            scale * (this.secondary as DoubleArray)[i - 2]) * (value - (this.secondary as DoubleArray)[i - 2]))
        } else 1.0
    }

    fun sinWave(a: Double, time: Double): Double {
        val phase = this.interpolate(a)
        return Math.sin(2 * Math.PI * (phase + time))
    }

    fun insertSystemIdInfo(systemIdInfo: t3.d?) {
        val workpool: z2.f_2 = this.primary as WorkDatabase_Impl
        workpool.b()
        workpool.c()
        try {
            (this.secondary as t3.b_2).e(systemIdInfo)
            workpool.h()
        } finally {
            workpool.f()
        }
    }

    fun setIndicatorConfig(indicatorConfig: i9.a_2?) {
        ((this.primary as k0_2).d_3 as k0_2).e = indicatorConfig
        (this.tertiary as PageIndicatorView).invalidate()
    }

    fun dismissDialog(context: Context?) {
        val mDirectDispatchHandler = (this.tertiary as DispatchHandler?)

        try {
            if (context != null) {
                this.primary = context
            }
            if ((this.primary as Activity).isFinishing) return

            try {
                mDirectDispatchHandler!!.removeCallbacksAndMessages(null)

                if (this.secondary == null || !(this.secondary as l_2?)!!.isShowing) {
                    return
                }

                if (this.secondary != null) {
                    (this.secondary as l_2?)!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mDirectDispatchHandler!!.sendEmptyMessage(2)
        }
    }

    fun addToPool(instance: Any?): Boolean {
        if (instance is l5.b_2) {
            instance.a().a = true
        }
        (this.secondary as l5.c_2).b(instance)
        return (this.tertiary as w1.c_2).c(instance)
    }

    override fun toString(): String {
        return when (this.kind) {
            3 -> {
                val sb = StringBuilder("NavDeepLinkRequest{")
                if ((this.primary as Uri?) != null) {
                    sb.append(" uri=")
                    sb.append((this.primary as Uri?).toString())
                }
                if ((this.secondary as String?) != null) {
                    sb.append(" action=")
                    sb.append((this.secondary as String?))
                }
                if ((this.tertiary as String?) != null) {
                    sb.append(" mimetype=")
                    sb.append((this.tertiary as String?))
                }
                sb.append(" }")
                sb.toString()
            }
            4 -> {
                "pos =" + Arrays.toString((this.secondary as DoubleArray?)) + " period=" + Arrays.toString((this.primary as FloatArray?))
            }
            10 -> {
                val b = StringBuilder(32)
                b.append(this.primary as String?)
                b.append('{')
                var nextCompactionNode = (this.secondary as ToastHelper2).next as ToastHelper2?

                var s = ""
                while (nextCompactionNode != null) {
                    val value = nextCompactionNode.value
                    b.append(s)
                    if (value != null && value.javaClass.isArray) {
                        val valueString = Arrays.deepToString(arrayOf<Any?>(value))
                        b.append(valueString, 1, valueString.length - 1)
                    } else {
                        b.append(value)
                    }
                    nextCompactionNode = nextCompactionNode.next as ToastHelper2?
                    s = ", "
                }
                b.append('}').toString()
            }
            else -> super.toString()
        }
    }

    fun deleteByWorkSpecId(id: String?) {
        val workpool = (this.primary as WorkDatabase_Impl)
        @Suppress("DEPRECATION")
        workpool.b()
        val statementHolder = (this.tertiary as t3.e_2)
        val preparedStatement = statementHolder.a()
        if (id == null) {
            preparedStatement.e(1)
        } else {
            preparedStatement.f(1, id)
        }
        @Suppress("DEPRECATION")
        workpool.c()
        try {
            preparedStatement.m()
            workpool.h()
        } finally {
            @Suppress("DEPRECATION")
            workpool.f()
            statementHolder.c(preparedStatement)
        }
    }

    fun setBackendName(str: String?) {
        if ((str) == null) {
            throw NullPointerException("Null backendName")
        }
        this.primary = str
    }

    fun setDensity(density: x0.b_2?) {
        (this.tertiary as d0.b_2).c.a = density
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection?) {
        (this.tertiary as d0.b_2).c.b = layoutDirection
    }

    fun setPaintSettings(settings: q_2?) {
        (this.tertiary as d0.b_2).c.c = settings
    }

    fun setDuration(duration: Long) {
        (this.tertiary as d0.b_2).c.d = duration
    }
}
