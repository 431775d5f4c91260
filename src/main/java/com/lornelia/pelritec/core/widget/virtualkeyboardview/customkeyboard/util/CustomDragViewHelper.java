/*
 * Wraps one content view at a time (a right or left rocker, a skill ring or a custom key) in a
 * CustomMoveLayout frame and adds the frame to this RelativeLayout. It also clamps the view's
 * width to a range chosen by its kind and derives a size level from 1 to 10. Callers set the
 * content first with inflateKeyView or setViewBase, then call the config and listener setters,
 * which act only on the current contentView, and finally call addKeyView. Each frame gets a rising
 * identity and is kept in moveLayouts, so removeKeyByIdentity can detach it and drop its skill or
 * combo index from the presenter. onDraw passes this container's size to every frame.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.CustomGameboardPresenter;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CallbackAdapter;
import da.DragCallback;
import drag.DragTarget;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyboardMarker;

/**
 * Acts as both the container and the builder. The setters fill the fields below to describe one
 * pending frame, and build attaches that frame, so fields from mSelfView through mKeyConfig
 * describe the last content set, not any attached frame.
 */
public class CustomDragViewHelper extends RelativeLayout implements CustomMoveLayout.DeleteMoveLayout, DragCallback {
    public Context mContext;
    /**
     * Holds every frame that build attached, in attach order. Both removal paths take frames out
     * of it, and findIdentifyView and onDraw walk it, casting each entry to CustomMoveLayout.
     */
    public List mCustomMoveLayoutList;
    public View mSelfView;
    /**
     * Position and size of the pending frame. build may clamp mWidth and always recomputes mHeight
     * from it; mLeft and mTop become the frame's start and top margins.
     */
    public int mLeft, mTop, mWidth, mHeight;
    /**
     * Range for ordinary keys in pixels: minimum, maximum and a step of one eighteenth of the
     * span. The next three rows hold the same triple for rockers, skill rings and square keys.
     */
    public int mMinWidth, mMaxWidthLength, mPerWidthLength;
    public int mRockerMinLength, mRockerMaxLength, mRockerPerLenght;
    public int mSkillCircleMinLength, mSkillCircleMaxLength, mSkillCirclePerLength;
    public int mSquareMinLength, mSquareMaxLength, mSquarePerLength;
    /**
     * Last measured size of this container, refreshed in onDraw and passed to each frame there.
     */
    public int mSelfViewWidth = 0, mSelfViewHeight = 0;
    /**
     * Counter behind frame identities. build pre-increments it, so the first frame gets 1, and it
     * is never lowered, so an identity is not handed out twice by one instance.
     */
    public int mLocalIdentity = 0;
    /**
     * Height divided by width of the pending content, set in setViewBase. build keeps this ratio
     * when it changes the width, and recomputes it for shape 1 keys.
     */
    public float mHeightWidthRadio = 1;
    public int mSwitchKeyBoardMethod = 0;
    /**
     * When false, build skips all clamping and keeps the width it was given.
     */
    public boolean mIsLimit;
    /**
     * One-shot selection flag: build reads it and then resets it to false, so it affects at most
     * one frame.
     */
    public boolean mIsSelected = false;
    public CustomMoveLayout.ShowDialogListener mShowDialogListener = null;
    /**
     * Most recently built frame; each build overwrites it.
     */
    public CustomMoveLayout customMoveLayout;
    /**
     * Config given to the next frame. setKeyConfig and setRockerKeyConfig both replace it, and it
     * stays for later builds until replaced.
     */
    public KeyConfig mKeyConfig;
    /** Frame listener given through setShowDialogListener(DragTarget); set on each new frame. */
    public DragTarget mDragTarget = null;
    /** Callback given through setOnDragViewHelperCall(CustomKeyboardMarker), used on removal. */
    public CustomKeyboardMarker dragViewHelperCall;

    public CustomDragViewHelper(Context context) {
        this(context, null);
    }

    public CustomDragViewHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDragViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        mContext = context;
        mCustomMoveLayoutList = new ArrayList();
        mMinWidth = CommonUtils.dip2px(mContext, Constant.VK_NORMAL_MIN_SIZE / 2.0f);
        mMaxWidthLength = CommonUtils.dip2px(mContext, Constant.VK_NORMAL_MAX_SIZE / 2.0f);
        // Two steps make one size level, so a span of 180 px gives a step of 10, and widths from
        // the minimum up to the maximum map to levels 1 to 10. Each min and max is half the
        // matching constant, converted from dp to pixels.
        mPerWidthLength = (mMaxWidthLength - mMinWidth) / 18;

        mRockerMinLength = CommonUtils.dip2px(mContext, Constant.VK_ROCKER_MIN_SIZE / 2.0f);
        mRockerMaxLength = CommonUtils.dip2px(mContext, Constant.VK_ROCKER_MAX_SIZE / 2.0f);
        mRockerPerLenght = (mRockerMaxLength - mRockerMinLength) / 18;

        mSkillCircleMinLength = CommonUtils.dip2px(mContext, Constant.VK_SKILL_CIRCLE_MIN_SIZE / 2.0f);
        mSkillCircleMaxLength = CommonUtils.dip2px(mContext, Constant.VK_SKILL_CIRCLE_MAX_SIZE / 2.0f);
        mSkillCirclePerLength = (mSkillCircleMaxLength - mSkillCircleMinLength) / 18;

        mSquareMinLength = CommonUtils.dip2px(mContext, Constant.VK_SQUARE_MIN_SIZE / 2.0f);
        mSquareMaxLength = CommonUtils.dip2px(mContext, Constant.VK_SQUARE_MAX_SIZE / 2.0f);
        mSquarePerLength = (mSquareMaxLength - mSquareMinLength) / 18;
    }

    /**
     * Clamping stays on, so build will hold the width inside the range for the content's kind.
     */
    public CustomDragViewHelper setViewBase(int layoutid, int left, int top, int width, int height) {
        return setViewBase(layoutid, left, top, width, height, true);
    }

    public CustomDragViewHelper setViewBase(int layoutid, int left, int top, int width, int height, boolean isLimit) {
        // Inflated without a parent, so the XML root's layout params are not applied; build later
        // adds the view to its frame with MATCH_PARENT params.
        mSelfView = LayoutInflater.from(mContext).inflate(layoutid, null);
        return setViewBase(mSelfView, left, top, width, height, isLimit);
    }

    public CustomDragViewHelper setViewBase(View view, int left, int top, int width, int height, boolean isLimit) {
        mSelfView = view;
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
        mIsLimit = isLimit;
        // Ratio taken from the requested size before any clamping. Example: width 60 and height 90
        // give 1.5, which build later uses to rebuild the height.
        mHeightWidthRadio = height * 1.0f / width * 1.0f;
        GSLog.info("CustomDragViewHelper setViewBase SkillCircleView left = " + left + " ,top = " + top + " ,width = " + width + " ,height = " + height);
        return this;
    }

    /**
     * Builds one frame around mSelfView: clamps the width to the range of its kind when mIsLimit
     * is set, rescales the height, derives the size level, gives the frame the matching range,
     * style, shape, mode and config, then positions and attaches it. It needs a prior setViewBase,
     * since every branch reads mSelfView.
     */
    public CustomMoveLayout build() {
        customMoveLayout = new CustomMoveLayout(mContext);
        customMoveLayout.setClickable(true);
        customMoveLayout.setSwitchKeyBoardMethod(mSwitchKeyBoardMethod);
        // Default minimum only; the kind-specific branches further down replace it with the range
        // for the content.
        customMoveLayout.setMinWidth(mMinWidth);
        if (mIsLimit) {
            // Right and left rockers share one range and clamp only the width; their height
            // follows from the ratio afterwards.
            if (mSelfView instanceof CRockerView || mSelfView instanceof CLeftRockerView) {
                if (mWidth < mRockerMinLength) {
                    mWidth = mRockerMinLength;
                }
                if (mWidth > mRockerMaxLength) {
                    mWidth = mRockerMaxLength;
                }
            } else if (mSelfView instanceof SkillCircleView) {
                if (mWidth < mSkillCircleMinLength) {
                    mWidth = mSkillCircleMinLength;
                }
                if (mWidth > mSkillCircleMaxLength) {
                    mWidth = mSkillCircleMaxLength;
                }
            } else if (mSelfView instanceof CustomKeyViewNew) {
                // Shape 1 keys clamp width and height separately and then recompute the ratio, so
                // the aspect can change. Example: a request of 40 by 200 against a range of 60 to
                // 150 becomes 60 by 150, ratio 2.5.
                if (((CustomKeyViewNew) mSelfView).getKeyShape() == 1) {
                    if (mWidth < mSquareMinLength) {
                        mWidth = mSquareMinLength;
                    }
                    if (mWidth > mSquareMaxLength) {
                        mWidth = mSquareMaxLength;
                    }
                    if (mHeight < mSquareMinLength) {
                        mHeight = mSquareMinLength;
                    }
                    if (mHeight > mSquareMaxLength) {
                        mHeight = mSquareMaxLength;
                    }
                    // Only this shape also gives the frame a height floor.
                    customMoveLayout.setMinHeight(true, mSquareMinLength);
                    mHeightWidthRadio = mHeight * 1.0f / mWidth * 1.0f;
                } else {
                    if (mWidth < mMinWidth) {
                        mWidth = mMinWidth;
                    }
                    if (mWidth > mMaxWidthLength) {
                        mWidth = mMaxWidthLength;
                    }
                }
            } else {
                if (mWidth < mMinWidth) {
                    mWidth = mMinWidth;
                }
                if (mWidth > mMaxWidthLength) {
                    mWidth = mMaxWidthLength;
                }
            }
        }
        // Height always follows the width through the ratio, clamped or not, and the cast
        // truncates. Example: width 50 and height 100 give a ratio of 2; a width clamped to 80
        // then gives height 160.
        mHeight = (int) (mWidth * mHeightWidthRadio);

        // Values kept by content that is none of the known kinds: level 1, mode 1, style 0 and
        // shape 2.
        int keySizeLeval = 1, keyMode = 1, keyStyle = 0, keyShape = 2;
        if (mSelfView instanceof CRockerView) {
            customMoveLayout.setMinWidth(mRockerMinLength);
            customMoveLayout.setMaxWidthLength(mRockerMaxLength);
            customMoveLayout.setPerWidthLength(mRockerPerLenght);
            customMoveLayout.setHeightWidthRadio(1);
            keyStyle = 1;
            // Levels count two steps each from the minimum. Example: minimum 100, step 10, width
            // 190 gives (190 - 100) / 20 + 1 = 5. The result is clamped to 1..10 where it is used.
            keySizeLeval = (mWidth - mRockerMinLength) / (mRockerPerLenght * 2) + 1;
            // Rocker type 106 gets mode 5 and any other type mode 1; the frame is also told the
            // rocker's type.
            keyMode = ((CRockerView) mSelfView).getRockerType() == 106 ? 5 : 1;
            customMoveLayout.setRockerType(((CRockerView) mSelfView).getRockerType());
        } else if (mSelfView instanceof CLeftRockerView) {
            customMoveLayout.setMinWidth(mRockerMinLength);
            customMoveLayout.setMaxWidthLength(mRockerMaxLength);
            customMoveLayout.setPerWidthLength(mRockerPerLenght);
            customMoveLayout.setHeightWidthRadio(1);
            keyStyle = 1;
            keyMode = 5;
            keySizeLeval = (mWidth - mRockerMinLength) / (mRockerPerLenght * 2) + 1;
            // A left rocker always reports type 105 and mode 5, whatever config it holds.
            customMoveLayout.setRockerType(105);
        } else if (mSelfView instanceof SkillCircleView) {
            customMoveLayout.setMinWidth(mSkillCircleMinLength);
            customMoveLayout.setMaxWidthLength(mSkillCircleMaxLength);
            customMoveLayout.setPerWidthLength(mSkillCirclePerLength);
            customMoveLayout.setHeightWidthRadio(1);
            keyStyle = 3;
            keySizeLeval = (mWidth - mSkillCircleMinLength) / (mSkillCirclePerLength * 2) + 1;
            // The frame receives the ring view together with its current sub-key configs.
            customMoveLayout.setSkillCircleParma((SkillCircleView) mSelfView, ((SkillCircleView) mSelfView).getSubKeyConfigs());
        } else if (mSelfView instanceof CustomKeyViewNew) {
            if (((CustomKeyViewNew) mSelfView).getKeyShape() == 1) {
                // Both custom key shapes hand the frame the content's ratio; shape 1 uses the
                // square range and any other shape the ordinary range.
                customMoveLayout.setHeightWidthRadio(mHeightWidthRadio);
                customMoveLayout.setMinWidth(mSquareMinLength);
                customMoveLayout.setMaxWidthLength(mSquareMaxLength);
                customMoveLayout.setPerWidthLength(mSquarePerLength);
                keySizeLeval = (mWidth - mSquareMinLength) / (mSquarePerLength * 2) + 1;
            } else {
                customMoveLayout.setHeightWidthRadio(mHeightWidthRadio);
                customMoveLayout.setMinWidth(mMinWidth);
                customMoveLayout.setMaxWidthLength(mMaxWidthLength);
                customMoveLayout.setPerWidthLength(mPerWidthLength);
                keySizeLeval = (mWidth - mMinWidth) / (mPerWidthLength * 2) + 1;
            }
            keyStyle = ((CustomKeyViewNew) mSelfView).getKeyStyle();
            keyShape = ((CustomKeyViewNew) mSelfView).getKeyShape();
            keyMode = ((CustomKeyViewNew) mSelfView).getKeyMode();
            customMoveLayout.setKeyName(((CustomKeyViewNew) mSelfView).getKeyName(), ((CustomKeyViewNew) mSelfView).getKeyRealName());
            // Styles 2 and 4 skip resetSizeAndBg when the name, real name and icon alias are all
            // empty; every other style always resizes. The level passed in is clamped to 1..10.
            if (keyStyle == 2 || keyStyle == 4) {
                if (TextUtils.isEmpty(((CustomKeyViewNew) mSelfView).getKeyName()) && TextUtils.isEmpty(((CustomKeyViewNew) mSelfView).getKeyRealName()) && TextUtils.isEmpty(((CustomKeyViewNew) mSelfView).getIconAlias())) {
                    //空数据
                } else {
                    ((CustomKeyViewNew) mSelfView).resetSizeAndBg(keySizeLeval < 1 ? 1 : Math.min(keySizeLeval, 10));
                }
            } else {
                ((CustomKeyViewNew) mSelfView).resetSizeAndBg(keySizeLeval < 1 ? 1 : Math.min(keySizeLeval, 10));
            }
        } else {
            customMoveLayout.setHeightWidthRadio(mHeightWidthRadio);
            customMoveLayout.setMinWidth(mMinWidth);
            customMoveLayout.setMaxWidthLength(mMaxWidthLength);
            customMoveLayout.setPerWidthLength(mPerWidthLength);
            keySizeLeval = (mWidth - mMinWidth) / (mPerWidthLength * 2) + 1;
        }

        customMoveLayout.setKeyStyle(keyStyle);
        customMoveLayout.setKeyShape(keyShape);
        customMoveLayout.setKeyMode(keyMode);
        customMoveLayout.setKeyConfig(mKeyConfig);
        // A level of zero or below becomes 1 and anything above 10 becomes 10, matching the value
        // given to resetSizeAndBg.
        customMoveLayout.setKeySizeLevel(keySizeLeval < 1 ? 1 : Math.min(keySizeLeval, 10));
        // A DragTarget, when one is set, replaces this plain listener, so the plain one only takes
        // effect while mDragTarget is null.
        customMoveLayout.setShowDialogListener(mShowDialogListener);
        if (mDragTarget != null) {
            customMoveLayout.setShowDialogListener(mDragTarget);
        }
        // This is RelativeLayout.LayoutParams, since the class extends RelativeLayout. The frame
        // is sized to the possibly clamped width and height and placed by its margins.
        LayoutParams params = new LayoutParams(mWidth, mHeight);
        if (mSelfView instanceof SkillCircleView) {
            GSLog.info(" SkillCircleView  skillCircleView.getKeyName() " + ((SkillCircleView)mSelfView).getKeyName() +
                 " ,mWidth = " + mWidth + " ,mHeight = " + mHeight + " ,mTop = " + mTop + " ,mLeft = " + mLeft);
        }
        params.setMarginStart(mLeft);
        params.setMarginEnd(0);
        // Runs after setMarginStart and sets the left margin to the same value, so start and left
        // both hold mLeft and the top margin holds mTop.
        params.setMargins(mLeft, mTop, 0, 0);
        customMoveLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content fills the frame and is its first child, which is why the removal and update
        // methods read child 0 as the content.
        customMoveLayout.addView(mSelfView, relativeLayoutParams);
        // The frame reports its own deletion back to onDeleteMoveLayout.
        customMoveLayout.setOnDeleteMoveLayout(this);
        // Identity is assigned before attaching, and the same value is given to a custom key
        // content just below.
        customMoveLayout.setIdentity(++mLocalIdentity);
        addView(customMoveLayout);
        mCustomMoveLayoutList.add(customMoveLayout);
        if (mSelfView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mSelfView).setIdentity(mLocalIdentity);
            // The pending selection only applies to custom keys; other kinds ignore it.
            if (mIsSelected) {
                ((CustomKeyViewNew) mSelfView).setSelected();
            }
        }
        // Cleared for every kind, so a selection request never carries over to the next frame.
        mIsSelected = false;
        return customMoveLayout;
    }

    /**
     * Identity of the most recently built frame, or 0 before any build; removing frames does not
     * lower it.
     */
    public int getLastIdentify() {
        return mLocalIdentity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mSelfViewWidth = getWidth();
        mSelfViewHeight = getHeight();
        if (mCustomMoveLayoutList != null) {
            for (int i = 0, size = mCustomMoveLayoutList.size(); i < size; i++) {
                ((CustomMoveLayout) mCustomMoveLayoutList.get(i)).setViewWidthHeight(mSelfViewWidth, mSelfViewHeight);
            }
        }
    }

    @Override
    public void onDeleteMoveLayout(int identity) {
        if (identity >= 0) {
            View view = findIdentifyView(identity);
            if (view != null) {
                removeView(view);
                mCustomMoveLayoutList.remove(view);
                if (mOnDragViewHelperCall != null) {
                    mOnDragViewHelperCall.onRemove(view);
                }
            }
        }
    }

    /**
     * Rewrites the config of the custom key inside a frame as a combination key: style 5 becomes 4
     * and any other style 2, shape becomes 2 and combo index 1, while name, real name, icon alias
     * and mode come from the key itself. Child 0 must be a CustomKeyViewNew; the frame's own
     * fields are left as they were.
     */
    public void updateCombinationView(String keyGroupName, int identity, int keyStyle) {
        if (identity >= 0) {
            View combinationView = findIdentifyView(identity);
            if (combinationView != null && combinationView instanceof CustomMoveLayout) {
                CustomMoveLayout moveLayout = (CustomMoveLayout) combinationView;
                if (moveLayout.getChildCount() > 0) {
                    CustomKeyViewNew customKeyView = (CustomKeyViewNew) moveLayout.getChildAt(0);
                    if (keyStyle == 5) {
                        keyStyle = 4;
                    } else {
                        keyStyle = 2;
                    }
                    KeyConfig keyConfig = new KeyConfig();
                    keyConfig.setKeyName(customKeyView.getKeyName());
                    keyConfig.setKeyRealName(customKeyView.getKeyRealName());
                    keyConfig.setKeyShape(2);
                    keyConfig.setKeyAliasIcon(customKeyView.getIconAlias());
                    keyConfig.setKeyStyle(keyStyle);
                    keyConfig.setKeyGroupName(keyGroupName);
                    keyConfig.setComboIndex(1);
                    keyConfig.setKeyMode(customKeyView.getKeyMode());
                    customKeyView.setKeyConfig(keyConfig);
                }
            }
        }
    }

    /**
     * The identity is only checked to be non-negative; the frame passed in decides what is
     * updated, and its child 0 must be a SkillCircleView. Unlike bindSkillList, this calls
     * updateSubKeyConfigs on the view.
     */
    public void updateSkillCircle(List subKeyConfigs, int identity, CustomMoveLayout moveLayout) {
        if (moveLayout != null && identity >= 0 && !CommonUtils.isListEmpty(subKeyConfigs)) {
            SkillCircleView combinationView = (SkillCircleView) moveLayout.getChildAt(0);
            combinationView.updateSubKeyConfigs(subKeyConfigs);
            moveLayout.setSkillCircleParma(combinationView, subKeyConfigs);
        }
    }

    /**
     * Every list entry must be a CustomMoveLayout for the cast; because build gives each frame a
     * distinct identity, at most one frame built here matches.
     */
    public final View findIdentifyView(int identity) {
        for (int i = 0, size = mCustomMoveLayoutList.size(); i < size; i++) {
            if (((CustomMoveLayout) mCustomMoveLayoutList.get(i)).getIdentity() == identity) {
                return (View) mCustomMoveLayoutList.get(i);
            }
        }
        return null;
    }

    /**
     * Acts only on the current content: custom keys and skill rings get the callback, while
     * rockers and other views ignore it. Call it before the next setViewBase replaces the content.
     */
    public CustomDragViewHelper setVirtualKeyboardCall(VirtualKeyboardCall call) {
        if (mSelfView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mSelfView).setVirtualKeyboardCall(call);
        } else if (mSelfView instanceof SkillCircleView) {
            ((SkillCircleView) mSelfView).setVirtualKeyboardCall(call);
        }
        return this;
    }

    /**
     * Both rocker kinds take the listener; it has to be called while the rocker is still the
     * current content.
     */
    public CustomDragViewHelper setOnAngleChangeListener(CRockerView.OnAngleChangeListener onAngleChangeListener) {
        if (mSelfView instanceof CRockerView) {
            ((CRockerView) mSelfView).setOnAngleChangeListener(onAngleChangeListener);
        } else if (mSelfView instanceof CLeftRockerView) {
            ((CLeftRockerView) mSelfView).setOnAngleChangeListener(onAngleChangeListener);
        }
        return this;
    }

    /**
     * Only a right rocker takes the modes and the listener; a left rocker ignores them.
     */
    public CustomDragViewHelper setOnShakeListener(CRockerView.DirectionMode maxDirectionMode, CRockerView.ShakerDirectionMode minDirectionMode, CRockerView.OnShakeListener onShakeListener) {
        if (mSelfView instanceof CRockerView) {
            ((CRockerView) mSelfView).setOnShakeListener(maxDirectionMode, minDirectionMode, onShakeListener);
        }
        return this;
    }

    public CustomDragViewHelper setResponseMode(int responseMode) {
        if (mSelfView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mSelfView).setRespondMode(responseMode);
        }
        return this;
    }

    /**
     * Raises the one-shot flag only for a custom key; passing false does not clear a flag already
     * raised.
     */
    public CustomDragViewHelper setKeySelected(boolean isSelected) {
        if (isSelected && mSelfView instanceof CustomKeyViewNew) {
            mIsSelected = true;
        }
        return this;
    }

    /**
     * Stores the config for the next build even when the content is not a custom key; a custom key
     * also receives it at once.
     */
    public CustomDragViewHelper setKeyConfig(KeyConfig keyConfig) {
        mKeyConfig = keyConfig;
        if (mSelfView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mSelfView).setKeyConfig(mKeyConfig);
        }
        return this;
    }

    /**
     * A right rocker gets the config with the release flag and the three byte arrays; a left
     * rocker gets only the config.
     */
    public CustomDragViewHelper setRockerKeyConfig(KeyConfig keyConfig, boolean isCouldRelease, byte[] up, byte[] right, byte[] down) {
        mKeyConfig = keyConfig;
        if (mSelfView instanceof CRockerView) {
            ((CRockerView) mSelfView).setConfig(keyConfig, isCouldRelease, up, right, down);
        } else if (mSelfView instanceof CLeftRockerView) {
            ((CLeftRockerView) mSelfView).setRockerType(keyConfig);
        }
        return this;
    }

    /**
     * Kept for every later frame until replaced; a DragTarget set through the other overload takes
     * priority in build.
     */
    public void setShowDialogListener(CustomMoveLayout.ShowDialogListener showDialogListener) {
        mShowDialogListener = showDialogListener;
    }

    /**
     * Notified from onDeleteMoveLayout with the removed frame; removeKeyByIdentity reports through
     * dragViewHelperCall instead.
     */
    public interface OnDragViewHelperCall {
        void onRemove(View view);
    }

    public OnDragViewHelperCall mOnDragViewHelperCall;

    public void setOnDragViewHelperCall(OnDragViewHelperCall onDragViewHelperCall) {
        mOnDragViewHelperCall = onDragViewHelperCall;
    }

    // ---------- the same helper under the names GameKeyboardPanel calls ----------

    /**
     * One-shot flag: the next addKeyView toggles a custom key into the selected state, then always
     * clears it (the same flag as setKeySelected).
     */
    public boolean getNeedsUpdate() {
        return mIsSelected;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        mIsSelected = needsUpdate;
    }

    /**
     * Builds a frame for the current content view, using the position, size and config stored by
     * the setters, then attaches it.
     */
    public void addKeyView() {
        // build returns the new frame but this wrapper drops it; findMoveLayoutByIdentity with
        // getLastIdentify reaches it afterwards.
        build();
    }

    /**
     * Inflates with no parent view, then records it as the current content through setViewBase.
     */
    public void inflateKeyView(int layoutResId, int left, int top, int width, int height) {
        setViewBase(layoutResId, left, top, width, height, true);
    }

    public void setViewBase(View contentView, int left, int top, int width, int height) {
        // Same as inflateKeyView but with a ready view; clamping stays on.
        setViewBase(contentView, left, top, width, height, true);
    }

    /**
     * Linear scan that returns the first frame with a matching identity, or null if none matches.
     */
    public View findMoveLayoutByIdentity(int identity) {
        return findIdentifyView(identity);
    }

    /**
     * Negative or unknown identities return without any change. For the presenter cleanup,
     * dragViewHelperCall is expected to be a CallbackAdapter whose target is a
     * CustomGameboardPresenter.
     */
    @Override
    public void removeKeyByIdentity(int identity) {
        if (identity < 0) return;
        View moveLayout = findIdentifyView(identity);
        if (moveLayout == null) return;
        removeView(moveLayout);
        // The frame is detached before the presenter cleanup, but its content stays inside it, so
        // child 0 can still be read below.
        mCustomMoveLayoutList.remove(moveLayout);

        // 做去除操作
        if (dragViewHelperCall != null && moveLayout instanceof CustomMoveLayout) {
            CallbackAdapter helperCall = (CallbackAdapter) dragViewHelperCall;
            // Child 0 is the content view added in addKeyView.
            View v = ((CustomMoveLayout) moveLayout).getChildAt(0);
            CustomGameboardPresenter presenter = (CustomGameboardPresenter) helperCall.target;
            // Only the first matching index is removed. Combo indexes are cleared only for keys of
            // style 5.
            if (v instanceof SkillCircleView && !CommonUtils.isListEmpty(presenter.getSkillIndexes())) {
                // Indexes are compared with the ring's getSkillIndex; removing inside the loop is
                // harmless because the loop stops right after.
                for (int i = 0; i < presenter.getSkillIndexes().size(); i++) {
                    if (presenter.getSkillIndexes().get(i) == ((SkillCircleView) v).getSkillIndex()) {
                        presenter.getSkillIndexes().remove(i);
                        break;
                    }
                }
            } else if (v instanceof CustomKeyViewNew && ((CustomKeyViewNew) v).getKeyStyle() == 5
                    && !CommonUtils.isListEmpty(presenter.getComboIndexes())) {
                // Same single-removal scan for combo indexes, compared with the key's
                // getComboIndex.
                for (int i = 0; i < presenter.getComboIndexes().size(); i++) {
                    if (presenter.getComboIndexes().get(i) == ((CustomKeyViewNew) v).getComboIndex()) {
                        presenter.getComboIndexes().remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The byte arrays go only to a right rocker; a left rocker receives just the config, and other
     * content types only have the config stored.
     */
    public void setRockerConfig(KeyConfig rockerType, boolean th, byte[] wr, byte[] hb, byte[] xv) {
        setRockerKeyConfig(rockerType, th, wr, hb, xv);
    }

    /**
     * Has no effect unless the current content is a right rocker.
     */
    public void setRockerDirectionMode(CRockerView.DirectionMode directionMode,
                                       CRockerView.ShakerDirectionMode shakerDirectionMode,
                                       GameKeyboardPanel angleChangeListener) {
        // Direction mode, shaker mode and the direction listener all go to the right rocker
        // together; nothing is stored on this helper.
        if (mSelfView instanceof CRockerView) {
            ((CRockerView) mSelfView).setDirectionMode(directionMode);
            ((CRockerView) mSelfView).setShakerDirectionMode(shakerDirectionMode);
            ((CRockerView) mSelfView).setOnDirectionListener(angleChangeListener);
        }
    }

    /**
     * Sends the listener to whichever rocker type the current content is; other types ignore it.
     */
    public void setOnAngleChangeListener2(GameKeyboardPanel mLeftRocker) {
        if (mSelfView instanceof CRockerView) {
            ((CRockerView) mSelfView).setOnAngleChangeListener(mLeftRocker);
        } else if (mSelfView instanceof CLeftRockerView) {
            ((CLeftRockerView) mSelfView).setOnAngleChangeListener(mLeftRocker);
        }
    }

    /**
     * The same callback becomes virtualKeyboardCall on a custom key or the skill ring's mCall, which
     * its sendKey uses.
     */
    public void setVirtualKeyboardCall2(VirtualKeyboardCall virtualKeyboardCall) {
        if (mSelfView instanceof CustomKeyViewNew) {
            ((CustomKeyViewNew) mSelfView).setVirtualKeyboardCall(virtualKeyboardCall);
        } else if (mSelfView instanceof SkillCircleView) {
            ((SkillCircleView) mSelfView).setVirtualKeyboardCall(virtualKeyboardCall);
        }
    }

    public void setOnDragViewHelperCall(CustomKeyboardMarker call) {
        dragViewHelperCall = call;
    }

    public void setShowDialogListener(DragTarget listener) {
        mDragTarget = listener;
    }

    /**
     * Returns silently for a null frame, a negative skill number or an empty list. Otherwise it
     * expects child 0 of the frame to be a SkillCircleView and updates both the view and the
     * frame's copy of the configs.
     */
    public static void bindSkillList(List<SubKeyConfig> subKeyConfigs, int currentSkillNumber, CustomMoveLayout currentMoveLayout) {
        if (currentMoveLayout == null || currentSkillNumber < 0 || CommonUtils.isListEmpty(subKeyConfigs)) return;
        SkillCircleView skillCircleView = (SkillCircleView) currentMoveLayout.getChildAt(0);
        // Static, so it works on any frame, not only those built here; unlike updateSkillCircle it
        // calls setSubKeyConfigs on the view.
        skillCircleView.setSubKeyConfigs(subKeyConfigs);
        currentMoveLayout.setSkillCircleParma(skillCircleView, subKeyConfigs);
    }
}
