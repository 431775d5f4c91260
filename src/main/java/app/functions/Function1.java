/*
 * Single-argument function type; invoke takes and returns untyped Objects.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly one argument. */
public interface Function1 extends FunctionType {

    Object invoke(Object obj);

}
