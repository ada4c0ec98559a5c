/*
 * Converts between raw JSON and the message object hierarchy. It parses incoming bytes into
 * FcsMessage subclasses and builds outgoing fire order, gun command and met messages from the
 * proxy's model objects. Outgoing messages are stamped in UTC from SystemTimeProvider, except fire
 * orders that already carry a time. All methods are static and the private constructor blocks
 * instantiation.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsCoordinate;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsFireOrderMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsGunCommandMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetCmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetGmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class FcsDomFactory {

    /**
     * The mapper is shared by every caller and matches enum values regardless of letter case when
     * reading.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true);

    private FcsDomFactory() {
        // private constructor for factory
    }

    public static FcsMessage generateFcsMessageDomFromJson(byte[] json) throws IOException {
        // Parsing locks the shared mapper, so concurrent reads run one at a time. Malformed or
        // unmappable input surfaces as IOException. The runtime class of the result is what
        // MessageDispatcher keys its routing on.
        synchronized (MAPPER) {
            return MAPPER.readValue(json, FcsMessage.class);
        }
    }

    public static FcsFireOrderMessage generateFireOrderMessage(FcsFireOrder fireOrder) {
        FcsFireOrderMessage message = new FcsFireOrderMessage();

        message.setMissionId(fireOrder.getMissionId());
        // The FcsCoordinate constructor takes longitude first, then latitude; swapping the
        // arguments would place the aimpoint at the wrong position.
        message.setAimpointCoordinate(new FcsCoordinate(fireOrder.getLongitude(), fireOrder.getLatitude()));
        message.setAimpointAltitude(fireOrder.getAimpointAltitude());
        message.setMethodOfControl(fireOrder.getMethodOfControl());
        message.setCommand(fireOrder.getCommand());
        message.setMaxHeight(fireOrder.getMaxHeight());
        message.setProjectile(fireOrder.getProjectile());
        message.setFuzeType(fireOrder.getFuzeType());
        message.setFuzeFunction(fireOrder.getFuzeFunction());
        message.setRounds(fireOrder.getRounds());
        message.setTotTime(fireOrder.getTotTime());
        message.setTtfTime(fireOrder.getTtfTime());
        message.setInterval(fireOrder.getInterval());
        message.setMrsi(fireOrder.getMrsi());
        message.setTrajectoryAngle(fireOrder.getTrajectoryType());
        message.setDetonationHeightOffset(fireOrder.getDetonationHeightOffset());

        // A fire order without a time gets the current UTC time, so the outgoing message always
        // has a timestamp. A supplied time is passed through unchanged.
        if (fireOrder.getTime() == null) {
            message.setTime(getNewTimestamp());
        } else {
            message.setTime(fireOrder.getTime());
        }

        return message;
    }

    /**
     * Shared fill-in for both met message subtypes. The generic type returns the caller's concrete
     * subclass without a cast. The time is always set to now, never taken from the caller.
     */
    private static <T extends FcsMetMessage> T generateMetMessage(T message, String fileName, byte[] fileData) {
        message.setFileName(fileName);
        message.setMetData(fileData);
        message.setTime(getNewTimestamp());

        return message;
    }

    public static FcsMetGmMessage generateMetGmMessage(String fileName, byte[] fileData) {
        return generateMetMessage(new FcsMetGmMessage(), fileName, fileData);
    }

    public static FcsMetCmMessage generateMetCmMessage(String fileName, byte[] fileData) {
        return generateMetMessage(new FcsMetCmMessage(), fileName, fileData);
    }

    /**
     * Package-private. It turns SystemTimeProvider's epoch milliseconds into a ZonedDateTime in
     * zone "Z", which is UTC.
     */
    static ZonedDateTime getNewTimestamp() {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(SystemTimeProvider.getTime()), ZoneId.of("Z"));
    }

    /**
     * The gun command always gets a fresh timestamp; the mission id and command are stored exactly
     * as given.
     */
    public static FcsGunCommandMessage generateGunCommandMessage(String missionId, FcsGunCommand command) {
        FcsGunCommandMessage gunCommandMessage = new FcsGunCommandMessage();

        gunCommandMessage.setTime(getNewTimestamp());
        gunCommandMessage.setMissionId(missionId);
        gunCommandMessage.setCommand(command);

        return gunCommandMessage;
    }
}
