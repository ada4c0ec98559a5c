package com.privivio.sitaware.admin.core.api.model.sse.config.compatibility;

import com.privivio.sitaware.admin.core.api.model.sse.config.ApplicationModeType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.StdDeserializer;

/**
 * Simple backward compatibility utility for converting old enum value to new enum value. This utility ignore that fact that the
 * enum may not exist, in which case it will be very clear from the stack trace what the problem is.
 */
public class ApplicationModeTypeDeserializer extends StdDeserializer<ApplicationModeType> {

    /**
     * Maps old enum names to current ones. It is filled once in the static block and only read
     * afterwards.
     */
    private static final Map<String, String> OLD_NEW_ENUM_VALUE_MAP = new HashMap<>();

    static {
        OLD_NEW_ENUM_VALUE_MAP.put("ADMIN_PLAN_EXECUTE", "PLAN_EXECUTE_ADMIN");
    }

    protected ApplicationModeTypeDeserializer() {
        super(ApplicationModeType.class);
    }

    @Override
    public ApplicationModeType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        String stringValue = jsonParser.getText();
        // Names with no entry pass through unchanged, so current values need no mapping.
        String mappedValue = OLD_NEW_ENUM_VALUE_MAP.get(stringValue);
        if (mappedValue != null) {
            stringValue = mappedValue;
        }
        // Throws IllegalArgumentException for any text that is neither mapped nor an existing
        // constant name.
        return ApplicationModeType.valueOf(stringValue);
    }
}
