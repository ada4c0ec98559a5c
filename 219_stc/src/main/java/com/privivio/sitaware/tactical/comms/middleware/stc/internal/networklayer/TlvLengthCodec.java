package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;

/**
 * Codec for writing a length value by first writing the required bits count in
 * <i>n</i> bits, followed by <i>m</i> bits required to encode the value, where
 * <ol>
 * <li><i>n</i> is the constant <i>lengthBits</i> given at construction</li>
 * <li><i>m</i> is computed from the <i>n</i>-bit code, in units of 4 bits</li>
 * </ol>
 * <p>
 * The purpose here is to be able to represent large values, without incurring
 * a high cost for smaller values in a strict limiting type.
 */
public class TlvLengthCodec 
{
  /**
   * lengthBits is the width of the code written ahead of every value. Each code step adds one
   * 4-bit unit to the value field.
   */
  public TlvLengthCodec(int lengthBits)
  {
    this.lengthBits = lengthBits;
    // The largest encoding is the code plus the widest value field. With lengthBits 2 and a
    // largest code of 3, this is 2 + 4 * 4 = 18 bits.
    maxBits = lengthBits + ((int) BitArray.getLargestNumberFromBits(lengthBits, 
          false) + 1) * LENGTH_UNIT_BITS;
  }
  
  public BitArray encode(int value)
  {
    BitArray data = new BitArray();
    writeTo(data, value);
    return data;
  }
  
  public void writeTo(BitArray target, int value)
  {
    final int required = BitArray.getMinBitsRequiredToRepresentNumber(value, 
        false);
    
    int requiredBits = codeFor(required);
    
    target.append(requiredBits, false, lengthBits);
    // The field is rounded up to whole 4-bit units, so a small value costs only one unit after the
    // code.
    target.append(value, false, lengthFieldSize(requiredBits));
  }
  
  public int decode(BitIterator iterator)
  {
    final int requiredBits = iterator.next(lengthBits).toInt(false);
    final int requiredBitsLength = lengthFieldSize(requiredBits);
    
    // This is checked before reading, so a truncated datagram fails with the needed width in the
    // message.
    if(!iterator.hasNext(requiredBitsLength))
    {
      throw new IllegalArgumentException("Length of TLV could not be read in remaining bits. " + requiredBitsLength);
    }
    return iterator.next(requiredBitsLength).toInt(false);
  }
  
  private int lengthFieldSize(int requiredBits)
  {
    return (requiredBits + 1) * LENGTH_UNIT_BITS;
  }
  
  /**
   * Returns the smallest code whose field of (code + 1) * 4 bits holds value bits. For example, 9
   * bits gives code 2 and a 12-bit field, and 0 gives code 0. Anything wider than maxCode * 4 bits
   * gets maxCode.
   */
  public int codeFor(int value)
  {
    final int maxCode = (int) BitArray.getLargestNumberFromBits(lengthBits, 
        false);
    int code = maxCode;
    
    for(int i = 0; i < maxCode; i++)
    {
      if(value <= LENGTH_UNIT_BITS * (i + 1))
      {
        code = i;
        break;
      }
    }
    
    return code;
  }
  
  /**
   * For purpose of maximum limits calculations.
   * @return maximum number of value bits
   */
  public int getMaxValueBits()
  {
    // The widest value field, capped at 32 since values are ints on both encode and decode.
    return Math.min(32, maxBits - lengthBits);
  }
  
  public int getLengthBits()
  {
    return lengthBits;
  }
  
  /**
   * Calculates the maximum possible length of TLV without
   * the value.
   * 
   * @return maximum length of TLV
   */
  public int getMaxEncodedBits()
  {
    return maxBits;
  }
  
  public int getHeaderBits()
  {
    // The shortest form is the code plus one 4-bit unit, as written for values of at most 4 bits.
    return LENGTH_UNIT_BITS + lengthBits;
  }
  
  private final int lengthBits;
  
  private final int maxBits;
  
  static final int LENGTH_UNIT_BITS = 4;
}
