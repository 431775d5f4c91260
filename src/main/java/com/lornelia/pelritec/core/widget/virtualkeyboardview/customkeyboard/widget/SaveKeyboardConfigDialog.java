/*
 * Dialog that saves the keyboard built in customGameboard, lists the user's keyboards and lets one
 * be chosen for overwriting. onCreate inflates the layout, builds dataHolder with objects in its
 * categoriesReceiver, myKeyboardsReceiver and uploadReceiver fields, wires buttons and adapters, and requests categories. onClick checks the name
 * and authorship. It then either calls saveKeyboard directly as an add, or shows a
 * ConfirmPromptDialog whose EditKeyboardConfirmAction later saves as an edit. saveKeyboard passes
 * the built KeyboardInfo and KeysInfo to KeyboardManager.uploadKeyboard. onDetachedFromWindow
 * cancels the requests started with the dataHolder objects.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.w_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import keyboard3.KeyboardManager;
import app.dispatch3.MultiDispatcher;
import app.pelritec.input.ListenerAdapter;
import keyboard.ClassifyAdapter;
import keyboard.SaveConfigAdapter;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.NameSanitizer;
import app.util.ToastHelper;
import app.screen.UiUtils;
import config.AppFlags;
import app.shared.TaskHost;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SaveKeyboardConfigDialog extends Dialog implements View.OnClickListener {
    public final w_2 owner;
    public final Activity activity;
    public ClassifyAdapter classifyAdapter;
    public final ArrayList classifyData;
    public ListView classifyListView;
    public TextView classifyText;
    /**
     * Must be assigned by the caller before saveKeyboard runs; saveKeyboard throws
     * IllegalArgumentException when it is null.
     */
    public com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel customGameboard;
    /**
     * Created in onCreate, so it is null until onCreate has run. Its dialog field is read back as
     * this dialog type. Its categoriesReceiver, myKeyboardsReceiver and uploadReceiver fields are the objects handed to KeyboardManager for
     * categories, the keyboard list and uploads.
     */
    public DataHolder dataHolder;
    public EditText configNameInput;
    /**
     * When set, its author name and keyboard type are copied into every keyboard saved. Its author
     * also decides whether another user's keyboard may be overwritten.
     */
    public KeyboardInfo editorKeyboard;
    /**
     * Read by EditKeyboardConfirmAction, which parses its key_info before an edit save.
     */
    public KeysInfo currentKeysInfo;
    public KeyboardInfo cachedKeyboard;
    public RecyclerView myConfigList;
    public SaveConfigAdapter myConfigAdapter;
    public View listBackground;
    /**
     * Set by collectInputs and read later by EditKeyboardConfirmAction, so the confirm path saves
     * the name as it was at click time.
     */
    public String keyboardName;
    /**
     * Also set by collectInputs: 0 on the save path and on the direct upload path, 1 when
     * uploading over a shared keyboard.
     */
    public int saveType;
    public int lastKeyId;
    /**
     * Larger and smaller of the content width and height, so the pair is the same in portrait and
     * landscape; see onCreate.
     */
    public int maxContentSize;
    public int minContentSize;
    public LoadingDialog loadingDialog;
    public View loadingView;
    public ConfirmPromptDialog promptDialog;
    public int pageNumber;
    public boolean uploadFlag;
    public boolean visible;
    public String pendingName;
    /**
     * Row picked in the user's keyboard list; when non-null, the save targets that keyboard's key
     * id.
     */
    public KeyboardInfo selectedKeyboard;

    public SaveKeyboardConfigDialog(Activity activity, w_2 owner) {
        super(activity, R.style.dl_style_base_dialog);
        this.classifyData = new ArrayList();
        this.visible = true;
        this.pageNumber = 1;
        this.uploadFlag = false;
        this.saveType = 0;
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Precondition: customGameboard is set, otherwise IllegalArgumentException is thrown. A board
     * with fewer than two children returns after a toast and sends nothing. The author comes from
     * editorKeyboard when editing and from AppFlags.userName otherwise. The editor's keyboard type
     * is copied before buildKeysInfo, so the keys are built for that type. coverAction and keyIdType pass
     * unchanged to uploadKeyboard.
     */
    public final void saveKeyboard(String keyboardName, boolean coverAction, int lastKeyId, int saveType, String keyIdType) {
        if (this.customGameboard == null) {
            throw new IllegalArgumentException("Illegal BaseCustomGameboard is null");
        }
        if (!validateChildCount()) {
            return;
        }
        String author = AppFlags.userName;
        if (this.editorKeyboard != null) {
            author = this.editorKeyboard.getAuthorname();
        }
        KeyboardInfo keyboard = new KeyboardInfo(keyboardName, author);
        if (this.editorKeyboard != null) {
            keyboard.setKeyboard_type(this.editorKeyboard.getKeyboard_type());
        }
        KeysInfo keysInfo = this.customGameboard.buildKeysInfo(keyboard.getKeyboard_type());
        GSLog.info("vkvkvk keyboardType : " + keyboard.getKeyboard_type());
        uploadKeyboard(keysInfo, keyboard, coverAction, lastKeyId, saveType, keyIdType);
    }

    /**
     * Example: a dragHelper with one child fails and shows the save-at-least-one toast; two or
     * more children pass.
     */
    private boolean validateChildCount() {
        if (this.customGameboard.dragHelper.getChildCount() >= 2) {
            return true;
        }
        ToastHelper.getInstance().showToast(this.getContext(), this.getContext().getString(R.string.dl_gkeyboard_save_atleast_one));
        return false;
    }

    /**
     * Shows the loading dialog before the request starts; a null keysInfo sends empty key and line
     * info. dataHolder.uploadReceiver is passed as the last argument, so onCreate must have run first.
     */
    private void uploadKeyboard(KeysInfo keysInfo, KeyboardInfo keyboard, boolean coverAction, int lastKeyId, int saveType, String keyIdType) {
        this.dataHolder.dialog.showLoadingDialog();
        KeyboardManager.getInstance().uploadKeyboard(keyboard.getKeyboard_type(), AppFlags.userName, keyboard.getAuthorname(), "", this.maxContentSize, this.minContentSize, keyboard.getKey_name(), keysInfo == null ? "" : keysInfo.getKey_info(), keysInfo == null ? "" : keysInfo.getLine_info(), saveType + "", lastKeyId + "", keyIdType, coverAction, (MultiDispatcher) this.dataHolder.uploadReceiver);
    }

    /**
     * Stores the trimmed name and the save type in fields, so a confirmation answered later still
     * uses the values from click time.
     */
    public final void collectInputs(int saveType) {
        this.keyboardName = this.configNameInput.getText().toString().trim();
        this.classifyText.getText().toString().trim();
        this.saveType = saveType;
    }

    /**
     * With clearAll, the list restarts at page 1 and loadingView becomes VISIBLE; without it, the
     * current pageNumber is requested. dataHolder.myKeyboardsReceiver is passed as the receiver.
     */
    public final void loadMyConfigs(boolean clearAll) {
        if (clearAll) {
            this.pageNumber = 1;
            this.loadingView.setVisibility(View.VISIBLE);
        }
        KeyboardManager.getInstance().getMyKeyboardList(this.pageNumber + "", (w_2) this.dataHolder.myKeyboardsReceiver);
    }

    /**
     * Returns true, after a toast, when the name field is empty; every caller treats true as a
     * reason to stop.
     */
    public final boolean validateConfigName() {
        if (TextUtils.isEmpty(this.configNameInput.getText())) {
            ToastHelper.getInstance().showToast(this.getContext(), this.getContext().getString(R.string.dl_keyboard_configname_not_null));
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // ignore clicks within 500 ms of the previous one
        if (now - UiUtils.lastTickMillis < 500L) {
            return;
        }
        // lastTickMillis is a static field, so it is shared with any other code that reads or
        // writes it.
        UiUtils.lastTickMillis = now;
        int id = view.getId();
        int keyId;
        String message;
        KeyboardInfo keyboard;
        int defaultKeyId;
        if (id == R.id.dl_gkeyboard_save_cancel) {
            this.dismiss();
        } else if (id == R.id.dl_gkeyboard_save_classify_layout) {
            this.listBackground.setVisibility(View.VISIBLE);
            this.classifyListView.setVisibility(View.VISIBLE);
        } else {
            // One analytics event name serves both buttons; save sends "2" as its value and upload
            // sends "1".
            String eventName = "setting_diykeyboard_result";
            HashMap eventParams;
            if (id == R.id.dl_gkeyboard_save_save) {
                if (this.validateConfigName()) {
                    return;
                }

                eventParams = new HashMap(1);
                eventParams.put(eventName, "2");
                DLAnalysisAgent.getInstance().AnalysysTrack(this.getContext(), eventName, eventParams);
                if (this.selectedKeyboard != null) {
                    GSLog.info("vkvkvk select author = " + this.selectedKeyboard.getAuthorname() + " , " + AppFlags.userName);
                }

                if (this.editorKeyboard != null) {
                    GSLog.info("vkvkvk editor = " + this.editorKeyboard.getAuthorname());
                }

                // Blocks the save when the selected keyboard belongs to another user and the
                // edited keyboard has a different known author; it then clears the selection and
                // the name. Example: user A, with a selected keyboard by B and an editor by C, is
                // blocked. With an editor by B, or no editor, the save continues.
                if (this.selectedKeyboard != null && AppFlags.userName != null && !AppFlags.userName.equalsIgnoreCase(this.selectedKeyboard.getAuthorname())) {
                    keyboard = this.editorKeyboard;
                    if (keyboard != null && keyboard.getAuthorname() != null && !this.editorKeyboard.getAuthorname().equalsIgnoreCase(this.selectedKeyboard.getAuthorname())) {
                        ToastHelper.getInstance().showToast(this.getContext(), this.getContext().getString(R.string.dl_keyboard_cover_tips));
                        this.myConfigAdapter.setSelectedPosition(-1);
                        this.selectedKeyboard = null;
                        this.configNameInput.setText("");
                        return;
                    }
                }

                // Runs before the prompt, so EditKeyboardConfirmAction later reads saveType 0 and
                // this name.
                this.collectInputs(0);
                keyboard = this.selectedKeyboard;
                defaultKeyId = -1;
                if (keyboard != null) {
                    // A prompt appears when the user owns the selected keyboard, or when the
                    // editor's author matches the selected keyboard's author; otherwise break
                    // skips to a direct add. Example: A selects A's keyboard and gets a prompt. A
                    // selects B's keyboard with no editor and adds directly using that key id.
                    checkOverwrite: {
                        if (AppFlags.userName == null || !AppFlags.userName.equalsIgnoreCase(keyboard.getAuthorname())) {
                            keyboard = this.editorKeyboard;
                            if (keyboard == null || keyboard.getAuthorname() == null || !this.editorKeyboard.getAuthorname().equalsIgnoreCase(this.selectedKeyboard.getAuthorname())) {
                                break checkOverwrite;
                            }
                        }

                        message = this.getContext().getString(R.string.dl_gkeyboard_save_tip) + this.selectedKeyboard.getKey_name();
                        keyId = this.selectedKeyboard.getKey_id();
                        (this.promptDialog = new ConfirmPromptDialog(this.activity, new EditKeyboardConfirmAction(this, keyId))).showMessage(message);
                        return;
                    }
                }

                // The direct add passes -1 when nothing is selected and the selected key id
                // otherwise, and it always passes false as the flag.
                keyId = defaultKeyId;
                if (this.selectedKeyboard != null) {
                    keyId = this.selectedKeyboard.getKey_id();
                }

                message = this.configNameInput.getText().toString().trim();
                this.classifyText.getText().toString();
                this.saveKeyboard(message, false, keyId, 0, "add");
            } else if (id == R.id.dl_gkeyboard_save_upload) {
                if (this.validateConfigName()) {
                    return;
                }

                eventParams = new HashMap(1);
                eventParams.put(eventName, "1");
                DLAnalysisAgent.getInstance().AnalysysTrack(this.getContext(), eventName, eventParams);
                keyboard = this.selectedKeyboard;
                // A shared selection (is_share 1) always goes through a prompt with saveType 1,
                // and this path makes no author check.
                if (keyboard != null && keyboard.getIs_share() == 1) {
                    this.collectInputs(1);
                    message = this.getContext().getString(R.string.dl_gkeyboard_save_tip) + this.selectedKeyboard.getKey_name();
                    keyId = this.selectedKeyboard.getKey_id();
                    (this.promptDialog = new ConfirmPromptDialog(this.activity, new EditKeyboardConfirmAction(this, keyId))).showMessage(message);
                    return;
                }

                // Without a shared selection, the upload is sent at once as an add, with saveType
                // 1 and either the selected key id or -1.
                this.collectInputs(0);
                defaultKeyId = -1;
                keyboard = this.selectedKeyboard;
                keyId = defaultKeyId;
                if (keyboard != null) {
                    keyId = keyboard.getKey_id();
                }

                message = this.configNameInput.getText().toString().trim();
                this.classifyText.getText().toString();
                this.saveKeyboard(message, false, keyId, 1, "add");
            } else if (id == R.id.dl_gkeyboard_list_bg) {
                this.listBackground.setVisibility(View.GONE);
                this.classifyListView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dl_dialog_save_gkeyboard_config);
        if (this.getWindow() != null) {
            this.getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }

        // dataHolder must exist before the first KeyboardManager call below and before any click,
        // since those requests read its categoriesReceiver, myKeyboardsReceiver and uploadReceiver fields.
        DataHolder holder = new DataHolder(this);
        this.dataHolder = holder;
        holder.myKeyboardsReceiver = new w_2(this, 19);
        holder.categoriesReceiver = new TaskHost(this, 24);
        holder.uploadReceiver = new MultiDispatcher(this, 20);
        this.classifyText = (TextView)this.findViewById(R.id.dl_gkeyboard_save_classify_text);
        this.configNameInput = (EditText)this.findViewById(R.id.dl_gkeyboard_save_configname);
        this.loadingView = this.findViewById(R.id.dl_virtual_keyboard_loading);
        this.classifyListView = (ListView)this.findViewById(R.id.dl_gkeyboard_save_classify_list);
        this.listBackground = this.findViewById(R.id.dl_gkeyboard_list_bg);
        // Example: content of 1920 by 1080 gives max 1920 and min 1080, and 1080 by 1920 gives the
        // same pair.
        this.maxContentSize = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        this.minContentSize = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        this.findViewById(R.id.dl_gkeyboard_save_cancel).setOnClickListener(this);
        this.findViewById(R.id.dl_gkeyboard_save_classify_layout).setOnClickListener(this);
        this.findViewById(R.id.dl_gkeyboard_save_save).setOnClickListener(this);
        this.listBackground.setOnClickListener(this);
        GStreamApp gStreamApp = Tool.mGStreamApp;
        // The upload button is wired only when Tool.mGStreamApp exists and reports upload status
        // 1. Otherwise it is GONE, so the upload branch of onClick never runs.
        if (gStreamApp != null && gStreamApp.getFunctionInfoBean().getPlayerUploadStatus() == 1) {
            this.findViewById(R.id.dl_gkeyboard_save_upload).setOnClickListener(this);
        } else {
            this.findViewById(R.id.dl_gkeyboard_save_upload).setVisibility(View.GONE);
        }

        // The typed name keeps only the characters NameSanitizer allows; setText fires the
        // watcher again, and the equal text then stops the loop.
        this.configNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = configNameInput.getText().toString();
                pendingName = NameSanitizer.sanitize(text);
                if (!text.equals(pendingName)) {
                    configNameInput.setText(pendingName);
                    configNameInput.setSelection(pendingName.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.classifyAdapter = new ClassifyAdapter(this.getContext(), this);
        this.classifyListView.setAdapter(this.classifyAdapter);
        this.myConfigList = (RecyclerView)this.findViewById(R.id.dl_gkeyboard_save_myconfig_list);
        this.myConfigList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter starts with no data and no selected row (-1). Load-more, item clicks and
        // child clicks are then given listener objects built around this dialog.
        SaveConfigAdapter adapter = new SaveConfigAdapter(R.layout.dl_gkeyboard_saveconfig_classify_item, (List)null);
        adapter.selectedPosition = -1;
        adapter.lastSelected = -1;
        adapter.hasSelection = false;
        this.myConfigAdapter = adapter;
        adapter.loadMoreView = new KeyboardLoadMoreView();
        adapter.preLoadNumber = 8;
        this.myConfigAdapter.setOnLoadMoreListener(new ListenerAdapter(this, 23)::onLoadMoreRequested, this.myConfigList);
        // Picking the row that is already selected clears the selection and the name box; any
        // other row selects its keyboard and shows its name.
        this.myConfigAdapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            SaveConfigAdapter configAdapter = this.myConfigAdapter;
            configAdapter.setSelectedPosition(position);
            if (configAdapter.lastSelected == configAdapter.selectedPosition && configAdapter.lastSelected != -1) {
                this.selectedKeyboard = null;
                this.configNameInput.setText("");
            } else {
                this.selectedKeyboard = (KeyboardInfo) quickAdapter.getItem(position);
                this.configNameInput.setText(this.selectedKeyboard.getKey_name());
            }
        });
        this.myConfigAdapter.setOnItemChildClickListener(new w_2(this, 20));
        this.myConfigList.setAdapter(this.myConfigAdapter);
        // Cached categories fill the list at once, before the category request is sent with
        // dataHolder.categoriesReceiver as its receiver.
        this.updateClassifyData(GSCache.getClassifyData());
        KeyboardManager.getInstance().getKeyboardCategories((TaskHost) this.dataHolder.categoriesReceiver);
    }

    /**
     * Hides the loading dialog and loadingView, and cancels each request by the toString of the
     * dataHolder object it was started with. It also closes promptDialog if that dialog is
     * showing.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismissLoadingDialog();
        DataHolder holder = this.dataHolder;
        holder.dialog.loadingView.setVisibility(View.GONE);
        if (holder.categoriesReceiver != null) {
            KeyboardManager.getInstance().cancelCall(holder.categoriesReceiver.toString());
        }

        if (holder.myKeyboardsReceiver != null) {
            KeyboardManager.getInstance().cancelCall(holder.myKeyboardsReceiver.toString());
        }

        if (holder.uploadReceiver != null) {
            KeyboardManager.getInstance().cancelCall(holder.uploadReceiver.toString());
        }

        if (this.promptDialog != null && this.promptDialog.isShowing()) {
            this.promptDialog.dismiss();
        }

    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.classifyListView.setVisibility(View.GONE);
    }

    /**
     * Builds the LoadingDialog once and reuses it; nothing is shown while the activity is null or
     * finishing.
     */
    public final void showLoadingDialog() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(activity);
            }

            this.loadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

        }
    }

    /**
     * classifyData is always cleared, but the adapter is refilled only for a non-empty list; a
     * null or empty list leaves the adapter's previous items on screen.
     */
    public final void updateClassifyData(List list) {
        this.classifyData.clear();
        if (list != null && list.size() > 0) {
            this.classifyData.addAll(list);
            ClassifyAdapter adapter = this.classifyAdapter;
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog's request receivers: categoriesReceiver gets the categories, myKeyboardsReceiver
     * the pages of my keyboards, uploadReceiver the upload result. Each request is started with one of them, and onDetachedFromWindow cancels
     * the requests by their toString.
     */
    public static final class DataHolder {
        public final SaveKeyboardConfigDialog dialog;
        public Object categoriesReceiver;
        public Object myKeyboardsReceiver;
        public Object uploadReceiver;

        public DataHolder(SaveKeyboardConfigDialog owner) {
            this.dialog = owner;
        }
    }
}
