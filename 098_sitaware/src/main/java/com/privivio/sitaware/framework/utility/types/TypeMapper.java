package com.privivio.sitaware.framework.utility.types;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * This interface is an API for mapping types, typically used for services that require type mapping of the input and/or output
 * to external classes.
 * 
 *
 * @param <I> the type used for input into methods of this service
 * @param <O> the type used for output from the methods of this service
 */
@JapiAnnotations.SDKUsersImplement
public interface TypeMapper<I, O> {
	
	/**
	 * Get the encoder used to encode from type I to type O.
	 *
	 * @return the encoder
	 */
	public Encoder<I, O> getEncoder();
	
	/**
	 * Get the decoder used to decode from type O to type I.
	 *
	 * @return the decoder
	 */
	public Decoder<O, I> getDecoder();
	
	/**
	 * Encoder used to convert from I to O
	 * 
	 *
	 * @param <I> the type to encode from
	 * @param <O> the type to encode to
	 */
	public interface Encoder<I, O> {
		
		/**
		 * Encode the parameter from I to O
		 *
		 * @param input the object to encode
		 * @return the encoded object
		 */
		public O encode(I input);
	}
	
	/**
	 * Decoder that should reverse the behavior of the encoder
	 * 
	 *
	 * @param <O> the type to decode from
	 * @param <I> the type to decode to
	 */
	public interface Decoder<O, I> {
	
		/**
		 * Decode the parameter from O to I
		 * 
		 * @param output the object to decode
		 * @return the decoded object
		 */
		public I decode(O output);
	}
}
