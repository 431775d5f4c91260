/*
 * Shows one configurable on-screen key, working out its look from a KeyConfig and turning touches
 * into keyboard, mouse, scroll, gamepad, combination, macro or keyboard-switch calls on a
 * VirtualKeyboardCall. Setup flows setKeyConfig, showKey, setNormalKey, setKeyName; setKeyName
 * chooses mShowAliasType and ends in resetSizeAndBg, which hands off to one of the show* layouts
 * or to the normal layout for the size level. updateShowAliasType re-enters setKeyName whenever
 * the alias changes. Touches are ignored while the global edit or skill-circle flags in Constant
 * are set; macro keys pass their list to ComboSendHelper and blink when a ComboResponseBean
 * carrying mComboIdentity arrives. The key stays subscribed to EventBus from construction until
 * detach, reacting to transparency, skill-circle, selection, macro-response and edit-state events.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.base.widget.autotextview.AutofitTextView;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.ComboResponseBean;
import com.lornelia.pelritec.core.bean.GameHandleTouchEvent;
import com.lornelia.pelritec.core.bean.KeySelectBean;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.SelectorUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyAliasUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyCodeUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.VibratorUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.BaseCustomGameboardP;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.FireMoveOrNotEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardEditStateEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SelectKeysEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillCircleCreateEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.FanChartBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.FanChartViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.combokey.ComboSendHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout whose first child is the inflated key layout; the fan chart is inserted at index 1,
 * the macro overlay at index 0 and the skill-circle selection overlay is appended last.
 */
public class CustomKeyViewNew extends FrameLayout {

    /**
     * Latch for respond mode 2: flipped on every ACTION_DOWN, and while it is true the key is kept
     * drawn pressed after release; releaseHold clears it.
     */
    public boolean bChecked = false;

    // 1表示Touch模式（默认），2表示CheckBox模式
    public int mRespondMode = 1;
    // 0代表键盘模式  2代表鼠标模式  3代表滚轮模式  4代表开火模式  5代表手柄模式 6代表切换键盘
    public int mKeyMode = 0;

    public String mKeyName = "";// 按键名称（用户新建键盘的时候输入的别名）

    /**
     * Line count of the alias, taken from literal backslash-n separators in mKeyName by
     * setKeyName; above 1 it lowers the alias text size and its layout weight.
     */
    public int mAliasMaxLines;

    /**
     * -100 means no scroll code is stored yet; the repeating scroll runnable sends nothing until
     * ACTION_DOWN parses mKeyCode into this field.
     */
    public byte mScrollerCode = -100;
    public boolean isScrollerRunning = false;  //控制滚轮是否能触发
    /**
     * Handler and runnable are created by initHandlerThread for scroll keys only; keys of any
     * other mode leave both null.
     */
    public Handler mScrollHandler;
    public Runnable mScrollRunnable;

    /**
     * While true, onTouchEvent forwards each touch event of a fire key as a GameHandleTouchEvent;
     * it is set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean isFireMove = true;

    /**
     * Number appended to a macro key's label when no alias shows, e.g. index 2 puts 2 after the
     * label.
     */
    public int mComboIndex = 1;

    public boolean mIsSubSkillSelected = false; //标记技能轮选中

    /**
     * True while the CustomSelectedView overlay is attached as the last child; it stops a second
     * overlay being added and stops removal when none is there.
     */
    public boolean mHaveSelectedView = false;

    /**
     * Lets showMouseKey set the name row gravity only on its first run.
     */
    public boolean mIsFirstSetTextGravity = true;

    public int mShowAliasType = 0; //当前显示别名类型:0代表不显示别名，1显示文字别名，2显示图标别名

    public void updateShowAliasType(int showAliasType, String mIconAlias) {

        // Combination styles 2 and 4 and macro style 5 restart from their fixed label, so the
        // alias bookkeeping below works on that label and not on an earlier alias.
        if(this.mKeyStyle == 2 || this.mKeyStyle == 4){
            mKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combination);
        } else if(this.mKeyStyle == 5){
            mKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combo);
        }

        //修改显示别名
        if(showAliasType == 2){
            this.mIconAlias = mIconAlias;

        } else if(showAliasType == 1){
            this.mIconAlias = "";
            // The pre-alias name is saved only once, so repeated text aliases keep the first real
            // name; e.g. name W then alias Jump gives mRealKeyName W and mKeyName Jump.
            if (TextUtils.isEmpty(mRealKeyName)) {
                mRealKeyName = mKeyName;
            }
            // The parameter shadows the field, so this is the new text alias even though the field
            // was cleared just above.
            mKeyName = mIconAlias;

        } else if(showAliasType == 0){
            this.mIconAlias = "";
            // Restores the saved pre-alias name when there is one; combination styles then drop
            // back to an empty name so setKeyName shows the fan chart again.
            if (!TextUtils.isEmpty(mRealKeyName)) {
                mKeyName = mRealKeyName;
            }
            if(this.mKeyStyle == 2 || this.mKeyStyle == 4){
                mKeyName = "";
            }
            mRealKeyName = "";
        }

        // Recomputes mShowAliasType, the visible rows and the sizes from the fields set above.
        setKeyName();
    }
    public String mRealKeyName = "";// 据按键按键码所转化出来的名称

    public String mTempKeyName;// 按换行符拆分后的按键名称

    public String mKeyRealName = "";// 用于获取键位码的按键名称

    public String mIconAlias;//图标别名

    /**
     * isFirst and maxTextSize remember the autofit band last applied to the alias (10 for medium,
     * 12 for small) so applyTextSize is repeated only when the band changes, on the first call, or
     * at level 4.
     */
    public boolean isFirst = true;
    public float maxTextSize = 0.0f;

    /**
     * True between startComboAnim and stopComboAnim; edit-mode touches and edit-state events read
     * it to stop the blink.
     */
    public boolean isComboAniming = false;

    /**
     * Filled only by setNormalKey for plain keys; onTouchEvent parses it as a byte for mouse and
     * scroll keys and as an int for keyboard keys.
     */
    public String mKeyCode;// 键位码

    public List mComboKeys;//组合键和宏指令

    public List mSkillKeys;        //技能轮键集合
    public String mKeyGroupName;//组合键组合名

    public int mKeyShape = 2;// 按键形状，1为正方形

    /**
     * Style ID from the config; the code treats 2 and 4 as combination keys, 5 as a macro key and
     * 6 as a keyboard-switch key.
     */
    public int mKeyStyle = 0;

    /**
     * Alpha of the background art, max(DL_KEYBOARD_KEY_TRANS / 128, 0.5): a setting of 96 gives
     * 0.75, and any setting below 64 is raised to 0.5.
     */
    public float mBgAlpha;

    public VirtualKeyboardCall mCall;

    public Context mContext;

    public FanChartViewNew mFanChartViewNew;

    public List mSwitchKeyboards;

    /**
     * Key names split from mKeyGroupName on '@'; sendCombinationKey presses or releases them in
     * this order.
     */
    public ArrayList mCombinationKeyList;

    //组合键数量
    public int mCombinationKeySize;

    /**
     * Filled on the first showOfficialKeyImage call from SelectorUtil.getFilesPath; cached
     * official key art is looked up here by file name.
     */
    public String cacheDir;
    public String mKeyImageUrl;//开关键盘-官方普通按键底图
    public String mKeyImagePressUrl;//开关键盘-官方普通按键按下底图

    /**
     * Macro blink: mExtraBg sits at child index 0 and takes mExtraBgRes, which resetSizeAndBg
     * picks to match the one- or two-row background in use.
     */
    public AnimatorSet mAnimatorSet;
    public View mExtraBg;
    public int mExtraBgRes;

    /**
     * One event instance, reused for every fire-key press and release, with only its moved flag
     * changed before each post.
     */
    public FireMoveOrNotEvent mFireMoveOrNotEvent;

    public FrameLayout mFrContent;
    public ImageView mIvOfficial;
    public KeyConfig mKeyConfig;
    /**
     * Last size level applied; the set*KeyName methods pass it back to resetSizeAndBg. Bands are
     * up to 3 large, 4 to 6 medium, above 6 small.
     */
    public int mLevelSize = 5;

    public View backgroundView;
    public LinearLayout frontView;
    public FrameLayout topContentView;
    public LinearLayout topIconContent;
    public LinearLayout topTextContent;
    public ImageView imgIcon;
    public View vIconTop;
    public View vIconBottom;
    public AutofitTextView tvAlias;
    public AutofitTextView tvKeyName;

    /**
     * Set by a transparency change and by the first startComboAnim; while true, startComboAnim
     * builds a new animator so it uses the current mBgAlpha.
     */
    public boolean isAlphaChanged = false;

    public int mIdentity;//唯一标识

    /**
     * Computed from the identity of the mComboKeys list object, not its contents; setComboKeyState
     * matches incoming ComboResponseBean hash codes against it.
     */
    public int mComboIdentity;//组合键唯一标识

//region 对外可调api
    /**
     * 获取TextView当前显示字符串（文字别名如果为空返回按键名称）
     */
    public CharSequence getText(){
        // The alias text wins whenever it is non-empty; otherwise the name row's text is returned,
        // even when that row is hidden.
        return TextUtils.isEmpty(tvAlias.getText()) ? tvKeyName.getText():tvAlias.getText();
    }
//endregion

//region 初始化View

    public CustomKeyViewNew(@NonNull Context context) {
        this(context, null);
    }

    public CustomKeyViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so inflation and EventBus registration happen
        // on every construction path.
        initView(context);
    }

    public final void initView(Context context) {

        this.mContext = context;

        // Inflating with this as root attaches the layout as the first child, before any fan chart
        // or overlay view is added.
        LayoutInflater.from(context).inflate(R.layout.dl_view_vkey, this);

        mFrContent = findViewById(R.id.dl_view_key_ll_content);
        mIvOfficial = findViewById(R.id.dl_view_key_iv_official_keyboard);
        backgroundView = findViewById(R.id.view_background);
        frontView = findViewById(R.id.llt_key_view);
        topContentView = findViewById(R.id.flt_top_content);
        topIconContent = findViewById(R.id.llt_top_icon);
        topTextContent = findViewById(R.id.llt_top_text);
        imgIcon = findViewById(R.id.img_icon);
        vIconTop = findViewById(R.id.view_icon_top);
        vIconBottom = findViewById(R.id.view_icon_bottom);
        tvAlias = findViewById(R.id.tv_alias);
        tvKeyName = findViewById(R.id.tv_key_name);
        // Subscribing here lets events reach the key from construction on, before it is attached;
        // onAttachedToWindow skips registration while this subscription is still active.
        EventBus.getDefault().register(this);
    }

//endregion

//region 更新键位信息

    /**
     * 设置对象唯一索引
     */
    public void setIdentity(int identity) {
        mIdentity = identity;
    }

    /**
     * 获取对象唯一索引
     */
    public int getIdentity() {
        return mIdentity;
    }

    /**
     * 获取显示别名类型：返回值：0代表不显示别名，1显示文字别名，2显示图标别名
     */
    public int getShowAliasType(){
        return mShowAliasType;
    }

    public void setKeyConfig(KeyConfig keyConfig){
        // A null config is ignored and the previous display stays as it was.
        if(keyConfig == null){
            return;
        }

        this.mKeyConfig = keyConfig;

        this.mKeyName = keyConfig.getKeyName(); //按键名称（用户新建键盘的时候输入的别名）

        this.mRealKeyName = keyConfig.getKeyRealName(); //据按键按键码所转化出来的名称

        this.mIconAlias = keyConfig.getKeyAliasIcon(); //动态别名(图标)

        this.mKeyStyle = keyConfig.getKeyStyle();//按键样式ID

        this.mSkillKeys = keyConfig.getKeySkills();

        this.mKeyGroupName = keyConfig.getKeyGroupName();

        this.mComboKeys = keyConfig.getComboKey();

        this.mComboIndex = keyConfig.getComboIndex();

        this.mSwitchKeyboards = keyConfig.getSwitchKeyboards();

        this.mKeyMode = keyConfig.getKeyMode();

        this.mKeyShape = keyConfig.getKeyShape();

        // A config carrying the same list instance yields the same identity, which is what ties
        // macro responses back to this key.
        this.mComboIdentity = System.identityHashCode(mComboKeys);

        this.mKeyImageUrl = keyConfig.getKeyImageUrl();

        this.mKeyImagePressUrl = keyConfig.getKeyImagePressUrl();

        // Macro keys get the blink overlay up front and are forced to the non-square shape; switch
        // keys are forced into mode 6 so touches go to onSwitchKey.
        if(mKeyStyle == 5){
            if(mExtraBg == null){
                addExtraBg();
            }
            this.mKeyShape = 2;
        } else if(mKeyStyle == 6){
            this.mKeyMode = 6;
        }

        // Runs after every field above is set, because showKey and setKeyName read them.
        showKey();
    }

    public final void showKey() {

        // A combination key with a group name gets a fan chart, created once at child index 1 and
        // only relaid out on later calls; e.g. group Ctrl@C becomes two slices.
        if ((mKeyStyle == 2 || mKeyStyle == 4) && !TextUtils.isEmpty(mKeyGroupName)) {
            if (null == mFanChartViewNew) {
                mFanChartViewNew = new FanChartViewNew(mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mFanChartViewNew.setLayoutParams(params);
                addView(mFanChartViewNew, 1);

            } else {
                mFanChartViewNew.requestLayout();
            }

            if(TextUtils.isEmpty(mKeyGroupName)){
                return;
            }

            // This count picks the two- or three-key background in setKeyName; any other count
            // leaves the background unchanged there.
            mCombinationKeySize = CustomKeyTool.INSTANCE.getCombinationCodeSize(mKeyGroupName);

            mFanChartViewNew.setFanChartData(initCombiationCodes(mKeyGroupName));
            this.mKeyShape = 2;

        }
        // Runs for every style, so name, layout and key-code lookup follow each new configuration.
        setNormalKey();
    }

    public final void setKeyName() {

        GSLog.info("vkvkvk setKeyName = " + mKeyName + " , " + mRealKeyName + " , " + mIconAlias);

        // Transparency is re-read on every call; e.g. a setting of 32 gives 0.25, clamped up to
        // 0.5.
        mBgAlpha = Math.max(Constant.DL_KEYBOARD_KEY_TRANS / 128f, 0.5f);

        // Views are fetched again if missing; when the background or official view still cannot be
        // found, nothing below runs.
        if (null == backgroundView) {
            backgroundView = findViewById(R.id.view_background);
        }
        if(null != backgroundView) {

            backgroundView.setAlpha(mBgAlpha);

            if (mIvOfficial == null) {
                mIvOfficial = findViewById(R.id.dl_view_key_iv_official_keyboard);
            }

            if (mIvOfficial != null) {

                mIvOfficial.setAlpha(mBgAlpha);

                // Both names are capitalized through CommonUtils before they are compared and
                // shown; empty names are left as they are.
                if (!TextUtils.isEmpty(mRealKeyName)) {
                    mRealKeyName = CommonUtils.capitalize(mRealKeyName);
                }

                if (!TextUtils.isEmpty(mKeyName)) {
                    mKeyName = CommonUtils.capitalize(mKeyName);
                }

                // With neither a text nor an icon alias a combination key shows only its fan chart
                // over the two- or three-key background, with every text row hidden.
                if (mKeyStyle == 2 || mKeyStyle == 4) { //组合键和组合键组

                    if (TextUtils.isEmpty(mKeyName) && TextUtils.isEmpty(mIconAlias)) {

                        mFanChartViewNew.setVisibility(View.VISIBLE);
                        if (mCombinationKeySize == 2) {
                            backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_combination_two));
                        } else if (mCombinationKeySize == 3) {
                            backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_combination_three));
                        }
                        mShowAliasType = 0;
                        tvKeyName.setVisibility(View.GONE);
                        tvAlias.setVisibility(View.GONE);
                        imgIcon.setVisibility(View.GONE);
                        return;
                    }

                    mFanChartViewNew.setVisibility(View.GONE);

                    // Once aliased, the name row of a combination key shows the fixed combination
                    // label instead of a key name.
                    mRealKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combination);
                } else if(mKeyStyle == 5){

                    // A macro key whose icon alias maps to a drawable shows the macro label as its
                    // name with no second row.
                    if(!TextUtils.isEmpty(mIconAlias) && KeyAliasUtil.Companion.getInstance().getImgAliasRes(mIconAlias) > 0){
                        mKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combo);
                        mRealKeyName = "";
                    } else {
                        // Otherwise the macro label fills in whatever is missing: an empty pair
                        // gets it as the name, a lone name gets it as the real name, and a name
                        // equal to the real name is shown over the label unless the name already
                        // is that label.
                        if (TextUtils.isEmpty(mKeyName) && TextUtils.isEmpty(mRealKeyName)) {
                            mKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combo);
                        } else if(!TextUtils.isEmpty(mKeyName) && TextUtils.isEmpty(mRealKeyName)){
                            mRealKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combo);
                        } else if(!TextUtils.isEmpty(mKeyName) && mKeyName.equals(mRealKeyName)){
                            if(mKeyName.equals(mContext.getString(R.string.dl_keylabel_keyboard_combo))){
                                mRealKeyName = "";
                            } else {
                                mRealKeyName = mContext.getString(R.string.dl_keylabel_keyboard_combo);
                            }
                        }
                    }
                } else if(mKeyStyle == 6){
                    // A named switch key without a real name gets the switch-keyboard label as its
                    // second row.
                    if (!TextUtils.isEmpty(mKeyName) && TextUtils.isEmpty(mRealKeyName)) {
                        mRealKeyName = mContext.getString(R.string.dl_gkeyboard_switch_keyboard);
                    }
                }

                mTempKeyName = "";

                // The name may contain the two characters backslash and n; they become real line
                // breaks, e.g. Up followed by backslash-n and Jump gives two lines and
                // mAliasMaxLines 2.
                if (mKeyName != null && mKeyName.contains("\\n")) {

                    String[] keyNames = mKeyName.split("\\\\n");
                    for (int i = 0; i < keyNames.length; i++) {
                        mTempKeyName += keyNames[i];
                        if (i != keyNames.length - 1) {
                            mTempKeyName += "\n";
                        }
                    }
                    mAliasMaxLines = keyNames.length;
                } else {
                    mAliasMaxLines = 1;
                }

                // The alias row gets as many lines as the name was split into, so a one-line name
                // can never wrap.
                tvAlias.setMaxLines(mAliasMaxLines);

                //手柄键
                if (mKeyMode == 5 && CustomKeyTool.INSTANCE.isSHandleKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName)) {
                    // Special layouts are tried in order, gamepad, then mouse or scroll (never for
                    // macros), then switch, then square, and each returns after setting its own
                    // rows.
                    setHandleKeyName();
                    return;
                } else if(mKeyStyle != 5 && (CustomKeyTool.INSTANCE.isMouseKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName)
                        || CustomKeyTool.INSTANCE.isScrollKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName))) {//鼠标键
                    setMouseKeyName();
                    return;
                }

                if (mKeyStyle == 6) {
                    // A switch key whose icon alias is official shows downloaded artwork in place
                    // of the text content.
                    if(isOfficialKey()){
                        mFrContent.setVisibility(View.GONE);
                        mIvOfficial.setVisibility(View.VISIBLE);
                        showOfficialKeyImage();
                    } else {
                        mFrContent.setVisibility(View.VISIBLE);
                        mIvOfficial.setVisibility(View.GONE);
                        setSwitchKeyName();
                    }
                    return;
                }

                if (mKeyShape == 1 && mKeyStyle != 5) {
                    setSquareKeyName();
                    return;
                }

                // An icon alias wins when it maps to a drawable; otherwise a real name that
                // differs ignoring case means a text alias, e.g. name Jump over real name W gives
                // 1, name W over real name w gives 0.
                if(!TextUtils.isEmpty(mIconAlias) && (KeyAliasUtil.Companion.getInstance().getImgAliasRes(mIconAlias) > 0)){
                    mShowAliasType = 2;
                } else if (!TextUtils.isEmpty(mRealKeyName) && !mKeyName.equalsIgnoreCase(mRealKeyName)) {
                    mShowAliasType = 1;
                } else {
                    mShowAliasType = 0;
                }

                if (mKeyStyle == 5) {
                    GSLog.info("vkvkvk : combo : " + mKeyName + " , " + mRealKeyName + " , " + mShowAliasType);
                }

                if (mShowAliasType == 2) {

                    // An official icon alias swaps the whole text content for the official
                    // artwork.
                    if (isOfficialKey()) {
                        mFrContent.setVisibility(View.GONE);
                        mIvOfficial.setVisibility(View.VISIBLE);
                        showOfficialKeyImage();
                    } else {
                        mFrContent.setVisibility(View.VISIBLE);
                        mIvOfficial.setVisibility(View.GONE);
                        tvAlias.setVisibility(GONE);
                        tvKeyName.setVisibility(View.VISIBLE);
                        imgIcon.setVisibility(View.VISIBLE);
                        // The icon sits above a single name row, which shows the real name and
                        // falls back to the name.
                        tvKeyName.setText(showSpaceNameStr(TextUtils.isEmpty(mRealKeyName) ? mKeyName : mRealKeyName));
                        //加载别名图标资源图
                        DLImageLoader.getInstance().displayImage(imgIcon, KeyAliasUtil.Companion.getInstance().getImgAliasRes(mIconAlias));
                    }
                } else if (mShowAliasType == 1) {

                    mFrContent.setVisibility(VISIBLE);
                    mIvOfficial.setVisibility(GONE);
                    imgIcon.setVisibility(View.GONE);
                    tvAlias.setVisibility(VISIBLE);
                    tvKeyName.setVisibility(View.VISIBLE);
                    // Two rows: the alias, in its line-split form when there is one, above the
                    // real key name.
                    tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName));
                    tvKeyName.setText(showSpaceNameStr(TextUtils.isEmpty(mRealKeyName) ? mKeyName : mRealKeyName));

                } else {
                    mFrContent.setVisibility(VISIBLE);
                    mIvOfficial.setVisibility(GONE);
                    imgIcon.setVisibility(View.GONE);
                    tvAlias.setVisibility(VISIBLE);
                    tvKeyName.setVisibility(View.GONE);
                    if (mKeyStyle == 5) {//宏指令特殊处理，名称+序号
                        // Macro keys append their index to the label, e.g. index 3 puts 3 after
                        // it.
                        tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName) + mComboIndex);
                    } else {
                        tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName));
                        // When the alias text is the fire label it is swapped for the fire label's
                        // _en string resource.
                        if(tvAlias.getText().toString().equals(mContext.getString(R.string.dl_keylabel_keyboard_fire))){
                            tvAlias.setText(mContext.getString(R.string.dl_keylabel_keyboard_fire_en));
                        }
                    }
                }
                // Sizes and backgrounds depend on the alias type chosen above, so this has to run
                // after it.
                resetSizeAndBg(mLevelSize);
            }
        }
    }

    /**
     * Only the exact, case-sensitive alias official counts; any other icon alias is drawn as an
     * icon.
     */
    public final boolean isOfficialKey() {
        return !TextUtils.isEmpty(mIconAlias) && mIconAlias.equals("official");
    }

    /**
     * 处理鼠标键
     */
    public final void setMouseKeyName() {

        // A text alias counts only when the real name is set and differs from the name ignoring
        // case; the same rule is used by the switch, square and gamepad paths below.
        if (!(TextUtils.isEmpty(mRealKeyName)) && !mKeyName.equalsIgnoreCase(mRealKeyName)) {
            mShowAliasType = 1;
        } else {
            mShowAliasType = 0;
        }
        imgIcon.setVisibility(View.GONE);
        tvAlias.setVisibility(VISIBLE);
        tvKeyName.setVisibility(VISIBLE);

        // Labels are matched by substring in the order left, right, middle, scroll up, scroll
        // down, and the first match picks its _en string; an unmatched name is shown as it is.
        String key = TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName;
        if(key.contains(mContext.getString(R.string.dl_keylabel_leftkey))) {
            tvKeyName.setText(mContext.getString(R.string.dl_keylabel_leftkey_en));
        } else if(key.contains(mContext.getString(R.string.dl_keylabel_rightkey))) {
            tvKeyName.setText(mContext.getString(R.string.dl_keylabel_rightkey_en));
        } else if(key.contains(mContext.getString(R.string.dl_keylabel_middlekey))) {
            tvKeyName.setText(mContext.getString(R.string.dl_keylabel_middlekey_en));
        } else if(key.contains(mContext.getString(R.string.dl_keylabel_scroll_up_show))) {
            tvKeyName.setText(mContext.getString(R.string.dl_keylabel_scroll_up_show_en));
        } else if(key.contains(mContext.getString(R.string.dl_keylabel_scroll_down_show))) {
            tvKeyName.setText(mContext.getString(R.string.dl_keylabel_scroll_down_show_en));
        } else {
            tvKeyName.setText(showSpaceNameStr(TextUtils.isEmpty(mRealKeyName) ? mKeyName : mRealKeyName));
        }
        // Without a text alias the alias row is blanked, not hidden; showMouseKey may later refill
        // it with the key name on large keys.
        if (mShowAliasType == 1) {
            tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName));
        } else {
            tvAlias.setText("");
        }
        resetSizeAndBg(mLevelSize);
    }

    public final void setSwitchKeyName() {
        if (!(TextUtils.isEmpty(mRealKeyName)) && !mKeyName.equalsIgnoreCase(mRealKeyName)) {
            mShowAliasType = 1;
        } else {
            mShowAliasType = 0;
        }
        if (mShowAliasType == 1) {
            // Unlike the other paths, the alias row here prefers mKeyName and falls back to the
            // real name.
            tvAlias.setText(showSpaceNameStr(TextUtils.isEmpty(mKeyName) ? mRealKeyName : mKeyName));
        } else {
            tvAlias.setText("");
        }
        resetSizeAndBg(mLevelSize);
    }

    public final void setSquareKeyName() {

        if (!(TextUtils.isEmpty(mRealKeyName)) && !mKeyName.equalsIgnoreCase(mRealKeyName)) {
            mShowAliasType = 1;
        } else {
            mShowAliasType = 0;
        }

        // Square keys show one text row; the name row and icon are hidden.
        imgIcon.setVisibility(View.GONE);
        tvAlias.setVisibility(VISIBLE);
        tvKeyName.setVisibility(GONE);
        tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName));
        // The Chinese space label is shown as Space, the same mapping showSpaceNameStr applies.
        if(tvAlias.getText().toString().equals("空格")){
            tvAlias.setText("Space");
        }
        resetSizeAndBg(mLevelSize);
    }

    public final void setHandleKeyName() {

        if (!(TextUtils.isEmpty(mRealKeyName)) && !mKeyName.equalsIgnoreCase(mRealKeyName)) {
            mShowAliasType = 1;
        } else {
            mShowAliasType = 0;
        }
        String key = TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName;

        // Triggers show text only, sticks hide the whole front layer and select/start show only an
        // icon; any other gamepad key keeps whatever rows it already had.
        if (CustomKeyTool.INSTANCE.isHandleLRKey(key)) {//左右扳机
            imgIcon.setVisibility(View.GONE);
            tvAlias.setVisibility(VISIBLE);
            tvKeyName.setVisibility(GONE);
            tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName));
        } else if (CustomKeyTool.INSTANCE.isSHandleRockKey(key)) {//左右摇杆
            frontView.setVisibility(GONE);
        } else if (CustomKeyTool.INSTANCE.isHandleSelectOrStart(key)) {//select和start按键
            imgIcon.setVisibility(View.VISIBLE);
            tvAlias.setVisibility(GONE);
            tvKeyName.setVisibility(GONE);
        }

        resetSizeAndBg(mLevelSize);
    }

    /**
     * 设置正常的键盘按键
     */
    public final void setNormalKey() {
        setKeyName();

        // Gamepad, combination, macro and switch keys keep their current mode and key code; only
        // plain keys get a mode and key code derived from their name.
        if(mKeyMode == 5 || mKeyStyle == 2 ||
                mKeyStyle == 4 || mKeyStyle == 5
                || mKeyStyle == 6){
            return;
        }

        String key = TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName;
        // A name is tested as fire first, then mouse, then scroll; scroll keys also arm the
        // repeating scroll runnable.
        if (CustomKeyTool.INSTANCE.isFireKey(key)) {
            setKeyMode(4);
        } else if (CustomKeyTool.INSTANCE.isMouseKey(key)) {
            setKeyMode(2);
        } else if (CustomKeyTool.INSTANCE.isScrollKey(key)) {
            setKeyMode(3);
            isScrollerRunning = true;
            initHandlerThread();
        }
        mKeyRealName = key;
        // The key code comes from the real name when one is set, e.g. a key aliased Jump over real
        // name W is looked up by W.
        mKeyCode = KeyCodeUtil.getKeyCode(key);
    }

    public final List initCombiationCodes(String groupName) {
        // Splits the group on '@' into one fan slice per key and refills mCombinationKeyList, e.g.
        // Ctrl@Alt@Del gives three slices; an empty group returns an empty list and leaves the old
        // key list untouched.
        List list = new ArrayList();
        if (!TextUtils.isEmpty(groupName)) {
            String[] strs = groupName.split("@");
            if (mCombinationKeyList == null) {
                mCombinationKeyList = new ArrayList<>();
            } else {
                mCombinationKeyList.clear();
            }
            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    mCombinationKeyList.add(strs[i]);
                    list.add(new FanChartBean(strs[i]));
                }
            }
        }

        return list;
    }

    /**
     * 初始化滚轮事件相关
     */
    public final void initHandlerThread() {

        if (mScrollHandler == null) {
            // new Handler() binds to the looper of the calling thread; both objects are created
            // once and reused on later configurations.
            mScrollHandler = new Handler();
        }

        if(mScrollRunnable == null){
            mScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Resends the stored scroll code every 30 ms; it stops on removeCallbacks,
                    // when a detach clears isScrollerRunning, or when there is no callback.
                    if (mCall != null && isScrollerRunning && mScrollerCode != -100) {
                        mCall.onMouseScroll(mScrollerCode);
                        mScrollHandler.postDelayed(this, 30);
                    }
                }
            };
        }
     }

    /**
     * 重新设置背景和字体大小
     */
    public void resetSizeAndBg(int levelSize) {

        this.mLevelSize = levelSize;

        // A combination key with no alias shows only its fan chart, so none of the size rules
        // below apply.
        if (((mKeyStyle == 2 || mKeyStyle == 4)
                && mShowAliasType == 0)) {
            mFanChartViewNew.setVisibility(View.VISIBLE);
            tvKeyName.setVisibility(View.GONE);
            tvAlias.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            return;
        }

        // Routing uses the real name when set and the name otherwise, the same choice made
        // everywhere else in the class.
        String key = TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName;

        if (CustomKeyTool.INSTANCE.isMouseKey(key)
                || CustomKeyTool.INSTANCE.isScrollKey(key)) { //鼠标键
            showMouseKey(levelSize);
            return;
        } else if (mKeyStyle == 6) {
            showSwitchKey(levelSize);
            return;
        } else if(mKeyShape == 1 && mKeyMode != 5){ //正方形按键
            showSquareKey(levelSize);
            return;
        } else if(mKeyMode == 5 && showHandKey(key,levelSize) && mKeyStyle != 4) { //手柄键
            return;
        } else if (mShowAliasType == 2) {//显示字体图标别名
            topIconContent.setVisibility(View.VISIBLE);
            topTextContent.setVisibility(View.GONE);
        } else if (mShowAliasType == 1) {//显示文字别名
            topIconContent.setVisibility(View.GONE);
            topTextContent.setVisibility(View.VISIBLE);
        } else {//不显示别名
            topTextContent.setVisibility(View.VISIBLE);
            tvKeyName.setVisibility(View.GONE);
        }

        //正常键位处理
        setLayoutParam(levelSize);

        // Bands: up to 3 shows the alias alone at 8sp; 4 to 6 uses alias 10sp (8sp at level 4 or
        // with several lines) and name 8sp; above 6 uses alias 12sp and name 10sp.
        if (levelSize <= 3) { //大按键

            tvAlias.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);//设置文字
            tvKeyName.setVisibility(View.GONE);//不显示按键名称（底部的）
            mExtraBgRes = R.mipmap.dl_ic_normal_one;
            backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));//设置背景

        } else if (levelSize <= 6) { //中按键

            // With an alias the name gets its own row on the two-row background; otherwise the
            // single-row background is used, and the matching overlay art goes to mExtraBgRes for
            // the macro blink.
            if (mShowAliasType != 0) {//显示别名，按键名称单独占一排
                tvKeyName.setVisibility(VISIBLE);
                mExtraBgRes = R.mipmap.dl_ic_normal_two;
                backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_two));
            } else {//单独一排，居中
                mExtraBgRes = R.mipmap.dl_ic_normal_one;
                backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
            }

            // Level 4 always reapplies and keeps isFirst set; e.g. a first call at level 5 stores
            // 10 and clears isFirst, and a later call at level 8 sees 10 < 12 and reapplies at 12.
            if (isFirst || maxTextSize > 10 || levelSize == 4) {
                maxTextSize = 10;
                if (levelSize != 4) {
                    isFirst = false;
                }
                tvAlias.applyTextSize(TypedValue.COMPLEX_UNIT_SP, (levelSize == 4 || mAliasMaxLines > 1 ? 8 : 10));
            }

            tvAlias.setTextSize(TypedValue.COMPLEX_UNIT_SP, (levelSize == 4 || mAliasMaxLines > 1 ? 8 : 10));//设置别名文字
            tvKeyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

        } else {//小按键
            if (mShowAliasType != 0) {//显示别名，按键名称单独占一排
                tvKeyName.setVisibility(VISIBLE);
                mExtraBgRes = R.mipmap.dl_ic_normal_two;
                backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_two));
            } else {//单独一排，居中
                mExtraBgRes = R.mipmap.dl_ic_normal_one;
                backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
            }

            // Coming from the medium band (stored 10) or on the first call, the autofit size is
            // raised to 12.
            if (isFirst || maxTextSize < 12) {
                isFirst = false;
                maxTextSize = 12;
                tvAlias.applyTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            tvAlias.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);//设置别名文字
            tvKeyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }

    private void setMouseKeyContent(int res) {
        // Official artwork replaces the mouse icon only when no text alias shows; with an alias
        // the drawn mouse icon is used.
        if(mShowAliasType == 0){
            if(isOfficialKey()){
                mFrContent.setVisibility(View.GONE);
                mIvOfficial.setVisibility(View.VISIBLE);
                showOfficialKeyImage();
            } else {
                mFrContent.setVisibility(View.VISIBLE);
                mIvOfficial.setVisibility(View.GONE);
                backgroundView.setBackground(getResources().getDrawable(res));
            }
        } else {
            mFrContent.setVisibility(View.VISIBLE);
            mIvOfficial.setVisibility(View.GONE);
            backgroundView.setBackground(getResources().getDrawable(res));
        }
    }

    public final void showOfficialKeyImage() {
        // The concatenated normal and pressed URLs serve as the preference key; a stored value
        // equal to that key is taken as the cache marker.
        String imgUrl = mKeyImageUrl + mKeyImagePressUrl;
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = SelectorUtil.getFilesPath(mContext);
        }

        String key = SPController.getInstance().getString(imgUrl, "");
        if (!TextUtils.isEmpty(key) && key.equals(imgUrl)) {
            Drawable drawableN = null;
            Drawable drawableP = null;
            String keyImage;
            // Cached files are named by the last path segment, e.g. img/normal.png is looked for
            // at cacheDir/normal.png; a URL without a slash is used whole.
            if (mKeyImageUrl.lastIndexOf("/") != -1) {
                keyImage = cacheDir + "/" + mKeyImageUrl.substring(mKeyImageUrl.lastIndexOf("/") + 1);
            } else {
                keyImage = cacheDir + "/" + mKeyImageUrl;
            }
            if (SelectorUtil.fileIsExists(keyImage)) {
                drawableN = Drawable.createFromPath(keyImage);
            }

            String keyImagePress;
            if (mKeyImagePressUrl.lastIndexOf("/") != -1) {
                keyImagePress = cacheDir + "/" + mKeyImagePressUrl.substring(mKeyImagePressUrl.lastIndexOf("/") + 1);
            } else {
                keyImagePress = cacheDir + "/" + mKeyImagePressUrl;
            }
            if (SelectorUtil.fileIsExists(keyImagePress)) {
                drawableP = Drawable.createFromPath(keyImagePress);
            }

            // With both cached images present the normal/pressed selector is built later on the
            // view's message queue; if either file is missing both are fetched from the network.
            if (drawableN != null && drawableP != null) {

                Drawable finalDrawableN = drawableN;
                Drawable finalDrawableP = drawableP;
                post(new Runnable() {
                    @Override
                    public void run() {
                        SelectorUtil.addSelectorFromDrawable(finalDrawableN, finalDrawableP, mIvOfficial);
                    }
                });
            } else {
                SelectorUtil.addSeletorFromNet(mContext, mKeyImageUrl, mKeyImagePressUrl, imgUrl, cacheDir, mIvOfficial);
            }
        } else {
            SelectorUtil.addSeletorFromNet(mContext, mKeyImageUrl, mKeyImagePressUrl, imgUrl, cacheDir, mIvOfficial);
        }
    }

    /**
     * 处理鼠标键位
     */
    public final void showMouseKey(int levelSize) {

        //文字占位控件
        LinearLayout.LayoutParams aliasParams = (LinearLayout.LayoutParams) tvAlias.getLayoutParams();
        // Multi-line aliases get weight 2 instead of 3; the same rule is repeated in every layout
        // path.
        aliasParams.weight = mAliasMaxLines > 1 ? 2 : 3;
        tvAlias.setLayoutParams(aliasParams);//设置文字

        //图片和文字布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
        // The top area weight is 150 on large keys and 90 otherwise.
        params.weight = (levelSize <= 3 ? 150 : 90);// 大按键150，其余90
        topContentView.setLayoutParams(params);

        String key = TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName;

        // Drawables are matched by substring in the order left, right, scroll up, scroll down,
        // middle; an unmatched name keeps its current background.
        if(key.contains(mContext.getString(R.string.dl_keylabel_leftkey))){
            setMouseKeyContent(R.drawable.dl_mouse_left);

        } else if(key.contains(mContext.getString(R.string.dl_keylabel_rightkey))) {
            setMouseKeyContent(R.drawable.dl_mouse_right);

        } else if(key.contains(mContext.getString(R.string.dl_keylabel_scroll_up_show))) {
            setMouseKeyContent(R.drawable.dl_scroll_up);

        } else if(key.contains(mContext.getString(R.string.dl_keylabel_scroll_down_show))) {
            setMouseKeyContent(R.drawable.dl_scroll_down);
        } else if(key.contains(mContext.getString(R.string.dl_keylabel_middlekey))){
            setMouseKeyContent(R.drawable.dl_mouse_middle);
        }

        // The name row gravity is set only on the first mouse layout.
        if (mIsFirstSetTextGravity) {
            mIsFirstSetTextGravity = false;
            tvKeyName.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // With no distinct alias, a large key (level up to 3) repeats the name text, already
        // mapped by setMouseKeyName, in the alias row; smaller keys blank it.
        if ((TextUtils.isEmpty(mRealKeyName) || TextUtils.isEmpty(mKeyName)
                || mRealKeyName.equalsIgnoreCase(mKeyName))
                && tvKeyName.getText() != null) {//无别名时大按键的别名位置显示按键名称
            tvAlias.setText(levelSize <= 3? showSpaceNameStr(tvKeyName.getText().toString()) : "");
        }

        // true lets the size bands also show or hide the name row and size it.
        setAliasSize(levelSize,true);
    }

    /**
     * 处理开关键盘按键样式
     */
    public final void showSwitchKey(int levelSize) {
        LinearLayout.LayoutParams aliasParams = (LinearLayout.LayoutParams) tvAlias.getLayoutParams();
        aliasParams.weight = mAliasMaxLines > 1 ? 2 : 3;
        tvAlias.setLayoutParams(aliasParams);//设置文字

        // Only a text alias gets text rows; any other switch key shows the fixed switch icon on
        // the one-row background.
        if(mShowAliasType == 1){ //显示文字别名
            topIconContent.setVisibility(View.GONE);
            topTextContent.setVisibility(View.VISIBLE);
            tvKeyName.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
            params.weight = (levelSize <= 3 ? 150 : 90);// 大按键150，其余90
            topContentView.setLayoutParams(params);

            // This runs before the texts are set, so at levels up to 3 the name row it hides stays
            // hidden even though its text is refreshed.
            setAliasSize(levelSize,true);

            // Large keys keep one row on the one-row background; smaller keys show the alias over
            // the name on the two-row background.
            if (levelSize <= 3) {
                tvKeyName.setText(showSpaceNameStr(TextUtils.isEmpty(mRealKeyName) ? mKeyName : mRealKeyName));
                backgroundView.setBackground(null);
                backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
            } else {
                // 设置按键名称底部
                tvAlias.setText(showSpaceNameStr(!TextUtils.isEmpty(mTempKeyName) ? mTempKeyName : mKeyName));
                tvKeyName.setText(showSpaceNameStr(TextUtils.isEmpty(mRealKeyName) ? mKeyName : mRealKeyName));
                backgroundView.setBackground(null);
                backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_two));
            }
        } else {
            // The icon fills the full 150 weight of the top area whatever the level.
            topIconContent.setVisibility(View.VISIBLE);
            topTextContent.setVisibility(View.GONE);
            tvKeyName.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
            params.weight = 150;
            topContentView.setLayoutParams(params);

            DLImageLoader.getInstance().displayImage(imgIcon, R.drawable.dl_alias_switch);
            backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));
        }
    }

    /**
     * 设置正方形按键
     */
    public final void showSquareKey(int levelSize) {
        topIconContent.setVisibility(View.GONE);
        topTextContent.setVisibility(View.VISIBLE);
        tvKeyName.setVisibility(View.GONE);

        LinearLayout.LayoutParams aliasParams = (LinearLayout.LayoutParams) tvAlias.getLayoutParams();
        aliasParams.weight = mAliasMaxLines > 1 ? 2 : 3;
        tvAlias.setLayoutParams(aliasParams);//设置文字

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
        params.weight = 150;
        topContentView.setLayoutParams(params);

        // false leaves the hidden name row as it is.
        setAliasSize(levelSize,false);

        // Square keys use their own background at every level.
        backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_square_key_bg));
    }

    /**
     * 手柄键位处理，返回是否已按手柄样式显示
     */
    public final boolean showHandKey(String key,int levelSize) {
        // Triggers get a single text row on the trigger background; the right-hand triggers reuse
        // it rotated 180 degrees.
        if (CustomKeyTool.INSTANCE.isHandleLRKey(key)) {
            topIconContent.setVisibility(View.GONE);
            topTextContent.setVisibility(View.VISIBLE);
            tvKeyName.setVisibility(View.GONE);

            LinearLayout.LayoutParams aliasParams = (LinearLayout.LayoutParams) tvAlias.getLayoutParams();
            aliasParams.weight = mAliasMaxLines > 1 ? 2 : 3;
            tvAlias.setLayoutParams(aliasParams);//设置文字

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
            params.weight = 150;
            topContentView.setLayoutParams(params);

            setAliasSize(levelSize,false);

            backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_lt_bg));
            if (key.equalsIgnoreCase(mContext.getString(R.string.dl_keylabel_rt)) || key.equalsIgnoreCase(mContext.getString(R.string.dl_keylabel_rb))) {//右侧扳机背景翻转
                backgroundView.setRotation(180);
            }
            return true;
        } else if (CustomKeyTool.INSTANCE.isHandleSelectOrStart(key)) {

            topIconContent.setVisibility(View.VISIBLE);
            topTextContent.setVisibility(View.GONE);
            tvKeyName.setVisibility(View.GONE);

            //图片和文字布局
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
            params.weight = 150;
            topContentView.setLayoutParams(params);

            // The icon column splits 35/80/35, the same proportions setLayoutParam uses for large
            // icon keys.
            LinearLayout.LayoutParams vTopIconParams = (LinearLayout.LayoutParams) vIconTop.getLayoutParams();
            vTopIconParams.weight = 35;
            vIconTop.setLayoutParams(vTopIconParams);

            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
            imgParams.weight = 80;
            imgIcon.setLayoutParams(imgParams);

            LinearLayout.LayoutParams vBottomIconParams = (LinearLayout.LayoutParams) vIconBottom.getLayoutParams();
            vBottomIconParams.weight = 35;
            vIconBottom.setLayoutParams(vBottomIconParams);

            backgroundView.setBackground(getResources().getDrawable(R.drawable.dl_pic_normal_vkey_one));

            // Only the select and start labels, compared ignoring case, pick an icon; otherwise
            // the icon view keeps its previous drawable.
            if (key.equalsIgnoreCase(mContext.getString(R.string.dl_keylabel_select))) {
                DLImageLoader.getInstance().displayImage(imgIcon, R.drawable.dl_alias_handle_select);
            } else if (key.equalsIgnoreCase(mContext.getString(R.string.dl_keylabel_start))) {
                DLImageLoader.getInstance().displayImage(imgIcon, R.drawable.dl_alias_handle_start);
            }
            return true;
        } else if (CustomKeyTool.INSTANCE.isSHandleRockKey(key)) {
            return true;
        }
        return false;
    }

    /**
     * 设置文字大小并更新全局按键文字大小参数
     */
    public final void setAliasSize(int levelSize, boolean needResetKeyName) {
        // Above 6: alias 12sp and, when asked, name 10sp, with the autofit size raised to 12 on
        // the first call or when coming from the medium band.
        if(levelSize > 6){
            if(isFirst || maxTextSize < 12){
                isFirst = false;
                maxTextSize = 12;
                tvAlias.applyTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            }

            tvAlias.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

            if(needResetKeyName){
                tvKeyName.setVisibility(View.VISIBLE);
                tvKeyName.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }

        } else if(levelSize > 3){

            // 4 to 6: autofit is reapplied on the first call, when coming from the small band, or
            // always at level 4, and level 4 leaves isFirst set.
            if(isFirst || maxTextSize > 10 || levelSize == 4){
                maxTextSize = 10;
                if(levelSize != 4){
                    isFirst = false;
                }
                tvAlias.applyTextSize(TypedValue.COMPLEX_UNIT_SP, (levelSize == 4 || mAliasMaxLines > 1 ? 8 : 10));
            }

            tvAlias.setTextSize(TypedValue.COMPLEX_UNIT_SP, (levelSize == 4 || mAliasMaxLines > 1 ? 8 : 10));//设置别名文字

            if(needResetKeyName){
                tvKeyName.setVisibility(View.VISIBLE);
                tvKeyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
        } else {
            // Up to 3: the alias is fixed at 8sp and the name row, when asked, is hidden.
            tvAlias.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);

            if(needResetKeyName){
                tvKeyName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据大中小不同尺寸适配按键布局参数
     */

    private void setLayoutParam(int levelSize) {

        // Weights are LinearLayout proportions, so only their ratios among siblings matter.
        LinearLayout.LayoutParams aliasParams = (LinearLayout.LayoutParams) tvAlias.getLayoutParams();
        aliasParams.weight = mAliasMaxLines > 1 ? 2 : 3;
        tvAlias.setLayoutParams(aliasParams);//设置文字

        // Large keys always give the top area 150 and, for an icon alias, split the icon column
        // 35/80/35.
        if (levelSize <= 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
            params.weight = 150;
            topContentView.setLayoutParams(params);

            if (mShowAliasType == 2) {//显示图标别名

                LinearLayout.LayoutParams vTopIconParams = (LinearLayout.LayoutParams) vIconTop.getLayoutParams();
                vTopIconParams.weight = 35;
                vIconTop.setLayoutParams(vTopIconParams);

                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
                imgParams.weight = 80;
                imgIcon.setLayoutParams(imgParams);

                LinearLayout.LayoutParams vBottomIconParams = (LinearLayout.LayoutParams) vIconBottom.getLayoutParams();
                vBottomIconParams.weight = 35;
                vIconBottom.setLayoutParams(vBottomIconParams);
            }

        } else {
            // Smaller keys change weights only when an alias shows: the top area gets 90 and an
            // icon column splits 18/64/8.
            if (mShowAliasType != 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContentView.getLayoutParams();
                params.weight = 90;
                topContentView.setLayoutParams(params);

                if (mShowAliasType == 2) {//显示图标别名

                    LinearLayout.LayoutParams vTopIconParams = (LinearLayout.LayoutParams) vIconTop.getLayoutParams();
                    vTopIconParams.weight = 18;
                    vIconTop.setLayoutParams(vTopIconParams);

                    LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
                    imgParams.weight = 64;
                    imgIcon.setLayoutParams(imgParams);

                    LinearLayout.LayoutParams vBottomIconParams = (LinearLayout.LayoutParams) vIconBottom.getLayoutParams();
                    vBottomIconParams.weight = 8;
                    vIconBottom.setLayoutParams(vBottomIconParams);
                }
            }

        }

    }


    /**
     * 设置按键模式
     */
    public final CustomKeyViewNew setKeyMode(int keyMode) {
        // Returns this so calls can be chained; onTouchEvent reads the mode on each event, so a
        // change applies from the next touch.
        mKeyMode = keyMode;
        return this;
    }

    /**
     * 设置按键反馈模式
     */
    public CustomKeyViewNew setRespondMode(int respondMode) {
        mRespondMode = respondMode;
        return this;
    }

    /**
     * 设置按键回调
     */
    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        mCall = call;
        // Macro touches go through ComboSendHelper, so the same callback is handed to it as well.
        ComboSendHelper.INSTANCE.setVirtualKeyboardCall(mCall);
    }

    /**
     * 获取按键名称
     */
    public String getKeyName() {
        // The English Space is mapped back to the Chinese label; showSpaceNameStr does the reverse
        // for display.
        return mKeyName.equals("Space") ? "空格" : mKeyName;
    }

    public final String showSpaceNameStr(String keyName) {
        // keyName must be non-null, because equals is called on it.
        return keyName.equals("空格") ? "Space" : keyName;
    }

    /**
     * 获取按键用途名称
     */
    public String getKeyRealName() {
        // Falls back to the name when no real name is set.
        return !TextUtils.isEmpty(mRealKeyName) ? mRealKeyName : mKeyName;
    }

    /**
     * 获取按键别名
     */
    public String getIconAlias() {
        return mIconAlias;
    }

    /**
     * 获取按键模式
     */
    public int getKeyMode() {
        return mKeyMode;
    }

    /**
     * 获取按键响应模式
     */
    public int getRespondMode() {
        return mRespondMode;
    }

    /**
     * 获取按键形状
     */
    public int getKeyShape() {
        return mKeyShape;
    }

    /**
     * 获取组合键组名称
     */
    public String getKeyGroupName() {
        return mKeyGroupName;
    }

    /**
     * 获取宏指令按键集合
     */
    public List<ComboKey> getComboKeys() {
        return mComboKeys;
    }

    /**
     * 设置组合键索引
     */
    public void setComboIndex(int comboIndex) {
        this.mComboIndex = comboIndex;
    }

    /**
     * 获取组合键索引
     */
    public int getComboIndex() {
        return mComboIndex;
    }

    /**
     * 获取子集技能轮
     */
    public List<SubKeyConfig> getSkillKeys() {
        return mSkillKeys;
    }

    /**
     * 获取开关键盘集合
     */
    public List<SwitchKeyboard> getSwitchKeyboards(){
        return mSwitchKeyboards;
    }

    /**
     * 获取开关键盘官方键通用按钮 图片url
     */
    public String getmKeyImageUrl(){
        return mKeyImageUrl;
    }

    /**
     * 获取开关键盘官方键通用按钮 图片 Press url
     */
    public String getmKeyImagePressUrl(){
        return mKeyImagePressUrl;
    }

    public int getKeyStyle() {
        return mKeyStyle;
    }

    public KeyConfig getmKeyConfig(){
        return this.mKeyConfig;
    }

    /**
     * 设置选中状态
     */
    public void setSelected() {
        // Keys that cannot join a skill circle only get a toast and stay unselected.
        if (CustomKeyTool.INSTANCE.isCanbeSkillCircle(mKeyMode, mKeyStyle)) {//可配置技能轮的按键

            //同步锁保证用户频繁点击配置技能轮不影响逻辑
            synchronized (BaseCustomGameboardP.mSelectedKeysIdentify) {
                //最多8个按键可配置成技能轮
                if (mIsSubSkillSelected || BaseCustomGameboardP.mSelectedKeysIdentify.size() < 8) {
                    // A selected key can always toggle off; a new selection is refused, with a
                    // toast, once 8 identities are held in the shared set.
                    mIsSubSkillSelected = !mIsSubSkillSelected;
                    // This is View.setSelected(boolean), which sets the view's selected state, not
                    // this class's no-argument toggle.
                    setSelected(mIsSubSkillSelected);
                    GSLog.info("vkvkvk setselected : " + mIsSubSkillSelected + " , " + mIdentity);
                    // The overlay is appended as the last child so the removal branch can take it
                    // off by index.
                    if (mIsSubSkillSelected && !mHaveSelectedView) {
                        CustomSelectedView selectedView = new CustomSelectedView(getContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        selectedView.setLayoutParams(params);
                        this.addView(selectedView);
                        mHaveSelectedView = true;
                        // The event carries this key's identity so listeners can add it to or
                        // remove it from the shared selection.
                        EventBus.getDefault().post(new SelectKeysEvent(true, mIdentity));
                    } else if (!mIsSubSkillSelected && mHaveSelectedView) {//选中视图是最后一个子View

                        // Relies on the selection overlay still being the last child, which holds
                        // as long as nothing is appended after it.
                        removeViewAt(getChildCount() - 1);
                        mHaveSelectedView = false;
                        EventBus.getDefault().post(new SelectKeysEvent(false, mIdentity));
                    }
                } else {
                    //提示最多配置8个按键
                    XToastUtil.getInstance().show(getContext(), getResources().getString(R.string.dl_skillcircle_create_max_eight));
                }
            }
        } else {
            //无法配置技能轮
            XToastUtil.getInstance().show(getContext(), getResources().getString(R.string.dl_grey_cannot_create_skill_circle));
        }
    }
//endregion

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Constant.DL_VIRTUAL_KEYBOARD_EDIT || Constant.DL_SKILL_CIRCLE_CREATEING) { //编辑模式 或 技能轮配置模式
            // A blinking macro key is stopped when touched in edit or skill-circle mode, then the
            // touch is left to the default handling.
            if(mKeyStyle == 5 && isComboAniming){
                stopComboAnim();
            }
            return super.onTouchEvent(event);
        }
        // Every touch outside edit mode first reports activity with code 102; releases below
        // report 100 unless edit mode is on.
        EventBus.getDefault().post(new AutoHideKeyboardEvent(102));
        //判断触摸空间不能为空
        if (mCall != null && (!TextUtils.isEmpty(mKeyCode) || !TextUtils.isEmpty(mKeyName) || !TextUtils.isEmpty(mRealKeyName) || mKeyStyle == 2 || mKeyStyle == 4 || mKeyStyle == 6)) {

            // Only keys with a callback and a code, name, real name or combination/switch style
            // get past the guard above; the rest report activity and return false.
            boolean isCombo = mKeyStyle == 5;

            if (isCombo) { //宏指令，按下抬起由ComboSendHelper统一处理
                // Every action of a macro touch, moves included, hands the list and identity to
                // ComboSendHelper; pressed state and blinking come back through setComboKeyState.
                SPController.getInstance().setBooleanValue("key_is_combo_upload", true);
                ComboSendHelper.INSTANCE.setSendBeans(mComboKeys, mComboIdentity);
                return true;
            }

            // Fire keys always act as press-and-hold, ignoring the respond mode.
            if (mKeyMode == 4) {//开火键
                if(mFireMoveOrNotEvent == null){
                    mFireMoveOrNotEvent = new FireMoveOrNotEvent(false);
                }
                // Press: vibrate, draw pressed, send mouse down and announce that the fire key is
                // moving.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibratorUtil.getInstance().keyVibrator(getContext());
                    setPressed(true);
                    mCall.onMouse(Byte.valueOf(mKeyCode), true);
                    isFireMove = true;
                    mFireMoveOrNotEvent.setMoved(true);
                    EventBus.getDefault().post(mFireMoveOrNotEvent);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Release also forwards the up event itself before isFireMove is cleared, so
                    // the touch stream ends with it.
                    setPressed(false);
                    mCall.onMouse(Byte.valueOf(mKeyCode), false);
                    EventBus.getDefault().post(new GameHandleTouchEvent(event));
                    isFireMove = false;
                    mFireMoveOrNotEvent.setMoved(false);
                    EventBus.getDefault().post(mFireMoveOrNotEvent);
                    EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
                }
                // Down and every move are forwarded while the press lasts; after release nothing
                // more is sent.
                if (isFireMove) {
                    EventBus.getDefault().post(new GameHandleTouchEvent(event));
                }

                return true;
            }

            // Mode dispatch on press: mouse 2, scroll 3, gamepad 5, switch 6, then combination
            // style 2, then plain keys whose code is all digits.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //开启震动反馈
                VibratorUtil.getInstance().keyVibrator(getContext());

                // Edit mode is rechecked here; when it is set the key is not drawn pressed.
                if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
                    setPressed(false);
                } else {
                    setPressed(true);
                }

                if (mRespondMode == 1) {//Touch点击
                    if (mKeyMode == 2) { //鼠标键
                        mCall.onMouse(Byte.valueOf(mKeyCode), true);
                    } else if (mKeyMode == 3) { //滚轮
                        // Scroll once now, then let the runnable repeat every 30 ms until release.
                        mScrollerCode = Byte.valueOf(mKeyCode);
                        mCall.onMouseScroll(mScrollerCode);
                        mScrollHandler.postDelayed(mScrollRunnable, 30);
                    } else if (mKeyMode == 5) { //手柄键
                        // Style 4 on a gamepad key sends its whole combination with type 5; other
                        // gamepad keys send their name.
                        if (mKeyStyle == 4) {
                            sendCombinationKey(5, true);
                        } else {
                            mCall.onHandleKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName, true);
                            setPressed(true);
                        }
                    } else if(mKeyMode == 6) {
                        // The switch key reports the whole config; it has no release action.
                        SPController.getInstance().setBooleanValue("key_is_switch_upload", true);
                        mCall.onSwitchKey(mKeyConfig);
                    } else if (mKeyStyle == 2) {//组合键直接调用
                        sendCombinationKey(1, true);
                    } else if(CustomKeyTool.INSTANCE.isDigitsOnly(mKeyCode)){
                        // In key-sensor mode the configured left and right model keys exclude each
                        // other: pressing one first releases the other, and isSensorKeyPress stays
                        // raised until the next release.
                        if(Tool.isOpenKeySensorMode()){
                            if (mKeyCode.equals(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_left()))) {
                                Constant.isSensorKeyPress = true;
                                mCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_right())),false);
                                mCall.onKey(Integer.valueOf(mKeyCode), true);
                                return true;
                            } else if (mKeyCode.equals(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_right()))) {
                                Constant.isSensorKeyPress = true;
                                mCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_left())),false);
                                mCall.onKey(Integer.valueOf(mKeyCode), true);
                                return true;
                            }
                            // A key that is neither model key is pressed normally even in sensor
                            // mode.
                            mCall.onKey(Integer.valueOf(mKeyCode), true);
                        } else {
                            mCall.onKey(Integer.valueOf(mKeyCode), true);
                        }
                    }
                } else if (mRespondMode == 2) {//CheckBox点击
                    // Checkbox mode sends a press only when this tap turns the latch on; the tap
                    // that turns it off sends its release through releaseHold on ACTION_UP.
                    bChecked = !bChecked;

                    if (bChecked) {
                        if (mKeyMode == 2) { //鼠标键
                            mCall.onMouse(Byte.valueOf(mKeyCode), true);
                        } else if (mKeyMode == 3) { //滚轮
                            mScrollerCode = Byte.valueOf(mKeyCode);
                            mCall.onMouseScroll(mScrollerCode);
                            mScrollHandler.postDelayed(mScrollRunnable, 30);
                        } else if (mKeyMode == 5) { //手柄键
                            if (mKeyStyle == 4) {
                                sendCombinationKey(5, true);
                            } else {
                                mCall.onHandleKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName, true);
                                // In checkbox mode a gamepad press is not drawn pressed here;
                                // ACTION_UP draws it pressed while the latch is on.
                                setPressed(false);
                            }
                        } else if (mKeyStyle == 2) {//组合键直接调用
                            sendCombinationKey(1, true);
                        } else if(CustomKeyTool.INSTANCE.isDigitsOnly(mKeyCode)){
                            if(Tool.isOpenKeySensorMode()){
                                if (mKeyCode.equals(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_left()))) {//左移
                                    Constant.isSensorKeyPress = true;
                                    mCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_right())),false);
                                    mCall.onKey(Integer.valueOf(mKeyCode), true);
                                    return true;
                                } else if (mKeyCode.equals(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_right()))) {//右移
                                    Constant.isSensorKeyPress = true;
                                    mCall.onKey(Integer.valueOf(KeyCodeUtil.getKeyCode(Tool.mGStreamApp.getSensorConfigBean().getKey_model_left())),false);
                                    mCall.onKey(Integer.valueOf(mKeyCode), true);
                                    return true;
                                }
                                mCall.onKey(Integer.valueOf(mKeyCode), true);
                            } else {
                                mCall.onKey(Integer.valueOf(mKeyCode), true);
                            }
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                // Switch keys post no activity report on release.
                if(mKeyMode != 6){
                    EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
                }

                // Touch mode releases whatever was pressed on ACTION_DOWN, mirroring its dispatch.
                if (mRespondMode == 1) {//Touch点击
                    setPressed(false);
                    if (mKeyMode == 2) { //鼠标键
                        mCall.onMouse(Byte.valueOf(mKeyCode), false);
                    } else if (mKeyMode == 3) { //滚轮
                        // Scroll release only stops the repeat; no scroll-end call is sent.
                        mScrollHandler.removeCallbacks(mScrollRunnable);
                    } else if (mKeyMode == 5) { //手柄键
                        if (mKeyStyle != 4) {
                            mCall.onHandleKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName, false);
                            setPressed(false);
                        } else {
                            sendCombinationKey(5, false);
                        }
                    } else {
                        if (mKeyStyle == 2) {
                            sendCombinationKey(1, false);
                        } else if(CustomKeyTool.INSTANCE.isDigitsOnly(mKeyCode)){
                            // Any plain key release clears the sensor flag, whichever key set it.
                            Constant.isSensorKeyPress = false;
                            mCall.onKey(Integer.valueOf(mKeyCode), false);
                        }
                    }
                } else if (mRespondMode == 2) {//CheckBox点击
                    // A latched key stays drawn pressed after release; the second tap, or any tap
                    // in edit mode, releases it.
                    if (bChecked && !Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
                        setPressed(true);
                    } else {
                        // releaseHold also clears the latch, so the next tap starts a new press.
                        releaseHold();
                    }
                }
            }
            return true;
        } else {
            EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
            return false;
        }
    }

    public final void releaseHold(){
        // Returns without changing anything when the key has no code and no name and is not a
        // combination.
        if (TextUtils.isEmpty(mKeyCode) && TextUtils.isEmpty(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName) && mKeyStyle != 2 && mKeyStyle != 4)
            return;

        // The latch and pressed look are cleared before the release calls, so the key looks
        // released even if a call below fails.
        bChecked = false;
        setPressed(false);

        if (mKeyMode == 2) { //鼠标键
            mCall.onMouse(Byte.valueOf(mKeyCode), false);
        } else if (mKeyMode == 3) { //滚轮
            mScrollHandler.removeCallbacks(mScrollRunnable);
        } else if (mKeyMode == 5) { //手柄键
            if (mKeyStyle != 4) {
                mCall.onHandleKey(TextUtils.isEmpty(mRealKeyName) ? mKeyName:mRealKeyName, false);
                setPressed(false);
            } else {
                sendCombinationKey(5, false);
            }
        } else {

            if (mKeyStyle == 2) {
                sendCombinationKey(1, false);
            } else if(CustomKeyTool.INSTANCE.isDigitsOnly(mKeyCode)){
                Constant.isSensorKeyPress = false;
                mCall.onKey(Integer.valueOf(mKeyCode), false);
            }
        }
    }

    public final void sendCombinationKey(int type, boolean isPress) {
        // The flag is stored on every call, including one that sends nothing.
        SPController.getInstance().setBooleanValue("key_is_combination_upload", true);
        // The send helper is set up on first use with this key's callback; later calls keep that
        // first callback.
        if (!AnalogSendKeyHelper.getInstance().isInit()) {
            AnalogSendKeyHelper.getInstance().init(mCall);
        }
        // An empty or missing key list sends nothing.
        if (mCombinationKeyList == null || mCombinationKeyList.size() <= 0) {
            return;
        }

        // Keys go out one at a time in group order, so a release also releases them in group
        // order.
        for (int i = 0; i < mCombinationKeyList.size(); i++) {
            AnalogSendKeyHelper.getInstance().sendKey((String) mCombinationKeyList.get(i), type, isPress);
        }
    }

    ////////////////////////////宏指令/////////////////////////////
    public final void startComboAnim() {

        // The overlay is normally added by setKeyConfig for macros; this covers a start before
        // that.
        if(mExtraBg == null){
            addExtraBg();
        }

        // The overlay gets the art matching the current background at half the key's alpha; e.g.
        // mBgAlpha 0.8 starts it at 0.4.
        mExtraBg.setVisibility(View.VISIBLE);
        mExtraBg.setBackground(getResources().getDrawable(mExtraBgRes));
        mExtraBg.setAlpha(mBgAlpha * 0.5f);

        // The first start sets isAlphaChanged, so every later start builds a new set from the
        // current mBgAlpha.
        if (mAnimatorSet == null || isAlphaChanged) {
            isAlphaChanged = true;
            mAnimatorSet = new AnimatorSet();
            // Overlay and background pulse in opposite phase; with mBgAlpha 0.8 the overlay goes
            // 0.8, 0.1, 0.8 while the background goes 0.1, 0.8, 0.1.
            ObjectAnimator animatorIn = ObjectAnimator.ofFloat(mExtraBg, View.ALPHA,
                    mBgAlpha, 0.1f,mBgAlpha);
            animatorIn.setInterpolator(new LinearInterpolator());
            animatorIn.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator animatorFront = ObjectAnimator.ofFloat(backgroundView, View.ALPHA,
                    0.1f,mBgAlpha,0.1f);
            animatorFront.setInterpolator(new LinearInterpolator());
            animatorFront.setRepeatCount(ValueAnimator.INFINITE);

            // Each pulse lasts 900 ms and both animators repeat until stopComboAnim cancels the
            // set.
            mAnimatorSet.setDuration(900);
            mAnimatorSet.play(animatorIn)
                    .with(animatorFront);
        }

        // A set that is already running is not restarted, so repeated responses do not reset the
        // pulse.
        if(!mAnimatorSet.isRunning()){
            mAnimatorSet.start();
        }

        isComboAniming = true;
    }

    public final void stopComboAnim() {
        // Runs on detach, edit-mode touches, edit events and macro release responses, so it must
        // also cope with a key that never blinked.
        setPressed(false);
        if (mAnimatorSet != null) {
            // Cancelling leaves alphas where the pulse stopped, hence the explicit restores below.
            mAnimatorSet.cancel();
        }

        if(mExtraBg != null){
            mExtraBg.setVisibility(GONE);
        }

        // The background goes back to the configured transparency.
        if(backgroundView != null){
            backgroundView.setAlpha(mBgAlpha);
        }

        // The official artwork is restored only when it is the visible content.
        if(mIvOfficial != null && mIvOfficial.getVisibility() == VISIBLE){
            mIvOfficial.setAlpha(mBgAlpha);
        }

        isComboAniming = false;
    }

    public final void addExtraBg() {
        if (mExtraBg == null) {
            // Created once; later calls keep the existing overlay.
            mExtraBg = new View(getContext());

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mExtraBg.setLayoutParams(params);

            // Index 0 places the overlay behind all other children.
            addView(mExtraBg, 0);

            // Hidden until startComboAnim shows it.
            mExtraBg.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach has unregistered the key.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running scroll repeat at its next tick, because the runnable checks this flag.
        isScrollerRunning = false;

        // initView registers first; onAttachedToWindow registers again after a detach.
        stopComboAnim();
        // From here on the key gets no transparency, selection or macro events until it is
        // attached again.
        EventBus.getDefault().unregister(this);
    }
////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(KeyTransEvent event) {
        if(backgroundView == null){
            return;
        }
        // Same formula as setKeyName; e.g. a setting of 128 gives 1.0.
        mBgAlpha = Math.max(Constant.DL_KEYBOARD_KEY_TRANS / 128f, 0.5f);
        backgroundView.setAlpha(mBgAlpha);
        if(mIvOfficial != null){
            mIvOfficial.setAlpha(mBgAlpha);
        }
        // Makes the next startComboAnim build its animators with the new alpha.
        isAlphaChanged = true;
    }

    /**
     * 进入或退出技能轮配置模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skillCircleCreate(SkillCircleCreateEvent event) {
        if (frontView != null) {
            if (event.isCreate()) {
                // On entering skill-circle mode, keys that cannot join are greyed out; eligible
                // keys keep their look.
                if(!CustomKeyTool.INSTANCE.isCanbeSkillCircle(mKeyMode, mKeyStyle)){
                    frontView.setBackgroundResource(R.drawable.dl_key_cannot_selected);
                    tvAlias.setTextColor(getResources().getColor(R.color.dl_grey_text));
                    tvKeyName.setTextColor(getResources().getColor(R.color.dl_grey_text));
                }
            } else {
                // Leaving the mode drops any selection and tells listeners this identity is no
                // longer selected.
                this.mIsSubSkillSelected = false;
                setSelected(false);
                EventBus.getDefault().post(new SelectKeysEvent(false, mIdentity));

                // Ineligible keys only get their normal background and text colours back.
                if(!CustomKeyTool.INSTANCE.isCanbeSkillCircle(mKeyMode, mKeyStyle)){
                    frontView.setBackgroundResource(0);
                    tvAlias.setTextColor(getResources().getColor(R.color.dl_vkey_alias_color));
                    tvKeyName.setTextColor(getResources().getColor(R.color.dl_vkey_name_color));
                    return;
                }

                // Eligible keys lose the selection overlay, expected to be the last child.
                if (CustomKeyTool.INSTANCE.isCanbeSkillCircle(mKeyMode, mKeyStyle) && !mIsSubSkillSelected && mHaveSelectedView) {//选中视图是最后一个子View

                    removeViewAt(getChildCount() - 1);
                    mHaveSelectedView = false;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeySelect(KeySelectBean bean){
        if(bean == null){
            return;
        }
        // A local skill-circle selection is not cleared by a broadcast deselect; only selecting is
        // applied over it.
        if(mIsSubSkillSelected && !bean.getSelected()){
            return;
        }

        // View.setSelected(boolean), as in setSelected above.
        setSelected(bean.getSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComboKeyState(ComboResponseBean bean){

        // Only macro keys react to macro responses.
        if(mKeyStyle != 5) {
            return;
        }

        GSLog.info("vkkvkvk respone : " + bean.isResponse() + " , " + bean.getHashCode() + " , " + mComboIdentity);

        // Responses for another macro, or for a key without macro steps, are ignored.
        if(CommonUtils.isListEmpty(mComboKeys)
                || bean.getHashCode() != mComboIdentity){
            return;
        }

        // The pressed look follows the response, and a positive response starts the blink only
        // when it is not already running.
        setPressed(bean.isResponse());

        if(bean.isResponse()){
            if(!isComboAniming){
                startComboAnim();
            }
        } else {
            stopComboAnim();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditState(KeyboardEditStateEvent event){

        // Only entering edit mode matters; leaving it changes nothing here.
        if(!event.isEdit()){
            return;
        }

        // A blinking macro key stops blinking when editing starts.
        if(isComboAniming && mKeyStyle == 5){
            stopComboAnim();
        }
    }

    public String getmKeyRealName() {
        // Name setNormalKey used to look up mKeyCode; it stays empty for styles that skip that
        // lookup.
        return mKeyRealName;
    }

    // ---------- the same key under the names the newer panel (GameKeyboardPanel) calls ----------

    /**
     * @param aliasType 0:原始键名; 1：别名; 2：icon
     */
    public void setKeyAlias(int aliasType, String content) {
        // content is an icon alias for type 2 and a text alias for type 1; type 0 ignores it and
        // restores the saved name.
        updateShowAliasType(aliasType, content);
    }

    /**
     * 判断当前的icon别名是不是官方别名
     */
    public boolean isOfficial() {
        return isOfficialKey();
    }

    /** Shows the official pressed and unpressed art (downloaded first when not cached). */
    public void updateIcon() {
        showOfficialKeyImage();
    }

    /**
     * 发送组合键
     */
    public void sendCombination(int mode, boolean down) {
        sendCombinationKey(mode, down);
    }

    /** Sets text sizes, layout weights and background art for the size level. */
    public void setTextSize(int textLevel) {
        resetSizeAndBg(textLevel);
    }

    /** Applies the size bands to the alias text, and to the name text when showName is true. */
    public void setTopTextLayout(int textLevel, boolean showName) {
        setAliasSize(textLevel, showName);
    }

    /**
     * Returns the key to its idle look: unpressed, blink cancelled, overlay hidden, alphas
     * restored. It sends no input.
     */
    public void purgeKeyState() {
        stopComboAnim();
    }

    /**
     * 为组合键动态添加Label
     */
    public void initCombinationLabel() {
        // Adds the hidden blink overlay behind the content; once it exists this does nothing.
        addExtraBg();
    }

    /** Toggles this key in or out of the skill-circle selection (at most 8 keys). */
    public void skillCircleEdit() {
        setSelected();
    }

    /**
     * Turns the Chinese space label returned by getKeyName back into "Space" for display.
     * Every other string passes through unchanged.
     */
    public static String toDisplayName(String keyName) {
        // Null passes through unchanged, because equals is called on the literal.
        return "空格".equals(keyName) ? "Space" : keyName;
    }
}
