package com.privivio.sitaware.dataextensions.model;

import com.google.protobuf.ByteString;

/**
 * The Java types that generated Protocol Buffer builders take for scalar values, for example the
 * parameter types of a map field's put method. Numbers and booleans are primitives there.
 */
public final class ProtoType {
    public static final Class<?> STRING = String.class;
    public static final Class<?> INTEGER = int.class;
    public static final Class<?> LONG = long.class;
    public static final Class<?> FLOAT = float.class;
    public static final Class<?> DOUBLE = double.class;
    public static final Class<?> BOOLEAN = boolean.class;
    public static final Class<?> BYTE_STRING = ByteString.class;

    private ProtoType() {
    }
}
