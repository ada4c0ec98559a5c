/*
 * Validates a batch of attachment metadata against two settings read through ConfigurationService:
 * a maximum size in bytes and a list of blacklisted file extensions. validDto unwraps a DTO and
 * rejects a null DTO or a null item list. validMetaItems runs the size check first and the
 * extension check only when every item is within size, returning the first failure found. Settings
 * are read anew on each validation.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ValidateAttachmentsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;

import java.util.Collection;

import javax.inject.Inject;

/**
 * The {@link AttachmentValidator} implementation.
 */
public class AttachmentValidatorImpl implements AttachmentValidator {
    private final ConfigurationService configurationService;

    /**
     * Creates a attachment validator.
     * @param configurationService the {@link ConfigurationService} implementation.
     */
    @Inject
    public AttachmentValidatorImpl(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public AttachmentResult validDto(ValidateAttachmentsDto dto) {
        // A null DTO or null item list fails with a result that carries no error code or detail.
        if (dto == null) {
            return new AttachmentResult(false);
        }
        if (dto.getMetaItems() == null) {
            return new AttachmentResult(false);
        }
        return validMetaItems(dto.getMetaItems());
    }

    @Override
    public AttachmentResult validMetaItems(Collection<AttachmentMeta> metaItems) {
        // Order matters: an oversized file reports EXCEEDED_MAX_SIZE even if its extension is also
        // blacklisted. metaItems must be non-null, and an empty collection passes both checks.
        AttachmentResult attachmentResult =  validateMaxSize(metaItems);
        return attachmentResult.isSuccess() ? validateFilesIfBlacklisted(metaItems) : attachmentResult;
    }

    private AttachmentResult validateMaxSize(Collection<AttachmentMeta> metaItems) {
        final long maxSizeBytes = AttachmentValidatorHelper.getMaxSizeBytes(configurationService);
        // A negative limit turns the size check off; zero does not, and then every item with a
        // positive size fails.
        if (maxSizeBytes < 0) {
            return new AttachmentResult(true);
        }
        for (AttachmentMeta meta : metaItems) {
            // Strictly greater, so a file exactly at the limit passes.
            if (meta.getSize() > maxSizeBytes) {
                // The detail uses integer division by 1024: a limit of 1048576 bytes and "a.png"
                // of 1500000 bytes give "(1024KB) a.png(1464KB)".
                return new AttachmentResult(false, "EXCEEDED_MAX_SIZE",
                        String.format("(%sKB) %s(%sKB)", maxSizeBytes / 1024, meta.getFileName(),
                                meta.getSize() / 1024));
            }
        }
        return new AttachmentResult(true);
    }

    private AttachmentResult validateFilesIfBlacklisted(Collection<AttachmentMeta> metaItems) {
        final String[] blackListedFileExtensions = AttachmentValidatorHelper.getBlacklistedFileTypes(configurationService);
        for (AttachmentMeta meta : metaItems) {
            if (AttachmentValidatorHelper.isFileExtensionBlacklisted(blackListedFileExtensions, meta.getFileName())) {
                // The extension is the text after the last dot, compared case-insensitively, so
                // "Report.EXE" matches a blacklist entry "exe"; the first match ends the loop.
                return new AttachmentResult(false, "INVALID_FILE_TYPE", meta.getFileName());
            }
        }
        return new AttachmentResult(true);
    }
}
