/*
 * Resolves the children of the activity_email_login layout into typed final fields. inflate builds
 * the tree, may add it to a parent, and hands the root to bind. bind looks up thirteen children by
 * ID in a fixed order, casts each to its declared class, and calls the private constructor only
 * when none is null. The RelativeLayout root is held both privately and as rlRoot. The first
 * absent child aborts binding with a NullPointerException that names its ID.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.AppTitleBar;

/**
 * An immutable holder whose only factory is bind, called directly or through inflate.
 */
public final class ActivityEmailLoginBinding {
    private final RelativeLayout rootView;

    /**
     * AppTitleBar is the app's own widget class. The cast in bind throws ClassCastException if the
     * layout declares another class under R.id.appTitleBar.
     */
    public final AppTitleBar appTitleBar;

    public final EditText etEmail;

    /**
     * An EditText found under R.id.et_pass_word. The binding sets no input type or listeners on
     * it.
     */
    public final EditText etPassWord;

    /**
     * Typed RelativeLayout and found under R.id.fl_email; the cast follows the declared type.
     */
    public final RelativeLayout flEmail;

    public final ImageView ivEmailDelete;

    public final LinearLayout llBottom;

    public final LinearLayout llEtContainer;

    /**
     * The same object as rootView and getRoot; it is not looked up by ID.
     */
    public final RelativeLayout rlRoot;

    public final TextView tvCreateAccount;

    /**
     * Found under R.id.tv_email_error. The binding never changes its visibility or text.
     */
    public final TextView tvEmailError;

    public final TextView tvForgetPwd;

    public final TextView tvInputEmailTitle;

    public final TextView tvNextStep;

    public final TextView tvRegisterComplete;

    /**
     * Private, so only bind can call it once every lookup has succeeded. Several adjacent
     * parameters are TextView, so reordering either side would still compile but fill the wrong
     * fields.
     */
    private ActivityEmailLoginBinding(RelativeLayout rootView,
            AppTitleBar appTitleBar, EditText etEmail,
            EditText etPassWord, RelativeLayout flEmail,
            ImageView ivEmailDelete, LinearLayout llBottom,
            LinearLayout llEtContainer, RelativeLayout rlRoot,
            TextView tvCreateAccount, TextView tvEmailError,
            TextView tvForgetPwd, TextView tvInputEmailTitle,
            TextView tvNextStep, TextView tvRegisterComplete) {
        this.rootView = rootView;
        this.appTitleBar = appTitleBar;
        this.etEmail = etEmail;
        this.etPassWord = etPassWord;
        this.flEmail = flEmail;
        this.ivEmailDelete = ivEmailDelete;
        this.llBottom = llBottom;
        this.llEtContainer = llEtContainer;
        this.rlRoot = rlRoot;
        this.tvCreateAccount = tvCreateAccount;
        this.tvEmailError = tvEmailError;
        this.tvForgetPwd = tvForgetPwd;
        this.tvInputEmailTitle = tvInputEmailTitle;
        this.tvNextStep = tvNextStep;
        this.tvRegisterComplete = tvRegisterComplete;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityEmailLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmailLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's RelativeLayout and not the
        // parent. Attaching is done separately below, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_email_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmailLoginBinding bind(View rootView) {
        // Records the ID of each lookup just before it runs, so the final throw reports the one
        // that failed.
        int id;
        id = R.id.appTitleBar;
        AppTitleBar appTitleBar = (AppTitleBar) ViewFinder.findRequiredView(id, rootView);
        if (appTitleBar != null) {
            id = R.id.et_email;
            EditText etEmail = (EditText) ViewFinder.findRequiredView(id, rootView);
            if (etEmail != null) {
                id = R.id.et_pass_word;
                EditText etPassWord = (EditText) ViewFinder.findRequiredView(id, rootView);
                if (etPassWord != null) {
                    id = R.id.fl_email;
                    RelativeLayout flEmail = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
                    if (flEmail != null) {
                        id = R.id.iv_email_delete;
                        ImageView ivEmailDelete = (ImageView) ViewFinder.findRequiredView(id, rootView);
                        if (ivEmailDelete != null) {
                            id = R.id.ll_bottom;
                            LinearLayout llBottom = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
                            if (llBottom != null) {
                                id = R.id.ll_et_container;
                                LinearLayout llEtContainer = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
                                if (llEtContainer != null) {
                                    // A root cast placed between lookups, after llEtContainer. It
                                    // does not touch id, so if rootView is not a RelativeLayout
                                    // the resulting ClassCastException carries no ID. It runs only
                                    // once the first seven lookups succeed.
                                    RelativeLayout rlRoot = (RelativeLayout) rootView;
                                    id = R.id.tv_create_account;
                                    TextView tvCreateAccount = (TextView) ViewFinder.findRequiredView(id, rootView);
                                    if (tvCreateAccount != null) {
                                        id = R.id.tv_email_error;
                                        TextView tvEmailError = (TextView) ViewFinder.findRequiredView(id, rootView);
                                        if (tvEmailError != null) {
                                            id = R.id.tv_forget_pwd;
                                            TextView tvForgetPwd = (TextView) ViewFinder.findRequiredView(id, rootView);
                                            if (tvForgetPwd != null) {
                                                id = R.id.tv_input_email_title;
                                                TextView tvInputEmailTitle = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                if (tvInputEmailTitle != null) {
                                                    id = R.id.tv_next_step;
                                                    TextView tvNextStep = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                    if (tvNextStep != null) {
                                                        id = R.id.tv_register_complete;
                                                        TextView tvRegisterComplete = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                        if (tvRegisterComplete != null) {
                                                            // rootView is cast again and stored as the private
                                                            // root; the same object is already held in rlRoot.
                                                            return new ActivityEmailLoginBinding((RelativeLayout) rootView, appTitleBar,
                                                                    etEmail, etPassWord, flEmail, ivEmailDelete,
                                                                    llBottom, llEtContainer, rlRoot, tvCreateAccount,
                                                                    tvEmailError, tvForgetPwd, tvInputEmailTitle, tvNextStep,
                                                                    tvRegisterComplete);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_forget_pwd is absent, id was last set to R.id.tv_forget_pwd and its
        // resource name ends the message. tv_input_email_title and the IDs after it are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
