package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * class representing a recieved Request messaages contents,
 * and is used to send request messages to other nodes.
 */
public class FileRequestMessage implements Message {

    /**
     * Sections are copied into this object's own list when it is built, so later changes to the
     * caller's list do not show here. getSections returns this same list, and equals and hashCode
     * read it.
     */
    private final FileID fileId;
    private final List<FileSection> sections = new ArrayList<>();
    private final Integer startIndex;
    private final Integer endIndex;
    private final Address address;
    private final byte ackSqn;

    /**
     * Constructor
     *
     * @param fileId          the id of the file requested
     * @param startIndex      first requested byte, or null if the index of the first byte is unknown
     * @param endIndex        last requested byte, or null if no upper bound is requested
     * @param sectionsWanted  list of sections that are still wanted by requestor
     * @param address         the address the request is sent to or received from
     * @param ackSqn          acknowledge sequence number
     */
    public FileRequestMessage(FileID fileId, Integer startIndex, Integer endIndex, List<FileSection> sectionsWanted, Address address, byte ackSqn) {
        this.fileId = fileId;
        // addAll throws NullPointerException when sectionsWanted is null, so callers pass an empty
        // list for "no sections".
        this.sections.addAll(sectionsWanted);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.address = address;
        this.ackSqn = ackSqn;
    }

    @Override
    public MessageType getType() {
        return MessageType.FILE_REQUEST;
    }

    @Override
    public Address getAddress() {
        return this.address;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return ProtocolVersion.REVISION_3;
    }

    /**
     * Returns the fileID of the request
     * @return file ID of request
     */
    public FileID getFileId() {
        return fileId;
    }

    /**
     * Builds the section container containing all the requested sections
     *
     * @return the filesection container
     */
    public FileSectionContainer buildSectionContainer() {
        FileSectionContainer result = new FileSectionContainer();
        // A null start counts as byte 0, so the container always gets a start index. The end is
        // set only when one was requested and is otherwise left unbounded. For example, start null
        // and end null give a container starting at 0 with no end.
        int first = (startIndex == null) ? 0 : startIndex;
        result.setStartIndex(first);

        if (endIndex != null) {
            result.setEndIndex(endIndex);
        }
        result.setSections(sections);
        return result;
    }

    /**
     * @return Acknowledge sequence number.
     */
    public byte getAckSqn() {
        return ackSqn;
    }

    /**
     * @return list of sections requested
     */
    public List<FileSection> getSections() {
        return sections;
    }

    /**
     * @return the first requested byte index, or null if it is unknown
     */
    public Integer getStartIndex() {
        return startIndex;
    }

    /**
     * @return the last requested byte, or null if no upper bound was requested
     */
    public Integer getEndIndex() {
        return endIndex;
    }

    /**
     * @return true if no sections are requested
     */
    public boolean hasNoSections() {
        return sections.isEmpty();
    }

    @Override
    public String toString() {
        return "FileRequestMessage{" +
                "fileId=" + fileId +
                ", requestedSections=" + sections +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", srcOrDst=" + address +
                ", ackSqn=" + ackSqn +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileRequestMessage that = (FileRequestMessage) o;
        // All six fields take part, including ackSqn. Two requests for the same range with
        // different sequence numbers are therefore not equal.
        return ackSqn == that.ackSqn &&
                Objects.equals(fileId, that.fileId) &&
                Objects.equals(sections, that.sections) &&
                Objects.equals(startIndex, that.startIndex) &&
                Objects.equals(endIndex, that.endIndex) &&
                Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileId, sections, startIndex, endIndex, address, ackSqn);
    }

    /**
     * Should only return true if request includes everything
     *
     * @return if request is for complete file
     */
    public boolean isFullRange() {
        // A null start and a start of 0 both mean "from the beginning". Any end bound, even one
        // matching the file's last byte, makes this false. The section list is not considered.
        return (startIndex == null || startIndex == 0)
                && endIndex == null;
    }
}
