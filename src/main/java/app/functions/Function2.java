/*
 * Two-argument function type; invoke takes and returns untyped Objects.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly two arguments. */
public interface Function2 extends FunctionType {

    Object invoke(Object obj, Object obj2);

}
