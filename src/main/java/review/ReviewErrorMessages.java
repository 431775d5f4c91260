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
        Integer playStoreNotFound = Integer.valueOf(-1);
        messages.put(playStoreNotFound, "The Play Store app is either not installed or not the official version.");
        Integer invalidRequest = Integer.valueOf(-2);
        messages.put(invalidRequest, "Call first requestReviewFlow to get the ReviewInfo.");
        Integer internalError = Integer.valueOf(-100);
        messages.put(internalError, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        codes.put(playStoreNotFound, "PLAY_STORE_NOT_FOUND");
        codes.put(invalidRequest, "INVALID_REQUEST");
        codes.put(internalError, "INTERNAL_ERROR");
    }
}
