package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parsing;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUdpPositionConfig;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsData;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFormatType;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.PackageInfo;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.PackageType;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.DateYearParser;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.DatumParser;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.Falcon2BitIterator;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.MgrsStringParser;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.NmeaRmcStringParser;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.PositionConverter;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.StationNameParser;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.Datum;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.MgrsPosition;
import com.privivio.sitaware.tactical.comms.drivers.nmea.RMCSentence;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessage;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionType;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.parser.PositionMessageParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HarrisMessageParser implements PositionMessageParser {

    private static final Logger LOG = LoggerFactory.getLogger(HarrisMessageParser.class);
    private final HarrisPositionConfig config;
    private final MessageFormatType messageFormat;
    private final Calendar referenceTime;
    /**
     * Static and shared by every parser instance. The constructor and parseMessage flip it and
     * GpsData.debugToggle against each other.
     */
    public static boolean toggle;

    public HarrisMessageParser(MessageFormatType messageFormat, HarrisPositionConfig harrisUdpPositionConfig) {
        this(messageFormat, harrisUdpPositionConfig, null);
    }

    HarrisMessageParser(MessageFormatType messageFormat, HarrisPositionConfig harrisUdpPositionConfig, Calendar referenceTime) {
        this.messageFormat = messageFormat;
        this.config = harrisUdpPositionConfig;
        this.referenceTime = referenceTime;
        if(toggle) {
            GpsData.debugToggle = !GpsData.debugToggle;
        }
    }

    @Override
    public PositionMessage parseMessage(Message message) {
        PositionMessage positionMessage = null;

        try {
            positionMessage = buildPositionMessage(message, messageFormat, config);
        } catch (IOException e) {
            LOG.info("Error Harris SA message parsing", e);
        }

        // Only IOException is caught above, so an IllegalArgumentException from readTuples reaches
        // the caller instead of yielding null.
        if (positionMessage == null) {
            //no point in trying to match if message could not be parsed
            return null;
        }

        PositionType returnedPositionType = resolvePositionType(message, positionMessage);
        positionMessage.setPositionType(returnedPositionType);
        
        if (GpsData.debugToggle) {
        	toggle = !toggle;
        }
        
        return positionMessage;
    }

    private static boolean isInvalidName(String name) {
        // StringUtils.isAlphanumericSpace returns false for null, so a null name counts as invalid
        // and isEmpty is never called on it. It returns true for an empty string, which is why the
        // separate isEmpty check is needed to reject "".
        return !(StringUtils.isAlphanumericSpace(name) && !name.isEmpty());
    }

    private static boolean isNonWgs84Datum(Datum datum) {
        return datum != Datum.WGS84;
    }

    /**
     * Reads the given message and builds a PositionMessage out of it. No fields are required.
     *
     * @param message the message containing message content.
     * @param messageFormat the expected format of the message.
     * @param harrisUdpPositionConfig the Harris SA configuration settings
     * @return position message
     * @throws IOException if an error occurred during reading of message content.
     */
    private PositionMessage buildPositionMessage(Message message, MessageFormatType messageFormat, HarrisPositionConfig harrisUdpPositionConfig)
        throws IOException {
        PositionMessage positionMessage = new PositionMessage();
        positionMessage.setSystemCaptureTime(SystemTimeProvider.getSystemTime());

        ByteBuffer messageBuffer = ByteBuffer.wrap(message.getMessageContent());

        // Tuples are applied in the order received, so a later tuple overwrites fields set by an
        // earlier one.
        for (PackageInfo pi : readTuples(messageBuffer, messageFormat)) {
            switch (pi.getPackageType()) {
                case StationName:
                    String stationName = StationNameParser.parse(pi.getBitIterator());

                    // if the position config is not set to include invalid names or if the name is valid
                    if(!harrisUdpPositionConfig.isStationNameValidationEnabled() || !isInvalidName(stationName)) {
                        positionMessage.setDeviceName(stationName);
                    }
                    else {
                        // Any IOException aborts the whole message, and parseMessage then returns
                        // null, even if a position was already read.
                        throw new IOException("Invalid Station Name: " + stationName);
                    }
                    break;
                case DateTime:
                    try {
                        positionMessage.setDeviceTime(DateYearParser.parseDateTimeField(pi.getBitIterator()));

                        if (LOG.isDebugEnabled()) {
                            LOG.debug("DateTime: {}", new SimpleDateFormat().format(positionMessage.getDeviceTime()));
                        }
                    } catch (IOException e) {
                        throw e;
                    }

                    break;
                case Datum:
                    Datum datum = DatumParser.parseField(pi.getBitIterator());
                    if(isNonWgs84Datum(datum)){
                        // Only WGS84 is accepted. Any other datum rejects the whole message rather
                        // than just this tuple.
                        throw new IOException("Invalid Datum: " + datum);
                    }

                    break;
                case NmeaRmcString:
                    RMCSentence rs = NmeaRmcStringParser.parse(pi.getBitIterator(), referenceTime);

                    // Fixes whose status is not ACTIVE are ignored, leaving position and device
                    // time as they were.
                    if(rs.getStatus() == RMCSentence.Status.ACTIVE) {
                        positionMessage.setPosition(PositionConverter.fromNmeaRmc(rs));
                        positionMessage.setDeviceTime(rs.getDateOfFix());
                    }

                    break;
                case MgrsString:
                    MgrsPosition mgrsPosition = MgrsStringParser.parse(pi.getBitIterator());
                    positionMessage.setPosition(PositionConverter.fromMgrs(mgrsPosition));
                    String combatId = String.valueOf(mgrsPosition.getCombatId());
                    
                    if (isInvalidName(combatId)) {
                    	throw new IOException("Invalid Combat Id: " + combatId);
                    }
                    
                    //If the SA Package did not contain the station name field, set the devicename to combat id as a fallback
                    if(positionMessage.getDeviceName() == null || positionMessage.getDeviceName().isEmpty()) {
                    	positionMessage.setDeviceName(combatId);
                    }
                    //If no device time has been set yet, derive it from the age of the mgrs data
                    if (positionMessage.getDeviceTime() == null) {
                    	//convert seconds to milliseconds
                    	positionMessage.setDeviceTime(positionMessage.getSystemCaptureTime() - (mgrsPosition.getAgeOfData() * 1000));
                    }
                    break;
                case Unknown:
                    LOG.warn("Unknown message type received. Type id: {} " +
                            "Length: {}, Value: 0x{}",
                            pi.getRawTypeId(), pi.getRawLength(),
                            pi.getBitIterator().next(((pi.getRawLength() & 0xFF) -2) * 8).toHexString());
                    break;
                default:
                    LOG.debug("Unhandled message type received {}", pi.getPackageType());
                    break;
            }
        }

        return positionMessage;
    }

    /**
     * Resolve the position type of the message based on configuration. If the position is from the radio we determine
     * if it is coming from our own radio or a remote radio by comparing the radios station name (found in the message)
     * with a configured list of known stations names.
     * 
     * @param message Contains the message source.
     * @param positionMessage The position message.
     * @return An enum representing the position type.
     */
    private PositionType resolvePositionType(Message message, PositionMessage positionMessage) {
        if(!isFromRadio(message.getMessageSource())) {
            return PositionType.UNKNOWN;
        }

        List<String> ownStationNames = new ArrayList<>();
        // A null or empty station list means no station can be OWN.
        if(config.getOwnStationNames() != null && config.getOwnStationNames().length > 0) {
            ownStationNames.addAll(Arrays.asList(config.getOwnStationNames()));
        }

        // If no name was set, the name is null and never matches.
        boolean ownStation = ownStationNames.contains(positionMessage.getDeviceName());
        // An own station with own position disabled is not UNKNOWN. It falls through and becomes
        // REMOTE when track provider is enabled.
        if(ownStation && config.isOwnPositionEnabled()) {
            return PositionType.OWN;
        }
        if(config.isTrackProviderEnabled()) {
            return PositionType.REMOTE;
        }

        return PositionType.UNKNOWN;
    }

    /**
     * Check if message origin source is the configured external Harris radio device.
     *
     * @param messageOriginSource The source of the message
     * @return Return true if the message is coming from the configured external Harris radio, otherwise false.
     */
    private boolean isFromRadio(String messageOriginSource) {
        // A radio ip is only checked for the udp config variant.
        if(config instanceof HarrisUdpPositionConfig) {
            String radioIp = ((HarrisUdpPositionConfig)config).getRadioIpAddress();

            // return true if it matches the source of the message or radio ip is not set
            return messageOriginSource.equalsIgnoreCase(radioIp) || radioIp == null || radioIp.isEmpty();
        }
        else {
            // fall back on true if it is unknown if it is from a radio.
            return true;
        }
    }

    /**
     * Reads the byte buffer as TLV tuples containing Harris SA packages. Uses the PackageType to look up
     * PackageType a specific tuple belongs to. Returns each result in PackageInfo objects. This includes partially
     * matched tuples where the data parsing may be partially or completely unknown.
     *
     * @param messageBuffer buffer containing message received from Harris radio.
     * @param messageFormat message format
     * @return collection of TLV tuples and whether these were known matches or not.
     */
    private static Collection<PackageInfo> readTuples(ByteBuffer messageBuffer, MessageFormatType messageFormat) {
        ByteBufferBitIterator buf = new ByteBufferBitIterator(messageBuffer);

        // read reported message size
        if (!buf.hasNext(messageFormat.getLengthMessageTotal() * 8)) {
            throw new IllegalArgumentException("Invalid length of message");
        }
        int reportedMessageSize = buf.next(messageFormat.getLengthMessageTotal() * 8).toInt();

        // verify that the reported message size does not exceed actual amount of received bytes.
        if (reportedMessageSize > messageBuffer.limit()) {
            throw new IllegalArgumentException("Given total length is larger than the amount of received bytes");
        }

        Collection<PackageInfo> packages = new LinkedList<PackageInfo>();

        final int lengthOfTypeInBits = messageFormat.getLengthType() * 8;
        final int lengthOfLengthValueInBits = messageFormat.getLengthMessage() * 8;
        final int headerSize = lengthOfTypeInBits + lengthOfLengthValueInBits;

        // Reads tuples until fewer bits than one type+length header remain. Trailing bytes shorter
        // than a header are silently ignored.
        while (buf.hasNext(headerSize)) {
            // get the type
            byte type = buf.next(lengthOfTypeInBits).toByte();
            PackageType typeEnum = PackageType.getPackageType(type, messageFormat);

            // get the tlv length field (includes length and type fields)
            byte length = buf.next(lengthOfLengthValueInBits).toByte();
            // The length field counts the header too. With 1-byte type and length fields, a length
            // of 10 leaves 8 value bytes.
            int valueLength = (length & 0xFF) - messageFormat.getLengthType() - messageFormat.getLengthMessage();

            // A length smaller than the header itself cannot describe a tuple, so the whole
            // message is rejected.
            if (valueLength < 0) {
                throw new IllegalArgumentException("Invalid payload length in TLV tuple");
            }

            // Each tuple gets its own iterator over a copy of its value bytes, so a field parser
            // cannot read into the next tuple.
            Falcon2BitIterator valueBufferBitIterator = new Falcon2BitIterator(
                buf.next(valueLength * 8).toByteArray()
            );

            packages.add(new PackageInfo(typeEnum, type, length, valueBufferBitIterator));
        }
        return packages;
    }
}
