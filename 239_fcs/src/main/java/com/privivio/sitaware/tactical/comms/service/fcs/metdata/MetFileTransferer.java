/*
 * Sends an uploaded met-data file to the FCS proxy according to the type found in its header, and
 * turns the outcome into a response. detectFileType classifies the bytes. sendMetFile passes METGM
 * and METCM files to their own proxy calls and maps other types and each kind of failure to its
 * own error response.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.metdata;

import com.privivio.sitaware.tactical.comms.service.fcs.integration.ResponseHelper;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetFileTransferer {
    private final static Logger logger = LoggerFactory.getLogger(MetFileTransferer.class);

    /**
     * Markers searched for within the first 20 bytes of a file; see detectFileType.
     */
    private final static String metGmMarker = "METGM";

    private final static String metCmMarker = "METCM";

    private FcsProxy fcsProxy;

    public MetFileTransferer(FcsProxy fcsProxy) {
        this.fcsProxy = fcsProxy;
    }

    public Response sendMetFile(String fileName, final byte[] fileData) {
        // Runs before the try block, so a null fileData fails here instead of being turned into an
        // error response.
        final MetFileType fileType = detectFileType(fileData);

        try {
            if (MetFileType.METGM.equals(fileType)) {
                fcsProxy.sendMetGMData(fileName, fileData);
                logger.debug("MetGM data was send through FcsProxy");
                return ResponseHelper.okResponse();
            } else if (MetFileType.METCM.equals(fileType)) {
                fcsProxy.sendMetCMData(fileName, fileData);
                logger.debug("MetCM data was send through FcsProxy");
                return ResponseHelper.okResponse();
            } else if (MetFileType.OTHER.equals(fileType)) {
                return ResponseHelper.unsupportedMediaType("File was neither of type METGM or METCM");
            }
        } catch (FcsValidationException e) {
            logger.debug("Validation occurred while trying to send met-data ");
            return ResponseHelper.notAcceptable("Parameters was unacceptable: " + e.getMessage());
        } catch (IOException e) {
            logger.debug("There was not connection to the FCS-System while trying to send met-data");
            return ResponseHelper.serviceUnavailable("Unable to send file to the FCS-System: " + e.getMessage());
        } catch (Exception e) {
            logger.debug("Not able to complete request for unknown reasons: " + e.getMessage());
        }
        // Reached only through the generic catch, since detectFileType returns one of the three
        // types and each has its own branch.
        return ResponseHelper.unprocessable("Not able to complete the transfer of a met-data-file for unknown reasons:");
    }

    public MetFileType detectFileType(final byte[] fileData) {
        // Files shorter than 20 bytes are OTHER without inspecting content, so the fixed 20-byte
        // read below never runs past the end.
        if (fileData.length < 20) {
            return MetFileType.OTHER;
        }

        // ISO-8859-1 maps each byte to one char, so the string has exactly 20 chars. A header
        // starting "METCM" gives METCM; if both markers appear, METGM wins because it is checked
        // first.
        String startMarker = new String(fileData, 0, 20, StandardCharsets.ISO_8859_1);
        if (startMarker.contains(metGmMarker)) {
            return MetFileType.METGM;
        } else if (startMarker.contains(metCmMarker)) {
            return MetFileType.METCM;
        } else {
            return MetFileType.OTHER;
        }
    }
}
