/*
 * Four-argument function type; invoke takes and returns untyped Objects, in order.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly four arguments. */
public interface Function4 extends FunctionType {

    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);

}
