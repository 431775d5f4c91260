/*
 * Holds one shared instance with no fields; MemberScope exposes it as DEFAULT.
 */
package app.scope;

/* Stateless singleton shared by the scope types. */
public final class ScopeHolder {

    public static final ScopeHolder INSTANCE = new ScopeHolder();

}
