/*
 * Declares the remote keyboard calls as a Retrofit interface. Each method pairs a relative path
 * with a Call, typed with the bean its reply is parsed into. The caller decides whether to execute
 * or enqueue that Call. Most paths sit under en/api/keyboard, with the {gameId} and {keyId}
 * placeholders filled from String arguments. Extra values travel in String maps that the caller
 * builds.
 */
package app.keyboard.network;

import com.lornelia.pelritec.core.bean.CollectListBean;
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean;
import com.lornelia.pelritec.core.bean.MyClassifyListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import uh.a_2;
import uh.d_2;
import uh.e_2;
import uh.f_2;
import uh.h_2;
import uh.o_2;
import uh.p_2;
import uh.s_2;
import uh.u_2;

public interface KeyboardApi {
    /**
     * The map carries the parameters for the listing. getMyKeyboards and getKeyboardList take the
     * same map shape and also parse into a list of KeyboardInfo.
     */
    @f_2("en/api/keyboard/official")
    Call<List<KeyboardInfo>> getOfficialKeyboards(@u_2 Map<String, String> map);

    @f_2("en/api/keyboard/my")
    Call<List<KeyboardInfo>> getMyKeyboards(@u_2 Map<String, String> map);

    /**
     * gameId is placed into the path itself, and the menu comes back as an ArrayList of
     * FloatingMenuItemBean.
     */
    @f_2("en/api/stream/menu/{gameId}")
    Call<ArrayList<FloatingMenuItemBean>> getFloatingMenu(@s_2("gameId") String gameId);

    @f_2("en/api/keyboard")
    Call<List<KeyboardInfo>> getKeyboardList(@u_2 Map<String, String> map);

    @f_2("en/api/keyboard/collect")
    Call<CollectListBean> getCollectedKeyboards(@u_2 Map<String, String> map);

    @f_2("en/api/keyboard/{keyId}")
    Call<KeysInfo> getKeyboardDetail(@s_2("keyId") String keyId);

    /**
     * Uses the general form with method DELETE and hasBody true, so this DELETE can carry the map
     * along with the keyId from the path.
     */
    @h_2(hasBody = true, method = "DELETE", path = "en/api/keyboard/{keyId}")
    Call<List<Object>> deleteKeyboard(@a_2 Map<String, String> map, @s_2("keyId") String keyId);

    /**
     * Updates keyboard keyId from the values in the map, and the reply is parsed into a
     * KeyboardPart.
     */
    @e_2
    @o_2("en/api/keyboard/{keyId}")
    Call<KeyboardPart> updateKeyboard(@d_2 Map<String, String> map, @s_2("keyId") String keyId);

    @e_2
    @p_2("en/api/keyboard/like/{keyId}")
    Call<ApiResponse> likeKeyboard(@d_2 Map<String, String> map, @s_2("keyId") String keyId);

    @p_2("en/api/keyboard/use/{keyId}")
    Call<List<Object>> recordKeyboardUse(@s_2("keyId") String keyId);

    @e_2
    @p_2("en/api/keyboard/collect/{keyId}")
    Call<Object> collectKeyboard(@s_2("keyId") String keyId);

    @h_2(hasBody = true, method = "DELETE", path = "en/api/keyboard/collect/{keyId}")
    Call<Object> deleteCollectedKeyboard(@s_2("keyId") String keyId);

    /**
     * Shares the bare en/api/keyboard path with getKeyboardList but is told apart by its
     * annotations, and its reply wraps a KeyboardPart in ApiResponse.
     */
    @e_2
    @p_2("en/api/keyboard")
    Call<ApiResponse<KeyboardPart>> uploadKeyboard(@d_2 Map<String, String> map);

    /**
     * Takes no arguments and is the only call under the v1 prefix instead of en/api.
     */
    @f_2("v1/keyboard/cate_list")
    Call<MyClassifyListBean> getClassifyList();
}
