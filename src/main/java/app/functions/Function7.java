/*
 * Seven-argument function type; invoke takes and returns untyped Objects, in the order given.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly seven arguments. */
public interface Function7 extends FunctionType {

    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7);

}
