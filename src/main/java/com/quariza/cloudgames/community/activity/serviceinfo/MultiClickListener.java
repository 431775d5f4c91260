/*
 * A single click listener shared by many screens. It stores two untyped values and a type code,
 * and on click casts them to the types that case expects, then calls that case's static handler
 * with the clicked view. The casts are checked only when the click happens, so a wrong pairing of
 * type and values fails at that point with ClassCastException. The order of model and adapter
 * between target and argument differs from case to case.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.content.Context;
import android.view.View;

import com.quariza.cloudgames.community.base.adapter.BaseViewHolder;
import com.quariza.cloudgames.community.bean.DataB;
import com.quariza.cloudgames.community.bean.Game;
import com.quariza.cloudgames.community.bean.GameInfo;
import com.quariza.cloudgames.community.bean.Guides;
import com.quariza.cloudgames.community.bean.ModuleSettings;
import com.quariza.cloudgames.community.bean.SurveyItem;
import com.quariza.cloudgames.community.dialog.PFQuestionnaireDialog;
import com.quariza.cloudgames.community.floatview.window.QueueGameAdapter;
import com.quariza.cloudgames.community.fragment.discover.ExploreListAdapter;
import com.quariza.cloudgames.community.fragment.games.sub.GameSubAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.RecommendAdapterNew;
import com.quariza.cloudgames.community.fragment.home.adapter.RecommendImageAdapter;
import com.quariza.cloudgames.community.fragment.mine.adapter.MineFaAdapter;
import com.quariza.cloudgames.community.fragment.mine.adapter.MineFunctionAdapter;
import com.quariza.cloudgames.community.weiget.AppTitleBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import interaction.DefaultInteractionHandler;
import interaction.InteractionHandler;

public final class MultiClickListener implements View.OnClickListener {
    // Selects which click handler the two captured values are passed to.
    public final int type;
    /**
     * Held as Object because the real type depends on type; the casts in onClick define what each
     * case requires.
     */
    public final Object target;
    public final Object argument;

    /**
     * The caller must pair type with values of the matching runtime types; nothing is checked
     * here.
     */
    public MultiClickListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View p1) {
        switch (type) {
            case 0:
                // Cases 0, 1, 4 and 5 put the data item in target and the adapter in argument.
                // Cases 2, 3 and 9 reverse that, with the adapter in target.
                GameVideoListAdapter.onGuideItemClick((Guides) this.target, (GameVideoListAdapter) argument, p1);
                return;
            case 1:
                GuidesAdapter.onGuideItemClick((Guides) this.target, (GuidesAdapter) argument, p1);
                return;
            case 2:
                PFQuestionnaireDialog.PFQuestionnaireAdapter.onSurveyItemClick(
                        (PFQuestionnaireDialog.PFQuestionnaireAdapter) this.target, (SurveyItem) argument, p1);
                return;
            case 3:
                QueueGameAdapter.onQueueGameClick((QueueGameAdapter) this.target, (Game) argument, p1);
                return;
            case 4:
                ExploreListAdapter.onExploreItemClick((DataB) this.target, (ExploreListAdapter) argument, p1);
                return;
            case 5:
                GameSubAdapter.onGameItemClick((GameInfo) this.target, (GameSubAdapter) argument, p1);
                return;
            case 6:
                // Cases 6 and 7 pass the video player as target and its adapter as argument.
                RecommendAdapterNew.onVideoPlayerClick((StandardGSYVideoPlayer) this.target,
                        (RecommendAdapterNew) argument, p1);
                return;
            case 7:
                RecommendImageAdapter.onVideoPlayerClick((StandardGSYVideoPlayer) this.target,
                        (RecommendImageAdapter) argument, p1);
                return;
            case 8:
                // Case 8 pairs a view holder in target with a GameInfo in argument.
                MineFaAdapter.onFavoriteGameClick((BaseViewHolder) this.target, (GameInfo) argument, p1);
                return;
            case 9:
                MineFunctionAdapter.onFunctionClick((MineFunctionAdapter) this.target, (ModuleSettings) argument, p1);
                return;
            case 10:
                // Case 10 expects a long array as target and a Context as argument.
                AppTitleBar.onTitleMultiClick((long[]) this.target, (Context) argument, p1);
                return;
            default:
                {
                    // Delegate the click first, then notify the handler.
                    InteractionHandler task = (DefaultInteractionHandler) this.target;
                    ((androidx.mediarouter.app.c_2) argument).onClick(p1);
                    // handle runs only after the delegated onClick returns; if that call throws,
                    // the handler is not notified.
                    task.handle(1);
                    return;
                }
        }
    }
}
