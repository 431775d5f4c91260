/*
 * Single factory class whose invoke returns one object chosen by the kind fixed at construction,
 * so one implementation of em.a_2 can stand for many different suppliers. Kind 0 builds a new
 * HideAnimationListener on every call. Kinds 1 to 12 delegate to static factory methods on the
 * listed screens, helpers and CharDirectionality, and any other kind falls back to GameInfoCache.
 */
package app.common;

import com.quariza.cloudgames.community.activity.login.email.EmailLoginActivity;
import com.quariza.cloudgames.community.dialog.CommentDialog;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.fragment.detailfragment.utils.GameInfoCache;
import com.quariza.cloudgames.community.fragment.home.HomeFragmentNew;
import com.quariza.cloudgames.community.menubar.FlowBus;
import com.quariza.cloudgames.community.menubar.webfragment.WebFragment;
import com.quariza.cloudgames.community.net.NetWorkUtils;
import com.quariza.cloudgames.community.play.InitSdk;
import com.quariza.cloudgames.community.utils.GsonHelp;
import com.quariza.cloudgames.community.websocket.WebSocketHelper;

import kotlin.text.CharDirectionality;

public final class InstanceProvider implements em.a_2 {
    /**
     * Read on every invoke call; values 1 and 2 both use EmailLoginActivity but call different
     * factory methods on it.
     */
    public final int kind;

    public InstanceProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new HideAnimationListener();
            case 1:
                return EmailLoginActivity.createLazyValue();
            case 2:
                return EmailLoginActivity.createOtherLazyValue();
            case 3:
                return CommentDialog.createLazyValue();
            case 4:
                return MainActivity.createLazyValue();
            case 5:
                return HomeFragmentNew.createLazyValue();
            case 6:
                return FlowBus.createLazyValue();
            case 7:
                return WebFragment.createLazyValue();
            case 8:
                return NetWorkUtils.createLazyValue();
            case 9:
                return InitSdk.createLazyValue();
            case 10:
                return GsonHelp.createLazyValue();
            case 11:
                return WebSocketHelper.createLazyValue();
            case 12:
                return CharDirectionality.a();
            // Reached for 13 and above and for negative kinds alike, so an unexpected kind yields
            // a GameInfoCache value rather than an error.
            default:
                return GameInfoCache.createLazyValue();
        }
    }
}
