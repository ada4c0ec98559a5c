/*
 * Decides whether a protobuf field may change from one type name to another, using fixed groups of
 * compatible types built once in the static initializer. Two names are compatible when one group
 * holds both, or when they are equal.
 */
package com.privivio.sitaware.dataextensions.util;

import com.google.protobuf.Descriptors.FieldDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProtobufTypeCompatibility {

    private ProtobufTypeCompatibility() {
        // Util class, no constructor
    }

    private static final List<List<FieldDescriptor.Type>> compatibilityGroups = new ArrayList<>();

    static {
        addCompatibilityGroup(FieldDescriptor.Type.INT32, FieldDescriptor.Type.UINT32, FieldDescriptor.Type.INT64, FieldDescriptor.Type.UINT64, FieldDescriptor.Type.BOOL);
        addCompatibilityGroup(FieldDescriptor.Type.SINT32, FieldDescriptor.Type.SINT64);
        addCompatibilityGroup(FieldDescriptor.Type.STRING, FieldDescriptor.Type.BYTES);
        // BYTES sits in two groups, but matching is not transitive: STRING with MESSAGE finds no
        // shared group and is incompatible.
        addCompatibilityGroup(FieldDescriptor.Type.MESSAGE, FieldDescriptor.Type.BYTES);
        addCompatibilityGroup(FieldDescriptor.Type.FIXED32, FieldDescriptor.Type.SFIXED32);
        addCompatibilityGroup(FieldDescriptor.Type.FIXED64, FieldDescriptor.Type.SFIXED64);
        // ENUM matches the integer types but not BOOL, so ENUM with BOOL is false while INT32 with
        // BOOL is true.
        addCompatibilityGroup(FieldDescriptor.Type.ENUM, FieldDescriptor.Type.INT32, FieldDescriptor.Type.UINT32, FieldDescriptor.Type.INT64, FieldDescriptor.Type.UINT64);
    }

    public static boolean checkTypeCompatibility(String currentType, String newType) {
        for (List<FieldDescriptor.Type> cg : compatibilityGroups) {
            // valueOf throws IllegalArgumentException for a name that is no Type constant.
            if (cg.contains(FieldDescriptor.Type.valueOf(currentType)) && cg.contains(FieldDescriptor.Type.valueOf(newType))) {
                return true;
            }
        }
        // Types in no group, such as DOUBLE, match only themselves.
        return currentType.equals(newType);
    }

    private static void addCompatibilityGroup(FieldDescriptor.Type... entries) {
        compatibilityGroups.add(new ArrayList<>(Arrays.asList(entries)));
    }
    
}
