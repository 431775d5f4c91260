/*
 * Six-argument function type; invoke takes and returns untyped Objects, in order given.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type that takes exactly six arguments. */
public interface Function6 extends FunctionType {

    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);

}
