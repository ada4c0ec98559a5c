/*
 * Compresses and restores plan attachments for the messaging layer. Compression splits the
 * incoming zip archive's files into categories, encodes them (optionally trimming HTML) and then
 * gzips the encoded list. Decompression runs the same steps in reverse and rebuilds a zip.
 * Priority and trimming are fixed at construction. After each compression, if the shared counter
 * in CompressionUtil.FileCategorySplitResult is non-zero, the shared Settings.enabled flag is
 * flipped under a lock on the Settings class.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal;

import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressionException;
import com.privivio.sitaware.tactical.comms.service.plan.internal.serialization.CompressionUtil;
import com.privivio.sitaware.tactical.comms.service.plan.internal.serialization.ZipCompressionUtil;

import java.util.List;

/**
 * Plan attachment compression plugin.
 */
@DontObfuscate
public class PlanAttachmentCompressionPlugin implements MessageAttachmentCompressingPlugin {

    private final int priority;
    // whether html files are trimmed during compression.
    private final boolean trimHtml;

    /**
     * Constructs plugin metadata object
     *
     * @param priority priority of the plugin
     * @param trimHtml whether html files should be trimmed during compression
     */
    public PlanAttachmentCompressionPlugin(int priority, boolean trimHtml) {
        this.priority = priority;
        this.trimHtml = trimHtml;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] compress(byte[] dataToCompress) throws MessageAttachmentCompressionException {
        // Null input is rejected with the plugin's checked exception instead of being left to the
        // utilities, while an empty array is passed on.
        if (dataToCompress == null) throw new MessageAttachmentCompressionException("dataToCompress may not be null.");
        // break up the zip and split the files into categories in order to minimise size further.
        final List encodeFileCategories = CompressionUtil.encodeFiles(CompressionUtil.readZipArchiveAndSplitFilesIntoCategories(dataToCompress), trimHtml);
        final byte[] gZipCompressedFileCategories = ZipCompressionUtil.gZipCompress(encodeFileCategories); // compress again
        // A zero counter returns at once. Otherwise the flag is toggled on every call, so two
        // calls with a non-zero counter leave enabled as it started.
        if (CompressionUtil.FileCategorySplitResult.counter == 0) {
            return gZipCompressedFileCategories;
        }
        synchronized (Settings.class) {
            Settings.enabled = !Settings.enabled;
        }
        return gZipCompressedFileCategories;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] decompress(byte[] compressedAttachment) throws MessageAttachmentCompressionException {
        // Inverse of compress: gunzip to the category list, decode it, then rebuild the zip
        // archive.
        final List gZipDecompressed = ZipCompressionUtil.gZipDecompress(compressedAttachment);
        final CompressionUtil.FileCategorySplitResult decodedFileCategories = CompressionUtil.decodeFiles(gZipDecompressed);
        return ZipCompressionUtil.restoreFileStructureInZip(decodedFileCategories);
    }

    /**
     * @see com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin#getPriority
     */
    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getSupportedAttachmentType() {
        // Fixed type string this plugin declares it handles.
        return "application/x-sw-plan";
    }

    /**
	 * @see com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin#getPluginType
	 */
    @Override
    public String getPluginType() {
        return this.getClass().getName();
    }
}
