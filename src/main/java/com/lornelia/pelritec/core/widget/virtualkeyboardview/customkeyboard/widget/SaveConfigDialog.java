/*
 * Shows a dialog for saving or uploading the custom keyboard layout being edited: the user picks a
 * category, types a name and can choose one of their own paged keyboards to overwrite or delete.
 * SaveConfigDlgP does the data work, and it reports back through the Constract.ISaveConfigDlgView
 * methods here (setClassifyData, setMyConfigData, loadMoreFail, hideLoading, dismissSaveDlg,
 * getDelPositon and so on). The views exist only after onCreate runs init, so setEditKeyboard
 * needs the dialog to have been created first. addKeyboard also needs setBaseCustomGameboard to
 * have been called beforehand. Selection, edit and delete state live in shared fields
 * (mSelectedKeyboardInfo, mEditKeyboard, mDelKeyboardConfig), which click handlers set and the
 * confirm dialogs read later.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;
import com.lornelia.pelritec.core.utils.CommonUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.FastClickUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.SaveConfigClassifyAdapter;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.SaveConfigMyAdapter;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.SaveConfigDlgP;
import com.google.gson.reflect.TypeToken;
import com.recyclerview.BaseQuickAdapter;
import com.lornelia.pelritec.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SaveConfigDialog extends Dialog implements View.OnClickListener, SaveConfigClassifyAdapter.OnSaveClassifyListener, Constract.ISaveConfigDlgView {


    /**
     * Activity that owns the dialog; it supplies strings and the context for tip dialogs, and its
     * finishing/destroyed state gates the loading dialog.
     */
    public final Activity mActivity;

    public EditText mEtConfigName;
    public SaveConfigDlgP mPresenter;
    public ListView mClassifyList;
    public RecyclerView mMyConfigList;
    public SaveConfigClassifyAdapter mClassifyAdapter;
    public SaveConfigMyAdapter myConfigAdapter;
    public BaseCustomGameboard mBaseCustomGameboard;
    public KeysInfo mKeysInfo;

    /**
     * Threshold for paging: a later page returning fewer than this many items ends load-more.
     */
    public final int PAGE_SIZE = 8;//每页的数据条数
    public final List<ClassifyData> mClassifyDataList = new ArrayList<>();
    public SaveConfigTipDialog mDelConfigTipDlg;
    public String mClassifyEdtName;

    /**
     * Lets show() decide between the cache and a fresh category request only on the first display.
     */
    public boolean mIsFirstShow = true;

    /**
     * Next page to request; reset to 1 by getData(true) and advanced after every result in
     * setMyConfigData.
     */
    public int page = 1;
    public String mSaveConfigName;
    public String mSaveClassifyName;
    /**
     * 0 saves, 1 uploads; captured by setSaveBaseData so the overwrite confirm dialog can replay
     * the choice later.
     */
    public int mSaveOrUploadeType = 0;
    public TextView mTvClassify;
    /**
     * Copy of the keyboard being edited (when loaded locally), whose type and author go into the
     * saved KeyboardInfo.
     */
    public KeyboardInfo mEditKeyboard;
    /**
     * Keyboard from the list that the user tapped as the overwrite target; null means a new
     * keyboard is added.
     */
    public KeyboardInfo mSelectedKeyboardInfo;
    /**
     * List position of the keyboard pending deletion, handed to the presenter through
     * getDelPositon.
     */
    public int mDelPositon;
    /**
     * Category id set from the chosen category and reset to 0 when the edited keyboard is deleted.
     */
    public int mCateId;

    public void setBaseCustomGameboard(BaseCustomGameboard baseCustomGameboard) {
        this.mBaseCustomGameboard = baseCustomGameboard;
    }

    public KeyboardInfo mDelKeyboardConfig;
    public View mLoading;
    public View mListBg;
    public OnSaveConfigListener mOnSaveConfigListener;
    public LoadingDialog mLoadingDlg;
    /**
     * Read by the reused delete dialog's listener when confirm is pressed, so it reflects
     * whichever showDelTipDlg call came last.
     */
    public boolean isDelAgainTip = false;

    /**
     * Longer and shorter side of the content area, so the pair is the same in either orientation;
     * both go to the presenter on upload and delete.
     */
    public int mScreenWidth;
    public int mScreenHeight;

    public SaveConfigDialog(@NonNull Activity activity, OnSaveConfigListener listener) {
        super(activity, R.style.dl_style_base_dialog);
        this.mOnSaveConfigListener = listener;
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
        init();
    }

    /**
     * Finds views and wires listeners, creates the presenter, then fills categories from GSCache
     * before requesting a fresh list.
     */
    public final void init() {
        mPresenter = new SaveConfigDlgP(getContext(), this);
        mPresenter.onCreate();
        mTvClassify = findViewById(R.id.dl_gkeyboard_save_classify_text);
        mEtConfigName = findViewById(R.id.dl_gkeyboard_save_configname);
        mLoading = findViewById(R.id.dl_virtual_keyboard_loading);
        mClassifyList = findViewById(R.id.dl_gkeyboard_save_classify_list);
        mListBg = findViewById(R.id.dl_gkeyboard_list_bg);

        // Example: content 1080 by 2340 gives width 2340 and height 1080.
        mScreenWidth = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        mScreenHeight = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);

        findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        mListBg.setOnClickListener(this);
        GStreamApp mGStreamApp = Tool.mGStreamApp;
        // The upload button is active only when the stream app reports player upload status 1;
        // otherwise it is removed from layout.
        if (mGStreamApp != null && mGStreamApp.getFunctionInfoBean().getPlayerUploadStatus() == 1) {
            findViewById(R.id.dl_gkeyboard_save_upload).setOnClickListener(this);
        } else {
            findViewById(R.id.dl_gkeyboard_save_upload).setVisibility(View.GONE);
        }
        
        mEtConfigName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters and trims the name on every change; writing the filtered text back re-enters
            // this callback, and the loop stops once the field already equals its filtered form.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String classifyStr = mEtConfigName.getText().toString();
                mClassifyEdtName = CommonUtil.stringFilter(classifyStr.trim());
                if (!classifyStr.equals(mClassifyEdtName)) {
                    mEtConfigName.setText(mClassifyEdtName);
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start.
                    mEtConfigName.setSelection(mClassifyEdtName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mClassifyAdapter = new SaveConfigClassifyAdapter(getContext(), this);
        mClassifyList.setAdapter(mClassifyAdapter);

        initRecyclerAndAdapter();

        setClassifyData(GSCache.getClassifyData());
        mPresenter.getClassifyList();
        
    }

  

    /**
     * Sets up the paged list of the user's keyboards: scrolling to the end loads the next page,
     * tapping a row selects an overwrite target, and the row's child view starts deletion.
     */
    public final void initRecyclerAndAdapter() {

        mMyConfigList = findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        mMyConfigList.setLayoutManager(new LinearLayoutManager(getContext()));
        myConfigAdapter = new SaveConfigMyAdapter();
        myConfigAdapter.setLoadMoreView(new KeyboardLoadMoreView(), PAGE_SIZE);
        myConfigAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                
                        
                loadMore();
            }
        }, mMyConfigList);
        
        
        myConfigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After the adapter updates its selection, a true getIsSelected clears the target
                // and the name field; otherwise the tapped keyboard becomes the target and its
                // name is copied into the field.
                myConfigAdapter.setSelectedPosition(position);
                if (myConfigAdapter.getIsSelected()) {
                    mSelectedKeyboardInfo = null;
                    mEtConfigName.setText("");
                } else {
                    mSelectedKeyboardInfo = (KeyboardInfo) adapter.getItem(position);
                    mEtConfigName.setText(mSelectedKeyboardInfo.getKey_name());
                }
                
            }
        });
        myConfigAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deleting clears any overwrite target and stores the item and position, which the
                // presenter reads back through getDelKeyboardConfig and getDelPositon.
                mDelKeyboardConfig = (KeyboardInfo) adapter.getItem(position);
                mSelectedKeyboardInfo = null;
                myConfigAdapter.setSelectedPosition(-1);
                mDelPositon = position;
                if (mDelKeyboardConfig.getAuthorname() == null) {
                    mDelKeyboardConfig.setAuthorname(mDelKeyboardConfig.getAuthorname());
                }
                showDelTipDlg(mActivity.getString(R.string.dl_gkeyboard_del_tip) + mDelKeyboardConfig.getKey_name(), false);
            }
        });
        mMyConfigList.setAdapter(myConfigAdapter);
    }

    public final void loadMore() {
        getData(false);
    }

    /**
     * A refresh restarts from page 1 and shows the inline loading view; load-more reuses the page
     * already advanced by the last result.
     */
    public final void getData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            showLoading();
        }
        mPresenter.getMyKeyboardList(page);
    }

    

    /**
     * Takes the keyboard being edited. When it is local, the keyboard is deep-copied through a
     * JSON round trip so that changing its type leaves the caller's object untouched. Type 1
     * becomes 0, type 2 becomes 3, and other types are kept. Any overwrite selection is always
     * cleared.
     */
    public void setEditKeyboard(KeyboardInfo editKeyboard, boolean local, KeysInfo keysInfo) {
        mEditKeyboard = editKeyboard;
        mKeysInfo = keysInfo;
        GSLog.info("vkvkvk editKeyboard keyboard type : " + (mEditKeyboard == null ? null : mEditKeyboard.getKeyboard_type()));
        if (local) {
            mEtConfigName.setText(editKeyboard == null ? "" : editKeyboard.getKey_name());
            if (editKeyboard != null) {
                mEditKeyboard = GsonUtil.GsonToBean(GsonUtil.ToJsonString(editKeyboard), KeyboardInfo.class);
                GSLog.info("vkvkvk editkeyboard type : " + mEditKeyboard.getKeyboard_type());
                if (1 == editKeyboard.getKeyboard_type()) {
                    mEditKeyboard.setKeyboard_type(0);
                } else if (2 == editKeyboard.getKeyboard_type()) {
                    mEditKeyboard.setKeyboard_type(3);
                }
            }
        } else {
            mEtConfigName.setText(mEtConfigName.getText().toString());
            mTvClassify.setText(mTvClassify.getText().toString());
        }
        myConfigAdapter.setSelectedPosition(-1);
        mSelectedKeyboardInfo = null;
    }

    /**
     * Always empties mClassifyDataList, but the adapter is updated only for a non-empty list, so
     * null or empty leaves its old rows shown while show() will request the list again.
     */
    @Override
    public void setClassifyData(List<ClassifyData> classifyList) {
        mClassifyDataList.clear();
        if (classifyList != null && classifyList.size() > 0) {
            mClassifyDataList.addAll(classifyList);
            mClassifyAdapter.setDatas(classifyList);
        }
    }

    @Override
    public void loadMoreFail() {
        if (myConfigAdapter != null)
            myConfigAdapter.loadMoreFail();
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * 我的键盘配置列表数据
     *
     * @param gameSearchList
     */
    @Override
    public void setMyConfigData(List<KeyboardInfo> gameSearchList) {
        // Example: the first result replaces the rows and page becomes 2; if page 2 then returns 5
        // items, which is fewer than 8, load-more is ended.
        if (page == 1) {
            //第一页的时候，清空列表，并且默认没有选中项
            myConfigAdapter.setLastSelectedChanged(false);
            myConfigAdapter.setNewData(gameSearchList);
            // The first page also disables load-more when it does not fill the screen, since the
            // load-more branch below never runs for it.
            myConfigAdapter.disableLoadMoreIfNotFullPage();
        } else {
            //加载更多时追加列表
            myConfigAdapter.addData(gameSearchList);

            if (gameSearchList != null && gameSearchList.size() >= PAGE_SIZE) {
                //当前页面个数大于每页加载的个数 还有下一页
                myConfigAdapter.loadMoreComplete();
            } else {
                //当前页面个数小于每页加载的个数 没有下一页了
                myConfigAdapter.loadMoreEnd();
            }
        }
        page++;
    }

    
    /**
     * Shows the dialog, reloads page 1 of the user's keyboards, and requests categories when none
     * are held. It sizes the window to 78% of the display, so a 2400 by 1080 display gives 1872 by
     * 842. In landscape it reminds the user to save first.
     */
    public void show(boolean isLandscape) {
        super.show();
        getData(true);
        if (mIsFirstShow) {
            mIsFirstShow = false;
            List<ClassifyData> gameClassifyList = GSCache.getClassifyData();
            if (gameClassifyList == null || gameClassifyList.size() == 0) {
                mPresenter.getClassifyList();
            } else {
                setClassifyData(GSCache.getClassifyData());
            }
        } else {
            if (mClassifyDataList.size() == 0) {
                mPresenter.getClassifyList();
            } 
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.78);
            layoutParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.78);
            getWindow().getDecorView().setPaddingRelative(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }
        if (isLandscape) {
            XToastUtil.getInstance().show(getContext(), "Please save this keyboard first,\notherwise changes will not take effect");
        }
    }

    /**
     * Closes the loading dialog and the delete tip and stops the presenter when the dialog leaves
     * the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideLoadingDialog();
        mPresenter.onDestroy();
        if (mDelConfigTipDlg != null && mDelConfigTipDlg.isShowing()) {
            mDelConfigTipDlg.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.dl_gkeyboard_save_cancel) {
            dismiss();
        } else if (id == R.id.dl_gkeyboard_save_classify_layout) {
            mListBg.setVisibility(View.VISIBLE);
            mClassifyList.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_save_save) {
            //检查输入项
            if (isInputEmpty()) return;
            Map<String, Object> map = new HashMap<>(1);
            map.put("setting_diykeyboard_result", "2");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", map);
            if (mSelectedKeyboardInfo != null) {
                GSLog.info("vkvkvk select author = " + mSelectedKeyboardInfo.getAuthorname() + " , " + Constant.dlUserName);
            }
            if (mEditKeyboard != null) {
                GSLog.info("vkvkvk editor = " + mEditKeyboard.getAuthorname());
            }
            // The save branch refuses to overwrite a keyboard chosen from the list when it belongs
            // to someone else and its author differs from the edited keyboard's author. In that
            // case the selection and the name are cleared.
            if (mSelectedKeyboardInfo != null && Constant.dlUserName != null && !Constant.dlUserName.equalsIgnoreCase(mSelectedKeyboardInfo.getAuthorname())) {
                //编辑的键盘作者昵称与选择的键盘的作者不一致
                if (mEditKeyboard != null && mEditKeyboard.getAuthorname() != null && !mEditKeyboard.getAuthorname().equalsIgnoreCase(mSelectedKeyboardInfo.getAuthorname())) {
                    XToastUtil.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_cover_tips));
                    myConfigAdapter.setSelectedPosition(-1);
                    mSelectedKeyboardInfo = null;
                    mEtConfigName.setText("");
                    return;
                }
            } 

            // Name, category and save type are captured now because the confirm dialog runs
            // addKeyboard later with these values.
            setSaveBaseData(0);
            if (mSelectedKeyboardInfo != null) {
                //选择的是自己的键盘，或与编辑的键盘作者一致时，先提示是否覆盖
                boolean isOwnKeyboard = Constant.dlUserName != null && Constant.dlUserName.equalsIgnoreCase(mSelectedKeyboardInfo.getAuthorname());
                boolean isSameAuthor = mEditKeyboard != null && mEditKeyboard.getAuthorname() != null && mEditKeyboard.getAuthorname().equalsIgnoreCase(mSelectedKeyboardInfo.getAuthorname());
                if (isOwnKeyboard || isSameAuthor) {
                    showSaveTipDlg(getContext().getString(R.string.dl_gkeyboard_save_tip) + mSelectedKeyboardInfo.getKey_name(), mSelectedKeyboardInfo.getKey_id());
                    return;
                }
            }
            // Reached with no selection (adds new with id -1) or with a foreign keyboard when the
            // edited keyboard has no known author, in which case the selected id is passed with
            // type add.
            addKeyboard(mSelectedKeyboardInfo != null ? mSelectedKeyboardInfo.getKey_id() : -1, mEtConfigName.getText().toString().trim(), mTvClassify.getText().toString().trim(),
                    0, "add", false);
        } else if (id == R.id.dl_gkeyboard_save_upload) {
            if (isInputEmpty()) return;
            Map<String, Object> map = new HashMap<>(1);
            map.put("setting_diykeyboard_result", "1");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", map);

            // Only a keyboard that is already shared asks for overwrite confirmation on upload;
            // any other case uploads right away with shareOrSave 1.
            if (mSelectedKeyboardInfo != null && mSelectedKeyboardInfo.getIs_share() == 1) {
                setSaveBaseData(1);
                showSaveTipDlg(getContext().getString(R.string.dl_gkeyboard_save_tip) + mSelectedKeyboardInfo.getKey_name(), mSelectedKeyboardInfo.getKey_id());
                return;
            }
            setSaveBaseData(0);
            addKeyboard(mSelectedKeyboardInfo != null ? mSelectedKeyboardInfo.getKey_id() : -1, mEtConfigName.getText().toString().trim(), mTvClassify.getText().toString().trim(),
                    1, "add", false);
        } else if (id == R.id.dl_gkeyboard_list_bg) {
            mListBg.setVisibility(View.GONE);
            mClassifyList.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty lists return false without consulting Tool.
     */
    public final boolean isContainSwitchKeyboard(List<KeyConfig> keyConfigList) {
        if (keyConfigList == null || keyConfigList.size() == 0) {
            return false;
        }
        return Tool.isContainSwitchKeyboard(keyConfigList);
    }

    /**
     * Snapshots the trimmed name and category text plus 0 for save or 1 for upload into fields
     * read by the overwrite dialog.
     */
    public final void setSaveBaseData(int uploadOrSave) {
        mSaveConfigName = mEtConfigName.getText().toString().trim();
        mSaveClassifyName = mTvClassify.getText().toString().trim();
        mSaveOrUploadeType = uploadOrSave;
    }

    /**
     * Shows a toast and returns true when the name field is empty, so the click handler stops
     * there.
     */
    public final boolean isInputEmpty() {
        if (TextUtils.isEmpty(mEtConfigName.getText())) {
            XToastUtil.getInstance().show(getContext(), getContext().getString(R.string.dl_keyboard_configname_not_null));
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // The classify dropdown is hidden on dismiss so that it does not stay open for the next
        // show.
        super.dismiss();
        mClassifyList.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    /**
     * The clicked row carries its ClassifyData as the view tag; a null tag only closes the
     * dropdown.
     */
    @Override
    public void onClassifyClicked(View view) {
        mListBg.setVisibility(View.GONE);
        mClassifyList.setVisibility(View.GONE);
        ClassifyData classifyData = (ClassifyData) view.getTag();
        if (classifyData != null) {
            mCateId = classifyData.getCate_id();
            mTvClassify.setText(classifyData.getCate_name());
        }
    }

    /**
     * 删除键盘的提示弹窗
     *
     * @param showStr
     */
    public void showDelTipDlg(String showStr, boolean showAgain) {
        // The dialog is built once and reused. Keyboards with is_share 1 need two confirmations:
        // the first confirm reopens the tip with showAgain true, and only the second confirm calls
        // delKeyboard. Other keyboards are deleted on the first confirm.
        isDelAgainTip = showAgain;
        if (mDelConfigTipDlg == null) {
            mDelConfigTipDlg = new SaveConfigTipDialog(getContext(), new SaveConfigTipDialog.OnConfrimListener() {
                @Override
                public void onConfim() {
                    if (!isDelAgainTip && mDelKeyboardConfig.getIs_share() == 1) {
                        showDelTipDlg(getContext().getString(R.string.dl_gkeyboard_del_again_tip), true);
                    } else {
                        mPresenter.delKeyboard(mDelKeyboardConfig, "del", mScreenWidth, mScreenHeight);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mDelConfigTipDlg.showTipDialog(showStr);
    }

    @Override
    public void showSaveTipDlg(String showTipStr, int keyboardId) {
        new SaveConfigTipDialog(mActivity, new SaveConfigTipDialog.OnConfrimListener() {
            @Override
            public void onConfim() {
                boolean isContainSwitch = false;
                if (mKeysInfo != null && !TextUtils.isEmpty(mKeysInfo.getKey_info())) {
                    List<KeyConfig> keyConfigList = GsonHelper.getGson().fromJson(mKeysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
                    }.getType());
                    isContainSwitch = isContainSwitchKeyboard(keyConfigList);
                    if (isContainSwitch && Tool.isContainKeyId(keyboardId, Tool.getSwitchkeyboardList(keyConfigList))) {
                        showToast("This keyboard cannot be overwritten");
                        return;
                    }
                }


                addKeyboard(keyboardId, mSaveConfigName, mSaveClassifyName, mSaveOrUploadeType, "edit", isContainSwitch);
            }

            @Override
            public void onCancel() {
            }
        }).showTipDialog(showTipStr);
    }

    @Override
    public void dismissSaveDlg(String msg, String upload, String type) {
        GSLog.info("vkvkvk type = " + type + " ,upload = 1");
        if (!TextUtils.isEmpty(upload) && upload.equals("1")) {
            XToastUtil.getInstance().show(mActivity, mActivity.getString(R.string.dl_keyboard_upload_tips), 3500);
        } else {
            showToast(msg);
        }
        if (!TextUtils.isEmpty(type) && type.equals("del")) {
            if (mDelKeyboardConfig != null) {
                if (mEditKeyboard != null && mEditKeyboard.getKey_id() == mDelKeyboardConfig.getKey_id()) {
                    mEtConfigName.setText("");
                    mTvClassify.setText("");
                    mCateId = 0;
                }
            }
        }
        dismiss();
        if (mOnSaveConfigListener != null) {
            mOnSaveConfigListener.onSaved(type);
        }
    }

    @Override
    public int getDelPositon() {
        return mDelPositon;
    }

    @Override
    public KeyboardInfo getDelKeyboardConfig() {
        return mDelKeyboardConfig;
    }

    /**
     * 保存自定义键盘
     *
     * @param keyboardId    初始键盘id
     * @param configName    配置名称
     * @param classifyName  分类名称
     * @param shareOrSave   0:保存 1：分享到玩家社区
     * @param type          操作类型 add (保存键盘),edit(修改键盘)
     * @param hasSwitchView 是否有切换键盘切换的控件
     */
    public final void addKeyboard(int keyboardId, String configName, String classifyName, int shareOrSave, String type, boolean hasSwitchView) {
        if (mBaseCustomGameboard == null) {
            throw new IllegalArgumentException("Illegal BaseCustomGameboard is null");
        }
        if (mBaseCustomGameboard.isNotHasKey()) {
            XToastUtil.getInstance().show(getContext(), getContext().getString(R.string.dl_gkeyboard_save_atleast_one));
            return;
        }
        KeyboardInfo keyboardConfigInfo;
        if (mEditKeyboard == null) {
            keyboardConfigInfo = new KeyboardInfo(configName, Constant.dlUserName);
        } else {
            keyboardConfigInfo = new KeyboardInfo(configName, mEditKeyboard.getAuthorname());
            keyboardConfigInfo.setKeyboard_type(mEditKeyboard.getKeyboard_type());
        }
        KeysInfo keys = mBaseCustomGameboard.getShowKeyboard(keyboardConfigInfo.getKeyboard_type());
        GSLog.info("vkvkvk keyboardType : " + keyboardConfigInfo.getKeyboard_type());
        mPresenter.uploadKeyboard(keyboardConfigInfo, keys, keyboardId, shareOrSave, type, mScreenWidth, mScreenHeight, hasSwitchView);
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog is shown only while the activity is not finishing.
        if (Objects.nonNull(mActivity) && !mActivity.isFinishing()) {
            if (mLoadingDlg == null)
                mLoadingDlg = new LoadingDialog(mActivity);
            mLoadingDlg.show();
        }
    }

    /**
     * Checks isDestroyed rather than isFinishing, so a dialog that is still showing can be closed
     * while the activity finishes.
     */
    @Override
    public void hideLoadingDialog() {
        if (Objects.nonNull(mActivity) && !mActivity.isDestroyed()) {
            if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                mLoadingDlg.dismiss();
            }
        }
    }

    /**
     * Receives add, edit or del after a save or delete succeeds, once the dialog has been
     * dismissed.
     */
    public interface OnSaveConfigListener {
        void onSaved(String type);
    }
}
