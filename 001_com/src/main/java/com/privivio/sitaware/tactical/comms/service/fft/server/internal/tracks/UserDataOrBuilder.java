/*
 * Read view of one user record: an optional identifier, a version, a string-keyed attribute map
 * and opaque extra bytes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface UserDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    boolean hasUserId();

    CompatibilityDataExtension.UUIDData getUserId();

    UUIDDataOrBuilder getUserIdOrBuilder();

    long getVersion();

    int getCustomAttributesCount();

    boolean containsCustomAttributes(
            String key);

    /**
     * Use {@link #getCustomAttributesMap()} instead.
     */
    @Deprecated
    java.util.Map<String, String>
    getCustomAttributes();

    java.util.Map<String, String>
    getCustomAttributesMap();

    String getCustomAttributesOrDefault(
            String key,
            String defaultValue);

    /**
     * Throws IllegalArgumentException when the key is absent, unlike the OrDefault form, which
     * returns the caller's fallback.
     */
    String getCustomAttributesOrThrow(
            String key);

    com.google.protobuf.ByteString getExtraData();
}
