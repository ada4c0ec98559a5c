package com.privivio.sitaware.tactical.comms.service.messaging.plugin;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * <p>
 * The <code>MessageAttachmentCompressingPlugin</code> is used to perform compression 
 * and decompression of the SITA Ware messaging attachments.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface MessageAttachmentCompressingPlugin {
    
    /**
     * Compresses the provided binary data.
     * 
     * @param data data that is to be compressed.
     * @return binary representation of the compressed data
     * @throws MessageAttachmentCompressionException in case of any compression error.
     */
    byte[] compress(byte[] data) throws MessageAttachmentCompressionException;
    
    /**
     * Decompresses the provided binary data.
     * 
     * @param compressedData compressed data that is to be decompressed.
     * @return binary representation of the decompressed data
     * @throws MessageAttachmentCompressionException in case of any decompression error.
     */
    byte[] decompress(byte[] compressedData) throws MessageAttachmentCompressionException;
    
    /** 
     * @return integer value of the plugins priority.
     * If the priority is 0 or less the priority is considered to be the lowest and the 
     * implementation is considered to be a default one. If there are multiple default 
     * implementations the result undefined.
     * <p>
     * The implementations with a non zero value are considered to have the highest 
     * priority. When there are multiple implementations with a non zero priority value, only 
     * one with the highest priority value will be used.
     */
    int getPriority();
    
    /**
     * @return the supported attachment types, as a string starting with period.<br>
     * i.e., ".the.type.of.the.attachment" <br>
     * May return null or empty value
     * in case no support has been implemented for the given 
     * attachment type.
     */
    String getSupportedAttachmentType();
    
    /**
     * 
     * @return compression plugin type.
     */
    String getPluginType();
}
