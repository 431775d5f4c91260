package app.functions;

import app.lang.FunctionType;

/* Function type interface without a declared invoke method. */
public interface Function21 extends FunctionType {}
