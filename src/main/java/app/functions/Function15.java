package app.functions;

import app.lang.FunctionType;

/* Function type interface without a declared invoke method. */
public interface Function15 extends FunctionType {}
