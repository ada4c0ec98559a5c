/*
 * Stores two extensions, one given as a protobuf message and one as raw bytes, and reads both back
 * by message class. It then checks that bytes which do not parse as a message are refused with
 * DataExtensionException and leave no entry, and that removing an existing extension returns true.
 */
package com.privivio.sitaware.bm.dataextensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.Int32Value;
import com.google.protobuf.StringValue;
import com.privivio.sitaware.dataextensions.DataExtensionException;

import org.junit.jupiter.api.Test;

class DataExtensionObjectBaseTest {

    @Test
    void extensionsAreStoredAsValidatedProtobufMessages() throws Exception {
        DataExtensionObjectBase object = new DataExtensionObjectBase();

        object.setDataExtension((short) 5, StringValue.of("Alpha 1"));
        // The raw encoded bytes of an Int32Value, which the read below parses back into 3.
        object.addExtension((short) 6, Int32Value.of(3).toByteArray());

        assertEquals("Alpha 1", object.getDataExtension((short) 5, StringValue.class).getValue());
        assertEquals(3, object.getDataExtension((short) 6, Int32Value.class).getValue());
        // A truncated varint is no protobuf message, and it is not stored.
        assertThrows(DataExtensionException.class, () -> object.addExtension((short) 7, new byte[] {(byte) 0xFF}));
        assertFalse(object.getExtensions().containsKey((short) 7));
        assertTrue(object.removeDataExtension((short) 5));
    }
}
