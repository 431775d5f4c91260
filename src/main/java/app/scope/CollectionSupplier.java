/*
 * Function0 that builds a fresh result from the buffer's target on every call, chosen by kind.
 * Kind 0 passes the target's primary and secondary elements, in that order, to f_2.H. Every other
 * kind passes the target's element to f_2.I when includeElement is set, and otherwise returns the
 * shared EmptyList.
 */
package app.scope;

import com.bumptech.glide.f_2;

import kotlin.collections.EmptyList;

import app.factories.ElementFactory;
import kotlin.jvm.functions.Function0;
import app.model.Element;

/* Builds element collections from the captured scope, selected by kind. */
public final class CollectionSupplier implements Function0 {

    public final int kind;

    public final ObservableBuffer scope;

    public CollectionSupplier(ObservableBuffer scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        ObservableBuffer scope = this.scope;
        switch (kind) {
            case 0:
                return f_2.H(new Element[]{ElementFactory.primaryOf(scope.target), ElementFactory.secondaryOf(scope.target)});
            default:
                return scope.includeElement ? f_2.I(ElementFactory.elementOf(scope.target)) : EmptyList.INSTANCE;
        }
    }
}
