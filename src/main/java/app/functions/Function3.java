/*
 * Three-argument function type; invoke takes and returns untyped Objects, in order.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly three arguments. */
public interface Function3 extends FunctionType {

    Object invoke(Object obj, Object obj2, Object obj3);

}
