/*
 * Fills a static table once when the class loads, mapping indexes 1, 2, 0 and 3 to the values 1,
 * 2, 3 and 4.
 */
package galrerio;

public abstract class EnumMapping {
    /**
     * The table's size is the length of the array that androidx.compose.ui.contentcapture.a_2.b(4)
     * returns.
     */
    public static final int[] ordinalMap = new int[androidx.compose.ui.contentcapture.a_2.b(4).length];

    static {

        try {
            ordinalMap[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[0] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
