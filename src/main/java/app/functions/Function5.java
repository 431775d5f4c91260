/*
 * Five-argument function type; invoke takes and returns untyped Objects, in order given.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly five arguments. */
public interface Function5 extends FunctionType {

    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);

}
