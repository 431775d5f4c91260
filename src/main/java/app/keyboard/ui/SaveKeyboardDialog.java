/*
 * Dialog for saving the keyboard layout being edited: the user names it, picks a category from a
 * drop-down, and then saves it as new, overwrites one of their keyboards from a paged list, or
 * uploads it. onCreate builds the views and a KeyboardListPresenter. Loads, saves and deletes go
 * through the presenter, and results come back through the overridden view and classify-listener
 * methods. Shared fields link the steps: selectedKeyboard marks an overwrite target,
 * deletedKeyboard a delete target, and cacheInputs stores the values that onEditConfirm later
 * saves. setGameboard must be called before any save.
 */
package app.keyboard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountInfo;
import classify.ClassifyAdapter;
import app.pelritec.keyicon.ClickThrottle;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.NameSanitizer;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView;
import com.recyclerview.BaseQuickAdapter;
import keyboard.ui.SaveConfigClassifyAdapter;
import app.gameboard.GameKeyboardView;
import json.JsonUtils;
import keyboardconfig.KeyboardConfigView;
import app.keyboard2.KeyboardListPresenter;
import app.toast.ToastController;
import typetoken.GsonTypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存键盘配置弹窗。
 * 负责展示保存选项、分类列表、我的键盘配置列表。
 * 实现 ClassifyListener + KeyboardConfigView 双接口，分别处理分类和键盘数据回调。
 */
public class SaveKeyboardDialog extends Dialog implements View.OnClickListener, ClassifyAdapter.ClassifyListener, KeyboardConfigView {
    public final Activity activity;

    public EditText nameEdit;
    public TextView classifyTextView;
    public ListView classifyListView;
    public SaveConfigClassifyAdapter configAdapter;
    public ClassifyAdapter classifyAdapter;
    public RecyclerView configRecyclerView;

    /**
     * Copy of the last category list given to setClassifies; showWithRefresh loads categories
     * again while it is empty.
     */
    public final List<ClassifyData> classifyList = new ArrayList<>();

    public View loadingView;
    public LoadingDialog loadingDialog;

    /**
     * True until the first showWithRefresh, which prefers cached categories over a presenter load.
     */
    public boolean firstShow = true;
    public ConfirmPromptDialog deleteDialog;
    /**
     * Keyboard picked for deletion, read when the delete is confirmed and again in onSaveResult.
     */
    public KeyboardInfo deletedKeyboard;
    /**
     * Overwrite target picked in the list, or null to save as a new keyboard with key id -1.
     */
    public KeyboardInfo selectedKeyboard;
    /**
     * Set by showDeleteConfirm; true once the second confirmation for a shared keyboard has been
     * shown.
     */
    public boolean shareFlag = false;
    public KeyboardListPresenter presenter;
    public View listBackground;
    /**
     * Larger and smaller of the content width and height, sent to the presenter with every save
     * and delete.
     */
    public int maxSize;
    public int minSize;
    public GameKeyboardView gameboard;

    /**
     * Copy of the keyboard being edited, with its remapped type, plus its key data; both set by
     * editKeyboard.
     */
    public KeyboardInfo editingKeyboard;
    public KeysInfo editingKeysInfo;

    /**
     * Filled by cacheInputs and reused when an overwrite is confirmed; saveType 1 marks an upload
     * and 0 a plain save.
     */
    public String configName;
    public String classifyName;
    public int saveType = 0;

    /**
     * Next list page to request; reset to 1 on refresh and advanced after each load.
     */
    public int page = 1;
    /**
     * Position of the last item whose delete action was tapped, returned by getSelectedPosition.
     */
    public int selectedPosition;

    public interface ResultCallback {
        void onActionDone(String type);
    }

    /**
     * Told the action type after every save result, whatever the result code.
     */
    public ResultCallback resultCallback;

    public SaveKeyboardDialog(@NonNull Activity context, ResultCallback resultCallback) {
        super(context, R.style.dl_style_base_dialog);
        this.resultCallback = resultCallback;
        this.activity = context;
    }

    public final void requestNextPage() {
        requestPage(false);
    }

    public void setGameboard(GameKeyboardView gameboard) {
        this.gameboard = gameboard;
    }

    public void editKeyboard(KeyboardInfo keyboard, boolean refresh, KeysInfo keysInfo) {
        this.editingKeyboard = keyboard;
        editingKeysInfo = keysInfo;
        GSLog.info("vkvkvk editKeyboard keyboard type : " + editingKeyboard.getKeyboard_type());
        if (refresh) {
            nameEdit.setText(keyboard == null ? "" : keyboard.getKey_name());
            if (keyboard != null) {
                // Copied through a JSON round trip so that the type remap below leaves the
                // caller's keyboard unchanged.
                editingKeyboard = JsonUtils.fromJson(JsonUtils.toJson(keyboard), KeyboardInfo.class);
                GSLog.info("vkvkvk editkeyboard type : " + editingKeyboard.getKeyboard_type());
                // Type 1 is stored as 0 and type 2 as 3; any other type is kept as it is.
                if (1 == keyboard.getKeyboard_type()) {
                    editingKeyboard.setKeyboard_type(0);
                } else if (2 == keyboard.getKeyboard_type()) {
                    editingKeyboard.setKeyboard_type(3);
                }
            }
        } else {
            // Without refresh, both fields keep their current text.
            nameEdit.setText(nameEdit.getText().toString());
            classifyTextView.setText(classifyTextView.getText().toString());
        }
        // Any list pick is dropped, so the next save adds a new keyboard unless the user picks one
        // again.
        configAdapter.setCheckedPosition(-1);
        selectedKeyboard = null;
    }

    public void showWithRefresh(boolean isCancel) {
        // Dialog.show runs onCreate and initViews on the first call, so the presenter and views
        // exist before requestPage uses them.
        super.show();
        requestPage(true);
        // The first show uses cached categories when there are any; later shows load them only if
        // none have arrived yet.
        if (firstShow) {
            firstShow = false;
            List<ClassifyData> classifyData = GSCache.getClassifyData();
            if (classifyData == null || classifyData.size() == 0) {
                presenter.loadClassifies();
            } else {
                setClassifies(GSCache.getClassifyData());
            }
        } else {
            if (classifyList.size() == 0) {
                presenter.loadClassifies();
            }
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Sizes the window to 78% of the screen in each direction; for example, 1920x1080
            // gives 1497x842 after truncation.
            params.width = (int) (displayMetrics.widthPixels * 0.78);
            params.height = (int) (displayMetrics.heightPixels * 0.78);
            getWindow().getDecorView().setPaddingRelative(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }
        // isCancel adds a tip asking the user to save this keyboard first.
        if (isCancel) {
            ToastController.getInstance().showTip(getContext(), "请先保存本键盘，\n否则会导致修改后的键盘不生效");
        }
    }

    @Override
    public void onDataChanged() {
        if (configAdapter != null) {
            configAdapter.m0();
        }
    }

    public void showDeleteConfirm(String message, boolean reconfirmShare) {
        shareFlag = reconfirmShare;
        // One prompt is built and reused; its callback reads shareFlag and deletedKeyboard at
        // confirm time, not when it is built.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmPromptDialog(getContext(), new ConfirmPromptDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // A shared keyboard (is_share 1) needs two confirmations: the first re-shows
                    // the prompt with the second tip and shareFlag set to true, and the second
                    // sends the delete.
                    if (!shareFlag && 1 == deletedKeyboard.getIs_share()) {
                        showDeleteConfirm(getContext().getString(R.string.dl_gkeyboard_del_again_tip), true);
                    } else {
                        presenter.uploadKeyboard(deletedKeyboard, "del", maxSize, minSize);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        deleteDialog.showWithText(message);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        // Built only when first needed, and shown only while the activity is not finishing.
        if (activity instanceof Activity && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onEditConfirm(final String message, final int keyId) {
        // Asks before overwriting keyId, and on confirm saves it as "edit" with the values stored
        // by cacheInputs, so cacheInputs must run first.
        new ConfirmPromptDialog(activity, new ConfirmPromptDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                boolean isContain = false;
                // If the edited key data holds a switch-keyboard key and keyId is one of the
                // keyboards it switches to, the overwrite is refused; otherwise isContain is
                // passed on to the save.
                if (editingKeysInfo != null && !TextUtils.isEmpty(editingKeysInfo.getKey_info())) {
                    List<KeyConfig> configs = GsonHelper.getGson().l(editingKeysInfo.getKey_info(), new GsonTypeToken<List<KeyConfig>>() {
                    }.getType());
                    isContain = checkSwitchKeys(configs);
                    if (isContain && Tool.isContainKeyId(keyId, Tool.getSwitchkeyboardList(configs))) {
                        showToast("该键盘无法覆盖");
                        return;
                    }
                }
                saveKeyboardConfig(keyId, configName, classifyName, saveType, "edit", isContain);
            }

            @Override
            public void onCancel() {

            }
        }).showWithText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closes the category drop-down so the next show starts with it hidden.
        classifyListView.setVisibility(View.GONE);
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void setClassifies(List<ClassifyData> classifyList) {
        // The field list is always cleared, but the adapter gets only non-empty input, so null or
        // empty input leaves it showing the previous categories.
        this.classifyList.clear();
        if (classifyList != null && classifyList.size() > 0) {
            this.classifyList.addAll(classifyList);
            classifyAdapter.setData(classifyList);
        }
    }

    @Override
    public void onSaveResult(String message, String code, String type) {
        GSLog.info("vkvkvk type = " + type + " ,upload = " + 1);
        // Code "1" shows the upload notice for 3.5 seconds; any other code shows the returned
        // message.
        if (!TextUtils.isEmpty(code) && code.equals("1")) {
            ToastController.getInstance().showWithDuration(activity, activity.getString(R.string.dl_keyboard_upload_tips), 3500);
        } else {
            showToast(message);
        }
        // After the keyboard being edited is deleted, its name and category are cleared from the
        // fields.
        if (!TextUtils.isEmpty(type) && type.equals("del") && deletedKeyboard != null) {
            if (editingKeyboard != null && editingKeyboard.getKey_id() == deletedKeyboard.getKey_id()) {
                nameEdit.setText("");
                classifyTextView.setText("");
            }
        }
        // Closes the dialog and reports the type whatever the result code was.
        dismiss();
        if (resultCallback != null) {
            resultCallback.onActionDone(type);
        }
    }

    @Override
    public void onClassifySelected(View v) {
        // Closes the drop-down and its backdrop, then shows the name of the tapped category, taken
        // from the view's tag.
        listBackground.setVisibility(View.GONE);
        classifyListView.setVisibility(View.GONE);
        ClassifyData item = (ClassifyData) v.getTag();
        if (item != null) {
            item.getCate_id();
            classifyTextView.setText(item.getCate_name());
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Dismisses only while the activity is not destroyed and the dialog exists and is showing.
        if (activity instanceof Activity && !activity.isDestroyed()
                && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
        initViews();
    }

    @Override
    public KeyboardInfo getDeletedKeyboard() {
        return deletedKeyboard;
    }

    public final void initViews() {
        // The presenter is created first because later steps here call it.
        presenter = new KeyboardListPresenter(getContext(), this);
        presenter.initListeners();
        classifyTextView = findViewById(R.id.dl_gkeyboard_save_classify_text);
        nameEdit = findViewById(R.id.dl_gkeyboard_save_configname);
        loadingView = findViewById(R.id.dl_virtual_keyboard_loading);
        classifyListView = findViewById(R.id.dl_gkeyboard_save_classify_list);
        listBackground = findViewById(R.id.dl_gkeyboard_list_bg);
        // For 1920 by 1080 content, maxSize is 1920 and minSize is 1080, whichever order the width
        // and height come in.
        maxSize = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        minSize = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        listBackground.setOnClickListener(this);
        // The upload button gets a click handler only when the app reports player upload status 1;
        // otherwise it is hidden.
        boolean support = Tool.mGStreamApp != null
                && 1 == Tool.mGStreamApp.getFunctionInfoBean().getPlayerUploadStatus();
        if (support) {
            findViewById(R.id.dl_gkeyboard_save_upload).setOnClickListener(this);
        } else {
            findViewById(R.id.dl_gkeyboard_save_upload).setVisibility(View.GONE);
        }

        // Rewrites the name with NameSanitizer as it is typed and moves the cursor to the end.
        // Setting the text fires this watcher again, and that pass stops once the sanitized text
        // equals its input.
        nameEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = nameEdit.getText().toString();
                configNameText = NameSanitizer.sanitize(text);
                if (!text.equals(configNameText)) {
                    nameEdit.setText(configNameText);
                    nameEdit.setSelection(configNameText.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        classifyAdapter = new ClassifyAdapter(getContext(), this);
        classifyListView.setAdapter(classifyAdapter);
        initRecycler();

        setClassifies(GSCache.getClassifyData());
        presenter.loadClassifies();
    }

    /**
     * Last sanitized name produced by the watcher.
     */
    public String configNameText;

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is ignored.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_save_cancel) {
            dismiss();

        } else if (id == R.id.dl_gkeyboard_save_classify_layout) {
            listBackground.setVisibility(View.VISIBLE);
            classifyListView.setVisibility(View.VISIBLE);

        } else if (id == R.id.dl_gkeyboard_save_save) {
            // A blank name stops the save with a tip; a name of only spaces passes here and is
            // trimmed later.
            if (isNameEmpty()) return;

            Map<String, Object> params = new HashMap(1);
            params.put("setting_diykeyboard_result", "2");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", params);
            if (selectedKeyboard != null)
                GSLog.info("vkvkvk select author = " + selectedKeyboard.getAuthorname() + " , " + AccountInfo.userName);
            if (editingKeyboard != null)
                GSLog.info("vkvkvk editor = " + editingKeyboard.getAuthorname());
            // When the picked keyboard is not the current user's and the edited keyboard has a
            // different, known author, the overwrite is refused and the pick and name are reset.
            if (selectedKeyboard != null && AccountInfo.userName != null && !AccountInfo.userName.equalsIgnoreCase(selectedKeyboard.getAuthorname())) {//不是自己的大伽作者！
                if (editingKeyboard != null && editingKeyboard.getAuthorname() != null && !editingKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboard.getAuthorname())) {
                    ToastController.getInstance().showTip(getContext(), getContext().getString(R.string.dl_keyboard_cover_tips));
                    configAdapter.setCheckedPosition(-1);
                    selectedKeyboard = null;
                    nameEdit.setText("");
                    return;
                }
            }
            // Stores the trimmed name, the category and save type 0 for the confirm path.
            cacheInputs(0);
            // Overwrites after confirmation when the user or the edited keyboard's author wrote
            // the picked keyboard; otherwise saves as "add" with the picked key id, or -1 when
            // nothing is picked.
            if (selectedKeyboard != null && ((AccountInfo.userName != null && AccountInfo.userName.equalsIgnoreCase(selectedKeyboard.getAuthorname())) ||
            (editingKeyboard != null && editingKeyboard.getAuthorname() != null && editingKeyboard.getAuthorname().equalsIgnoreCase(selectedKeyboard.getAuthorname())))) {
                onEditConfirm(getContext().getString(R.string.dl_gkeyboard_save_tip) + selectedKeyboard.getKey_name()
                        , selectedKeyboard.getKey_id());
            } else {
                saveKeyboardConfig(selectedKeyboard == null ? -1 : selectedKeyboard.getKey_id()
                        , nameEdit.getText().toString().trim()
                        , classifyTextView.getText().toString().trim()
                        , 0, "add", false);
            }

        } else if (id == R.id.dl_gkeyboard_save_upload) {
            if (isNameEmpty()) return;
            Map<String, Object> params = new HashMap(1);
            params.put("setting_diykeyboard_result", "1");
            DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "setting_diykeyboard_result", params);
            // Uploading over a shared keyboard asks first and caches type 1; otherwise the upload
            // goes at once, with type 1 passed directly.
            if (selectedKeyboard != null && 1 == selectedKeyboard.getIs_share()) {
                cacheInputs(1);
                onEditConfirm(getContext().getString(R.string.dl_gkeyboard_save_tip) + selectedKeyboard.getKey_name()
                        , selectedKeyboard.getKey_id());
            } else {
                cacheInputs(0);
                saveKeyboardConfig(selectedKeyboard == null ? -1 : selectedKeyboard.getKey_id()
                        , nameEdit.getText().toString().trim()
                        , classifyTextView.getText().toString().trim()
                        , 1, "add", false);
            }

        } else if (id == R.id.dl_gkeyboard_list_bg) {
            // Tapping the backdrop closes the drop-down.
            listBackground.setVisibility(View.GONE);
            classifyListView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the window goes away, the loading and delete dialogs are closed and the presenter
        // is released.
        hideLoadingDialog();
        presenter.release();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    public final void cacheInputs(int type) {
        configName = nameEdit.getText().toString().trim();
        classifyName = classifyTextView.getText().toString().trim();
        saveType = type;
    }

    public final void saveKeyboardConfig(int keyId, String configName, String classifyName, int type, String reason, boolean isContain) {
        // Requires setGameboard first, and refuses a layout that the gameboard reports as having
        // too few keys.
        if (gameboard == null) throw new IllegalArgumentException("Illegal BaseCustomGameboard is null");
        if (gameboard.hasFewKeys()) {
            ToastController.getInstance().showTip(getContext(), getContext().getString(R.string.dl_gkeyboard_save_atleast_one));
            return;
        }
        KeyboardInfo selKey;
        // When editing, the record keeps the editor's author and remapped type; otherwise the
        // author is the current user. Key data is then taken from the gameboard for that type.
        if (null == editingKeyboard) {
            selKey = new KeyboardInfo(configName, AccountInfo.userName);
        } else {
            selKey = new KeyboardInfo(configName, editingKeyboard.getAuthorname());
            selKey.setKeyboard_type(editingKeyboard.getKeyboard_type());
        }
        KeysInfo keysInfo = gameboard.findKeysInfo(selKey.getKeyboard_type());
        GSLog.info("vkvkvk keyboardType : " + selKey.getKeyboard_type());
        presenter.saveKeyboard(selKey, keysInfo, keyId, type, reason, maxSize, minSize, isContain);
    }


    public final void requestPage(boolean refresh) {
        // refresh restarts at page 1 and shows the inline spinner; otherwise the counter left by
        // onKeyboardsLoaded is used.
        if (refresh) {
            page = 1;
            showLoading();
        }
        presenter.loadKeyboardList(page);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.getInstance().show(text);
    }


    public final boolean checkSwitchKeys(List<KeyConfig> list) {
        // No configs means no switch key.
        if (list == null || list.size() == 0) {
            return false;
        }
        return Tool.isContainSwitchKeyboard(list);
    }

    @Override
    public void onKeyboardsLoaded(List<KeyboardInfo> datas) {
        // Page 1 replaces the list and later pages add to it; a later page with fewer than 8
        // items, or null, takes one adapter call and a full page of 8 the other. The counter then
        // advances, so after the first load the next request asks for page 2.
        if (page == 1) {
            configAdapter.setSelectable(false);
            configAdapter.v0(datas);
            configAdapter.F();
        } else {
            configAdapter.addData(datas);
            if (datas == null || datas.size() < 8) {
                configAdapter.k0();
            } else {
                configAdapter.j0();
            }
        }
        page++;
    }


    public final void initRecycler() {
        configRecyclerView = findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        configRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        configAdapter = new SaveConfigClassifyAdapter();
        // 8 is the same count that onKeyboardsLoaded compares each later page against; the
        // listener passed next calls requestNextPage.
        configAdapter.u0(new KeyboardLoadMoreView(), 8);
        configAdapter.A0(new BaseQuickAdapter.k_2() {
            @Override
            public void a() {
                requestNextPage();
            }
        }, configRecyclerView);
        configAdapter.y0(new BaseQuickAdapter.i_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item becomes the overwrite target and fills the name, unless
                // isCheckedSelected reports true after the check, in which case both are cleared.
                configAdapter.setCheckedPosition(position);
                if (!configAdapter.isCheckedSelected()) {
                    selectedKeyboard = (KeyboardInfo) adapter.getItem(position);
                    nameEdit.setText(selectedKeyboard.getKey_name());
                } else {
                    selectedKeyboard = null;
                    nameEdit.setText("");
                }
            }
        });
        configAdapter.w0(new BaseQuickAdapter.h_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // A delete tap clears any overwrite pick, records the item and its position, and
                // starts the confirmation with the second-confirm flag off.
                deletedKeyboard = (KeyboardInfo) adapter.getItem(position);
                selectedKeyboard = null;
                configAdapter.setCheckedPosition(-1);
                selectedPosition = position;
                if (deletedKeyboard.getAuthorname() == null) {
                    deletedKeyboard.setAuthorname(deletedKeyboard.getAuthorname());
                }
                showDeleteConfirm(activity.getString(R.string.dl_gkeyboard_del_tip) + deletedKeyboard.getKey_name(), false);
            }
        });
        configRecyclerView.setAdapter(configAdapter);
    }

    public final boolean isNameEmpty() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastController.getInstance().showTip(getContext(), getContext().getString(R.string.dl_keyboard_configname_not_null));
            return true;
        }
        return false;
    }
}
