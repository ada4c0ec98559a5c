/*
 * Tests the JSON round trip of configuration objects through the PropertiesBase type id. A
 * platform with a GPS sensor must come back as the same concrete classes, and a stored type name
 * is accepted only once a class mapping names it. The class mappings are static and shared between
 * tests, so they are cleared after each one.
 */
package com.privivio.sitaware.admin.core.api.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.PropertiesBaseResolver;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.PropertiesClassMappings;
import com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi.TolerantConfigTypeDeserializer;
import com.privivio.sitaware.admin.core.api.model.sse.config.CertificateData;
import com.privivio.sitaware.admin.core.api.model.sse.config.NmeaGpsProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.SerialBaudRate;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcFrontlineProperties;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigPropertiesJsonTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @AfterEach
    void clearMappings() {
        // A mapping left behind would make the refusal checked at the start of the moved-type test
        // stop throwing in a later run.
        PropertiesClassMappings.clear();
    }

    @Test
    void platformIsReadBackWithItsSensorsAsTheirOwnTypes() throws Exception {
        UUID platformId = UUID.randomUUID();
        StcFrontlineProperties platform = new StcFrontlineProperties();
        platform.setId(platformId);
        platform.setFftLabel("ALPHA");
        NmeaGpsProperties gps = new NmeaGpsProperties(UUID.randomUUID(), platformId, "gps", SerialBaudRate.values()[0],
                "/dev/ttyS0", null, true, true);
        platform.addSensor(gps);

        // Written and read through the base type, so the concrete class must come from the @class
        // type id and not from the call.
        String json = mapper.writerFor(PropertiesBase.class).writeValueAsString(platform);
        PropertiesBase<?> read = mapper.readValue(json, PropertiesBase.class);

        StcFrontlineProperties readPlatform = assertInstanceOf(StcFrontlineProperties.class, read);
        assertEquals(platform, readPlatform);
        assertEquals("ALPHA", readPlatform.getFftLabel());
        // The sensor is looked up by the id it was given, and it must come back as
        // NmeaGpsProperties with its config type, port and owner id intact.
        NmeaGpsProperties readGps = assertInstanceOf(NmeaGpsProperties.class, readPlatform.getSensor(gps.getId()));
        assertEquals(NmeaGpsProperties.class, readGps.getConfigType());
        assertEquals("/dev/ttyS0", readGps.getComPort());
        assertEquals(platformId, readGps.getConnectedPlatFormId());
    }

    @Test
    void movedTypesAreFoundByTheirOldNameAndUnknownTypesAreRefused() throws Exception {
        // The type id names a class that does not exist and has no mapping yet.
        String json = "{\"@class\":\"com.example.OldCertificates\",\"keyStore\":\"stc.jks\"}";
        assertThrows(PropertiesBaseResolver.UnknownClassException.class, () -> mapper.readValue(json, PropertiesBase.class));
        // The tolerant deserializer does not throw for such a name; it returns its UnknownClass
        // marker instead.
        assertSame(TolerantConfigTypeDeserializer.UnknownClass.class, TolerantConfigTypeDeserializer.getClass("com.example.OldCertificates"));

        // Once the old name is mapped, the same JSON reads as CertificateData and keeps its
        // keyStore value.
        PropertiesClassMappings.put("com.example.OldCertificates", CertificateData.class);
        CertificateData read = assertInstanceOf(CertificateData.class, mapper.readValue(json, PropertiesBase.class));
        assertEquals("stc.jks", read.getKeyStore());
    }
}
