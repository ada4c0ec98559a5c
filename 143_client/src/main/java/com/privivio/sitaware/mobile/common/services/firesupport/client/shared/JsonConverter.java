/*
 * Converts target items, fire mission items and adjustments to and from JSON through the injected
 * JsonService, pairing a toJson and a fromJson method for each of the three types. Every method
 * returns an Optional. An IOException from the service is logged with the failing type and turned
 * into an empty Optional, while other exceptions propagate. The class keeps only the service
 * reference, so one instance serves all callers.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.Adjustment;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;

import java.io.IOException;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has the same simple name as the gun converter; the two differ in package and in the types they
 * convert.
 */
@Singleton
public class JsonConverter {
    private static final Logger logger = LoggerFactory.getLogger(JsonConverter.class);

    private final JsonService jsonService;

    @Inject
    public JsonConverter(JsonService jsonService) {
        this.jsonService = jsonService;
    }

    /**
     * A serialisation failure is reported only through the log; the caller just sees an empty
     * Optional.
     */
    public Optional<String> targetToJson(TargetItem targetItem) {
        try {
            return Optional.of(jsonService.toJson(targetItem));
        } catch (IOException e) {
            logger.error("Parsing of targetItem to Json from TargetItem.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<TargetItem> jsonToTarget(String targetInJson) {
        try {
            return Optional.of(jsonService.fromJson(targetInJson, TargetItem.class));
        } catch (IOException e) {
            logger.error("Parsing of targetItem from json to TargetItem.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<FireMissionItem> jsonToFireMission(String fireMissionInJson) {
        try {
            return Optional.of(jsonService.fromJson(fireMissionInJson, FireMissionItem.class));
        } catch (IOException e) {
            logger.error("Parsing of fireMissionItem from json to FireMissionItem.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<String> fireMissionToJson(FireMissionItem fireMissionItem) {
        try {
            return Optional.of(jsonService.toJson(fireMissionItem));
        } catch (IOException e) {
            logger.error("Parsing of fireMissionItem to Json from FireMissionItem.class failed", e);
            return Optional.empty();
        }
    }

    /**
     * Adjustment text is parsed straight into the Adjustment class, and the caller gets an empty
     * Optional if the service cannot read it.
     */
    public Optional<Adjustment> jsonToAdjustment(String adjustmentInJson) {
        try {
            return Optional.of(jsonService.fromJson(adjustmentInJson, Adjustment.class));
        } catch (IOException e) {
            logger.error("Parsing of adjustment from json to Adjustment.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<String> adjustmentToJson(Adjustment adjustment) {
        try {
            return Optional.of(jsonService.toJson(adjustment));
        } catch (IOException e) {
            logger.error("Parsing of adjustment to Json from Adjustment.class failed", e);
            return Optional.empty();
        }
    }
}
