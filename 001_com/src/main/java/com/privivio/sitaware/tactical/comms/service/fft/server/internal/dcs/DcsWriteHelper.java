package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Collection;

/**
 * Class containing static methods to simplify writes to the <code>ObjectOutput</code> used in the
 * implementation of <code>Externalizable</code> methods for classes in <code>fft.dcs</code> package.
 */
public class DcsWriteHelper extends ExternalizerWriteHelper {

    /**
     * Writes a nullable {@link ExternalIdDTO} instance to the <code>ObjectOutput</code>
     *
     * @param out             <code>ObjectOutput</code> to be written to
     * @param externalIdDTO nullable externalId
     *
     * @throws IOException if an I/O error occurs writing to the stream
     */

    public static void writeExternalId(ObjectOutput out, ExternalIdDTO externalIdDTO) throws IOException {

        try {
            // The presence marker is always written, and the object only when it is non-null.
            // readExternalId depends on this exact layout.
            if (markExistens(out, externalIdDTO)) {
                out.writeObject(externalIdDTO);
            }
        } catch (IOException e) {

            throw e;
        }
    }

    /**
     * Writes a nullable collection of ExternalIdDTO to the ObjectOutput.
     *
     * @param out The output stream used in Externalizable
     * @param externalIdDTOList the collection of ExternalIdDTO to be written
     * @throws IOException if an I/O error occurs writing to the stream
     */
    public static void writeExternalIds(ObjectOutput out, Collection<ExternalIdDTO> externalIdDTOList) throws IOException {
        if (markExistens(out, externalIdDTOList)) {
            // The size is written before the elements so the reader knows how many entries to
            // consume. It must match the number the loop writes.
            out.writeInt(externalIdDTOList.size());
            for (ExternalIdDTO externalIdDTO : externalIdDTOList) {
                // Each element goes through writeExternalId, so each carries its own presence
                // marker. This lets null entries round-trip as null.
                writeExternalId(out, externalIdDTO);
            }
        }
    }

    /**
     * Write the ExpiredPosition
     * @param out the output stream used in Externalizable
     * @param expiredPosition the ExpiredPosition to be written
     * @throws IOException if an I/O error occurs writing to the stream
     */
    public static void writeExpiredPosition(ObjectOutput out, ExpiredPosition expiredPosition) throws IOException {
        try {
            if (markExistens(out, expiredPosition)) {
                // Field order is time, latitude, longitude and must match readExpiredPosition.
                // Changing it silently corrupts the fields that follow in the stream.
                out.writeLong(expiredPosition.getTimeOfPosition());
                out.writeDouble(expiredPosition.getLatitude());
                out.writeDouble(expiredPosition.getLongitude());
            }
        } catch (IOException e) {
            throw e;
        }
    }
}
