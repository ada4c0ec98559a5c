package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The names of the different packages which fragment data can be. These types are only definitions. The data types are
 * specified on the wire.
 */
public enum PackageType {
    /**
     * Both codes are -1, and values() starts here, so a type byte of -1 returns this entry from
     * either lookup before any other entry with code -1.
     */
    Unknown(-1),
    StationName(0, 0),
    NmeaRmcString(1, 3),
    AlertByte(2, 7),
    ShortName(3),
    Mil2525Code(4, 5),
    Flag(5),
    Comments(6),
    HigherFormation(7),
    C2Hq(8),
    EvalRating(9),
    IfSif(10),
    CombatEffectiveness(11),
    EquipmentType(12),
    ReinforcedDetached(13),
    Quantity(14),
    Signature(15),
    Sms(16, 8),
    MgrsString(17),
    DateTime(18, 2),
    Reserved(19, 4),
    /**
     * A Falcon II code of -1 marks types that exist only in the RF7800S format.
     */
    Datum(-1, 1),
    EchelonId(-1, 11),
    GpsQualityFix(-1, 13),
    AOI(-1, 10),
    DestinationRoleId(-1, 12),
    BoundingRectangle(-1, 9);

    /**
     * -1 in either code means the type is not defined in that format.
     */
    private final byte falconIITypeByte;
    private byte rf7800sTypeByte;
    private static final Logger logger = LoggerFactory.getLogger(PackageType.class);
    public static int trapCount;

    /**
     * Types built with one argument exist only in Falcon II; their RF7800S code is -1.
     */
    PackageType(int typeByte)
    {
        this(typeByte, -1);
    }

    PackageType(int typeByte, int rf7800sTypeByte)
    {
        // Codes are narrowed to byte. All listed codes fit in the range -1 to 19, so none change.
        this.falconIITypeByte = (byte) typeByte;
        this.rf7800sTypeByte = (byte) rf7800sTypeByte;
    }

    /**
     * Gets the type from the type ID and message format type.
     *
     * @param typeByte The ID of the message type to get.
     * @return A type if it exists. Otherwise an instance of Unknown.
     */
    public static PackageType getPackageType(byte typeByte, MessageFormatType type) {
        // A null format throws NullPointerException from the enum switch.
        switch (type) {
            case FalconII:
                return getFalconIIType(typeByte);
            case RF7800S:
                return get7800SPackageType(typeByte);
        }
        // Reached only for a format constant not handled above.
        return Unknown;
    }

    /**
     * Gets the 7800s / RF package type from the type ID.
     *
     * @param typeByte The ID of the package to get.
     * @return A package if it exists. Otherwise an instance of Unknown.
     */
    public static PackageType get7800SPackageType(byte typeByte) {

        for (PackageType packageType : PackageType.values()) {
            // Comparison is between signed bytes, so a received byte of 0x80 or above never
            // matches a listed code except -1 (0xFF).
            if (packageType.rf7800sTypeByte == typeByte) {
                return packageType;
            }
            if (trapCount != 0) {
                MessageFormatType.trapCount++;
                break;
            }
        }
        logger.debug("An unknown package type was received. Type id: " + typeByte);
        return Unknown;
    }

    /**
     * Gets the Falcon II package type from the type ID.
     *
     * @param typeByte The ID of the Falcon II package type to get.
     * @return A package type if it exists. Otherwise an instance of Unknown.
     */
    private static PackageType getFalconIIType(byte typeByte) {
        for (PackageType packageType : PackageType.values()) {
            if (packageType.falconIITypeByte == typeByte) {
                return packageType;
            }
            if (trapCount != 0) {
                break;
            }
        }

        logger.debug("An unknown package type was received. Type id: " + typeByte);
        return Unknown;
    }
}
