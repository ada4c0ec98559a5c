package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.DtoFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.IdDto;

import java.util.UUID;

/**
 * This helper class converts between old "Long-ones" and current IdDtos.
 */
public class IdDtoToLongConverter {

    /**
     * Retrieving the actual UUID from and idDto object.
     * @param idDto the object holding the UUID.
     * @return NOTE! The UUID is converted to a long object.
     */
    public static Long convertToLong(IdDto idDto) {
        // Only the upper 64 bits of the UUID are used. For ids made by convert this round-trips,
        // e.g. convert(42) then convertToLong gives 42.
        return idDto.getId().getMostSignificantBits();
    }


    /**
     * Retrieving the actual UUID from and idDto object.
     * @param idDto the object holding the UUID.
     * @return NOTE! The UUID is converted to an int object.
     */
    public static Integer convertToInteger(IdDto idDto) {
        // The cast keeps the low 32 bits of the upper half, e.g. 0x100000005 becomes 5.
        return (int)idDto.getId().getMostSignificantBits();
    }

    /**
     * Converting a Number (use either long or int) to a IdDto object.
     * @param id the longID to convert to an IdDto
     * @return a new instance of IdDto with the converted id.
     */
    public static IdDto convert(Number id) {

        // The number fills the upper 64 bits and the lower 64 bits are always 0. longValue
        // truncates fractions, so 3.7 becomes 3.
        UUID uuid = new UUID(id.longValue(), 0);
        return DtoFactory.createIdDto(uuid);
    }
}
