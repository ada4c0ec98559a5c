/*
 * Turns an ammunition status JSON object into an AmmunitionStatusMessage. It reads the object as a
 * tree, parses its time field into a ZonedDateTime and sets a fixed file name. It stores the
 * entire object's JSON text as the byte payload. When the static countingEnabled flag is set, each
 * successful call adds one to the shared FcsMessage message counter.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.a.f.a.a;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.AmmunitionStatusMessage;

import java.io.IOException;
import java.time.ZonedDateTime;

public class FcsAmmunitionStatusMessageDeserializer extends StdDeserializer<AmmunitionStatusMessage> {
	private static final String TIME_FIELD = "time";
	private static final String AMMOSTATUS_FILENAME = "ammostatus";
	public static boolean countingEnabled;

	protected FcsAmmunitionStatusMessageDeserializer() {
		this(null);
	}

	protected FcsAmmunitionStatusMessageDeserializer(Class<?> vc) {
		super(vc);
	}

	@Override
	public AmmunitionStatusMessage deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException {
		// The flag is read once at the start, so the value seen on entry decides whether this call
		// counts.
		boolean count = countingEnabled;
		JsonNode node = jp.getCodec().readTree(jp);

		AmmunitionStatusMessage message = new AmmunitionStatusMessage();
		// If time is absent, JsonNode.get returns null and asText throws; an unparsable time
		// throws DateTimeParseException; in both cases the counter is not incremented.
		message.setTime(ZonedDateTime.parse(node.get(TIME_FIELD).asText()));
		message.setFileName(AMMOSTATUS_FILENAME);
		// The whole message JSON is kept as the ammunition status payload
		message.setAmmunitionStatus(node.toString().getBytes());

		if(count) FcsMessage.messageCount++;
		return message;
	}
}
