/*
 * Builds and runs a dialog that edits one special on-screen key. It shows a preview of the key
 * inside a CustomMoveLayout, lets the user step its size level between 1 and 10, and sets rocker
 * sensitivity through a seek bar. It can also remove the key or save the size. Size steps are
 * applied at once to both the real key layout (moveLayout) and the preview. Close rolls them back
 * through resetSize, and save keeps them through commitLevel. Callers should call setContext and
 * bindData before the view is created, because onViewCreated runs setupViews, which reads the
 * bound fields and, for the rocker and keyMode 5 cases, mContext. For image rockers, the three
 * rocker images are read from local files when a preference marker says they are stored. Otherwise
 * the key is handed to SelectorUtil to fetch them.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lornelia.base.db.SPController
import org.greenrobot.eventbus.EventBus
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.SelectorUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView

import app.config.DisplayConfig
import app.keyboard.event.KeySelectBean
import app.keyboard.event.KeySettingBean

import java.io.ByteArrayOutputStream

class SpecialKeySettingDialog : DialogFragment(), View.OnClickListener {
    private lateinit var mContext: Context
    private lateinit var contentView: View

    /**
     * setupViews builds a preview only for style 1 (through addRockerView) and for style 0 with
     * keyMode 5. With any other style the preview area stays empty. dismiss also branches on this
     * value.
     */
    private var keyStyle = 3 //按键的样式
    private var keyMode = 1 //按键的模式
    private var keyName: String? = "" //按键的名称
    private var keyRealName: String? = "" //游戏内显示的名称
    /**
     * Chooses the rocker preview and the sensitivity target: 105 gets a CLeftRockerView, and 105
     * and 107 share the left sensitivity setting, while 106 uses the right one.
     */
    private var rockerType = 0

    /**
     * originalSize is the size level to return to on close. It is set from the bound data and
     * moved forward by commitLevel. level is the live value shown in tv_level_num.
     */
    private var originalSize = 5
    private var level = 5
    /**
     * Stays true until the first size step. That first step hands originalSize to moveLayout as
     * the baseline, and only after that does resetSize ask the layouts to restore.
     */
    private var originalSizePending = true
    private var moveLayout: CustomMoveLayout? = null
    /**
     * Set from the bound perWidth and perHeight and passed unchanged to every enlarge and shrink
     * call on both layouts.
     */
    private var originX = 0 //记录原始的x值
    private var originY = 0 //记录原始的y值

    private var keyboardInfo: KeyboardInfo? = null
    private var rockerView: CRockerView? = null

    private var leftRockerView: CLeftRockerView? = null
    private var customKeyView: CustomKeyViewNew? = null
    private var keyConfig: KeyConfig? = null
    /**
     * Filled lazily by loadRockerImages the first time it is needed, then reused.
     */
    private var filesPath = ""

    /**
     * Progress runs from 0 to 9 and stands for sensitivity levels 1 to 10, so a stored level of 5
     * shows as progress 4. Rocker types other than 105, 106 and 107 leave the bar as it is.
     */
    private fun restoreSeekBarProgress() {
        when (rockerType) {
            105, 107 -> {
                view?.findViewById<RulerSeekBar>(R.id.dl_seekbar)
                    ?.setProgress(ConstantData.LEFTROCKER_SENSITIVITY_LEVEL - 1)
            }

            106 -> {
                view?.findViewById<RulerSeekBar>(R.id.dl_seekbar)
                    ?.setProgress(ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL - 1)
            }
        }
    }

    /**
     * Undoes unsaved size steps. For example, open at level 5, tap increase twice to reach 7, then
     * close: both layouts restore and the label shows 5 again. If no step was taken, nothing is
     * restored and only the label is rewritten.
     */
    fun resetSize() {
        if ((moveLayout != null) && (!originalSizePending)) {
            moveLayout!!.restoreSize()
        }
        if (!originalSizePending) {
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!.restoreSize()
        }
        level = originalSize //originalSize  当初的按键size

        requireView().findViewById<TextView>(R.id.tv_level_num)!!
            .setText(level.toString())
    }

    /**
     * Makes the current level the new baseline, so a later resetSize in this dialog returns to it
     * rather than to the bound level. originalSizePending is not touched here.
     */
    fun commitLevel() {
        originalSize = level
    }

    /**
     * The increment comes before the check. At level 10 a tap makes 11, which is clamped back to
     * 10 with no view update. The first real step records the baseline on moveLayout before
     * enlarging, so resetSize has a size to restore.
     */
    fun increaseLevel() {
        level++
        if (level > 10) {
            level = 10
        } else {


            requireView().findViewById<TextView>(R.id.tv_level_num)!!
                .setText(level.toString())
            if (originalSizePending) {
                originalSizePending = false
                moveLayout?.setOriginalSize(originalSize)
            }
            moveLayout?.enlarge(originX, originY, level)
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                .enlargePreview(originX, originY, level)
        }
    }

    /**
     * Fills the dialog from the fields set in bindData, so it depends on bindData having run and
     * on the view existing, which requireView enforces.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        requireView().findViewById<TextView>(R.id.tv_level_num)!!
            .setText(level.toString())


        // Starts the preview at the real key's current pixel size. Without a bound moveLayout the
        // preview keeps its layout size and has no 240dp minimum.
        if (moveLayout != null) {
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content).getLayoutParams().width =
                moveLayout!!.layoutParams.width
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content).getLayoutParams().height =
                moveLayout!!.layoutParams.height
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content).setMinSize(
                CommonUtils.dip2px(this.context, 240f),
                CommonUtils.dip2px(this.context, 240f)
            ) //开寸值最小限制
        }

        // Rocker style: the width range comes from DisplayConfig values halved and converted from
        // dp. The seek bar progress is posted so that it runs after the rest of setupViews,
        // including setting the bar's max to 9 below.
        if (keyStyle == 1) {
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                .setMinWidth(CommonUtils.dip2px(mContext, DisplayConfig.widthMedium / 2f.toFloat())) //开寸值最小限制
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                .setMaxWidthLength(CommonUtils.dip2px(mContext, DisplayConfig.heightLarge / 2f))

            addRockerView()

            requireView().findViewById<TextView>(R.id.tv_edit_key)!!.visibility =
                View.GONE   ///自定义按键 不要显示


            requireView().findViewById<RulerSeekBar>(R.id.dl_seekbar)!!.post {
                restoreSeekBarProgress()
            }
        } else if (keyStyle == 0) {
            // Custom-key mode 5: builds a placeholder KeyConfig from the bound name and modes,
            // with shape 2 and comboIndex 1, only for the preview view. It is not written back to
            // the bound keyConfig field.
            if (keyMode == 5) {
                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                    .setMinWidth(CommonUtils.dip2px(mContext, DisplayConfig.marginSmall / 2f.toFloat())) //开寸值最小限制
                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                    .setMaxWidthLength(CommonUtils.dip2px(mContext, DisplayConfig.widthLarge / 2f))
                customKeyView = CustomKeyViewNew(getContext()!!)
                val mLayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                customKeyView!!.layoutParams = mLayoutParams
                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                    .addView(customKeyView)
                val keyConfig = KeyConfig()
                keyConfig.keyName = keyName
                keyConfig.keyRealName = keyRealName
                keyConfig.keyShape = 2
                keyConfig.keyStyle = keyStyle
                keyConfig.keyMode = keyMode
                keyConfig.comboIndex = 1


                customKeyView!!.keyConfig = keyConfig  //这是一个伪的key
                customKeyView!!.setSelected(true)

                requireView().findViewById<TextView>(R.id.tv_edit_key)!!.visibility =
                    View.GONE   ///自定义按键 不要显示
            }
        }


        requireView().findViewById<ImageView>(R.id.img_close)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_edit_key)!!.setOnClickListener(this) ///自定义按键
        requireView().findViewById<TextView>(R.id.tv_reduce)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_increase)!!.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llt_remove)!!.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llt_save)!!.setOnClickListener(this)
        // Returning true consumes any touch that reaches the dialog root without being handled by
        // a child view.
        contentView.setOnTouchListener { v, event -> true }

        // A max of 9 gives ten positions, which map to sensitivity levels 1 to 10 by adding 1.
        requireView().findViewById<RulerSeekBar>(R.id.dl_seekbar)!!.max = 9
        requireView().findViewById<RulerSeekBar>(R.id.dl_seekbar)!!
            .setRulerColor(resources.getColor(R.color.dl_transparent))
        requireView().findViewById<RulerSeekBar>(R.id.dl_seekbar)!!
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Sensitivity is written only when the drag ends, both to ConstantData for the
                // running session and to SPController under a per-side key. Progress 3 stores
                // level 4. The tracking event "21" is sent whenever keyboardInfo is bound, even
                // for rocker types that save nothing.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        when (rockerType) {
                            105, 107 -> {
                                ConstantData.LEFTROCKER_SENSITIVITY_LEVEL = seekBar.progress + 1
                                SPController.getInstance().setIntValue(
                                    "key_left_sensitivity_level", seekBar.progress + 1
                                )

                            }

                            106 -> {
                                ConstantData.RIGHTROCKER_SENSITIVITY_LEVEL = seekBar.progress + 1
                                SPController.getInstance().setIntValue(
                                    "key_right_sensitivity_level", seekBar.progress + 1
                                )

                            }
                        }
                    }

                    keyboardInfo?.let {
                        TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname),
                            it.key_name,
                            "21",
                            TrackUtil.getTrackKeyName(
                                it.keyboard_type, keyStyle, rockerType, ""
                            )
                        )

                    }
                }

            })
    }

    /**
     * Mirrors increaseLevel with a floor of 1. At level 1 a tap makes 0, which is clamped back
     * with no view update, and the first real step records the baseline on moveLayout before
     * shrinking.
     */
    fun decreaseLevel() {
        level--
        if (level < 1) {
            level = 1
        } else {
            requireView().findViewById<TextView>(R.id.tv_level_num)!!
                .setText(level.toString())
            if (originalSizePending) {
                originalSizePending = false
                moveLayout?.setOriginalSize(originalSize)
            }
            moveLayout?.shrink(originX, originY, level)
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                .shrinkPreview(originX, originY, level)
        }
    }

    /**
     * Should run before the view is created. It resets originalSizePending, so the next size step
     * records a fresh baseline. level and originalSize both start from dataBean.level.
     */
    fun bindData(dataBean: KeySettingBean, keyboardInfo: KeyboardInfo) {
        originalSizePending = true

        keyStyle = dataBean.keyStyle //按键的样式
        keyMode = dataBean.keyMode //按键的模式
        keyName = dataBean.keyName //按键的名称
        keyRealName = dataBean.keyRealName //游戏内显示的名称

        originalSize = dataBean.level  //当初的按键size
        level = dataBean.level

        moveLayout = dataBean.customMoveLayout

        //加载数据的时候，我们先把原始的size待着
        originX = dataBean.perWidth//记录原始的x值
        originY = dataBean.perHeight //记录原始的y值
        val customMoveLayoutViewPadding = dataBean.combinationKeys

        val customMoveLayoutSubKeys = dataBean.subKeyConfigs
        val index = dataBean.index
        this.rockerType = dataBean.rockType
        this.keyboardInfo = keyboardInfo
        // A missing key config becomes an empty KeyConfig, so addRockerView and loadRockerImages
        // always get an object. Its rockerType is then overwritten with the bound rocker type.
        this.keyConfig = dataBean.keyConfig ?: KeyConfig()
        keyConfig?.rockerType = rockerType
    }

    fun setContext(context: Context) {
        this.mContext = context
    }

    /**
     * After the fragment dismisses, key styles 0, 2 and 4 post KeySelectBean(false) through
     * EventBus.n().q. Style 1 and any other style post nothing.
     */
    override fun dismiss() {
        super.dismiss()

        when (keyStyle) {
            2, 4 -> {
                EventBus.n().q(KeySelectBean(false))
            }

            0 -> {
                EventBus.n().q(KeySelectBean(false))
            }
        }

    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.getId()) {
                // Close sends tracking event "37", then resetSize reverts any unsaved size steps
                // on the real key before the dialog goes away.
                R.id.img_close -> {  ///关闭
                    keyboardInfo?.let {
                        TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname),
                            it.key_name,
                            "37",
                            getString(R.string.dl_keylabel_skill_ring)
                        )

                    }
                    resetSize()
                    dismiss()
                }

                R.id.tv_edit_key -> { //编辑按键
                    dismiss()
                }

                R.id.tv_reduce -> {
                    decreaseLevel()
                }

                R.id.tv_increase -> {
                    increaseLevel()
                }

                // Removal is delegated to the real key's layout. When no layout is bound the
                // dialog only closes.
                R.id.llt_remove -> {
                    moveLayout?.removeKey()
                    dismiss()
                }

                // Save only moves the baseline. The size steps were already applied to moveLayout
                // while the user tapped.
                R.id.llt_save -> {
                    commitLevel()
                    dismiss()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Kept in a field so setupViews can attach the touch-consuming listener to the same root
        // view.
        contentView = inflater.inflate(R.layout.dl_fragment_special_setting, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews has to run here rather than in onCreateView, because it looks views up
        // through requireView, which only works once the view is returned.
        setupViews()
    }

    /**
     * 添加摇杆到容器层
     * */
    fun addRockerView() {

        if ((rockerType == 105)) {
            if (context == null) {
                return
            }
            leftRockerView = CLeftRockerView(requireContext())
            leftRockerView!!.resizeViews(
                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content).getLayoutParams().width,
                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content).getLayoutParams().height
            )
            val mRockerLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            leftRockerView!!.layoutParams = mRockerLayoutParams
            requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                .addView(leftRockerView)
        } else {
            // Other types get a CRockerView. An image rocker is added to the container first and
            // then given its images through loadRockerImages. A plain rocker is configured with no
            // images before it is added.
            val isRockerImageKey = keyConfig?.isRockerImageKey ?: false
            if (isRockerImageKey) {
                rockerView = CRockerView(getContext())

                val mLayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                rockerView?.layoutParams = mLayoutParams

                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                    .addView(rockerView)
                val s = keyConfig
                if (s != null) {
                    loadRockerImages(s, rockerView!!)
                } else {
                    rockerView!!.loadConfig(keyConfig, false, null, null, null)

                }
            } else {
                rockerView = CRockerView(getContext())
                rockerView!!.loadConfig(keyConfig, false, null, null, null)

                val mRockerLayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                rockerView?.layoutParams = mRockerLayoutParams

                requireView().findViewById<CustomMoveLayout>(R.id.cml_key_content)!!
                    .addView(rockerView)
            }
        }

        // For the three rocker types that drive a sensitivity setting, the scale row is raised
        // 89dp so the progress row, made visible here, fits beneath it.
        if ((rockerType == 107) || (rockerType == 106) || (rockerType == 105)) {

            val mLayoutParams =
                requireView().findViewById<LinearLayout>(R.id.llt_scale_layout)
                    .layoutParams as FrameLayout.LayoutParams
            mLayoutParams.bottomMargin = CommonUtils.dp2px(getContext(), 89)
            requireView().findViewById<LinearLayout>(R.id.llt_scale_layout)
                .layoutParams = mLayoutParams

            requireView().findViewById<RelativeLayout>(R.id.rlt_progress_layout)
                .visibility = View.VISIBLE
        }
    }


    /**
     * Supplies a rocker view with its background, button and pressed images. Local files are used
     * only when the preference stored under rockerSpKey equals that key itself, which serves as a
     * marker that the images were saved.
     */
    fun loadRockerImages(keyConfig: KeyConfig, cRockerView: CRockerView) {

        if (TextUtils.isEmpty(filesPath)) {
            filesPath = SelectorUtil.getFilesPath(mContext)
        }
        var rockerLocalBgImagePath: ByteArray? = null
        var rockerLocalButtonImagePath: ByteArray? = null
        var rockerLocalPressImagePath: ByteArray? = null
        val key = keyConfig.rockerSpKey
        val value1 = SPController.getInstance().getString(key, "")
        // An empty stored value, or one that differs from the key, skips the local files entirely
        // and goes straight to the fetch path in the else branch.
        if (!TextUtils.isEmpty(value1) && (value1 == key)) {
            //获取本地的图片
            var rockerImagePath = "$filesPath/" + keyConfig.rockerBgImageUrl
            if (keyConfig.rockerBgImageUrl.lastIndexOf("/") != -1) {
                val rockerImageName =
                    keyConfig.rockerBgImageUrl.substring(keyConfig.rockerBgImageUrl.lastIndexOf("/") + 1)
                rockerImagePath = "$filesPath/$rockerImageName"
            }
            var rockerBmp: Bitmap? = null
            //判断是否存在该图片，有的话就传一份本地的，没有话就自己下一次，不传。
            if (SelectorUtil.fileIsExists(rockerImagePath)) {
                rockerBmp = BitmapFactory.decodeFile(rockerImagePath)
            }
            if (rockerBmp != null) {
                val baos = ByteArrayOutputStream()
                // The decoded bitmap is re-encoded as WEBP at quality 50 and kept only as bytes.
                // The bitmap itself is then recycled.
                rockerBmp.compress(Bitmap.CompressFormat.WEBP, 50, baos)
                rockerLocalBgImagePath = baos.toByteArray()
                if (rockerBmp.isRecycled == false) {
                    rockerBmp.recycle() // 回收图片所占的内存
                    System.gc() // 提醒系统及时回收
                    baos.close()
                }
            }

            //获取本地的图片
            var rockerLocalButtonImagePathUrl =
                "$filesPath/" + keyConfig.rockerButtonImageUrl
            if (keyConfig.rockerButtonImageUrl.lastIndexOf("/") != -1) {
                val rockerImageName =
                    keyConfig.rockerButtonImageUrl.substring(keyConfig.rockerButtonImageUrl.lastIndexOf("/") + 1)
                rockerLocalButtonImagePathUrl = "$filesPath/$rockerImageName"
            }
            var rockerButtonBmp: Bitmap? = null
            //判断是否存在该图片，有的话就传一份本地的，没有话就自己下一次，不传。
            if (SelectorUtil.fileIsExists(rockerLocalButtonImagePathUrl)) {
                rockerButtonBmp = BitmapFactory.decodeFile(rockerLocalButtonImagePathUrl)
            }
            if (rockerButtonBmp != null) {
                val baos = ByteArrayOutputStream()
                rockerButtonBmp.compress(Bitmap.CompressFormat.WEBP, 50, baos)
                rockerLocalButtonImagePath = baos.toByteArray()
                if (rockerButtonBmp.isRecycled == false) {
                    rockerButtonBmp.recycle() // 回收图片所占的内存
                    System.gc() // 提醒系统及时回收
                    baos.close()
                }
            }

            //获取本地的图片
            var rockerLocalPressImagePathUrl = "$filesPath/" + keyConfig.rockerPressImageUrl
            if (keyConfig.rockerPressImageUrl.lastIndexOf("/") != -1) {
                val rockerImageName =
                    keyConfig.rockerPressImageUrl.substring(keyConfig.rockerPressImageUrl.lastIndexOf("/") + 1)
                rockerLocalPressImagePathUrl = "$filesPath/$rockerImageName"
            }
            var rockerpressBmp: Bitmap? = null
            //判断是否存在该图片，有的话就传一份本地的，没有话就自己下一次，不传。
            if (SelectorUtil.fileIsExists(rockerLocalPressImagePathUrl)) {
                rockerpressBmp = BitmapFactory.decodeFile(rockerLocalPressImagePathUrl)
            }
            if (rockerpressBmp != null) {
                val baos = ByteArrayOutputStream()
                rockerpressBmp.compress(Bitmap.CompressFormat.WEBP, 50, baos)
                rockerLocalPressImagePath = baos.toByteArray()
                if (rockerpressBmp.isRecycled == false) {
                    rockerpressBmp.recycle() // 回收图片所占的内存
                    System.gc() // 提醒系统及时回收
                    baos.close()
                }
            }

            // All three byte arrays must be present. If any one file is missing or fails to
            // decode, the images that did decode are dropped and SelectorUtil is asked to supply
            // the set.
            if (rockerLocalBgImagePath != null && rockerLocalButtonImagePath != null && rockerLocalPressImagePath != null) {
                cRockerView.loadConfig(
                    keyConfig,
                    true,
                    rockerLocalBgImagePath,
                    rockerLocalButtonImagePath,
                    rockerLocalPressImagePath
                )
            } else {
                SelectorUtil.addSeletorFromNetToByte(
                    mContext,
                    keyConfig,
                    cRockerView,
                    key,
                    filesPath
                )
            }
        } else {
            // Without the marker no local file is read, and SelectorUtil receives the same key and
            // filesPath to load the images.
            SelectorUtil.addSeletorFromNetToByte(
                mContext,
                keyConfig,
                cRockerView,
                key,
                filesPath
            )
        }
    }
}
