/*
 * Singleton scope whose three name getters all return the shared Kotlin EmptySet, so callers get
 * an empty immutable set without an allocation on each call.
 */
package app.scope;

import java.util.Set;

import kotlin.collections.EmptySet;

/* Implements the always-empty scope that contributes no names. */
public final class EmptyScope extends ConsumeCallback {

    public static final EmptyScope INSTANCE = new EmptyScope();

    @Override
    public final Set getFunctionNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getVariableNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getClassifierNames() {
        return EmptySet.INSTANCE;
    }
}
