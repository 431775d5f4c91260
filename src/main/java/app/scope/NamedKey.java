/*
 * Immutable pair of an int code and a name; the constructor takes the code first.
 */
package app.scope;

/* Pairs an integer code with a name. */
public final class NamedKey {

    public final String name;

    public final int code;

    public NamedKey(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
