/*
 * Function type with no arguments; invoke returns its result as an Object.
 */
package app.functions;

import app.lang.FunctionType;

/* Jvm-callable function type with zero parameters. */
public interface Function0 extends FunctionType {

    Object invoke();

}
