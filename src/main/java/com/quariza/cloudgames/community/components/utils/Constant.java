/*
 * Holds fixed string keys and one page size for the community components, with no methods or
 * state. Every field is public static final with a literal value, so Java inlines each one as a
 * compile-time constant into the classes that use it.
 */
package com.quariza.cloudgames.community.components.utils;

public class Constant {

    public static final String SDK_partnerData = "SDK_PartnelData";
    public static final String TOURISTS_UNAME = "tourists_uname";
    public final static String KEY_SAFETY_CODE = "key_safety_code";
    public final static String KEY_SAFETY_CODE_STATE = "key_safety_code_state";
//    检查过用户设置安全码的开关
    public final static String KEY_SAFETY_CODE_CHECKED_TIME = "key_safety_code_checked_time";
    public final static String KEY_IS_SAFETY_CODE_RESETING = "key_is_safety_code_reseting";
    public final static String KEY_SAFETY_CODE_24_NOVERIFY = "key_safety_code_24_noverify";

    public final static String KEY_ACCOUNT_ASSISTANT_IS_OPEN = "key_account_assistant_is_open";
//    用户是否已经同意了隐私保护协议
    public final static String KEY_ACCCUNT_ASSISTANT_AGREEY_PRIVACY = "key_account_assitant_agree_privacy";

    /**
     * The only int constant here, giving a count of items per page rather than a key.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The value string differs from the constant's name, so a text search for this key must use
     * the value.
     */
    public final static String UserName_Key = "UserPhoneNum";
    public final static String UserPsw_Key = "UserPsw";
    public final static String UserToken_Key = "UserToken";
    public final static String KEY_IS_FIST_ADD_GAME_ACCOUNT = "key_is_fist_add_game_account";

    public final static String KEY_LAST_VISIT_TIME = "last_visit_time";
    public final static String KEY_INTENT_SELECT_GAME_ID = "key_intent_select_game_id";

}
