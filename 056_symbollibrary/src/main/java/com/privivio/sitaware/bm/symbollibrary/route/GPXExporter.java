package com.privivio.sitaware.bm.symbollibrary.route;

import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.ObjectFactory;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.RteType;
import com.privivio.sitaware.framework.utility.io.StreamUtilities;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.io.OutputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.validation.Schema;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Export GPX files.
 */
public class GPXExporter {

    private final Logger logger = LoggerFactory.getLogger(GPXExporter.class);
    /**
     * The context is built from RteType; the root element comes from ObjectFactory.createGpx at
     * marshal time.
     */
    private final JAXBContext jaxbContext = JaxbUtilities.getJaxbContext(new Class[]{RteType.class});
    /**
     * GPX_XSD_RESOURCE is a compile-time constant, so it already has its value here even though it
     * is declared below.
     */
    private final Schema gpxSchema = JaxbUtilities.getSchema(getSchemaUrl(getClass(), GPX_XSD_RESOURCE));
    private final OutputStream os;

    /**
     * GPX xsd resource.
     */
    private static final String GPX_XSD_RESOURCE = "com/privivio/sitaware/bm/symbollibrary/gpx/gpx.xsd";

    /**
     * Initializes a GPX exporter instance
     *
     * @param os the output stream where the content of each GPX structure will be written
     */
    public GPXExporter(OutputStream os) {
        this.os = os;
    }

    /**
     * Stores a GPX data type to the current available output stream and closes the stream.
     *
     * @param gpxType structure to be stored in the current XML output stream.
     * @return true if the GPX type could be saved, false otherwise.
     */
    public boolean saveGPX(GpxType gpxType) {
        // The marshaller gets gpxSchema, so the output is checked against the GPX schema while it
        // is written.
        final Marshaller marshaller = JaxbUtilities.getJaxbMarshaller(jaxbContext, gpxSchema);

        try {
            marshaller.marshal(new ObjectFactory().createGpx(gpxType), os);
        } catch (JAXBException exception) {
            logger.error("The gpx type could not be saved to GPX file", exception);
            return false;
        } finally {
            // The stream is closed on success and on failure alike, so each instance can save only
            // once.
            StreamUtilities.closeStream(os);
        }
        return true;
    }

    /**
     * Gets, from the container where the service is running, the URL where a certain file resource is located.
     *
     * @param serviceClass class referencing the service that is trying to acquire the file URL, this class is used
     *                     in the case when the service is or not running inside the OSGI container.
     * @param schemaResourceName the name of the resource within the bundle.
     *
     * @return the URL where the requested file resource is located if it was found, otherwise this method will return
     *         null.
     */
    private URL getSchemaUrl(Class serviceClass, String schemaResourceName) {
        // Inside an OSGi container the schema is looked up in the owning bundle; otherwise the
        // class loader of serviceClass is used.
        Bundle bundle = FrameworkUtil.getBundle(serviceClass);
        if (bundle != null) {
            return bundle.getResource(schemaResourceName);
        } else {
            return serviceClass.getClassLoader().getResource(schemaResourceName);
        }
    }
}
