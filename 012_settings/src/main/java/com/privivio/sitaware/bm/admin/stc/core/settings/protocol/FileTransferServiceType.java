/*
 * Enumerates two file transfer service kinds: HttpFileTransfer and StcFileTransfer.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

public enum FileTransferServiceType {
    HttpFileTransfer,
    StcFileTransfer
}
