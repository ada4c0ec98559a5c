/*
 * Holds the prototype map entry that protobuf uses to parse and build the string-to-string
 * customAttributes map of user data.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

final class CustomAttributesDefaults {
    private CustomAttributesDefaults() {
    }

    /**
     * Key and value are both typed STRING on the wire and fall back to empty defaults when absent.
     */
    static final com.google.protobuf.MapEntry<
            java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntry
                    .<java.lang.String, java.lang.String> newDefaultInstance(
                            CompatibilityDataExtension.customAttributesEntryDescriptor,
                            com.google.protobuf.WireFormat.FieldType.STRING,
                            "",
                            com.google.protobuf.WireFormat.FieldType.STRING,
                            "");
}
