/*
 * Function0 that calls its source on every invoke and transforms the result by kind. With kind 0
 * the result must be a MemberScope; a DelegatingScope is unwrapped one level to its delegate, and
 * any other scope is returned as is. Every other kind copies the source's Iterable with
 * Iterables.copy.
 */
package app.scope;

import app.collections.Iterables;
import kotlin.jvm.functions.Function0;

/* Maps the source's value: unwraps a delegating scope, or copies an iterable. */
public final class ValueMapper implements Function0 {

    public final int kind;

    public final Function0 source;

    public ValueMapper(int kind, Function0 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MemberScope scope = (MemberScope) source.invoke();
                    // The returned delegate is not checked again, so a delegate that itself
                    // delegates is returned still wrapped.
                    if (scope instanceof DelegatingScope) {
                        DelegatingScope delegatingScope = (DelegatingScope) scope;
                        return delegatingScope.getDelegate();
                    }
                    return scope;
            default:
                return Iterables.copy((Iterable) source.invoke());
        }
    }
}
