/*
 * Holds the six attributes that every naming payload descriptor registers first, together with
 * converters for the shared properties that have no built-in AttributeType. Each descriptor
 * constructor here calls describe on itself before adding its own attributes from index 7 up, so
 * the shared indexes never collide with type-specific ones. The id, custom attributes and data
 * extensions are written as externalized byte blocks. Version, deleted and extraData use the
 * built-in long, boolean and raw types.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload;

import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;

import java.util.Map;
import java.util.UUID;

/**
 * The properties every naming payload shares (see PayloadCommonAttributes), described at the indexes 1 to 6 of
 * each payload descriptor.
 */
final class PayloadFields {

    /**
     * Package visible because CallSignUserPayloadDescriptor reuses it for its mounted track id at
     * index 8.
     */
    static final ValueConverter UUID_CONVERTER = new ExternalizedValueConverter(
            (out, value) -> NamingExternalizerWriteHelper.writeUUID(out, (UUID) value),
            NamingExternalizerReadHelper::readUUID);

    @SuppressWarnings("unchecked")
    private static final ValueConverter CUSTOM_ATTRIBUTES_CONVERTER = new ExternalizedValueConverter(
            (out, value) -> ExternalizerWriteHelper.writeStringStringMap(out, (Map<String, String>) value),
            ExternalizerReadHelper::readStringStringMap);

    @SuppressWarnings("unchecked")
    private static final ValueConverter DATA_EXTENSIONS_CONVERTER = new ExternalizedValueConverter(
            (out, value) -> ExternalizerWriteHelper.writeShortByteArrayMap(out, (Map<Short, byte[]>) value),
            ExternalizerReadHelper::readShortByteArrayMap);

    private PayloadFields() {
    }

    /**
     * Uses descriptor.new because Attribute is an inner class of ClassDescriptor. The call must
     * come before a descriptor's own attributes and before its validateClassDescriptorState call.
     */
    static void describe(ClassDescriptor<?> descriptor) {
        descriptor.new Attribute(descriptor, 1, "id", UUID_CONVERTER);
        descriptor.new Attribute(descriptor, 2, "version", AttributeType.LONG);
        descriptor.new Attribute(descriptor, 3, "deleted", AttributeType.BOOLEAN);
        descriptor.new Attribute(descriptor, 4, "customAttributes", CUSTOM_ATTRIBUTES_CONVERTER);
        descriptor.new Attribute(descriptor, 5, "extraData", AttributeType.RAW);
        descriptor.new Attribute(descriptor, 6, "dataExtensions", DATA_EXTENSIONS_CONVERTER);
    }
}
