package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model.StcMatch;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model.StcProbe;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains common methods for handling the {@link Envelope}.
 */
public class ProbeConverter {

    private static final Pattern IP_PORT_PATTERN = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+):(\\d+)");
    private static final String SOAP_SERVICE_IMPORT_CONTENT = "org.apache.cxf.ws";
    private static final String REST_SERVICE_IMPORT_CONTENT = "org.apache.cxf.rs";
    private static final String LEGACY_ENDPOINT_INDICATOR = "dist-";

    @SuppressWarnings({"FieldNamingConvention", "JavaStandardAccessibility"})
    private static final Logger logger = LoggerFactory.getLogger(ProbeConverter.class);

    private ProbeConverter() {
    }

    /**
     * Create an {@link Envelope} with a {@link Probe} with no fields.
     */
    public static Envelope fromProbe(final StcProbe probe) {
        final Envelope envelope = new Envelope();
        envelope.setHeader(new Header());
        envelope.setBody(new Body());
        envelope.getHeader().setTo("urn:docs-oasis-open-org:ws-dd:ns:discovery:2009:01");
        envelope.getHeader().setAction("http://docs.oasis-open.org/ws-dd/ns/discovery/2009/01/Probe");
        envelope.getHeader().setReplyTo(new ReplyTo("unoffJustIpScheme://" + probe.getOwnIp() + ":" + probe.getOwnPort()));
        envelope.getHeader().setMessageId("urn:uuid:" + UUID.randomUUID().toString());
        envelope.getBody().setProbe(new Probe());
        return envelope;
    }

    /**
     * Get a {@link StcMatch} from a {@link Envelope} with probe matches.
     *
     * @param envelope the envelope with the probe matches
     * @return StcMatch with information about the host
     * @throws IllegalArgumentException if no probe matches present or the match is incomplete
     */
    public static StcMatch fromProbeMatch(final Envelope envelope) {
        if (envelope.getBody().getProbeMatches().isEmpty()) {
            throw new IllegalArgumentException("No probe matches in envelope!");
        }
        final StcMatch match = new StcMatch();
        // Matches are applied in list order and each field keeps its first value. Completeness is
        // checked before each match, so the last match is only checked after the loop.
        for (final ProbeMatch probeMatch : envelope.getBody().getProbeMatches()) {
            if (match.isComplete()) {
                return match;
            }
            updateFromProbeMatch(match, probeMatch);
        }
        if (match.isComplete()) {
            return match;
        }
        throw new IllegalArgumentException("Incomplete probe match: " + match);
    }

    /**
     * Will try to fill in the missing information in StcMatch based on the probeMatch. Will not set a field if the field
     * already has a value. The first IP and port found in the endpoint id are used to set ip, wsPort or rsPort.
     */
    private static void updateFromProbeMatch(final StcMatch match, final ProbeMatch probeMatch) {
        // A null endpoint id makes Pattern.matcher throw NullPointerException, which ends the
        // whole conversion.
        final Matcher ipPortMatcher = IP_PORT_PATTERN.matcher(probeMatch.getEndpointId());
        if (!ipPortMatcher.find()) {
            if (logger.isDebugEnabled()) {
                logger.debug("No IP and Port in probe match endpoint: {}", probeMatch.getEndpointId());
            }
            return;
        }
        final String ip = ipPortMatcher.group(1);
        // Only SOAP matches supply the ip. REST matches never set it, so a reply with no SOAP
        // match always ends incomplete.
        if (isSOAPServiceProbe(probeMatch) && match.getIp() == null) {
            match.setIp(ip);
        }
        final String port = ipPortMatcher.group(2);
        // A match naming both imports fills wsPort while that is unset. Only once wsPort is set
        // can a later such match fill rsPort.
        if (match.getWsPort() == null && isSOAPServiceProbe(probeMatch)) {
            match.setWsPort(port);
        } else if (match.getRsPort() == null && isRESTServiceProbe(probeMatch)) {
            match.setRsPort(port);
        }
    }

    private static boolean isSOAPServiceProbe(final ProbeMatch probeMatch) {
        return probeMatch.getServiceImportConfigs() != null && probeMatch.getServiceImportConfigs().contains(SOAP_SERVICE_IMPORT_CONTENT);
    }

    private static boolean isRESTServiceProbe(final ProbeMatch probeMatch) {
        // Import configs are checked by substring. REST endpoints whose id contains "dist-" are
        // treated as legacy and never give rsPort.
        return probeMatch.getServiceImportConfigs() != null && probeMatch.getServiceImportConfigs().contains(REST_SERVICE_IMPORT_CONTENT) && !probeMatch.getEndpointId().contains(LEGACY_ENDPOINT_INDICATOR);
    }
}
