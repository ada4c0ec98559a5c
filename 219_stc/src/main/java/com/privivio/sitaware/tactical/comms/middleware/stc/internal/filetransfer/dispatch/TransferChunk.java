package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * It is a pojo object, which holds information about file part to transfer
 *
 */
public class TransferChunk {

	//Selection mode switch read by TransferChunkSelector; zero by default
	public static int SKIP_FLAG = 0b0;

    private final FileID fileId;
    private final FileSection section;
    /**
     * The address of the transfer the section was chosen for. getAddress returns it.
     */
    private final Address firstAddress;

    /**
     * Instantiates a new Transfer chunk.
     *
     * @param fileId       the file id
     * @param selectedCandidate   the file section
     * @param firstAddress the first address
     */
    TransferChunk(FileID fileId, FileSection selectedCandidate, Address firstAddress) {
        this.fileId = fileId;
        this.section = selectedCandidate;
        this.firstAddress = firstAddress;
    }

    /**
     * Gets file id.
     *
     * @return the file id
     */
    public FileID getFileId() {
        return fileId;
    }

    /**
     * Gets section.
     *
     * @return the section
     */
    public FileSection getSection() {
        return section;
    }

    /**
     * Gets address.
     *
     * @return the address
     */
    public Address getAddress() {
        return firstAddress;
    }

}
