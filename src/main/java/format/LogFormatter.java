/*
 * A string helper the shrinker outlined from NumberScrollPickerView: pad puts the prefix before
 * the number, so pad(5, "0") gives "05".
 */
package format;

public final class LogFormatter {
    private LogFormatter() {
    }

    public static String pad(int value, String prefix) {
        return prefix + value;
    }
}
