package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import java.util.regex.PatternSyntaxException;

/**
 * Name legality check: keeps digits, letters, CJK characters and spaces,
 * otherwise drops the last character.
 */
public class NameSanitizer {
    /**
     * The whole string must consist of digits, ASCII letters, CJK U+4E00..U+9FA5 and spaces, or it
     * is shortened. Only the last character is dropped, whatever the offending character is: "ab!"
     * gives "ab", "a!b" gives "a!". Null, empty and a single illegal character all return "".
     */
    public static String sanitize(String name) throws PatternSyntaxException {
        if (name != null) {
            if (name.matches("[0-9a-zA-Z\\u4E00-\\u9FA5 ]+")) { // matching the regular expression
                return name;
            } else if (name.length() > 1) {
                return name.substring(0, name.length() - 1);
            }
        }
        return "";
    }
}
