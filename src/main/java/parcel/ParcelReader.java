package parcel;

/**
 * Name checks for gamepad keys (key mode 5). CustomMoveLayout asks it whether a key is one of the
 * shoulder or trigger buttons, whose width and height scale apart like a square-shape key.
 */
public final class ParcelReader {
    private static final String[] SPECIAL_NAMES = {"LB", "RB", "LT", "RT"};

    private ParcelReader() {
    }

    public static boolean isSpecialName(String name) {
        if (name == null) return false;
        for (String special : SPECIAL_NAMES) {
            if (special.equalsIgnoreCase(name.trim())) return true;
        }
        return false;
    }
}
