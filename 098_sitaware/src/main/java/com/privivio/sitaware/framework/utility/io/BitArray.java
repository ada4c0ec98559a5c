package com.privivio.sitaware.framework.utility.io;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 *
 * A class that is able to hold and modify an array of bits.
 *
 * Supports conversion of bits to many different kinds of primitive datatypes, and
 * manipulations of the bits using iterators.
 *
 * The notation "the least-signifacant bit" (often shortened to LSB) denotes the rightmost bit in all data.
 * The notation "the most-signifacant bit" (often shortened to MSB) denotes the leftmost bit in the data.
 * <br>
 * <br>
 * Some of the factory methods in this class take a number of bits that a value must fit into,
 * which in case of *signed numbers* must also be able to hold the sign bit.<br>
 * <br>
 * All signed methods in this class follows the
 * Two Complements format and the Ones Complement format is not used.<br>
 *
 */
public class BitArray implements Comparable<BitArray>, Cloneable, Serializable, Iterable<Boolean> {
	/**
	 * Holds the bits this array represents.
	 */
	private BitArrayCore trueBitPositions;
	/**
	 * Needed in order to provide fail fast functionality to iterators. Whenever the backing byte is modified in any
	 * way this variable is incremented, and is used by iterators to detect concurrent modification issues.
	 */
	private byte modCount = 0;

	/**
	 * Creates an empty BitArray.
	 */
	public BitArray() {
		trueBitPositions = new BitArrayCore(0);
	}

	/**
	 * Creates a new BitArray with the defined size.
	 *
	 * This is a convenience method which is helpful for when creating more complex bit arrays.
	 * This means that if the created array is 0, the values are discarded when calling a method like append(byte).
	 * In order to bypass this behaviour use the constructor with the rewind parameter
	 *
	 * @param length the amount of bits the array contains.
	 */
	public BitArray(int length) {
		this(length, false);
	}

	/**
	 * Creates a new BitArray with the defined size.
	 *
	 * @param length the amount of bits the array contains.
	 * @param rewindBackingArray whether to rewind the backing array or not.
	 */
	public BitArray(int length, boolean rewindBackingArray) {
		if (rewindBackingArray) {
			trueBitPositions = BitArrayCore.createAndRewind(length);
		} else {
			trueBitPositions = new BitArrayCore(length);
		}
	}

	/**
	 * Creates a BitArray containing the provided bit.
	 *
	 * @param bit the bit to put in the created BitArray.
	 * @return a BitArray containing the provided bit
	 */
	public static BitArray create(boolean bit) {
		final BitArray created = new BitArray(1);
		created.set(0, bit);
		return created;
	}

	/**
	 * Creates a BitArray containing the provided bits.
	 *
	 * @param bits the bits to put in the created BitArray.
	 * @return a BitArray containing the provided bits
	 */
	public static BitArray create(boolean... bits) {
		final BitArray created = new BitArray(bits.length);
		for (int i = 0; i < bits.length; i++) {
			created.set(i, bits[i]);
		}
		return created;
	}

	/**
	 * Creates a BitArray from a byte.
	 *
	 * Note that this constructor assumes that the byte is a SIGNED byte. If you intend
	 * to use an unsigned byte, see {@link BitArray#create(byte, boolean, int)}
	 * and set the byteToParseIsSigned parameter to false, but also remember to take
	 * care that it can contain the unsigned number without touching the sign bit.
	 *
	 * @param byteToParse The byte to create the bitarray from.
	 * @return the created BitArray
	 */
	public static BitArray create(byte byteToParse) {
		// Every byte value fits 8 signed bits (range -128..127), so this call never throws.
		return create(byteToParse, true, 8);
	}

	/**
	 * Returns a BitArray with the length equal to "numberOfBitsToFitIn" holding byteToParse,
	 * most significant bit first.
	 *
	 * If the number does not fit into the given number of bits an exception is thrown.
	 *
	 * EXAMPLE:
	 *
	 * byteToParse = -1, byteToParseIsSigned=true, numberOfBitsToFitIn=3.
	 * RESULT in bits: 111
	 *
	 * byteToParse = -128, byteToParseIsSigned=true, numberOfBitsToFitIn=8.
	 * RESULT in bits: 10000000
	 *
	 * byteToParse = 114, byteToParseIsSigned=true, numberOfBitsToFitIn=8.
	 * RESULT in bits: 01110010
	 *
	 * byteToParse = 12, byteToParseIsSigned=false, numberOfBitsToFitIn=3.
	 * RESULT: NumberFormatException
	 *
	 *
	 * @param byteToParse the byte to be turned into a BitArray
	 * @param byteToParseIsSigned whether byteToParse should be interpreted as a signed number
	 * @param numberOfBitsToFitIn how many bits the BitArray should be created with
	 * @return a new BitArray from byteToParse.
	 * @throws NumberFormatException if numberOfBitsToFitIn isn't high enough to hold byteToParse
	 */
	public static BitArray create(byte byteToParse, boolean byteToParseIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		assertThatBitsCanContainNumber(byteToParse, byteToParseIsSigned, numberOfBitsToFitIn);
		final BitArray created = new BitArray(numberOfBitsToFitIn);

		for(int bitPointer=0; bitPointer < numberOfBitsToFitIn; bitPointer++){
			// The byte is widened to an int with sign extension. When numberOfBitsToFitIn is above
			// 8 the extra leading positions repeat the sign bit: -1 in 12 bits gives twelve 1s.
			// Example: 114 in 8 bits reads positions 7..0 and gives 01110010.
			int bitNumber = (byteToParse >> ((numberOfBitsToFitIn -1) - bitPointer)) & 1;
			boolean bitSet= bitNumber!=0 ? true:false;

			// Only 1 bits are written; the others stay as new BitArray(n) created them, the same
			// padding expandToBytes uses.
			if(bitSet)
				created.set(bitPointer, true);
		}
		return created;
	}

	/**
	 * Creates a BitArray from the provided bytes.
	 *
	 * @param bytesToParse The bytes to create the bitarray from.
	 * @return the created BitArray
	 */
	public static BitArray create(byte... bytesToParse) {
		final BitArray created = new BitArray();
		// An empty argument gives an empty BitArray.
		created.append(bytesToParse);
		return created;
	}

	/**
	 * Creates BitArray from a short.
	 *
	 * The resulting BitArray will have a length of 16 bits. In case of negative shorts the most significante bits
	 * will all be 1's in their twos complement.
	 *
	 * @param shortToParse The short to create the bitarray from.
	 * @return the created BitArray
	 */
	public static BitArray create(short shortToParse) {
		return createFromNumber(shortToParse, true, 16);
	}

	/**
	 * Returns a BitArray with the length equal to "numberOfBitsToFitIn" holding shortToParse.
	 *
	 * NOTE that if the number is signed, the bits must be able to contain the sign-bit so the
	 * max possible unsigned number won't fit in this method!
	 *
	 * @param shortToParse the short to be turned into a BitArray
	 * @param shortToParseIsSigned whether shortToParse should be interpreted as a signed number
	 * @param numberOfBitsToFitIn how many bits the BitArray should be created with
	 * @return a new BitArray from shortToParse.
	 * @throws NumberFormatException if numberOfBitsToFitIn isn't high enough to hold shortToParse
	 *
	 */
	public static BitArray create(short shortToParse, boolean shortToParseIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		return createFromNumber(shortToParse, shortToParseIsSigned, numberOfBitsToFitIn);
	}

	/**
	 * Creates a a BitArray from an integer.
	 *
	 * The resulting BitArray will have a length of 32 bits. In case of negative integer values the most significante bits
	 * will all be 1's in their twos complement.
	 *
	 * @param integerToParse the integer to create the bitarray from.
	 * @return the created BitArray.
	 */
	public static BitArray create(int integerToParse) {
		return createFromNumber(integerToParse, true, 32);
	}


	/**
	 * Returns a BitArray with the length equal to "numberOfBitsToFitIn" holding integerToParse.
	 *
	 * NOTE that if the number is signed, the bits must be able to contain the sign-bit so the
	 * max possible unsigned number won't fit in this method!
	 *
	 * @param integerToParse the integer to be turned into a BitArray
	 * @param integerToParseIsSigned whether integerToParse should be interpreted as a signed number
	 * @param numberOfBitsToFitIn how many bits the BitArray should be created with
	 * @return a new BitArray from integerToParse.
	 *
	 * @throws NumberFormatException if numberOfBitsToFitIn isn't high enough to hold integerToParse
	 *
	 */
	public static BitArray create(int integerToParse, boolean integerToParseIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		return createFromNumber(integerToParse, integerToParseIsSigned, numberOfBitsToFitIn);
	}

	/**
	 * Creates a a BitArray from a long.
	 *
	 * The resulting BitArray will have a length of 64 bits. In case of negative long values the most significante bits
	 * will all be 1's in their twos complement.
	 *
	 * @param longToParse the long to create the bitarray from.
	 * @return the created BitArray.
	 */
	public static BitArray create(long longToParse) {
		return createFromNumber(longToParse, true, 64);
	}

	 /**
	  *
	  * Returns a BitArray with the length equal to "numberOfBitsToFitIn" holding longToParse.
	  *
	  * NOTE that if the number is signed, the bits must be able to contain the sign-bit so the
	  * max possible unsigned number won't fit in this method!
	  *
	  * @param longToParse the long to create the bitarray from.
	  * @param longToParseIsSigned whether the long should be interpreted as a signed long
	  * @param numberOfBitsToFitIn how many bits the BitArray should be created with
	  * @return the created BitArray.
	  * @throws NumberFormatException if numberOfBitsToFitIn isn't high enough to hold longToParse
	  */
	public static BitArray create(long longToParse, boolean longToParseIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		return createFromNumber(longToParse, longToParseIsSigned, numberOfBitsToFitIn);
	}

	/**
	 * Parses a string of 0's and 1's into a BitArray.
	 * The size of the returned BitArray is the larger of the number of binary digits
	 * and minimumLength; missing bits are added as leading zeros.
	 *
	 * Example: create("01", 3) the returned BitArray will be of size 3 (001).
	 *
	 *
	 * @param binaryString the String to parse into a BitArray. Must contain only spaces, 0's and 1's.
	 * @param minimumLength if the BitArray should be longer than the actual string, add zeroes.
	 * @return the created BitArray.
	 * @throws NumberFormatException if the string contained other characters than spaces, 0's or 1's.
	 */
	public static BitArray create(String binaryString, int minimumLength) throws NumberFormatException {
		// Spaces are removed before validation and before the length is counted, so "0000 0001" is
		// 8 bits long.
		binaryString=binaryString.replace(" ", "");
		if(!binaryString.matches("[01]*"))
			throw new NumberFormatException("binaryString contained characters other than 0, 1 and space.");
		// A minimumLength at or below the digit count has no effect.
		int zerosToCreate = minimumLength - binaryString.length();
		BitArray ba = new BitArray(binaryString.length());
		for(int i=0; i<ba.size(); i++)
			if(binaryString.charAt(i)=='1')
				ba.set(i, true);

		if(zerosToCreate>0){
			// The zeros array keeps its bits and ba is appended after them, so the zeros become
			// leading bits.
			BitArray zeros= new BitArray(zerosToCreate);
			zeros.append(ba);
			ba=zeros;
		}
		return ba;
	}

	/**
	 * Creates a BitArray from a bytebuffer.
	 *
	 * This will create a bitarray the size of byteBuffer 
	 *
	 * See {@link BitArray#create(byte...)}.
	 *
	 * @param data the ByteBuffer to create the BitArray from.
	 * @return a BitArray the size of data.
	 */
	public static BitArray create(ByteBuffer data) {
		return create(ByteBufferToByteArray.asByteArray(data));
	}

	/**
	 *
	 * Encode a string to a BitArray with 7 bits per character instead of 8.
	 *
	 * Very simple encoder that assume that all chars can be encoded in US-ASCII without loss.
	 * Will produce a bitarray that is 7 * asciicString.length.
	 *
	 * Translation is done with the most-significant-bit first
	 *
	 * Example:
	 *
	 * "str" is ASCII [115, 116, 114]
	 *       is Bits  [1110011 1110100 1110010]
	 *       gives    [111001111101001110010]
	 *
	 *
	 * @param asciiString the string to encode into 7bits.
	 * @return the resulting 7 bit encoded BitArray.
	 */
	public static BitArray encode7bitAscii(String asciiString) {
		return encode7bitAscii(asciiString, false);
	}

	/**
	 *
	 * @param asciiString The string to encode into 7 bits.
	 * @param backwards if true, prepend() will be used. Else append() wil be used.
	 *
	 * @return the resulting 7 bit encoded BitArray.
	 *
	 * @see BitArray#encode7bitAscii(String)
	 */
	public static BitArray encode7bitAscii(String asciiString, boolean backwards) {
		final byte[] bytes = asciiString.getBytes(StandardCharsets.US_ASCII);
		final BitArray bitArray7bitsPerChar = new BitArray();
		for (byte character : bytes) {
			// Prepending reverses the character order: "ab" becomes the 7 bits of 'b' followed by
			// those of 'a'.
			if (backwards)
				bitArray7bitsPerChar.prepend(character, false, 7);
			else
				bitArray7bitsPerChar.append(character, false, 7);
		}

		return bitArray7bitsPerChar;
	}

	/**
	 *
	 * Decode a 7bit encoded BitArray into a string.
	 *
	 * See {@link BitArray#encode7bitAscii(String)}.
	 *
	 * bitArray7bitsPerChar must be a multiple of 7.
	 *
	 * decode7bitAscii(encode7bitAscii("asdas"))  will work and in fact produce
	 * the exact same string.
	 *
	 * @param bitArray7bitsPerChar the 7bit encoded bitarray to decode.
	 * @return the decoded string.
	 * @throws IllegalArgumentException if the size of bitArray7bitsPerChar is not a multiple of 7.
	 */
	public static String decode7bitAscii(BitArray bitArray7bitsPerChar) {
		// An empty array passes this check and decodes to an empty string.
		if( bitArray7bitsPerChar.size() % 7!=0)
			throw new IllegalArgumentException("The bits to decode is not a multiple of 7 '" + bitArray7bitsPerChar.size() + "'.");

		final BitArray bitArray8bitsPerChar = new BitArray();
		for(int index=0; index < bitArray7bitsPerChar.size(); index+=7){
			// Each 7-bit group is read unsigned and then written as 8 bits with a leading zero, so
			// every character takes one whole byte.
			byte nextByte = bitArray7bitsPerChar.getRange(index, 7).toByte(false);
			bitArray8bitsPerChar.append(nextByte, false, 8);
		}

		return new String(bitArray8bitsPerChar.toByteArray());
	}

	/**
	 * Returns the largest number that can be represented with the given number of bits.
	 *
	 * @param byteLength the number of bits.
	 * @param signed whether one of the bits is used as sign bit.
	 * @return the largest number that can be represented, or 0 if there are no bits for the value.
	 */
	public static long getLargestNumberFromBits(int byteLength, boolean signed){
		// Example: 8 bits signed gives 127 and 8 bits unsigned gives 255. Zero bits signed leaves
		// no value bit, so the result is 0.
		if(signed)
			byteLength--;
		if(byteLength<0)
			return  0l;
		else
			return (1L << byteLength )-1;
	}

	/**
	 * Returns the lowest number that can be represented with the given number of bits.
	 *
	 * @param byteLength the number of bits.
	 * @param signed whether one of the bits is used as sign bit.
	 * @return the lowest number that can be represented; 0 if unsigned.
	 */
	public static long getLowestNumberFromBits(int byteLength, boolean signed){
		// Example: 8 bits signed gives -128. Unsigned ranges always start at 0.
		if(signed){
			byteLength=byteLength-1;
			if(byteLength<0)
				return 0l;
			return (1L << byteLength )*-1;
		}
		else
			return 0l;
	}


	/**
	 *
	 * Tests whether the number can be written into the given number of bits
	 * without the methods of this class throwing an exception.
	 *
	 * @param longToFit the number that should be tested whether it is small enough to fit in the currect space.
	 * @param byteToFitIsSigned whether the parameter should be interpreted as a signed parameter.
	 * @param numberOfBitsToFitInto how many bits it is asked to fit the longToFit number into
	 * @return whether the number fits or not
	 */
	public static boolean canBitsContainNumber(long longToFit, boolean byteToFitIsSigned, int numberOfBitsToFitInto){
		// Example: -1 fits 3 signed bits (range -4..3), but 12 does not fit 3 unsigned bits (range
		// 0..7).
		if(longToFit >getLargestNumberFromBits(numberOfBitsToFitInto, byteToFitIsSigned) ||
				longToFit <getLowestNumberFromBits(numberOfBitsToFitInto, byteToFitIsSigned))
			return false;

		return true;
	}

	/**
	 *
	 * Return the minimum amount of bits needed to represent this number.
	 *
	 * If negatives are allowed, one additional bit is counted for the sign.
	 *
	 *
	 * @param longToFit the number that we want to fit into the minimum facsible bits
	 * @param negativesAllowed whether the number is a signed number or not
	 * @return the minimum amount of bits to represent a long number
	 * @throws IllegalArgumentException if longToFit is Long.MAX_VALUE
	 */
	public static int getMinBitsRequiredToRepresentNumber(long longToFit, boolean negativesAllowed){
		// Long.MAX_VALUE is rejected because the increment below would overflow it. Worked
		// numbers: 5 unsigned gives log2(6) ≈ 2.58, rounded up to 3 bits. -8 signed becomes 8,
		// then 7, then 8 again, giving 3 bits plus a sign bit, so 4. Zero needs 0 bits unsigned
		// and 1 bit signed.
		if(longToFit==Long.MAX_VALUE)
			throw new IllegalArgumentException("The given number was too large to handle, it must be less than Long.MAX_VALUE");

		if(negativesAllowed && longToFit <0){
			longToFit=Math.abs(longToFit);
			// A signed range has one more negative value than positive values. So -8 needs the
			// same magnitude bits as 7: -8 becomes 8, then 7.
			longToFit--; //needed due to one additional negative value allowed.
		}

		// Adding one makes exact powers of two round up. For example 4 becomes log2(5) ≈ 2.32, so
		// 3 bits; without the increment log2(4) = 2 would give too few bits.
		longToFit++;
		// Needed due to the numbers 2,4,8,16,32.
		double fieldLengthNumber=Math.log(longToFit)/Math.log(2);

		int requiredByteLength=(int) Math.ceil(fieldLengthNumber);
		if(negativesAllowed)
			requiredByteLength++;
		return requiredByteLength;
	}


	/**
	 * Compare two bit arrays. Will return +1 if a > b, 0 if a=b, and -1 if a < b.
	 * Different lenghts are supported, padded with leading zeros.
	 *
	 * @param firstPointer the first BitArray.
	 * @param secondPointer the second BitArray.
	 * @return -1 if a < b, 0 if a == b and 1 if a > b.
	 */
	public static int compareBitArrays(BitArray firstPointer, BitArray secondPointer){
		//if unuequal sizes, pad out empty positions
		BitArray a=firstPointer;
		BitArray b=secondPointer;
		// The shorter array is copied behind leading zeros, so both are compared as unsigned
		// values of equal length. Example: 1 and 001 compare as equal.
		if(a.size()!=b.size()){
			if(a.size() < b.size()){
				a= new BitArray(secondPointer.size()-firstPointer.size());
				a.append(firstPointer);
			}
			else{
				b= new BitArray(firstPointer.size()-secondPointer.size());
				b.append(secondPointer);
			}
		}
		// The first differing bit from the MSB decides the result; the array with the 1 there is
		// the larger.
		for(int i=0; i<a.size();i++)
			if(a.get(i)^b.get(i))
				return a.get(i) ? 1:-1; // a.get is true if a>b
		return 0;
	}

	/**
	 *
	 * Asserts that the number fits into the given number of bits.
	 *
	 * @param longToParse the number that should be possible fitted into the given amount of bits
	 * @param bytesSigned whether the number and bits should be interpreted as signed
	 * @param numberOfBitsToFitIn how many bits the longToParse number should be able to fit into
	 * @throws NumberFormatException if the longToParse number didn't fit into the amount of bits it was asked to fit in
	 */
	static void assertThatBitsCanContainNumber(long longToParse, boolean bytesSigned, int numberOfBitsToFitIn){
		if(canBitsContainNumber(longToParse, bytesSigned, numberOfBitsToFitIn)==false)
			throw new NumberFormatException(createFitErrorString(longToParse, bytesSigned, numberOfBitsToFitIn));
	}

	/**
	 * Uses a long to represent a given number, as this in theory can hold the maximum long.
	 * @param longToParse the number that should be possible fitted into the given amount of bits
	 * @param bytesSigned whether the creation should be interpreted as a signed value
	 * @param numberOfBitsToFitIn how many bits the longToParse number should be able to fit into
	 * @return the created BitArray representation of the given number: longToParse.
	 */
	private static BitArray createFromNumber(final long longToParse, final boolean bytesSigned, final int numberOfBitsToFitIn){
		// Created rewound so the appended number fills the numberOfBitsToFitIn bits already
		// allocated. The result has exactly that many bits: create(int) gives 32, create(short)
		// gives 16. A non-rewound BitArray(n) keeps its n bits and appends after them, as
		// create(String) and expandSignedToBits rely on.
		final BitArray created = new BitArray(numberOfBitsToFitIn, true);
		return created.appendNumber(longToParse, bytesSigned, numberOfBitsToFitIn);
	}

	/**
	 * Converts bits to a hexadecimal digit.
	 *
	 * @param ba BitArray presumably of size 4
	 * @return a hexadecimal digit otherwise an empty string
	 */
	private static String convertBitsToOctet(BitArray ba) {
		// Any size other than 4 yields an empty string rather than a digit.
		if (ba.size() != 4) {
			return "";
		}

		final int value = ba.toInt(false);
		if (value > 9) {
			switch (value) {
			case 10:
				return "a";
			case 11:
				return "b";
			case 12:
				return "c";
			case 13:
				return "d";
			case 14:
				return "e";
			case 15:
				return "f";
			}
		}
		return value + "";

	}

	private static String createFitErrorString(long longToParse, boolean bytesSigned, int numberOfBitsToFitIn){
		StringBuilder sb = new StringBuilder();
		sb.append("It was not possible to squeeze ");
		sb.append(longToParse);
		sb.append(" into ");
		sb.append(numberOfBitsToFitIn);
		sb.append(" bits ");
		if(bytesSigned)
			sb.append("signed");
		else
			sb.append("unsigned");

		return sb.toString();
	}

	/**
	 * Get the backing {@link BitArrayCore} of this object.
	 * It should only be used if the details of how the bits
	 * are stored is known.
	 *
	 * @return the core backing array of this object
	 */
	public BitArrayCore getBackingArray(){
		return trueBitPositions;
	}


	/**
	 *
	 * Prepends a BitArray to the front of this BitArray.
	 *
	 * @param bitsToPrepend the BitArray to prepend.
	 *
	 * @return the modified BitArray (the original BitArray instance)
	 */
	public synchronized BitArray prepend(BitArray bitsToPrepend) {
		// The argument's core receives this array's bits after its own and then becomes this
		// array's core. The argument and this array therefore share the same BitArrayCore
		// afterwards.
		BitArrayCore trueBitPositions = bitsToPrepend.trueBitPositions;
		trueBitPositions.put(this.trueBitPositions);
		this.trueBitPositions = trueBitPositions;
		bitArrayChanged();
		return this;
	}

	/**
	 * Prepends a boolean to this BitArray.
	 *
	 * @param bit the boolean to prepend.
	 *
	 * @return the BitArray with bit prepended.
	 */
	public BitArray prepend(boolean bit){
		BitArray toPrepend = BitArray.create(bit);
		prepend(toPrepend);

		return this;
	}

	/**
	 * Prepends an array of bytes the BitArray.
	 *
	 * @param bytesToPrepend the bytes to prepend to the BitArray.
	 *
	 * @return the BitArray with bytesToPrepend prepended.
	 *
	 */
	public BitArray prepend(byte[] bytesToPrepend){
		BitArray bitsToPrepend = BitArray.create(bytesToPrepend);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepends a short to this BitArray. A short is signed and uses 16 bits.
	 *
	 * @param shortToPrepend the short to prepend to this BitArray.
	 * @return the BitArray with the short prepended.
	 */
	public BitArray prepend(short shortToPrepend) {
		BitArray bitsToPrepend = BitArray.create(shortToPrepend);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepends a short to the BitArray using numberOfBitsToFitIn bits.
	 *
	 * @param shortToPrepend the short to be turned into a BitArray
	 * @param shortToPrependIsSigned whether this short is signed or unsigned
	 * @param numberOfBitsToFitIn how many bits the short should occupy.
	 * @return the BitArray with shortToPrepend prepended.
	 * @throws NumberFormatException if the number of bits defined are not enough to contain the short.
	 */
	public BitArray prepend(short shortToPrepend, boolean shortToPrependIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		BitArray bitsToPrepend = BitArray.create(shortToPrepend, shortToPrependIsSigned, numberOfBitsToFitIn);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepends an int to the BitArray
	 *
	 * @param intToPrepend the integer to prepend to the BitArray.
	 * @return the BitArray with intToPrepend prepended.
	 */
	public BitArray prepend(int intToPrepend) {
		BitArray bitsToPrepend = BitArray.create(intToPrepend);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepends an integer to the BitArray using numberOfBitsToFitIn bits.
	 *
	 * @param intToPrepend the integer to be turned into a BitArray
	 * @param intToPrependIsSigned whether this integer is signed or unsigned
	 * @param numberOfBitsToFitIn how many bits the integer should occupy.
	 * @return the BitArray with intToPrepend prepended.
	 * @throws NumberFormatException if the number of bits defined are not enough to contain the integer.
	 */
	public BitArray prepend(int intToPrepend, boolean intToPrependIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		BitArray bitsToPrepend = BitArray.create(intToPrepend, intToPrependIsSigned, numberOfBitsToFitIn);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepends a long to the BitArray
	 *
	 * @param longToPrepend the long to prepend to the BitArray.
	 * @return the BitArray with longToPrepend prepended.
	 */
	public BitArray prepend(long longToPrepend){
		BitArray bitsToPrepend = BitArray.create(longToPrepend);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepend a long to the BitArray using numberOfBitsToFitIn bits.
	 *
	 * @param longToPrepend the long to be turned into a BitArray
	 * @param longToPrependIsSigned whether this long is signed or unsigned
	 * @param numberOfBitsToFitIn how many bits the long should occupy.
	 * @return the BitArray with longToPrepend prepended.
	 * @throws NumberFormatException if the number of bits defined are not enough to contain the long.
	 */
	public BitArray prepend(long longToPrepend, boolean longToPrependIsSigned, int numberOfBitsToFitIn){
		BitArray bitsToPrepend = BitArray.create(longToPrepend, longToPrependIsSigned, numberOfBitsToFitIn);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepend a single byte to the BitArray
	 *
	 * @param byteToPrepend the byte to prepend to the BitArray.
	 *
	 * @return the BitArray with byteToPrepend prepended.
	 */
	public BitArray prepend(byte byteToPrepend){
		BitArray bitsToPrepend = BitArray.create(byteToPrepend);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepend a single byte to the BitArray using bitLength bits.
	 *
	 * @param byteToPrepend the byte to prepend to the BitArray
	 * @param bytesAreSigned if the byte should be interpreted as signed or unsigned
	 * @param bitLength the length to expand the bytes to (if bitLength is bigger than the byte the remaining bits will be 1 for a signed negative byte)
	 *
	 * @return the BitArray with byteToPrepend prepended.
	 * @throws NumberFormatException if the number of bits defined are not enough to contain the byte.
	 */
	public BitArray prepend(byte byteToPrepend, boolean bytesAreSigned, int bitLength){
		BitArray bitsToPrepend = BitArray.create(byteToPrepend, bytesAreSigned, bitLength);
		prepend(bitsToPrepend);
		return this;
	}

	/**
	 * Prepends a bytebuffer to the BitArray
	 *
	 * @param byteBuffer the bytebuffer to prepend to the BitArray.
	 * @return the BitArray with byteBuffer prepended.
	 */
	public BitArray prepend(ByteBuffer byteBuffer) {
		BitArray bitsToPrepend = BitArray.create(byteBuffer);
		prepend(bitsToPrepend);
		return this;
	}


	/**
	 *
	 * Appends the bits of another BitArray onto this BitArray.
	 *
	 * @param bitsToAppend the BitArray to append.
	 *
	 * @return the BitArray with bitsToAppend appended.
	 */
	public synchronized BitArray append(BitArray bitsToAppend) {
		BitArrayCore bitsToAppendArray = bitsToAppend.getBackingArray();
		return append(bitsToAppendArray);
	}

	public BitArray append(BitArrayCore array) {
		trueBitPositions.put(array);
		bitArrayChanged();
		return this;
	}

	/**
	 * Appends a boolean to the BitArray
	 *
	 * @param bit the boolean to append to the BitArray.
	 *
	 * @return the BitArray with bit appended.
	 */
	public BitArray append(boolean bit) {
		byte byteToAppend=(byte) (bit ? 1:0);
		return putByte(byteToAppend, 1);
	}

	/**
	 * Appends an array of booleans to the BitArray.
	 *
	 * @param bits the array of booleans to append to the BitArray.
	 *
	 * @return the resulting BitArray.
	 */
	public BitArray append(boolean... bits) {
		for (boolean bit : bits) {
			append(bit);
		}
		return this;
	}

	/**
	 *
	 * Appends an array of bytes to the BitArray.
	 *
	 * Be aware that this method might return a BitArray with a garbage
	 * remainderbyte. If this is important consult
	 * {@link BitArrayCore#getBitsAllocated()} to see how many bits
	 * of the remainder byte is used.
	 *
	 * @param bytesToAppend the bytes to append to the BitArray.
	 *
	 * @return the BitArray with bytesToAppend appended.
	 */
	public synchronized BitArray append(byte[] bytesToAppend){
		trueBitPositions.put(bytesToAppend, bytesToAppend.length);
		bitArrayChanged();
		return this;
	}

	/**
	 * Appends a short to the BitArray using 16 bits.
	 *
	 * Translation is done with the most-significant-bit first.
	 *
	 * @param shortToAppend the short to append to the BitArray.
	 * @return the BitArray with shortToAppend appended.
	 */
	public BitArray append(short shortToAppend) {
		return appendNumber(shortToAppend, true, 16);
	}

	/**
	 * Append a short to the BitArray using numberOfBitsToFitIn bits.
	 *
	 * @param shortToAppend the short to be turned into a BitArray.
	 * @param shortToAppendIsSigned whether this short is signed or unsigned.
	 * @param numberOfBitsToFitIn how many bits the short should be encoded into.
	 * @return the BitArray with shortToAppend appended.
	 */
	public BitArray append(short shortToAppend, boolean shortToAppendIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		return appendNumber(shortToAppend, shortToAppendIsSigned, numberOfBitsToFitIn);
	}

	/**
	 * Appends an int to the BitArray.
	 *
	 * @param intToAppend integer to append to the BitArray.
	 * @return the BitArray with intToAppend appended.
	 */
	public BitArray append(int intToAppend) {
		return appendNumber(intToAppend, true, 32);
	}

	/**
	 * Appends an int to the BitArray using numberOfBitsToFitIn bits.
	 *
	 * @param intToAppend the integer to be turned into a BitArray
	 * @param intToAppendIsSigned whether this integer is signed or unsigned
	 * @param numberOfBitsToFitIn how many bits the integer should be encoded using.
	 * @return the BitArray with intToAppend appended.
	 */
	public BitArray append(int intToAppend, boolean intToAppendIsSigned, int numberOfBitsToFitIn) throws NumberFormatException {
		return appendNumber(intToAppend, intToAppendIsSigned, numberOfBitsToFitIn);
	}

	/**
	 * Appends a long to the BitArray using 64 bits.
	 *
	 * @param longToAppend the long to append to the BitArray.
	 *
	 * @return the BitArray with longToAppend appended.
	 */
	public BitArray append(long longToAppend){
		return  appendNumber(longToAppend, true, 64);
	}

	/**
	 * Appends a long to the BitArray using numberOfBitsToFitIn bits.
	 *
	 * @param longToAppend the long to be turned into a BitArray
	 * @param longToAppendIsSigned whether this long is signed or unsigned
	 * @param numberOfBitsToFitIn how many bits the long should be encoded into.
	 * @return the BitArray with longToAppend appended.
	 */
	public BitArray append(long longToAppend, boolean longToAppendIsSigned, int numberOfBitsToFitIn){
		return  appendNumber(longToAppend, longToAppendIsSigned, numberOfBitsToFitIn);
	}

	/**
	 * Appends a single byte to the BitArray
	 *
	 * @param b the byte to append to the BitArray.
	 *
	 * @return the BitArray with b appended.
	 */
	public BitArray append(byte b){
		return putByte(b, 8);
	}

	/**
	 * Appends the given number of bits of a single byte to the BitArray.
	 *
	 * @param byteToAppend the byte to append to the BitArray
	 * @param bitLength the number of bits of the byte that are used
	 *
	 * @return the BitArray with byteToAppend appended.
	 */
	public BitArray append(byte byteToAppend, int bitLength){
		return putByte(byteToAppend, bitLength);
	}

	/**
	 * Appends a single byte to the BitArray using bitLength bits.
	 *
	 * @param byteToAppend the byte to append to the BitArray
	 * @param bytesAreSigned if the byte should be interpreted as signed or unsigned
	 * @param bitLength the length to expand the bytes to (if bitLength is bigger than the byte the remaining bits will be 1 for a negative byte)
	 *
	 * @return the BitArray with byteToAppend appended.
	 * @throws NumberFormatException if the number of bits defined are not enough to contain the byte.
	 */
	public BitArray append(byte byteToAppend, boolean bytesAreSigned, int bitLength){
		BitArray bitsToAppend = BitArray.create(byteToAppend, bytesAreSigned, bitLength);
		return append(bitsToAppend);
	}

	/**
	 * Appends a bytebuffer to the BitArray.
	 *
	 * See {@link BitArray#append(byte[])}.
	 *
	 * @param byteBuffer The byteBuffer to append to the BitArray.
	 *
	 * @return the BitArray with byteBuffer appended.
	 */
	public BitArray append(ByteBuffer byteBuffer) {
		return append(ByteBufferToByteArray.asByteArray(byteBuffer));
	}

	/**
	 * Expand the size to i * 8 bits in this bitarray.
	 *
	 * If needed, zero-padding will be added.
	 *
	 * @return the expanded bitarray
	 */
	public BitArray expandToBytes() {
		return expandToBytes(true);
	}

	/**
	 * Expand the size to i * 8 bits in this bitarray.
	 *
	 * If needed, zero-padding will be added.
	 *
	 * @param postFixRemainder if true, then zero-bits will be added to the end of this bitarray, else to the beginning of the bit array.
	 * @return the expanded bitarray
	 */
	public BitArray expandToBytes(boolean postFixRemainder){
		int remainder = 0;
		// Pads up to the next multiple of 8: 13 bits gain 3 and become 16, while 16 bits gain
		// none.
		if(size()%8 > 0)
			remainder = 8 - size()%8;
		final BitArray bitsToExpand= new BitArray(remainder);
		if (postFixRemainder)
			append(bitsToExpand);
		else
			prepend(bitsToExpand);

		// append and prepend already count a modification; this adds another one, which still
		// invalidates iterators.
		bitArrayChanged();
		return this;
	}

	/**
	 * Performs an "and" operation with the two bitarrays.
	 *
	 * Will fail of the other BitArray is not the same length as this BitArray.
	 *
	 * @param other the second operand.
	 *
	 * @return a new BitArray holding the result of the and operation.
	 *
	 * @throws IllegalArgumentException if this and other are not the same length.
	 */
	public synchronized BitArray and(BitArray other){

		// Both operands must have the same size; the result is a new array, and neither operand is
		// modified.
		if(size()!=(other.size()))
			throw new IllegalArgumentException("other BitArray must be same size to use and operation");

		BitArray result= new BitArray();
		BitIterator thisIterator=iterator();
		BitIterator otherIterator=other.iterator();

		while(thisIterator.hasNext() && otherIterator.hasNext())
			result.append(thisIterator.next() & otherIterator.next());

		return result;
	}

	/**
	 *
	 * Converts the BitArray to a short, read as signed.
	 *
	 * NOTE that the BitArray must not contain more than 16 bits.
	 *
	 * See {@link BitArray#toShort(boolean)}.
	 *
	 * @return a short with the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained more than 16 bits.
	 */
	public short toShort() throws NumberFormatException {
		return toShort(true);
	}

	/**
	 *
	 * Converts the BitArray to a short.
	 *
	 * If the bits do not fit in the size of a short (16 bits if signed, 15 is the maximum
	 * allowed bits if unsigned) an exception will be thrown.
	 *
	 * NOTE That a BitArray that has less than 16 bits will be padded with zero's, or with
	 * its first bit if read as signed.
	 *
	 *
	 * @param readAsSigned if the bitarray should be interpreted as a signed bitarray.
	 *
	 * @return a short with the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained too many bits.
	 */
	public synchronized short toShort(boolean readAsSigned) throws NumberFormatException {
		final int forcedSize = 16;

		// An empty array reads as 0. This must be checked first, because expandSignedToBits reads
		// bit 0.
		if(size()==0)
			return 0;

		// Unsigned reads allow at most 15 bits, because a 16th bit would land in the short's sign
		// position. For example 16 ones read unsigned would be 65535, which a short cannot hold.
		if( size() <= forcedSize  && ((size() <= forcedSize-1) || readAsSigned)) {
			BitArray movedSign = this;
			// Signed reads repeat the first bit up to 16 bits. Example: 101 becomes
			// 1111111111111101, which is -3. Unsigned, 101 is read as 5.
			if(readAsSigned)
				movedSign = expandSignedToBits(forcedSize);

			// toByteArray(false) puts the unused space on the left, so the value sits
			// right-aligned. Missing high bytes are then added as zeros.
			byte[] b = ensureByteArrayLength(movedSign.toByteArray(false), 2);
			short value = 0;

			for (int i = 0; i < 2; i++) {
				int shift = (2 - 1 - i) * 8;
				// Big-endian assembly: b[0] is the high byte. Masking with 0xFF stops a negative
				// byte from sign-extending into the higher bits.
				value += (b[i] & 0x000000FF) << shift;
			}

			return value;
		}
		else{
			throw new NumberFormatException("Too many bits to convert to a 16 bit short");
		}
	}

	/**
	 *
	 * Converts the BitArray to an integer.
	 *
	 * NOTE This method uses THE SIGN bit.
	 *
	 * If the BitArray has more bits than can be contained in a integer
	 * an exception is thrown. (Max bits are:  32 if readAsSigned is
	 * true else 31)
	 *
	 * See {@link BitArray#toInt(boolean)}.
	 *
	 * @return an int that has the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained more than 4 bytes.
	 */
	public int toInt() throws NumberFormatException{
		return toInt(true);
	}

	/**
	 *
	 * Converts the BitArray to an integer.
	 *
	 * If the BitArray has more bits than can be contained in an
	 * integer an exception is thrown. (Max bits are:  32 if readAsSigned is
	 * true else 31)
	 *
	 * @param readAsSigned if the bitarray should be interpreted as a signed bitarray.
	 *
	 * @return an int that has the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained too many bits.
	 */
	public synchronized int toInt(boolean readAsSigned) throws NumberFormatException{
		final int forcedSize = 32;

		if(size()==0)
			return 0;

		// Same rule as toShort: up to 32 bits signed, up to 31 bits unsigned.
		if( size() <= forcedSize  && ((size() <= forcedSize-1) || readAsSigned)) {
			BitArray movedSign = this;
			if(readAsSigned)
				movedSign = expandSignedToBits(forcedSize);

			byte[] b = ensureByteArrayLength(movedSign.toByteArray(false), 4);
			int value = 0;

			for (int i = 0; i < 4; i++) {
				int shift = (4 - 1 - i) * 8;
				value += (b[i] & 0x000000FF) << shift;
			}
			return value;
		}
		else{
			throw new NumberFormatException("Too many bits to convert to a 32 bit integer. Length=" + size());
		}
	}

	/**
	 *
	 * Converts the BitArray to a long.
	 *
	 * If the BitArray has more bits than can be contained in a
	 * long an exception is thrown.
	 *
	 * The bitarray will be interpreted as a signed long.
	 *
	 * Note that MSB is read first.
	 *
	 * @return a long that has the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained more than 8 bytes.
	 */
	public long toLong() throws NumberFormatException{
		return toLong(true);
	}

	/**
	 *
	 * Converts the BitArray to a long.
	 *
	 * If the size of this bitarray is not contained in {@link Long}, or the bit size is 64
	 * and the signed parameter is set to false, an exception is thrown.
	 *
	 * Note that MSB is read first.
	 *
	 * @param readAsSigned if the bitarray should be interpreted as a signed bitarray.
	 *
	 * @return a long that has the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained too many bits.
	 */
	public synchronized long toLong(boolean readAsSigned) throws NumberFormatException{

		if(size()==0)
			return 0;

		final int forcedSize = 64;
		// Same rule as toShort: up to 64 bits signed, up to 63 bits unsigned.
		if( size() <= forcedSize  && ((size() <= forcedSize-1) || readAsSigned)) {
			BitArray movedSign = this;
			if(readAsSigned)
				movedSign = expandSignedToBits(forcedSize);
			final int bytesInLong = 8;
			byte[] b = ensureByteArrayLength(movedSign.toByteArray(false), bytesInLong);
			long value = 0;
			for (int i = 0; i < bytesInLong; i++) {
				long shift = (bytesInLong - 1 - i) * 8l;
				// The cast to long comes before the shift, so shifts of up to 56 are done in 64
				// bits rather than in int arithmetic.
				value += (long) (b[i] & 0x000000FF) << shift;
			}
			return value;
		}
		else{
			throw new NumberFormatException("Too many bits to convert to a 64 bit long");
		}
	}

	/**
	 *
	 * Converts the BitArray to a byte.
	 *
	 * If the BitArray has more than 8 bits an exception is thrown.
	 * This method will interpret the bytes according to a signed number
	 *
	 * See {@link BitArray#toByte(boolean)}.
	 *
	 * @return a byte that has the same representation as the BitArray.
	 *
	 * @throws NumberFormatException if the BitArray contained more than one byte.
	 */
	public byte toByte() throws NumberFormatException{
		return toByte(true);
	}

	/**
	 * Converts the {@link BitArray} to a byte.
	 *
	 * If the BitArray has more than 8 bits, or 8 bits and readAsSigned is false, an exception is thrown.
	 *
	 * @param readAsSigned if the bitarray should be interpreted as a signed bitarray.
	 *
	 * @return a byte that has the same representation as the BitArray.
	 * @throws NumberFormatException if the BitArray contained too many bits.
	 */
	public synchronized byte toByte(boolean readAsSigned) throws NumberFormatException{

		if(size()==0)
			return 0;

		final int forcedSize = 8;
		// Up to 8 bits signed, up to 7 bits unsigned.
		if( size() <= forcedSize  && ((size() <= forcedSize-1) || readAsSigned)) {
			BitArray movedSign = this;
			if(readAsSigned)
				movedSign = expandSignedToBits(forcedSize);

			// When read as signed the array is already exactly 8 bits, so the alignment does not
			// matter. Unsigned arrays use false so the value is right-aligned: 101 gives 00000101,
			// which is 5.
			byte[] b = movedSign.toByteArray(readAsSigned);
			return b[0];
		}
		else{
			throw new NumberFormatException("Too many bits to convert to a byte");
		}
	}

	/**
	 *
	 * Returns the value of the bits in byte array form.
	 *
	 * Will return bytes depending on the byte size. If the byte size cannot
	 * be divided evenly into bytes, then the remainder byte will be filled
	 * up with zeroes.
	 *
	 * @return the byte array representation
	 */
	public byte[] toByteArray() {
		return toByteArray(true);
	}

	/**
	 * Return the value of the bitarray in byte format.
	 *
	 * The resulting array will return bytes depending on the {@link BitArray#byteSize()}.
	 *
	 * @param setSpaceRight whether the remainder bits in the resulting byte should be on the left or the right side of the byte array.
	 * @return the list of bits as they will appear as bits.
	 *
	 */
	public synchronized byte[] toByteArray(boolean setSpaceRight){
		if(setSpaceRight)
			return trueBitPositions.getArrayWithRemainder();
		else
			return trueBitPositions.getShiftedArrayWithRemainder();
	}

	/**
	 * Return the byte array with content in this bitarray as a bytebuffer.
	 *
	 * See {@link BitArray#toByteArray(boolean)}.
	 *
	 * @return a bytebuffer that this bitarray represents in byte form.
	 */
	public ByteBuffer toByteBuffer(){
		// The unused space of the last byte is on the right, the same as toByteArray().
		return ByteBuffer.wrap(trueBitPositions.getArrayWithRemainder());
	}

	/**
	 *
	 * Return the list of bits as booleans
	 *
	 * @return the list of bits as booleans.
	 *
	 */
	public synchronized boolean[] toBooleans() {
		boolean[] bools = new boolean[size()];
		for (int i = 0; i < size(); i++) {
			bools[i] = trueBitPositions.getBit(i);
		}
		return bools;
	}

	/**
	 * If this bitarray represents a single boolean value, then return it.
	 *
	 * Basically just a better method for <code>{@link BitArray#get(int)}.get(bitNo);</code>
	 * or <code>{@link BitArray#toBooleans()}[0]</code>
	 *
	 * @return the boolean if this bit array represents a single boolean value.
	 * @throws NoSuchElementException if the size of this bitarray is different than 1.
	 */
	public boolean toBoolean(){
		// Only an array of exactly one bit is accepted; an empty array also throws.
		if(size()!=1)
			throw new NoSuchElementException("It is only possible to read out a BitArray as a boolean if it has size 1.");

		return get(0);
	}

	/**
	 * Returns this bitarray as a string of 0's and 1's, MSB first,
	 * with a space after every 8 bits.
	 *
	 * EXAMPLE:
	 *
	 * * BitArray a= BitArray.create(120);
	 * * a has the String representation 00000000 00000000 00000000 01111000
	 *
	 * @return the bitarray as a string.
	 *
	 */
	@Override
	public synchronized String toString() {
		final StringBuilder sb = new StringBuilder();

		for (int i = 0; i < size(); i++) {
			if (trueBitPositions.getBit(i)) {
				sb.append(1);
			} else {
				sb.append(0);
			}
			// A space follows every eighth bit; a trailing one is removed below.
			if (i % 8 == 7) {
				sb.append(" ");
			}
		}

		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	/**
	 * Returns this bitarray as hexadecimal digits, with a dash after every byte.
	 * Bits that do not fill a whole digit are appended in binary after a '#'.
	 *
	 * @return the bitarray as a hexadecimal string.
	 */
	public synchronized String toHexString() {
		final StringBuilder sb = new StringBuilder();
		int i = 0;
		// Only whole 4-bit groups become hex digits. A dash follows the second digit of each byte
		// (i % 8 == 4). Example: 12 bits 0001 0010 0011 give "12-3".
		for (i = 0; i + 4 <= size(); i += 4) {
			final BitArray fourBit = this.getRange(i, 4);
			final String hexString = convertBitsToOctet(fourBit);
			sb.append(hexString);
			if ((i % 8) == 4) {
				sb.append("-");
			}
		}
		// Removes the dash left when the last full digit closes a byte.
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '-') {
			sb.deleteCharAt(sb.length() - 1);
		}

		// Leftover bits are shown in binary after '#'. Example: 10 bits 0001001000 give "12#00".
		final int lastBits = size() % 4;
		if (lastBits > 0) {
			sb.append("#");
			final int lastBitsIndex = size() - lastBits;
			sb.append(this.getRange(lastBitsIndex, lastBits).toString());
		}

		return sb.toString();

	}

	/**
	 * @return the size, in bits. (This is always the same as the length of a created BitArray).
	 */
	public int size() {
		return trueBitPositions.getBitsAllocated();
	}

	/**
	 * @return the current index
	 */
	public int index() {
		// The position counts the core's byte index as 8 bits each, plus the bit index within its
		// remainder byte.
		return trueBitPositions.getIndex() * 8 + trueBitPositions.getRemainderBits().getBitIndex();
	}

	/**
	 * @return the size, in bytes. The last byte will be padded with zeroes.
	 */
	public int byteSize() {
		// Rounds up to whole bytes: 9 bits give 2 and 0 bits give 0.
		return (int) Math.ceil(size() / 8.0);
	}

	/**
	 * Set the bit at the specified bit index.
	 *
	 * First bit (index=0) is the MSB.
	 *
	 * @param index the position in the BitArray to set to value.
	 * @param value the bool value to insert into the BitArray.
	 *
	 * @throws IndexOutOfBoundsException if index is outside the range of the BitArray length (0-->n-1).
	 */
	public synchronized void set(int index, boolean value) throws IndexOutOfBoundsException {
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException("The queried index is not within range of the collection.");
		} else {
			trueBitPositions.setBit(index, value);
		}
		// Only reached after the index check, so an out-of-range index does not count as a
		// modification.
		bitArrayChanged();
	}

	/**
	 * Get the bit at the specified bit index.
	 *
	 * First bit (index=0) is the MSB.
	 *
	 * @param index the index in the BitArray to get the bit at.
	 */
	public synchronized boolean get(int index) throws IndexOutOfBoundsException {
		return trueBitPositions.getBit(index);
	}

	/**
	 * Get a number of bits inside the BitArray at a specified location.
	 *
	 * @param startIndex the starting index in the BitArray.
	 * @param length the number of bits to return; if 0 an empty BitArray is returned.
	 *
	 * @return a BitArray that contains the bits between startIndex and startIndex + length.
	 * @throws NoSuchElementException if the range is not within the BitArray.
	 */
	public synchronized BitArray getRange(int startIndex, int length) throws NoSuchElementException {
		final BitArray created = new BitArray(length, true);
		// A length of 0 returns before the bounds checks, so any startIndex is accepted for an
		// empty range.
		if (length == 0)
			return created;

		final int endIndex = startIndex + length - 1;
		if (startIndex < 0 || startIndex >= size()) {
			throw new NoSuchElementException("startIndex must be in the range [0-length[");
		} else if (endIndex < startIndex || endIndex >= size()) {
			throw new NoSuchElementException("startIndex + length must be less than or equal to getSize");
		}

		BitArrayCore subArray = trueBitPositions.getSubarray(startIndex, length);

		created.append(subArray);
		return created;
	}

	/**
	 * Get the iterator over the BitArray.
	 *
	 * @return the iterator over the BitArray.
	 */
	@Override
	public BitIterator iterator() {
		return new BitArrayIterator(size());
	}

	/**
	 * Get an iterator over a subarray of the entire BitArray
	 *
	 * @param startIndex the starting index of the BitArray, the bit included at this position.
	 * @param length the number of bits to iterate over.
	 *
	 * @return the iterator over the subarray.
	 */
	public BitIterator iterator(int startIndex, int length) throws IndexOutOfBoundsException {
		return new BitArrayIterator(startIndex, length, modCount);
	}

	/**
	 * Deep clone of a BitArray
	 *
	 * @return the deep clone of this BitArray.
	 */
	@Override
	public synchronized BitArray clone() throws CloneNotSupportedException {
		super.clone();
		// The copy is a new BitArray built by getRange, with its own core receiving all the bits.
		return getRange(0, size());
	}

	/**
	 * Compares this BitArray to other BitArrays using compareBitArrays().
	 * See compareBitArrays for more information.
	 *
	 * @param other the other object to compare
	 */
	@Override
	public synchronized int compareTo(BitArray other) {
		return compareBitArrays(this, other);
	}

	@Override
	public synchronized boolean equals(Object o) {
		if (this == o)
			return true;
		else if (o instanceof BitArray) {
			BitArray oB = (BitArray) o;
			// Equality follows compareBitArrays, so arrays of different sizes are equal when they
			// differ only by leading zeros.
			return compareTo(oB) == 0;
		} else
			return false;
	}

	@Override
	public synchronized int hashCode() {
		// Arrays of up to 31 bits are hashed as their whole value read as an unsigned int. Longer
		// arrays are hashed by their last 31 bits, so leading zeros do not change the hash.
		BitArray ba = this;
		// Large arrays are hashed by their last 31 bits
		if (size() > 31) {
			ba = getRange(size() - 31, 31);
		}

		return ba.toInt(false);
	}

	/**
	 *
	 * Appends a number to the backing BitArrayCore using fitIntoBits bits.
	 *
	 * @param longToParse the number to append
	 * @param appendAsSigned whether the number should be interpreted as a signed number
	 * @param fitIntoBits how many bits the number should occupy
	 * @return this BitArray with the number appended.
	 */
	private BitArray appendNumber(long longToParse, boolean appendAsSigned, int fitIntoBits){
		trueBitPositions.putNumber(longToParse, appendAsSigned, fitIntoBits);
		bitArrayChanged();

		return this;
	}

	private BitArray putByte(byte b, int noUsedBitsInByte){
		trueBitPositions.put(b, noUsedBitsInByte);
		bitArrayChanged();
		return this;
	}

	private void bitArrayChanged() {
		modCount++;
	}

	/**
	 * Expands a signed bit so the number
	 * of bits are equal to bitLengthToExpandTo.
	 * In case of negative number, and the expanding of the bits, the two compliment
	 * format will be used.
	 *
	 * @param bitLengthToExpandTo the number of bits the result should have
	 * @return a new BitArray with the sign bit repeated in front of this BitArray
	 */
	private BitArray expandSignedToBits(int bitLengthToExpandTo){
		// Callers make sure the size is between 1 and bitLengthToExpandTo, since bit 0 is read and
		// bitsToExpand must not be negative. Example: 10 expanded to 8 bits gives 11111110.
		int bitsToExpand=bitLengthToExpandTo-size();
		final BitArray toReturn= new BitArray(bitsToExpand);

		if(get(0)) {
			for (int i = 0; i <toReturn.size(); i++)
				toReturn.set(i, true);
		}
		toReturn.append(this);

		return toReturn;
	}

	/**
	 *
	 * If required, shift the bits to increase the byte length as required.
	 *
	 * Creates new bytes and writes them in front of the byte array and fill them with
	 * only zeros.
	 *
	 * @param bytes the byte to possible extend
	 * @param amount the size the bytes should be after this call
	 * @return the resulting byte array, have the same contents as bytes, but now the length is at least amount.
	 */
	private byte[] ensureByteArrayLength(byte[] bytes, int amount){
		// Zero bytes are added in front, so the value keeps its place in the low bytes. Example:
		// [0x05] with amount 2 gives [0x00, 0x05]. Arrays already long enough are returned
		// unchanged.
		if(bytes.length < amount){
			byte[] toReturn= new byte[amount];

			int bytesToCreate=amount-bytes.length;

			for(int i=0; i<bytesToCreate; i++)
				toReturn[i]=0x0;

			System.arraycopy(bytes, 0, toReturn, bytesToCreate, amount-bytesToCreate);
			return toReturn;
		}
		else
			return bytes;

	}

	/**
	 * Fail-fast iterator over the range [startIndex, startIndex + length) of the enclosing array.
	 * It reads bits through the outer get and getRange methods.
	 */
	private class BitArrayIterator implements BitIterator {

		private static final String BACKING_ARRAY_CHANGED = "The backing byte array was changed between BitIterator instructions";
		final private byte creationModCount;
		final private int iteratorLength;
		private int bitsRead = 0;
		private int pointer;

		public BitArrayIterator(int length) {
			this(0, length, modCount);
		}

		/**
		 *
		 * Define a custom bitarrayiterator
		 *
		 * @param modCount
		 *            the backing byte arrays modification count.
		 * @param startIndex
		 *            the bitindex that the iterator should start with
		 * @param length
		 *            the number of bits to iterate over
		 * @throws IndexOutOfBoundsException
		 *             if the range is not within the BitArray
		 */
		public BitArrayIterator(int startIndex, int length, byte modCount) throws IndexOutOfBoundsException {
			// The iterator keeps the array's modification count from when it was created. Any set,
			// append, prepend or expandToBytes after that makes every later iterator call throw
			// ConcurrentModificationException.
			creationModCount = modCount;

			if (startIndex < 0 || length < 0 || (startIndex + length) > size())
				throw new IndexOutOfBoundsException("The iterator arguments was not within the range of the BitArray");

			pointer = startIndex;
			// iteratorLength holds the exclusive end index (startIndex + length), not the length.
			// hasNext and getNumberOfBitsRemaining depend on that.
			iteratorLength = length + startIndex;

		}

		/**
		 * Checks if there is a numberOfBits left in the iterator bitrange.
		 *
		 * @param numberOfBits the number of bits to check for
		 * @return true if there is at least numberOfBits left to elements in the iterator.
		 * @throws ConcurrentModificationException
		 *             if the backing array was modified between iterations.
		 */
		@Override
		public boolean hasNext(int numberOfBits) {
			if (modCount != creationModCount)
				throw new ConcurrentModificationException(BACKING_ARRAY_CHANGED);

			// At least numberOfBits bits must remain before the exclusive end.
			return pointer <= (iteratorLength - numberOfBits);
		}

		@Override
		public BitArray next(int numberOfBits) throws NoSuchElementException {
			if (modCount != creationModCount)
				throw new ConcurrentModificationException(BACKING_ARRAY_CHANGED);
			// A request for zero bits is allowed even at the end; getRange then returns an empty
			// BitArray.
			if (!hasNext(numberOfBits) && numberOfBits > 0)
				throw new NoSuchElementException("numberOfBits was outside the bounds of the iterator.");
			BitArray result = getRange(pointer, numberOfBits);
			pointer += numberOfBits;
			bitsRead += numberOfBits;
			return result;
		}

		@Override
		public int getNumberOfBitsRead() {
			return bitsRead;
		}

		@Override
		public int getNumberOfBitsRemaining() {
			return iteratorLength - pointer;
		}

		/**
		 * Checks if there is more elements to retrieve, and if the backing byte array has been modified
		 *
		 * @return true if there is an next element.
		 * @throws ConcurrentModificationException if the backing byte array was changed between iterations.
		 */
		@Override
		public boolean hasNext() {
			if (modCount != creationModCount)
				throw new ConcurrentModificationException(BACKING_ARRAY_CHANGED);

			return pointer <= (iteratorLength - 1);
		}

		/**
		 * @return the next bit in the iterator as the Boolean class.
		 */
		@Override
		public Boolean next() throws NoSuchElementException {
			if (modCount != creationModCount)
				throw new ConcurrentModificationException(BACKING_ARRAY_CHANGED);
			if (!hasNext())
				throw new NoSuchElementException("Iterator has reached the end of the collection.");

			bitsRead += 1;
			return get(pointer++);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Remove is not supported!");
		}

	}

}
