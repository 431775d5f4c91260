/*
 * Builds a generic type at run time by pairing a raw type with its type arguments, so it can be
 * passed wherever a java.lang.reflect.ParameterizedType is expected.
 */
package com.quariza.cloudgames.community.components;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CustomParameterizedType implements ParameterizedType {
    private final Type rowType;
    private final Type[] arguments;

    public CustomParameterizedType(Type rowType, Type[] arguments) {
        this.rowType = rowType;
        this.arguments = arguments;
    }

    @NonNull
    @Override
    public Type[] getActualTypeArguments() {
        return arguments;
    }

    @NonNull
    @Override
    public Type getRawType() {
        return rowType;
    }

    @Override
    public Type getOwnerType() {
        // This always returns null, so the type is reported as having no owner, that is, as
        // top-level.
        return null;
    }
}
