/*
 * Gives typed access to the children of the activity_discover_profile layout, so callers use final
 * fields instead of looking views up by ID. Both inflate overloads build the view tree from that
 * layout, may add it to a parent, and pass the root to bind. bind looks up each required child by
 * its R.id, casts it to the declared class and hands all of them to the private constructor. If
 * any lookup yields null, no binding is created and a NullPointerException names the first missing
 * ID. The root is exposed twice, through getRoot and through frMain, because bind casts rootView
 * to LinearLayout for both.
 */
package com.quariza.cloudgames.community.databinding;

import util.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.weiget.system.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Each instance is an immutable holder. Every field is final and set once in the private
 * constructor, and the only way to get an instance is bind, called directly or through inflate.
 * The fields point at the live views of one inflated tree, so two bindings made from two
 * inflations hold distinct views.
 */
public final class ActivityDiscoverProfileBinding {
    /**
     * This is the root of the bound tree, returned by getRoot. bind stores the same object here
     * and in frMain, so both names refer to one LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Found under R.id.collapsing_toolbar_layout. It is the first lookup in bind, so a layout
     * without it fails before any other child is checked.
     */
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Found under R.id.follow_item_tv_follow, the second lookup. It must also be present before
     * bind reaches the root cast for frMain.
     */
    public final TextView followItemTvFollow;

    /**
     * Not looked up by ID. bind casts rootView itself to LinearLayout, so this is the object
     * getRoot returns, and changes made through it apply to the whole bound tree.
     */
    public final LinearLayout frMain;

    /**
     * A CircleImageView from the app's own widget package, found under R.id.iv_avatar. The cast in
     * bind throws ClassCastException if the layout declares another class under that ID.
     */
    public final CircleImageView ivAvatar;

    public final ImageView ivBadge;

    /**
     * Found under R.id.ll_d and typed as a plain LinearLayout, unlike the three LinearLayoutCompat
     * fields that follow.
     */
    public final LinearLayout llD;

    /**
     * A LinearLayoutCompat from AndroidX, found under R.id.ll_followers. The cast requires that
     * class or a subclass in the layout, not a framework LinearLayout.
     */
    public final LinearLayoutCompat llFollowers;

    public final LinearLayoutCompat llFollowing;

    public final LinearLayoutCompat llLikes;

    /**
     * Found under R.id.ls and typed RelativeLayout; bind checks it for null before mLlLogin.
     */
    public final RelativeLayout ls;

    public final RelativeLayout mLlLogin;

    /**
     * Found under R.id.mTvUid. The binding only holds the reference and never sets its text.
     */
    public final TextView mTvUid;

    public final TextView mTvUserName;

    public final TextView mineContent;

    public final TextView mineFavorites;

    public final ImageView mineIvEdit;

    public final ImageView mineJt;

    public final TextView mineLikes;

    public final TextView mineRecent;

    /**
     * Found under R.id.mine_recy. No adapter or layout manager is attached here, so the caller
     * must configure it before it shows items.
     */
    public final RecyclerView mineRecy;

    public final TextView mineTvFollowers;

    public final TextView mineTvFollowing;

    public final TextView mineTvLikes;

    /**
     * Found under R.id.profile_bottom_rv. Like the other RecyclerView fields, it is left
     * unconfigured by the binding.
     */
    public final RecyclerView profileBottomRv;

    public final ImageView profileIvBack;

    /**
     * Found under R.id.profile_rv_badge, with no adapter set here.
     */
    public final RecyclerView profileRvBadge;

    public final TextView profileTvMybadgesStr;

    public final TextView profileTvNobadge;

    /**
     * Found under R.id.profile_xtab. It is typed RecyclerView, so the layout must declare that
     * class or a subclass under this ID.
     */
    public final RecyclerView profileXtab;

    public final RelativeLayout rlFa;

    /**
     * Found under R.id.rrr and checked after rlFa; both are RelativeLayout casts.
     */
    public final RelativeLayout rrr;

    /**
     * A SmartRefreshLayout from the scwang refresh library, found under R.id.smart_refresh. No
     * refresh or load listeners are registered here.
     */
    public final SmartRefreshLayout smartRefresh;

    public final TextView tvMinplayed;

    public final TextView tvNoData;

    /**
     * Found under R.id.tv_tayplayer, the last lookup in bind. Its null check succeeding is the
     * only path that reaches the constructor.
     */
    public final TextView tvTayplayer;

    /**
     * Private, so only bind can create an instance, which means every argument has already passed
     * its null check. The argument order must match bind's call exactly. Many neighbouring
     * parameters share a type, such as runs of TextView, so a swap would still compile but put the
     * wrong view in a field.
     */
    private ActivityDiscoverProfileBinding(LinearLayout rootView,
            CollapsingToolbarLayout collapsingToolbarLayout,
            TextView followItemTvFollow, LinearLayout frMain,
            CircleImageView ivAvatar, ImageView ivBadge,
            LinearLayout llD, LinearLayoutCompat llFollowers,
            LinearLayoutCompat llFollowing, LinearLayoutCompat llLikes,
            RelativeLayout ls, RelativeLayout mLlLogin,
            TextView mTvUid, TextView mTvUserName, TextView mineContent,
            TextView mineFavorites, ImageView mineIvEdit, ImageView mineJt,
            TextView mineLikes, TextView mineRecent, RecyclerView mineRecy,
            TextView mineTvFollowers, TextView mineTvFollowing,
            TextView mineTvLikes, RecyclerView profileBottomRv,
            ImageView profileIvBack, RecyclerView profileRvBadge,
            TextView profileTvMybadgesStr, TextView profileTvNobadge,
            RecyclerView profileXtab, RelativeLayout rlFa,
            RelativeLayout rrr, SmartRefreshLayout smartRefresh,
            TextView tvMinplayed, TextView tvNoData, TextView tvTayplayer) {
        // These are plain assignments with no checks; the guarantee that no field is null rests
        // entirely on bind.
        this.rootView = rootView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.followItemTvFollow = followItemTvFollow;
        this.frMain = frMain;
        this.ivAvatar = ivAvatar;
        this.ivBadge = ivBadge;
        this.llD = llD;
        this.llFollowers = llFollowers;
        this.llFollowing = llFollowing;
        this.llLikes = llLikes;
        this.ls = ls;
        this.mLlLogin = mLlLogin;
        this.mTvUid = mTvUid;
        this.mTvUserName = mTvUserName;
        this.mineContent = mineContent;
        this.mineFavorites = mineFavorites;
        this.mineIvEdit = mineIvEdit;
        this.mineJt = mineJt;
        this.mineLikes = mineLikes;
        this.mineRecent = mineRecent;
        this.mineRecy = mineRecy;
        this.mineTvFollowers = mineTvFollowers;
        this.mineTvFollowing = mineTvFollowing;
        this.mineTvLikes = mineTvLikes;
        this.profileBottomRv = profileBottomRv;
        this.profileIvBack = profileIvBack;
        this.profileRvBadge = profileRvBadge;
        this.profileTvMybadgesStr = profileTvMybadgesStr;
        this.profileTvNobadge = profileTvNobadge;
        this.profileXtab = profileXtab;
        this.rlFa = rlFa;
        this.rrr = rrr;
        this.smartRefresh = smartRefresh;
        this.tvMinplayed = tvMinplayed;
        this.tvNoData = tvNoData;
        this.tvTayplayer = tvTayplayer;
    }

    /**
     * Returns the root typed as LinearLayout so callers need no cast. It is the same object as
     * frMain.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static ActivityDiscoverProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls parent.addView
     * on it.
     */
    public static ActivityDiscoverProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, while a non-null parent still lets LayoutInflater build layout params for the
        // root. If this passed true, root would be the parent, and bind would search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.activity_discover_profile, parent, false);
        if (attachToParent) {
            // The view is added after inflation and before bind; bind receives root in either
            // case.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree that is already inflated, as long as its root is a LinearLayout and it
     * contains every ID below. Lookups run in a fixed order and stop at the first null. Each
     * result is cast before its check, so a view of the wrong class under an ID throws
     * ClassCastException instead of the missing-view error.
     */
    public static ActivityDiscoverProfileBinding bind(View rootView) {
        // Holds the ID of the latest lookup, and the final throw reads it, which is why each
        // assignment comes before its lookup. For example, if tv_no_data is absent, every earlier
        // check passes, id was last set to R.id.tv_no_data, and the message names that entry.
        int id;
        id = R.id.collapsing_toolbar_layout;
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewFinder.findRequiredView(id, rootView);
        if (collapsingToolbarLayout != null) {
            id = R.id.follow_item_tv_follow;
            TextView followItemTvFollow = (TextView) ViewFinder.findRequiredView(id, rootView);
            if (followItemTvFollow != null) {
                // A root cast, not a lookup, so it never updates id. If rootView is not a
                // LinearLayout this throws ClassCastException rather than the missing-view error,
                // and it runs only after the first two lookups pass.
                LinearLayout frMain = (LinearLayout) rootView;

                id = R.id.iv_avatar;
                CircleImageView ivAvatar = (CircleImageView) ViewFinder.findRequiredView(id, rootView);
                if (ivAvatar != null) {
                    id = R.id.iv_badge;
                    ImageView ivBadge = (ImageView) ViewFinder.findRequiredView(id, rootView);
                    if (ivBadge != null) {
                        id = R.id.ll_d;
                        LinearLayout llD = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
                        if (llD != null) {
                            id = R.id.ll_followers;
                            LinearLayoutCompat llFollowers = (LinearLayoutCompat) ViewFinder.findRequiredView(id, rootView);
                            if (llFollowers != null) {
                                id = R.id.ll_following;
                                LinearLayoutCompat llFollowing = (LinearLayoutCompat) ViewFinder.findRequiredView(id, rootView);
                                if (llFollowing != null) {
                                    id = R.id.ll_likes;
                                    LinearLayoutCompat llLikes = (LinearLayoutCompat) ViewFinder.findRequiredView(id, rootView);
                                    if (llLikes != null) {
                                        id = R.id.ls;
                                        RelativeLayout ls = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
                                        if (ls != null) {
                                            id = R.id.mLlLogin;
                                            RelativeLayout mLlLogin = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
                                            if (mLlLogin != null) {
                                                id = R.id.mTvUid;
                                                TextView mTvUid = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                if (mTvUid != null) {
                                                    id = R.id.mTvUserName;
                                                    TextView mTvUserName = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                    if (mTvUserName != null) {
                                                        id = R.id.mine_content;
                                                        TextView mineContent = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                        if (mineContent != null) {
                                                            id = R.id.mine_favorites;
                                                            TextView mineFavorites = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                            if (mineFavorites != null) {
                                                                id = R.id.mine_iv_edit;
                                                                ImageView mineIvEdit = (ImageView) ViewFinder.findRequiredView(id, rootView);
                                                                if (mineIvEdit != null) {
                                                                    id = R.id.mine_jt;
                                                                    ImageView mineJt = (ImageView) ViewFinder.findRequiredView(id, rootView);
                                                                    if (mineJt != null) {
                                                                        id = R.id.mine_likes;
                                                                        TextView mineLikes = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                        if (mineLikes != null) {
                                                                            id = R.id.mine_recent;
                                                                            TextView mineRecent = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                            if (mineRecent != null) {
                                                                                id = R.id.mine_recy;
                                                                                RecyclerView mineRecy = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
                                                                                if (mineRecy != null) {
                                                                                    id = R.id.mine_tv_followers;
                                                                                    TextView mineTvFollowers = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                    if (mineTvFollowers != null) {
                                                                                        id = R.id.mine_tv_following;
                                                                                        TextView mineTvFollowing = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                        if (mineTvFollowing != null) {
                                                                                            id = R.id.mine_tv_likes;
                                                                                            TextView mineTvLikes = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                            if (mineTvLikes != null) {
                                                                                                id = R.id.profile_bottom_rv;
                                                                                                RecyclerView profileBottomRv = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
                                                                                                if (profileBottomRv != null) {
                                                                                                    id = R.id.profile_iv_back;
                                                                                                    ImageView profileIvBack = (ImageView) ViewFinder.findRequiredView(id, rootView);
                                                                                                    if (profileIvBack != null) {
                                                                                                        id = R.id.profile_rv_badge;
                                                                                                        RecyclerView profileRvBadge = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
                                                                                                        if (profileRvBadge != null) {
                                                                                                            id = R.id.profile_tv_mybadges_str;
                                                                                                            TextView profileTvMybadgesStr = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                                            if (profileTvMybadgesStr != null) {
                                                                                                                id = R.id.profile_tv_nobadge;
                                                                                                                TextView profileTvNobadge = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                                                if (profileTvNobadge != null) {
                                                                                                                    id = R.id.profile_xtab;
                                                                                                                    RecyclerView profileXtab = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
                                                                                                                    if (profileXtab != null) {
                                                                                                                        id = R.id.rl_fa;
                                                                                                                        RelativeLayout rlFa = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
                                                                                                                        if (rlFa != null) {
                                                                                                                            id = R.id.rrr;
                                                                                                                            RelativeLayout rrr = (RelativeLayout) ViewFinder.findRequiredView(id, rootView);
                                                                                                                            if (rrr != null) {
                                                                                                                                id = R.id.smart_refresh;
                                                                                                                                SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewFinder.findRequiredView(id, rootView);
                                                                                                                                if (smartRefresh != null) {
                                                                                                                                    id = R.id.tv_minplayed;
                                                                                                                                    TextView tvMinplayed = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                                                                    if (tvMinplayed != null) {
                                                                                                                                        id = R.id.tv_no_data;
                                                                                                                                        TextView tvNoData = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                                                                        if (tvNoData != null) {
                                                                                                                                            id = R.id.tv_tayplayer;
                                                                                                                                            TextView tvTayplayer = (TextView) ViewFinder.findRequiredView(id, rootView);
                                                                                                                                            if (tvTayplayer != null) {
                                                                                                                                                // Reached only when all 34 lookups return non-null.
                                                                                                                                                // rootView is cast again here, and the result is the
                                                                                                                                                // same object already held in frMain.
                                                                                                                                                return new ActivityDiscoverProfileBinding((LinearLayout) rootView,
                                                                                                                                                        collapsingToolbarLayout, followItemTvFollow, frMain, ivAvatar, ivBadge,
                                                                                                                                                        llD, llFollowers, llFollowing, llLikes, ls, mLlLogin,
                                                                                                                                                        mTvUid, mTvUserName, mineContent, mineFavorites, mineIvEdit, mineJt,
                                                                                                                                                        mineLikes, mineRecent, mineRecy, mineTvFollowers, mineTvFollowing, mineTvLikes,
                                                                                                                                                        profileBottomRv, profileIvBack, profileRvBadge, profileTvMybadgesStr, profileTvNobadge, profileXtab,
                                                                                                                                                        rlFa, rrr, smartRefresh, tvMinplayed, tvNoData, tvTayplayer);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here. getResourceName turns the numeric ID into its
        // full package:type/entry name for the message. Only the first missing view is reported,
        // because later IDs are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
