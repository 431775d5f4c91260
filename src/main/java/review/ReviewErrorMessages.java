/*
 * Maps the review error codes -1, -2 and -100 to a hint in messages and to a constant name in
 * codes. Both maps use the same boxed Integer keys, so one code looks up both its hint and its
 * name.
 */
package review;

import java.util.HashMap;

public abstract class ReviewErrorMessages
{
    public static final HashMap messages;
    public static final HashMap codes;

    static {
        messages = new HashMap();
        codes = new HashMap();
        Integer valueOf = Integer.valueOf(-1);
        messages.put(valueOf, "The Play Store app is either not installed or not the official version.");
        Integer valueOf2 = Integer.valueOf(-2);
        messages.put(valueOf2, "Call first requestReviewFlow to get the ReviewInfo.");
        Integer valueOf3 = Integer.valueOf(-100);
        messages.put(valueOf3, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        codes.put(valueOf, "PLAY_STORE_NOT_FOUND");
        codes.put(valueOf2, "INVALID_REQUEST");
        codes.put(valueOf3, "INTERNAL_ERROR");
    }
}
