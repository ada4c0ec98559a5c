package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines message package types.
 */
public enum PackageType {
    /**
     * Unknown must stay first: it holds -1 in both columns, so a -1 byte resolves to Unknown, not
     * to an entry unused in that format, such as ShortName or Datum.
     */
    Unknown(-1),
    StationName(0x00, 0x00),
    NmeaRmcString(0x01, 0x03),
    AlertByte(0x02, 0x07),
    ShortName(0x03),
    Mil2525Code(0x04, 0x05),
    Flag(0x05),
    Comments(0x06),
    HigherFormation(0x07),
    C2Hq(0x08),
    EvalRating(0x09),
    IfSif(0x0A),
    CombatEffectiveness(0x0B),
    EquipmentType(0x0C),
    ReinforcedDetached(0x0D),
    Quantity(0x0E),
    Signature(0x0F),
    Sms(0x10, 0x08),
    MgrsString(0x11),
    DateTime(0x12, 0x02),
    Reserved(0x13, 0x04),
    Datum(-1, 0x01),
    EchelonId(-1, 0x0B),
    GpsQualityFix(-1, 0x0D),
    AOI(-1, 0x0A),
    DestinationRoleId(-1, 0x0C),
    BoundingRectangle(-1, 0x09);

    private static final Logger logger = LoggerFactory.getLogger(PackageType.class);

    /**
     * Only the low eight bits of each argument are kept; every id here fits, and -1 marks a
     * package absent from that format.
     */
    private final byte falconIITypeByte;
    private byte rf7800sTypeByte;

    PackageType(int falconIITypeByte) {
        this(falconIITypeByte, -1);
    }

    PackageType(int falconIITypeByte, int rf7800sTypeByte) {
        this.falconIITypeByte = (byte) falconIITypeByte;
        this.rf7800sTypeByte = (byte) rf7800sTypeByte;
    }

    public static PackageType getPackageType(byte packageTypeByte, MessageFormatType messageFormatType) {
        // A null format throws NullPointerException; a format without a case returns Unknown.
        switch (messageFormatType) {
            case FalconII:
                return getFalconIIType(packageTypeByte);
            case RF7800S:
                return get7800SPackageType(packageTypeByte);
            default:
                return Unknown;
        }
    }

    /**
     * Gets the package type for the given package type ID
     * or Unknown if no match is found.
     * <p>
     * A package whose 7800 type byte is -1 is not used by the 7800 system.
     * 
     * @param packageTypeByte Package identification byte
     * @return Matching message type or Unknown if no match
     */
    public static PackageType get7800SPackageType(byte packageTypeByte) {
        // Ids must be unique within each column, since the first match wins.
        for (PackageType packageType : PackageType.values()) {
            if (packageType.rf7800sTypeByte == packageTypeByte) {
                return packageType;
            }
        }

        logger.debug("An unknown package type was received. Type id: " + packageTypeByte);
        return Unknown;
    }

    /**
     * Gets the package type for the given package type ID
     * or Unknown if no match is found.
     * 
     * @param packageTypeByte Package identification byte
     * @return Matching message type or Unknown if no match
     */
    private static PackageType getFalconIIType(byte packageTypeByte) {
        for (PackageType packageType : PackageType.values()) {
            if (packageType.falconIITypeByte == packageTypeByte) {
                return packageType;
            }
        }

        logger.debug("An unknown package type was received. Type id: " + packageTypeByte);
        return Unknown;
    }

}
