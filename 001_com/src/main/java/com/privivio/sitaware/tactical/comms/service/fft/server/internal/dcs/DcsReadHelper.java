package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.List;

/**
 * Class containing static methods to simplify reads from the <code>ObjectInput</code> used in the
 * implementation of <code>Externalizable</code> methods for classes in <code>fft.dcs</code> package.
 */
public class DcsReadHelper extends ExternalizerReadHelper {

    /**
     * Reads nullable {@link ExternalIdDTO} instance from the <code>ObjectInput</code>
     *
     * @param in <code>ObjectInput</code> to read from
     *
     * @throws ClassNotFoundException if the class of the serialized object cannot be found
     *
     * @return nullable externalId
     * @throws IOException if an I/O error occurs reading from the stream
     */
    static ExternalIdDTO readExternalId(ObjectInput in) throws IOException, ClassNotFoundException {

        try {
            // The presence marker is read first and the object follows only when it is set,
            // mirroring DcsWriteHelper.writeExternalId. A cleared marker means the writer had null
            // and nothing more was written for this field.
            if (readExistens(in)) {

                return (ExternalIdDTO) in.readObject();
            } else {
                return null;
            }

        } catch (IOException e) {

            throw e;
        }
    }

    /**
     * @param in The input stream used in Externalizable
     * @return A list of ExternalIdDTO read from the ObjectInput stream, or null if none was written
     * @throws IOException if an I/O error occurs reading from the stream
     * @throws ClassNotFoundException if the class of a serialized object cannot be found
     */
    public static List<ExternalIdDTO> readExternalIdList(ObjectInput in) throws IOException, ClassNotFoundException {
        if (readExistens(in)) {
            // The count comes before the elements, as in writeExternalIds. Each element has its
            // own presence marker, so the list may hold null entries. For example, two ids are
            // read as marker, int 2, then two marker-plus-object pairs.
            int size = in.readInt();
            // A count of 0 gives an empty list. This is distinct from the null returned when the
            // list marker is absent.
            List<ExternalIdDTO> externalIdDTOS = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                externalIdDTOS.add(readExternalId(in));
            }
            return externalIdDTOS;
        }
        return null;
    }


    /**
     * @param in The input stream used in Externalizable
     * @return The ExpiredPosition read from the ObjectInput stream, or null if none was written
     * @throws IOException if an I/O error occurs reading from the stream
     */
    public static ExpiredPosition readExpiredPosition(ObjectInput in) throws IOException {
        if (readExistens(in)) {
            // The order must stay long time, double latitude, double longitude, exactly as
            // writeExpiredPosition writes them. Reordering shifts every later read in the stream.
            long timeOfPosition = in.readLong();
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            return new ExpiredPosition(timeOfPosition, latitude, longitude);
        }
        return null;
    }


}
