/*
 * A dialog that previews one on-screen key or joystick and lets the user step its size through
 * levels 1 to 10, then remove it, keep the new size or roll the change back. The caller fills the
 * public fields (keyStyle, keyMode, keyConfig, moveLayout, posX/posY, settingType, mContext and so
 * on) before showing it. onViewCreated reads them to build a preview view inside cml_key_content,
 * and onClick scales both the real key's moveLayout and that preview together. The level,
 * originalSize and sizeUnchanged fields carry the size state: the first step records the start
 * size, close restores it and save commits it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import org.greenrobot.eventbus.EventBus
import app.menu.ViewTouchHandler
import app.menu.controls.SeekBarListener

import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.SwitchKeyboardDismissEvent
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.SelectorUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.RulerSeekBar
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView

import java.io.ByteArrayOutputStream

class SpecialSettingDialog : DialogFragment(), View.OnClickListener {

    /**
     * Picks the joystick variant when keyStyle is 1: 105 builds a CLeftRockerView, and 105, 106 or
     * 107 also raise the scale controls and show the progress row.
     */
    var settingType = 0

    /**
     * 控制缩放的父布局
     */
    var moveLayout: CustomMoveLayout? = null


    /**
     * Anchor point passed unchanged to applyScale and applyPreviewScale on every size step.
     */
    var posX = 0
    var posY = 0

    /**
     * Read only when the close button is pressed, to send a tracking event; null skips tracking.
     */
    var keyboardInfo: KeyboardInfo? = null

    /**
     * Created in onViewCreated for keyStyle 1 whenever settingType is not 105.
     */
    var rockerView: CRockerView? = null

    /**
     * Created only when keyStyle is 1 and settingType is 105, and only if a Context is available.
     */
    var leftRockerView: CLeftRockerView? = null


    /**
     * 组合键
     */
    var customKeyView: CustomKeyViewNew? = null


    /**
     * Source of the joystick image URLs and cache key; when it is null or not an image joystick, a
     * plain CRockerView is configured instead.
     */
    var keyConfig: KeyConfig? = null

    /**
     * 1 builds a joystick preview, 0 with keyMode 5 builds a combo-key preview, and 0, 2 or 4 make
     * dismiss post SwitchKeyboardDismissEvent.
     */
    var keyStyle = 3

    var keyMode = 1

    /**
     * Copied with keyRealName into the KeyConfig built for the combo-key preview.
     */
    var keyName = ""

    var keyRealName = ""

    /**
     * Level the dialog opened at and the level close returns to; only save changes it.
     */
    var originalSize = 5
    /**
     * Current size step, kept within 1..10; the seek bar shows it as progress level − 1, so level
     * 5 shows 4 of max 9.
     */
    var level = 5

    /**
     * Must be assigned before the view is created, because the joystick and combo branches use it
     * for dp conversion and the files path; an unassigned lateinit throws.
     */
    lateinit var mContext: Context


    /**
     * Set in onCreateView; the lookup properties below all depend on it.
     */
    lateinit var contentView: View

    /**
     * 如果没改过大小就为true
     */
    var sizeUnchanged = true

    /**
     * Filled lazily from SelectorUtil.getFilesPath the first time an image joystick needs it, then
     * reused.
     */
    private var filesPath: String = ""


    /**
     * The event is posted after the dialog is gone, and only for keyStyle 0, 2 or 4; a joystick
     * (style 1) posts nothing.
     */
    override fun dismiss() {
        super.dismiss()
        if (keyStyle == 2 || keyStyle == 4) {
            EventBus.getDefault().post(SwitchKeyboardDismissEvent())
        } else if (keyStyle == 0) {
            EventBus.getDefault().post(SwitchKeyboardDismissEvent())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.dl_fragment_special_setting, container, false)
        return contentView
    }

    /**
     * Each of these getters calls findViewById on every access, so they are valid only after
     * onCreateView has set contentView.
     */
    private val keyContentLayout: CustomMoveLayout
        get() = contentView.findViewById<View>(R.id.cml_key_content) as CustomMoveLayout
    private val seekBar: RulerSeekBar
        get() = contentView.findViewById<View>(R.id.dl_seekbar) as RulerSeekBar
    private val editKeyView: View
        get() = contentView.findViewById(R.id.tv_edit_key)
    private val levelText: TextView
        get() = contentView.findViewById<View>(R.id.tv_level_num) as TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        levelText.text = level.toString() + ""
        // The preview copies the real key's current size, inside a fixed 240dp × 240dp bounding
        // area.
        if (moveLayout != null) {
            keyContentLayout.layoutParams.width = moveLayout!!.layoutParams.width
            keyContentLayout.layoutParams.height = moveLayout!!.layoutParams.height
            val contentLayout = keyContentLayout
            val wight = CommonUtils.dip2px(getContext(), 240f)
            val height = CommonUtils.dip2px(getContext(), 240f)
            contentLayout.setViewWidthHeight(wight, height)
        }
        // 摇杆
        if (keyStyle == 1) {
            // Joystick previews are limited to a width between 117dp and 225dp (234/2 and 450/2).
            keyContentLayout.setMinWidth(CommonUtils.dip2px(mContext, 234f / 2))
            keyContentLayout.setMaxWidthLength(CommonUtils.dip2px(mContext, 450f / 2))
            // The labelled block lets the missing-Context case skip only the joystick building;
            // the edit-button and seek-bar lines after the block still run.
            run rockerSetup@{
                // 左摇杆
                if (settingType == 105) {
                    if (getContext() == null) {
                        return@rockerSetup
                    }
                    leftRockerView = CLeftRockerView(requireContext())
                    // The left joystick sizes its children from the preview's width and height
                    // before it is attached.
                    leftRockerView!!.resizeChildren(keyContentLayout.layoutParams.width, keyContentLayout.layoutParams.height)
                    val rulerLayoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    leftRockerView!!.layoutParams = rulerLayoutParams
                    keyContentLayout.addView(leftRockerView)
                } else if (keyConfig != null && keyConfig!!.isRockerImageKey) {
                    rockerView = CRockerView(requireContext())
                    run {
                        val rulerLayoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        rockerView!!.layoutParams = rulerLayoutParams
                    }
                    keyContentLayout.addView(rockerView)
                    if (keyConfig != null) {
                        if (TextUtils.isEmpty(filesPath)) {
                            filesPath = SelectorUtil.getFilesPath(mContext)
                        }
                        // The images count as cached only when the stored preference value equals
                        // the key itself; an empty or different value sends the code to the
                        // network loader.
                        val KEY_ROCKER: String = keyConfig!!.getRockerSpKey()
                        val data = SPController.getInstance().getString(KEY_ROCKER, "")
                        if (!TextUtils.isEmpty(data) && TextUtils.equals(KEY_ROCKER, data)) {
                            //如果已经缓存了，取缓存的
                            var bgImgFilePath = (filesPath + "/" + keyConfig!!.getRockerBgImageUrl())
                            // When the URL contains a slash, only the part after the first slash
                            // is appended, so "a/b/c.png" resolves to filesPath + "/b/c.png".
                            val indexOfDir = keyConfig!!.getRockerBgImageUrl().indexOf("/")
                            if (indexOfDir != -1) {
                                val fileDirName = keyConfig!!.getRockerBgImageUrl().substring(indexOfDir + 1)
                                bgImgFilePath = "$filesPath/$fileDirName"
                            }
                            // A missing file or a failed decode leaves the bytes null; otherwise
                            // the bitmap is re-encoded as WEBP at quality 50 and recycled.
                            var bgImgBytes: ByteArray? = null
                            if (SelectorUtil.fileIsExists(bgImgFilePath)) {
                                val bgBitmap = BitmapFactory.decodeFile(bgImgFilePath)
                                if (bgBitmap != null) {
                                    val bgStream = ByteArrayOutputStream()
                                    bgBitmap.compress(Bitmap.CompressFormat.WEBP, 50, bgStream)
                                    bgImgBytes = bgStream.toByteArray()
                                    if (!bgBitmap.isRecycled) {
                                        bgBitmap.recycle()
                                        System.gc()
                                        bgStream.close()
                                    }
                                }
                            }
                            // The button image is resolved and re-encoded the same way as the
                            // background.
                            var bunImgFilePath = (filesPath + "/" + keyConfig!!.getRockerButtonImageUrl())
                            val indexOfDir2 = keyConfig!!.getRockerButtonImageUrl().indexOf("/")
                            if (indexOfDir2 != -1) {
                                val fileDirName = keyConfig!!.getRockerButtonImageUrl().substring(indexOfDir2 + 1)
                                bunImgFilePath = "$filesPath/$fileDirName"
                            }
                            var btnImgBytes: ByteArray? = null
                            if (SelectorUtil.fileIsExists(bunImgFilePath)) {
                                val bgBitmap = BitmapFactory.decodeFile(bunImgFilePath)
                                if (bgBitmap != null) {
                                    val bgStream = ByteArrayOutputStream()
                                    bgBitmap.compress(Bitmap.CompressFormat.WEBP, 50, bgStream)
                                    btnImgBytes = bgStream.toByteArray()
                                    if (!bgBitmap.isRecycled) {
                                        bgBitmap.recycle()
                                        System.gc()
                                        bgStream.close()
                                    }
                                }
                            }
                            // The pressed-ring image follows the same path rule and encoding.
                            var ringImgFilePath = (filesPath + "/" + keyConfig!!.getRockerPressImageUrl())
                            val indexOfDir3 = keyConfig!!.getRockerPressImageUrl().indexOf("/")
                            if (indexOfDir3 != -1) {
                                val fileDirName = keyConfig!!.getRockerPressImageUrl().substring(indexOfDir3 + 1)
                                ringImgFilePath = "$filesPath/$fileDirName"
                            }
                            var ringImgBytes: ByteArray? = null
                            if (SelectorUtil.fileIsExists(ringImgFilePath)) {
                                val bgBitmap = BitmapFactory.decodeFile(ringImgFilePath)
                                if (bgBitmap != null) {
                                    val bgStream = ByteArrayOutputStream()
                                    bgBitmap.compress(Bitmap.CompressFormat.WEBP, 50, bgStream)
                                    ringImgBytes = bgStream.toByteArray()
                                    if (!bgBitmap.isRecycled) {
                                        bgBitmap.recycle()
                                        System.gc()
                                        bgStream.close()
                                    }
                                }
                            }
                            // All three cached images must be present to configure from disk; if
                            // any one is missing, everything is loaded again from the network.
                            if (bgImgBytes != null && btnImgBytes != null && ringImgBytes != null) {
                                rockerView!!.setConfig(keyConfig, true, bgImgBytes, btnImgBytes, ringImgBytes)
                            } else {
                                SelectorUtil.addSeletorFromNetToByte(mContext, keyConfig, rockerView, KEY_ROCKER, filesPath)
                            }
                        } else {
                            SelectorUtil.addSeletorFromNetToByte(mContext, keyConfig, rockerView, KEY_ROCKER, filesPath)
                        }
                    } else {
                        rockerView!!.setConfig(keyConfig, false, null, null, null)
                    }
                } else {
                    // Fallback for a non-image joystick; keyConfig may be null here and is passed
                    // through as is.
                    rockerView = CRockerView(requireContext())
                    rockerView!!.setConfig(keyConfig, false, null, null, null)
                    val rulerLayoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    rockerView!!.layoutParams = rulerLayoutParams
                    keyContentLayout.addView(rockerView)
                }
                // Lifts the scale controls 89dp from the bottom to make room for the progress row
                // it reveals.
                if (settingType == 107 || settingType == 106 || settingType == 105) {
                    val uuParam =
                        contentView.findViewById<LinearLayout>(R.id.llt_scale_layout).layoutParams as FrameLayout.LayoutParams
                    uuParam.bottomMargin = CommonUtils.dp2px(getContext(), 89)
                    contentView.findViewById<LinearLayout>(R.id.llt_scale_layout).layoutParams = uuParam
                    contentView.findViewById<RelativeLayout>(R.id.rlt_progress_layout).visibility = View.VISIBLE
                }
            }
            // Joystick previews cannot be edited as keys, so the edit button is hidden.
            editKeyView.visibility = View.GONE
            // Posted so the progress is set after the seek bar has been laid out; progress is
            // level − 1 because the bar runs 0..9.
            seekBar.post { seekBar.progress = level - 1 }
        } else if (keyStyle == 0 && keyMode == 5) {
            //组合键
            keyContentLayout.setMinWidth(CommonUtils.dip2px(mContext, 80f / 2))
            // Combo-key previews are limited to a width between 40dp and 130dp.
            keyContentLayout.setMaxWidthLength(CommonUtils.dip2px(mContext, 260f / 2))
            customKeyView = CustomKeyViewNew(getContext()!!)
            customKeyView!!.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            keyContentLayout.addView(customKeyView)
            // A fresh KeyConfig is built for the preview, with shape 2 and comboIndex 1, from the
            // name fields and current style and mode.
            val customKeyConfig = KeyConfig()
            customKeyConfig.keyName = keyName
            customKeyConfig.keyRealName = keyRealName
            customKeyConfig.keyShape = 2
            customKeyConfig.keyStyle = keyStyle
            customKeyConfig.keyMode = keyMode
            customKeyConfig.comboIndex = 1
            customKeyView!!.setKeyConfig(customKeyConfig)
            customKeyView!!.isSelected = true
            editKeyView.visibility = View.GONE
        }
        // Listeners are registered for every key style, including those that build no preview.
        contentView.findViewById<View>(R.id.img_close).setOnClickListener(this)
        editKeyView.setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_reduce).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_increase).setOnClickListener(this)
        contentView.findViewById<View>(R.id.llt_remove).setOnClickListener(this)
        contentView.findViewById<View>(R.id.llt_save).setOnClickListener(this)
        contentView.setOnTouchListener(ViewTouchHandler(3))
        // A max of 9 gives ten positions, one for each level from 1 to 10.
        seekBar.setMax(9)
        seekBar.setRulerColor(resources.getColor(R.color.dl_transparent))
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 4))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_close -> {
                if (null != keyboardInfo) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            keyboardInfo!!.keyboard_type, keyboardInfo!!.authorname
                        ), keyboardInfo!!.key_name, "37", getString(R.string.dl_keylabel_skill_ring)
                    )
                }
                // The sizes are rolled back only after a step has changed them, both on the real
                // key and on the preview.
                if (moveLayout != null && !sizeUnchanged) {
                    moveLayout!!.restoreOriginalSize()
                }
                if (!sizeUnchanged) {
                    keyContentLayout.restoreOriginalSize()
                }
                // The level is reset too, so reopening shows the original step.
                level = originalSize
                levelText.text = level.toString() + ""
                dismiss()
            }
            R.id.tv_reduce -> {
                // At the lower bound, level drops to 0 and is set back to 1, and the method
                // returns without scaling or updating the label.
                level--
                if (level < 1) {
                    level = 1
                    return
                }
                levelText.text = level.toString() + ""
                // Only the first step records originalSize on moveLayout, so restoreOriginalSize
                // returns to the size before any step.
                if (sizeUnchanged) {
                    sizeUnchanged = false
                    moveLayout?.setOriginalSize(originalSize)
                }
                moveLayout?.let {
                    it.sizeLevel = level
                    // The last argument is 1 when shrinking and 0 when growing.
                    it.scaleWithinBounds(posX, posY, 1)
                }
                val contentLayout = keyContentLayout
                contentLayout.sizeLevel = level
                // The preview is scaled with the same level and anchor as the real key so the two
                // stay in step.
                contentLayout.scaleCenter(posX, posY, 1)
                level.toString()
                moveLayout?.layoutParams
                moveLayout?.layoutParams
            }
            R.id.tv_increase -> {
                // At the upper bound, level rises to 11 and is set back to 10, and nothing is
                // rescaled.
                level++
                if (level > 10) {
                    level = 10
                    return
                }
                levelText.text = level.toString() + ""
                if (sizeUnchanged) {
                    sizeUnchanged = false
                    moveLayout?.setOriginalSize(originalSize)
                }
                moveLayout?.let {
                    it.sizeLevel = level
                    it.scaleWithinBounds(posX, posY, 0)
                }
                val contentLayout = keyContentLayout
                contentLayout.sizeLevel = level
                contentLayout.scaleCenter(posX, posY, 0)
                level.toString()
                moveLayout?.layoutParams
                moveLayout?.layoutParams
            }
            R.id.llt_remove -> {
                // The key is removed through its drag helper using moveLayout's identity; with no
                // moveLayout or no helper the dialog just closes.
                if (moveLayout != null) {
                    // 删除此键位
                    val dragHelper = moveLayout!!.onDeleteMoveLayout
                    if (dragHelper != null) {
                        (dragHelper as CustomDragViewHelper).onDeleteMoveLayout(moveLayout!!.identity)
                    }
                }
                dismiss()
            }
            R.id.llt_save -> {
                // The real key is already scaled live, so saving only makes the current level the
                // new point to return to.
                originalSize = level
                dismiss()
            }
            R.id.tv_edit_key -> {
                // Editing only closes the dialog here; dismiss still posts the event for the
                // matching key styles.
                dismiss()
            }
            else -> {
            }
        }
    }
}
