/*
 * Computes how many bits a Serializer would produce without writing any data. Each append method
 * adds the width its value would take to one running bit counter, and nothing else about the
 * values is kept. Nullable values cost one presence bit, plus the payload only when non-null.
 * Strings and byte arrays also add a variable-size length prefix, and an optional header bit is
 * counted from construction. Callers read the raw bit count with getDataSize or pass it through
 * size for bytes, while serialize and enabling compression are refused.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

import org.slf4j.Logger;

/**
 * Serializer used to calculate the size of serialized data.
 */
public class SizeSerializer extends Serializer {

	/**
	 * Running total in bits, not bytes; every append adds to it, and only appendSerializer's
	 * header adjustment ever subtracts.
	 */
	private int size = 0; 
	private final boolean headersIncluded;
	
	public SizeSerializer(boolean headersIncluded) {
			this.headersIncluded = headersIncluded;
			// The header takes a single bit, so an instance built with headers starts at 1 rather
			// than 0.
			if(headersIncluded) {
				size++; // header 
			}
	}

    @Override
    public Serializer appendBoolean(boolean value) {
        // A boolean costs exactly one bit, whatever its value.
        size++;
        return this;
    }

    @Override
    public Serializer appendNullableBoolean(Boolean value) {
        // One presence bit is always spent, plus one more for a non-null value: null costs 1 bit,
        // TRUE or FALSE cost 2.
        size++;
        
        if(value != null) {
        	size++;
        }
        
        return this;
    }

    @Override
	public Serializer appendByte(byte value) {
        size += 8;
        return this;
    }

    @Override
	public Serializer appendNullableByte(Byte value) {
        size ++; // null
        
        if(value != null) {
        	size += 8;
        }
        
        return this;
    }

	@Override
	public Serializer appendShort(short value) {
		size += 16;
		return this;
	}
	@Override
	public Serializer appendNullableShort(Short value) {
		size ++; // null

		if(value != null) {
			size += 16;
		}

		return this;
	}

	@Override
    public Serializer appendInteger(int value) {
        size += 32;
        return this;
    }

    @Override
	public Serializer appendNullableInteger(Integer value) {
        // Example: appendNullableInteger(7) adds 1 + 32 = 33 bits, while
        // appendNullableInteger(null) adds only 1.
        size ++; // null
        
        if(value != null) {
        	size += 32;
        }
        
        return this;
    }

    @Override
	public Serializer appendLong(long value) {
        size += 64;
        return this;
    }

    @Override
	public Serializer appendNullableLong(Long value) {
        size ++; // null
        
        if(value != null) {
        	size += 64;
        }
        
        return this;
    }

    @Override
	public Serializer appendFloat(float value) {
        size += 32;
        return this;
    }

    @Override
	public Serializer appendNullableFloat(Float value) {
        size ++; // null
        
        if(value != null) {
        	size += 32;
        }
        
        return this;
    }

    @Override
	public Serializer appendDouble(double value) {
        size += 64;
        return this;
    }

    @Override
	public Serializer appendNullableDouble(Double value) {
        size ++; // null
        
        if(value != null) {
        	size += 64;
        }
        
        return this;
    }

    @Override
	public Serializer appendString(String value) {
        size ++; // Null
        
        if(value != null) {
			try {
				// The length is taken in UTF-8 bytes, not chars, so 'é' counts as 2 bytes; a
				// two-byte string adds 1 + 16 bits plus the variable-size width of the number 2.
				int length = value.getBytes("UTF-8").length;
				size += length * 8;
				size += SerializerUtil.sizeOfVariableSizeUnsignedInt(length);
			} catch (UnsupportedEncodingException exception) {
				// UTF-8 is a charset every JVM must support, so this only turns the checked
				// exception into an unchecked one.
				throw new RuntimeException("Error calculating size of string: " + value, exception);
			}
        }
        
        return this; 
	}

    @Override
	public Serializer appendBytes(byte[] bytes) {
        size ++; // Null
        
        if(bytes != null) {
			// Same layout as a string: presence bit, length prefix, then eight bits per byte; an
			// empty array adds the presence bit and the prefix for 0.
			size += SerializerUtil.sizeOfVariableSizeUnsignedInt(bytes.length);
        	size += bytes.length * 8;
        }
        
        return this; 		
	}

    @Override
	public Serializer appendUnsignedInt(Long value) {
		// The argument is ignored, so even a null Long counts the full 32 bits; the other
		// non-nullable unsigned appends likewise ignore their value.
		size += 32;
        return this;
	}

    @Override
	public Serializer appendNullableUnsignedInt(Long value) {
        size ++; // null
        
        if(value != null) {
        	size += 32;
        }
        
        return this;
	}

    @Override
	public Serializer appendUnsignedByte(Short value) {
        size += 8;
        return this;
	}

    @Override
	public Serializer appendNullableUnsignedByte(Short value) {
        size ++; // null
        
        if(value != null) {
        	size += 8;
        }
        
        return this;
	}

    @Override
	public Serializer appendUnsignedShort(Integer value) {
        size += 16;
        return this;
	}

    @Override
	public Serializer appendNullableUnsignedShort(Integer value) {
        size ++; // null
        
        if(value != null) {
        	size += 16;
        }
        
        return this;
	}

    @Override
    public Serializer appendVariableSizeUnsignedInt(Long value) {
        // Unlike the fixed-width appends, the width here depends on the magnitude of value, as
        // computed by SerializerUtil.
        size += SerializerUtil.sizeOfVariableSizeUnsignedInt(value);
        return this;
    }

    @Override
    public Serializer appendNullableVariableSizeUnsignedInt(Long value) {
        size ++; // null

        if(value != null) {
            size += SerializerUtil.sizeOfVariableSizeUnsignedInt(value);
        }

        return this;
    }

    @Override
    public Serializer appendEnum(int value, AttributeType enumeration) {
        // Width comes from the attribute type, not from the value, so every value of one enum type
        // costs the same.
        size += enumeration.getEnumBitSize();
        return this;
    }

    @Override
    public Serializer appendNullableEnum(Integer value, AttributeType enumeration) {
        size ++; // null
        if(value != null) {
            size += enumeration.getEnumBitSize();
        }
        return this;
    }

	@Override
	public Serializer appendXBits(BitSet bitset, int bitlength) {
		// Only bitlength matters; the bits in bitset are never inspected.
		size += bitlength;
		return this;
	}

	@Override
	public Serializer appendSerializer(Serializer serializer) {
		// For a nested SizeSerializer, isCompressionAllowed is true exactly when it was built with
		// headersIncluded, so the one header bit it counted is taken off again here.
		size += serializer.getDataSize();
		// The nested serializer's header bit is not counted
		if(serializer.isCompressionAllowed()) {
			size --;
		}
		return this;
	}

	@Override
	public byte[] serialize() {
		throw new IllegalStateException("Cannot serialize a size calculating serializer.");
	}

	@Override
	public int size() {
		// The stored count is in bits and is passed to toCeilingByteSize for the byte count;
		// getDataSize gives the raw bits instead.
		return SerializerUtil.toCeilingByteSize(size);
	}

	@Override
	public void printTrack(OutputStream out) {
		// Nothing to be printed out 
	}

	@Override
	public void printTrack(Logger log) {
		// Nothing to be logged 
	}

	@Override
	public int getDataSize() {
		return size;
	}

	@Override
	public void setTryCompress(boolean tryCompress) {
		// Passing false is accepted and does nothing, so callers that explicitly turn compression
		// off still work.
		if(tryCompress) {
			throw new IllegalStateException("Not possible to compress using the SizeSerializer");
		}
	}

	@Override
	public boolean isCompressionAllowed() {
		// Reports the header flag, which a parent's appendSerializer uses to decide whether to
		// drop one bit.
		return headersIncluded;
	}
}
