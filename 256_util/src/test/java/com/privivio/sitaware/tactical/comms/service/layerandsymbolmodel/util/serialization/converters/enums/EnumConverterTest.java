/*
 * Checks this package's enum converters by round trip. Each concrete EnumConverter subclass found
 * beside EnumConverter.class must write and read back every constant of its enum. Hand-made
 * converters show how null, unregistered values, unknown codes and duplicate codes are handled.
 * Every round trip writes with one Serializer and reads with a DeSerializer over its bytes.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.ByteBuffer;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class EnumConverterTest {

    /** Every constant of every enum the layer model encodes has a code and reads back as itself. */
    @Test
    void everyConverterCarriesEveryConstantOfItsEnum() throws Exception {
        // The scan starts from the directory EnumConverter.class was loaded from, so it needs the
        // compiled classes as files in a directory.
        Path dir = Paths.get(EnumConverter.class.getResource("EnumConverter.class").toURI()).getParent();
        int converters = 0;
        try (DirectoryStream<Path> classFiles = Files.newDirectoryStream(dir, "*Converter.class")) {
            for (Path classFile : classFiles) {
                String name = classFile.getFileName().toString().replace(".class", "");
                Class<?> type = Class.forName(EnumConverter.class.getPackage().getName() + "." + name);
                // Other classes whose names end in Converter, and abstract ones, are skipped and
                // not counted.
                if (!EnumConverter.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                ValueConverter converter = (ValueConverter) type.getDeclaredConstructor().newInstance();
                // The enum comes from the first type argument of the direct superclass, so this
                // works only for converters declared as extending EnumConverter<SomeEnum>.
                Class<?> enumType = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
                for (Object constant : enumType.getEnumConstants()) {
                    assertEquals(constant, roundTrip(converter, constant), name);
                }
                converters++;
            }
        }
        // The count pins the number of converters, so adding or removing one changes it.
        assertEquals(45, converters);
    }

    @Test
    void nullAndUnregisteredValuesTravelAsMissing() {
        // An anonymous converter that knows only HIGH, under code 5.
        EnumConverter<Priority> onlyHigh = new EnumConverter<Priority>(AttributeType.ENUM8) {
            {
                add(5, Priority.HIGH);
            }
        };
        assertNull(roundTrip(onlyHigh, null));
        // LOW has no code here, so it is written as missing and reads back as null, just like null
        // itself.
        assertNull(roundTrip(onlyHigh, Priority.LOW));
    }

    @Test
    void aCodeNoConstantHasIsRejectedWhenRead() {
        Serializer serializer = new Serializer(false);
        // Code 7 is written straight to the stream, so the converter reads a code it has never
        // registered.
        serializer.appendNullableEnum(7, AttributeType.ENUM8);

        assertThrows(UnknownValueException.class, () -> new PriorityConverter().deSerializeValue(reader(serializer)));
    }

    @Test
    void aCodeCannotBeGivenTwice() {
        assertThrows(IllegalArgumentException.class, () -> new EnumConverter<Priority>(AttributeType.ENUM8) {
            {
                add(0, Priority.HIGH);
                // The second add with code 0 throws while the instance initializer runs, so
                // constructing the anonymous converter itself fails.
                add(0, Priority.LOW);
            }
        });
    }

    private static Object roundTrip(ValueConverter converter, Object value) {
        Serializer serializer = new Serializer(false);
        converter.serializeValue(serializer, value);
        return converter.deSerializeValue(reader(serializer));
    }

    private static DeSerializer reader(Serializer serializer) {
        return new DeSerializer(ByteBuffer.wrap(serializer.serialize()), false);
    }
}
