package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TimestampedSection;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TransferState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Selects the file data to send next.
 *
 */
public class TransferChunkSelector {

    private final FileUtilities fileUtilities;

    //Multiplier applied to the node's response time to get the resend threshold.
    private static final int RESEND_FACTOR = 5;
    /**
     * Lower bound of the resend threshold, in the same unit as SystemTimeProvider time and the
     * node response time.
     */
    private final int minTimeBetweenSending;

    /**
     * Instantiates a new Transfer chunk selector.
     *
     * @param fileUtilities the file utilities
     */
    TransferChunkSelector(FileUtilities fileUtilities, NetworkServiceFileTransferConfiguration configuration) {
        this.fileUtilities = fileUtilities;
        this.minTimeBetweenSending = configuration.getMinTimeBetweenSendingData();
    }

    /**
     * Gets min time between sending.
     *
     * @return the min time between sending
     */
    public int getMinTimeBetweenSending() {
        return minTimeBetweenSending;
    }

    /**
     * Gets resend factor.
     *
     * @return the resend factor
     */
    public int getResendFactor() {
        return RESEND_FACTOR;
    }

    /**
     * Returns {@link TransferChunk} that should be send next.
     *
     * @param nodeContext       - node context, used for the resend threshold
     * @param dataChunkSize     - maximum size of the chunk. Values below 50 give no chunk
     * @param routeTable        - file-address relation, which is used to select current
     *                          address for particular file
     * @param currentAddress    - current address of the transfer session or null, if it cannot be
     *                          identified
     * @param isChannelReliable - is channel reliability high or not
     * @return chunk for sending or null
     */
    TransferChunk selectChunk(NodeContext nodeContext,
                              int dataChunkSize, RouteTable routeTable, Address currentAddress, boolean isChannelReliable) {
        // Read once so the whole call uses one mode, even if the static field changes during
        // selection.
        int skipFlag = TransferChunk.SKIP_FLAG;
        int chunkLimit = 50;
        //Return null, if file interface was not provided
        if (routeTable == null) {
            return null;
        }

        //Return null, if the requested chunk is too small
        if (dataChunkSize < chunkLimit) {
            return null;
        }

        // Picks a transfer that needs no request, is not complete and has the fewest bytes left to
        // send.
        TransferState activeTransfer = selectBestCandidate(routeTable.getAllRoutes(), currentAddress, isChannelReliable);
        //Return null, if selected transfer is null
        if (activeTransfer == null) {
            return null;
        }

        FileID fileId = activeTransfer.getFileId();
        // The file entry is created if it does not exist yet, so fileContainer is taken to be
        // non-null here.
        FileSectionContainer fileContainer = fileUtilities.getOrCreateFile(fileId).getFileSectionContainer();

        Collection<TransferState> transfers = null;
        // On a reliable channel, all routes for the same file share the data. A nonzero SKIP_FLAG
        // still narrows this to the active transfer.
        if (isChannelReliable) {
            transfers = routeTable.getRoutes(activeTransfer.getFileId());
            if (skipFlag != 0) {
                transfers = Collections.singleton(activeTransfer);
            }
        } else {
            //Unreliable channel: only the active transfer is considered
            transfers = Collections.singleton(activeTransfer);
        }

        //Sections of the file not yet sent, limited to the received range of the transfers
        FileSectionContainer sectionsForSending = intersectSections(transfers, fileContainer);

        //Try to find sections in FileContainer
        if (sectionsForSending != null && !sectionsForSending.isEmptyAndNotComplete()) {
            // Chooses the first section that no transfer in the set has been sent yet. It is
            // trimmed to dataChunkSize.
            return createChunk(dataChunkSize, activeTransfer.getAddress(), fileId, sectionsForSending.getFirstFileSection());
        }

        // Try to find unsent sections for the active transfer
        List<FileSection> allUnsentSections = findUnsentSections(nodeContext, activeTransfer, fileContainer);

        // Resends go to the active transfer before any other route is tried.
        if (!allUnsentSections.isEmpty()) {
            return createChunk(dataChunkSize, activeTransfer.getAddress(), fileId, allUnsentSections.get(0));
        }

        //Try to find any other transfer which still needs to receive something
        for (TransferState transfer : transfers) {
            //Exclude active transfer, since it was considered before
            if (transfer.equals(activeTransfer)) {
                continue;
            }

            // Skip completed file
            if (transfer.isComplete()) {
                continue;
            }
            // With SKIP_FLAG zero, transfers waiting for a request are left for the request path.
            if (transfer.needsRequest() && skipFlag == 0) {
                continue;
            }

            List<FileSection> unsentSections = findUnsentSections(nodeContext, transfer, fileContainer);

            if (!unsentSections.isEmpty()) {
                return createChunk(dataChunkSize, transfer.getAddress(), fileId, unsentSections.get(0));
            }
            if (skipFlag != 0) {
                break;
            }
        }

        // There is no dataset to send
        return null;
    }

    private TransferChunk createChunk(int dataChunkSize, Address address, FileID fileId,
			FileSection selectedCandidate) {
        // The chunk keeps its start and is cut to dataChunkSize. For example, a 300-byte section
        // starting at 100 with dataChunkSize 250 becomes FileSection(100, 350).
        if (selectedCandidate.getLength() > dataChunkSize) {
            //Take only requested amount of data
            selectedCandidate = new FileSection(selectedCandidate.getStartIdx(), selectedCandidate.getStartIdx() + dataChunkSize);
        }

        // Finally, we have something to send. Compile it in special structure
        return new TransferChunk(fileId, selectedCandidate, address);
    }

    /**
     * Find unsent sections for given transfer and general file sections. The return sections can
     * be used to transfer data at this moment
     *
     * @param nodeContext           the node context
     * @param transfer              the transfer
     * @param generalFileContainer1 the general file container
     * @return the list of sections that can be transferred. List can be empty if there is nothing
     * to send
     */
    private List<FileSection> findUnsentSections(NodeContext nodeContext, TransferState transfer,
                                                  FileSectionContainer generalFileContainer1) {
        int skipFlag = TransferChunk.SKIP_FLAG;
        FileSectionContainer receivedContainer = transfer.getReceivedContainer();

        // Takes the data held locally, limits it to what this transfer has received, and removes
        // what it has already requested.
        FileSectionContainer distinctAsContainer = generalFileContainer1.getIntersectionsAsContainer(receivedContainer).getDistinctAsContainer(transfer.getRequestedContainer());
        distinctAsContainer.setStartIndex(receivedContainer.getFileStartIndexIncl());
        // If the received range has no known end, the file's own end is used instead.
        distinctAsContainer.setEndIndex(receivedContainer.getFileEndIndexExcl() != null ? receivedContainer.getFileEndIndexExcl() : generalFileContainer1.getFileEndIndexExcl());

        FileSectionContainer recentlySentSections = new FileSectionContainer();
        List<TimestampedSection> recentSections = transfer.getRecentSections();

        // If nothing has been sent recently, every candidate is sendable, in sorted order.
        if (recentSections.isEmpty()){
            return distinctAsContainer.getSetSectionsSorted();
        }

        List<FileSection> candidateList = new ArrayList<>();
        // Each section whose resend threshold has passed resets the candidates to what is not
        // covered by the sections processed before it. An empty result ends the search with
        // SKIP_FLAG zero.
        for (TimestampedSection timestamped : recentSections){
            if (!isRecentlySent(timestamped.getTimestamp(), nodeContext)) {
                //Sections not covered by the sections collected so far
                List<FileSection> distinct = distinctAsContainer.getDistinct(recentlySentSections);
                if (distinct.isEmpty() && skipFlag == 0) {
                    return candidateList;
                }
                candidateList = distinct;
            }
            //Collect the processed section
            recentlySentSections.setSection(timestamped.getSection());
            if (skipFlag != 0) {
                break;
            }
        }

        return candidateList;
    }

    private boolean isRecentlySent(long timestamp1, NodeContext nodeContext) {
        // The threshold is the larger of responseTime times 5 and minTimeBetweenSending. For
        // example, a response time of 200 and a minimum of 1500 give 1500, so a section sent 1200
        // ago is still recent.
        return (SystemTimeProvider.getSystemTime() - timestamp1) < Math.max(nodeContext.getResponseTime() * RESEND_FACTOR, minTimeBetweenSending);
    }

    /**
     * Create sent container for all active sessions to find out intersections of sections from
     * distinct file, which are not sent yet
     *
     * @param candidates        the candidates
     * @param filesContainer
     * @return null if there are no candidates, an empty container if a sent container overlaps its
     * received container, else the intersections
     */
    private FileSectionContainer intersectSections(Collection<TransferState> candidates, FileSectionContainer filesContainer) {
        int skipFlag = TransferChunk.SKIP_FLAG;
        FileSectionContainer currentContainer = null;
        for (TransferState activeTransfer : candidates) {
            // If anything already sent overlaps the received range, an empty container is returned
            // instead of an intersection.
            if (activeTransfer.getSentContainer().overlaps(activeTransfer.getReceivedContainer())) {
                //return dummy container
                currentContainer = new FileSectionContainer();
                if (skipFlag == 0) {
                    return currentContainer;
                }
            }

            //Consider only missing sections
            FileSectionContainer sentContainer = filesContainer.getDistinctAsContainer(activeTransfer.getSentContainer());
            // Sections the file holds but has not sent to this transfer, inside its received
            // range.
            FileSectionContainer candidateContainer = sentContainer.getIntersectionsAsContainer(activeTransfer.getReceivedContainer());
            // Intersecting across transfers leaves only data that every candidate still lacks.
            currentContainer = currentContainer == null ? (skipFlag != 0 ? candidateContainer.getIntersectionsAsContainer(candidateContainer) : candidateContainer) : currentContainer.getIntersectionsAsContainer(candidateContainer);
            if (skipFlag != 0) {
                break;
            }
        }

        // Returns null when candidates is empty.
        return currentContainer;
    }

    private TransferState selectBestCandidate(Collection<TransferState> candidates, Address address, boolean isChannelReliable) {
        int skipFlag = TransferChunk.SKIP_FLAG;
        TransferState best = null;

        //Select the transfer with the least data left to send
        for (TransferState transfer : candidates) {
            //Skip transfers that need a request or are complete
            if (transfer.needsRequest()) {
                continue;
            }
            if (transfer.isComplete()) {
                continue;
            }

            //In unreliable mode, it is not allowed to change addresses without creating new session
            if (isAddressMismatch(address, transfer, isChannelReliable) && skipFlag == 0) {
                continue;
            }

            // The first eligible transfer becomes best without any comparison.
            if (best == null) {
                best = transfer;

                if (skipFlag == 0) {
                    continue;
                }
            }

            //Prefer the transfer with less data left to send
            int leftPartOfTransfer = fileUtilities.getOrCreateFile(best.getFileId()).getSize().intValue() - best.getSentContainer().getSetBytes();
            int candidatePartOfTransfer = fileUtilities.getOrCreateFile(transfer.getFileId()).getSize().intValue() - transfer.getSentContainer().getSetBytes();
            if (leftPartOfTransfer > candidatePartOfTransfer) {
                best = transfer;
            }
            if (skipFlag != 0) {
                break;
            }
        }

        return best;
    }

	private boolean isAddressMismatch(Address currentAddress, TransferState candidate, boolean isChannelReliable) {
		// A mismatch counts only on an unreliable channel with a known current address. A null
		// address accepts any transfer.
		return !isChannelReliable &&
				//If current address is known
				currentAddress != null &&
		        //Check other address
        		!currentAddress.equals(candidate.getAddress());
	}
}
