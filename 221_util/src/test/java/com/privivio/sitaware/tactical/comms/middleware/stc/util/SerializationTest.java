package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The STC's bit-level wire encoding: values written by the Serializer read back alike, plain or compressed; class
 * descriptors write whole objects and a reader of an older descriptor skips the fields it does not know.
 */
class SerializationTest {

    @Test
    void valuesReadBackAsWritten() {
        for (boolean compress : new boolean[]{false, true}) {
            Serializer serializer = new Serializer(false, true);
            serializer.setTryCompress(compress);
            serializer.appendBoolean(true).appendNullableInteger(null).appendInteger(-42).appendLong(1L << 40)
                    .appendDouble(55.25).appendNullableFloat(1.5f).appendEnum(5, AttributeType.ENUM8)
                    .appendVariableSizeUnsignedInt(300L).appendUnsignedShort(65535)
                    .appendString("alpha alpha alpha alpha alpha alpha alpha alpha").appendBytes(new byte[]{1, 2, 3});
            byte[] data = serializer.serialize();

            DeSerializer read = new DeSerializer(ByteBuffer.wrap(data), false);

            assertTrue(read.readBoolean());
            assertNull(read.readNullableInteger());
            assertEquals(-42, read.readInteger());
            assertEquals(1L << 40, read.readLong());
            assertEquals(55.25, read.readDouble());
            assertEquals(1.5f, read.readNullableFloat());
            assertEquals(5, read.readEnum(AttributeType.ENUM8));
            assertEquals(300L, read.readVariableSizeUnsignedInt());
            assertEquals(65535, read.readUnsignedShort());
            assertEquals("alpha alpha alpha alpha alpha alpha alpha alpha", read.readString());
            assertArrayEquals(new byte[]{1, 2, 3}, read.readBytes());
        }
    }

    @Test
    void compressedDataWhoseLastBytesAreZeroReadsBack() {
        // the bit set drops trailing zero bytes; about one value in 256 ends its deflate checksum with one
        for (int i = 0; i < 2000; i++) {
            Serializer serializer = new Serializer(false, true);
            serializer.setTryCompress(true);
            serializer.appendString("bravo bravo bravo bravo bravo bravo bravo bravo").appendInteger(i);
            DeSerializer read = new DeSerializer(ByteBuffer.wrap(serializer.serialize()), false);
            assertEquals("bravo bravo bravo bravo bravo bravo bravo bravo", read.readString());
            assertEquals(i, read.readInteger());
        }
    }

    @Test
    void enumValueOutsideItsBitsIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new Serializer().appendEnum(8, AttributeType.ENUM8));
        assertThrows(IllegalArgumentException.class, () -> new Serializer().appendEnum(1, AttributeType.INT));
    }

    @Test
    void controlCharacterAtTheEndOfAStringIsRefused() {
        for (String text : new String[]{"\u0001", "alpha\u0007"}) {
            byte[] data = new Serializer().appendString(text).appendInteger(1).serialize();
            DeSerializer read = new DeSerializer(ByteBuffer.wrap(data), false);
            assertThrows(IllegalArgumentException.class, read::readString);
        }
    }

    @Test
    void olderDescriptorReadsANewerObjectAndSkipsItsNewFields() {
        Bean bean = new Bean();
        bean.setName("Bravo");
        bean.setCount(7);
        bean.setNote("added later");
        Serializer alone = new Serializer();
        new BeanDescriptor(true).serialize(alone, bean);
        List<Object> same = new BeanDescriptor(true).deserialize(new DeSerializer(ByteBuffer.wrap(alone.serialize()), false));
        assertEquals(1, same.size());
        assertEquals("added later", ((Bean) same.get(0)).getNote());

        Serializer serializer = new Serializer();
        new BeanDescriptor(true).serialize(serializer, bean);
        serializer.appendLong(99L);
        byte[] data = serializer.serialize();

        DeSerializer read = new DeSerializer(ByteBuffer.wrap(data), false);
        BeanDescriptor older = new BeanDescriptor(false);
        assertEquals(BeanDescriptor.ID, read.readVariableSizeUnsignedInt());
        Bean first = (Bean) older.deserializePart(read, new Bean(), null);
        assertEquals("Bravo", first.getName());
        assertEquals(7, first.getCount());
        assertNull(first.getNote());
        assertEquals(99L, read.readLong(), "the next value starts where the newer object ended");
    }

    @Test
    void indexUsedTwiceIsRefused() {
        assertThrows(IllegalStateException.class, () -> new ClassDescriptor<Bean>(2, Bean.class) {
            {
                new Attribute(this, 1, "name", AttributeType.STRING);
                new Attribute(this, 1, "count", AttributeType.INT);
                validateClassDescriptorState();
            }
        });
    }

    static class BeanDescriptor extends ClassDescriptor<Bean> {
        static final long ID = 1;

        BeanDescriptor(boolean withNote) {
            super(ID, Bean.class);
            new Attribute(this, 1, "name", AttributeType.STRING);
            new Attribute(this, 2, "count", AttributeType.INT);
            if (withNote) {
                new Attribute(this, 3, "note", AttributeType.STRING);
            }
            validateClassDescriptorState();
        }
    }

    public static class Bean {
        private String name;
        private Integer count;
        private String note;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
