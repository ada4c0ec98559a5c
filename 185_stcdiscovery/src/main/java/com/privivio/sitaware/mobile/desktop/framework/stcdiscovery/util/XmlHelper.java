package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlPullReader;
import com.privivio.sitaware.framework.utility.xml.XmlPullWriter;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.EnvelopeMapper;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model.StcMatch;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Envelope;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.ProbeConverter;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlHelper {

    /**
     * Captures each endpoint.package.version element's text. For example,
     * "<endpoint.package.version>2.1.0</endpoint.package.version" gives "2.1.0". Empty content has
     * no match because the group needs at least one non-'<' character.
     */
    private static final Pattern pattern = Pattern.compile("<endpoint\\.package\\.version[^>]*>([^\\<]+)</endpoint\\.package\\.version");
    /**
     * Versions starting with this character are skipped as internal.
     */
    private static final String STC_INTERNAL_VERSION_START_CHAR = "0";

    private static final int STC_VERSION_GROUP_INDEX = 1;

    private XmlHelper() {
    }

    /**
     * Will convert the object into an XML string using the specified {@link com.privivio.sitaware.framework.utility.xml.XmlMapper}.
     *
     * @param object the non-null object to convert to text
     * @param mapper the mapper used for conversion
     * @param <T>    the non-null object type of object
     * @return the XML content
     * @throws XmlException if problems occur in sending to write or buffer handling failure
     */
    public static <T> String toXml(final T object, final XmlMapper<T> mapper) throws XmlException {
        StringWriter writer = new StringWriter();
        XmlWriter xmlWriter = XmlPullWriter.create(writer, false);
        mapper.toXml(xmlWriter, object);
        return writer.toString();
    }

    /**
     * Will convert xml to an StcMatch object
     *
     * @param matchText the text to parse using the specified {@link com.privivio.sitaware.framework.utility.xml.XmlMapper}
     * @return the mapped match
     * @throws XmlException if problems occur parsing to read or buffer handling failure
     */
    public static StcMatch toMatch(final String matchText) throws XmlException {
        // getBytes() uses the platform default charset, so non-ASCII text parses differently
        // across platforms.
        final XmlReader reader = XmlPullReader.create(new ByteArrayInputStream(matchText.getBytes()));
        final EnvelopeMapper mapper = new EnvelopeMapper();
        final Envelope envelope = mapper.fromXml(reader);
        // No or incomplete matches throw IllegalArgumentException, not XmlException. The returned
        // match never has a version set.
        return ProbeConverter.fromProbeMatch(envelope);
    }

    /**
     * Returns the first captured version not starting with "0". For "0.9" then "3.2" this returns
     * "3.2". If no such version is found, it throws IllegalArgumentException.
     */
    public static String extractVersion(String xmlText){
        Matcher m = pattern.matcher(xmlText);
        while (m.find()) {
            if(!m.group(STC_VERSION_GROUP_INDEX).startsWith(STC_INTERNAL_VERSION_START_CHAR))
            return m.group(STC_VERSION_GROUP_INDEX);
        }
        throw new IllegalArgumentException("Incomplete probe, no version data");
    }
}
