/*
 * Translates a joint fire cell between the DCS JointFireCell and JointFireCellDto, with one static
 * method per direction. Name and FFT id are copied directly, and custom attributes and
 * last-modified time are delegated to FsModelConverter.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.JointFireCellDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

/**
 * Class used to convert between DCS JFC model and Dto
 */
public class JointFireCellConverter {

    /**
     * Private constructor
     */
    private JointFireCellConverter() {
    }

    /**
     * Converts from {@code JointFireCell} to {@code JointFireCellDto}
     *
     * @param jointFireCell entity to convert.
     * @return converted entity.
     */
    public static JointFireCellDto convertJointFireCellToDto(JointFireCell jointFireCell) {
        JointFireCellDto jointFireCellDto = new JointFireCellDto();
        jointFireCellDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDto(jointFireCell.getCustomAttributes()));
        jointFireCellDto.setLastModified(FsModelConverter.getDateTime(jointFireCell.getLastModified()));
        jointFireCellDto.setFftId(jointFireCell.getFftId());
        jointFireCellDto.setName(jointFireCell.getName());
        // The track id is read from the optional extension. A missing extension or track id gives
        // a null DTO track id; otherwise SymbolUtils turns it into a UUID.
        jointFireCellDto.setTrackId(jointFireCell.getExtension() != null && jointFireCell.getExtension().getTrackId() != null ? SymbolUtils.convertToUUID(jointFireCell.getExtension().getTrackId()) : null);
        return jointFireCellDto;
    }

    /**
     * Converts from {@code JointFireCellDto} to {@code JointFireCell}
     *
     * @param jointFireCellDto entity to be converted.
     * @return converted entity.
     */
    public static JointFireCell convertJointFireCellToDcs(JointFireCellDto jointFireCellDto) {
        JointFireCell jointFireCell = new JointFireCell();
        jointFireCell.setCustomAttributes(FsModelConverter.convertCustomAttributesToDcs(jointFireCellDto.getCustomAttributes()));
        jointFireCell.setLastModified(FsModelConverter.getTimeStamp(jointFireCellDto.getLastModified()));
        jointFireCell.setFftId(jointFireCellDto.getFftId());
        jointFireCell.setName(jointFireCellDto.getName());
        // Going back, a new JointFireCellExtensionPoint1 holds only the converted track id, with
        // its other two arguments null, since the DTO carries no other extension data. A null
        // track id leaves the extension null, so no other extension content is restored.
        jointFireCell.setExtension(jointFireCellDto.getTrackId() != null ? new JointFireCellExtensionPoint1(SymbolUtils.convertUUIDToId(jointFireCellDto.getTrackId()), null, null) : null);
        return jointFireCell;
    }
}
