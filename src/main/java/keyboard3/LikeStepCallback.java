/*
 * Applies the server's answer to a like or step request to the keyboard currently selected in
 * VirtualKeyboardMainFragment. likeType picks which of the two votes was sent, and status says
 * whether it was set (1) or cleared (2). The two votes are kept mutually exclusive: setting one
 * clears the other and, when hadOpposite is true, lowers the other's counter. A successful reply
 * updates counts, labels and icons locally and posts the KeyboardInfo on EventBus. Code
 * 202 asks the user to confirm through a PromptDialog, code 201 takes both states from the reply's
 * data, and anything else just shows the message.
 */
package keyboard3;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.util.JsonUtil;

import keyboard2.DeleteConfirmClick;
import keyboard2.KeyboardActions;
import keyboard2.KeysInfoCallback;
import keyboard2.VirtualKeyboardMainFragment;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class LikeStepCallback extends OkHttpCallBack {

    public final Call call;

    /**
     * Its presenter field supplies the KeyboardActions whose fragment and context every branch
     * uses.
     */
    public final KeysInfoCallback holder;

    public final int likeType;

    public final int status;

    public final String keyId;

    /**
     * True when the opposite vote was set before this request, so that vote's counter drops by one
     * when this vote is set.
     */
    public final boolean hadOpposite;

    public LikeStepCallback(KeysInfoCallback likeStepListener, Call call, int likeType, int status, boolean hadOpposite, String keyId) {
        this.holder = likeStepListener;
        this.call = call;
        this.likeType = likeType;
        this.status = status;
        this.hadOpposite = hadOpposite;
        this.keyId = keyId;
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onError(String msg, int code) {
        super.onError(msg, code);
        KeysInfoCallback likeStepListener = this.holder;
        // A cancelled Call or a null holder suppresses the toast.
        if (likeStepListener != null && !this.call.isCanceled()) {
            likeStepListener.presenter.fragment.showToast(msg);
        }
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onSuccess(Object obj, String str) {
        ApiResponse apiResponse = (ApiResponse) obj;
        super.onSuccess(apiResponse, str);
        KeysInfoCallback likeStepListener = this.holder;
        if (likeStepListener != null && !this.call.isCanceled()) {
            KeyboardActions actions = likeStepListener.presenter;
            // A null body is reported as a toast with a fixed text and changes nothing.
            if (apiResponse == null) {
                actions.fragment.showToast("｛v1/keyboard/like｝data is null");
                return;
            }
            // Only this branch changes zan_num and cai_num; the 201 branch below changes the flags
            // and views but not the counts. Codes 201 and 202 are examined only when isSuccess()
            // is false.
            if (apiResponse.isSuccess()) {
                String msg = apiResponse.getMessage();
                VirtualKeyboardMainFragment fragment = actions.fragment;
                IVKeyboardListBean selectedBean = fragment.selectedBean;
                if (selectedBean instanceof KeyboardInfo) {
                    KeyboardInfo keyboardInfo = (KeyboardInfo) selectedBean;
                    // Example: likeType 1, status 1 and hadOpposite true, with zan_num 4 and
                    // cai_num 2, gives is_like 1, zan_num 5, is_cai 2 and cai_num 1. Both label
                    // and icon pairs switch.
                    if (likeType == 1) {
                        keyboardInfo.setIs_like(status);
                        if (status == 2) {
                            // Decrements never go below zero, so clearing a like when the count is
                            // 0 leaves 0.
                            keyboardInfo.setZan_num(keyboardInfo.getZan_num() > 0 ? keyboardInfo.getZan_num() - 1 : 0);
                            fragment.loveView.setText(fragment.getString(R.string.dl_keyboard_unlove));
                            fragment.loveIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                        } else if (status == 1) {
                            keyboardInfo.setZan_num(keyboardInfo.getZan_num() + 1);
                            fragment.loveView.setText(fragment.getString(R.string.dl_keyboard_loved));
                            fragment.loveIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_love));
                            if (hadOpposite) {
                                keyboardInfo.setCai_num(keyboardInfo.getCai_num() > 0 ? keyboardInfo.getCai_num() - 1 : 0);
                            }
                            // Setting a like always clears the step flag and its view; only the
                            // counter change depends on hadOpposite.
                            keyboardInfo.setIs_cai(2);
                            fragment.steponView.setText(fragment.getString(R.string.dl_keyboard_unsteped));
                            fragment.steponIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                        }
                    } else if (likeType == 2) {
                        keyboardInfo.setIs_cai(status);
                        if (status == 2) {
                            keyboardInfo.setCai_num(keyboardInfo.getCai_num() > 0 ? keyboardInfo.getCai_num() - 1 : 0);
                            fragment.steponView.setText(fragment.getString(R.string.dl_keyboard_unsteped));
                            fragment.steponIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                        } else if (status == 1) {
                            keyboardInfo.setCai_num(keyboardInfo.getCai_num() + 1);
                            fragment.steponView.setText(fragment.getString(R.string.dl_keyboard_steped));
                            fragment.steponIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_step));
                            if (hadOpposite) {
                                keyboardInfo.setZan_num(keyboardInfo.getZan_num() > 0 ? keyboardInfo.getZan_num() - 1 : 0);
                            }
                            keyboardInfo.setIs_like(2);
                            fragment.loveView.setText(fragment.getString(R.string.dl_keyboard_unlove));
                            fragment.loveIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                        }
                    }
                    // Posted after either branch; when tab 2 is current, the presenter also
                    // refreshes the selected keyboard.
                    EventBus.getDefault().post(keyboardInfo);
                    if (fragment.currentTab == 2) {
                        fragment.presenter.refreshKeyboard((KeyboardInfo) fragment.selectedBean);
                    }
                }
                // The server message is shown even when the selected bean is not a KeyboardInfo.
                fragment.showToast(msg);
                return;
            }
            if (apiResponse.getCode() == 202) {
                apiResponse.getCode();
                String msg = apiResponse.getMessage();
                // The dialog shows the server message. Confirming runs DeleteConfirmClick with the
                // same key id, likeType and status as this request.
                PromptDialog promptDialog = new PromptDialog(actions.context);
                promptDialog.setContentText(msg);

                promptDialog.showCancelButton(true);
                promptDialog.setConfirmListener(new DeleteConfirmClick(actions, this.keyId, this.likeType, this.status, promptDialog));
                promptDialog.show();
                promptDialog.setNoTitle();
                return;
            }
            if (apiResponse.getCode() == 201) {
                // The data object is turned back into JSON and parsed as LikeOrStepStatus; if that
                // yields null, only the message is shown.
                LikeOrStepStatus likeOrStepStatus = (LikeOrStepStatus) JsonUtil.fromJson(JsonUtil.toJson(apiResponse.getData()), LikeOrStepStatus.class);
                String message = apiResponse.getMessage();
                VirtualKeyboardMainFragment fragment = actions.fragment;
                if (likeOrStepStatus != null) {
                    IVKeyboardListBean selectedBean = fragment.selectedBean;
                    if (selectedBean instanceof KeyboardInfo) {
                        KeyboardInfo keyboardInfo = (KeyboardInfo) selectedBean;
                        keyboardInfo.setIs_like(likeOrStepStatus.getZan_status());
                        keyboardInfo.setIs_cai(likeOrStepStatus.getCai_status());
                        // Any status other than 1 is shown as not set, so the views follow the
                        // server's states instead of toggling local ones.
                        if (likeOrStepStatus.getZan_status() == 1) {
                            fragment.loveView.setText(fragment.getString(R.string.dl_keyboard_loved));
                            fragment.loveIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_love));
                        } else {
                            fragment.loveView.setText(fragment.getString(R.string.dl_keyboard_unlove));
                            fragment.loveIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                        }
                        if (likeOrStepStatus.getCai_status() == 1) {
                            fragment.steponView.setText(fragment.getString(R.string.dl_keyboard_steped));
                            fragment.steponIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_step));
                        } else {
                            fragment.steponView.setText(fragment.getString(R.string.dl_keyboard_unsteped));
                            fragment.steponIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                        }
                        EventBus.getDefault().post(keyboardInfo);
                        if (fragment.currentTab == 2) {
                            fragment.presenter.refreshKeyboard((KeyboardInfo) fragment.selectedBean);
                        }
                    }
                }
                fragment.showToast(message);
                return;
            }
            // Any other failure code only shows the server message.
            actions.fragment.showToast(apiResponse.getMessage());
        }
    }
}
