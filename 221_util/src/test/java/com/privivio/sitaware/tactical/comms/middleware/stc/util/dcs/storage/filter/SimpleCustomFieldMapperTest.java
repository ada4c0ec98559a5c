/*
 * Checks that a SimpleCustomFieldMapper built from a list of custom fields hands back the very
 * instance registered under each name. The mapper is built only after the static enabled flag is
 * set. The finally block then sets the flag back to false and restores the static counter read at
 * the start, so tests that run later in the same JVM find that static state as this test did.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilderSingleton;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * A storage filter names custom fields; the mapper finds each field by its name.
 */
class SimpleCustomFieldMapperTest {

    /**
     * Builds a string-typed field that differs from the others only by its name; because
     * assertSame compares identity, each lookup must return this exact object and not merely an
     * equal one.
     */
    private static StorageCustomField<String> field(String name) {
        return new StorageCustomField<String>() {
            public String getFieldName() {
                return name;
            }

            public StorageFieldType getFieldType() {
                return StorageFieldType.STRING;
            }

            public StorageValue getFieldValue(String object) {
                return new StorageStringValue(object);
            }
        };
    }

    @Test
    void everyFieldIsFoundByItsNameWhileTheMapperFlagIsSet() {
        StorageCustomField<String> receivers = field("receivers");
        StorageCustomField<String> sender = field("sender");
        int counter = DcsObjectProcessorBuilderSingleton.counter;
        SimpleCustomFieldMapper.enabled = true;
        try {
            SimpleCustomFieldMapper<String> mapper = new SimpleCustomFieldMapper<>(Arrays.asList(receivers, sender));

            assertSame(receivers, mapper.getStorageCustomField("receivers"));
            assertSame(sender, mapper.getStorageCustomField("sender"));
        } finally {
            SimpleCustomFieldMapper.enabled = false;
            DcsObjectProcessorBuilderSingleton.counter = counter;
        }
    }
}
