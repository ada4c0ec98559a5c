/*
 * Converts gun fire mission items and gun items to and from JSON strings through the injected
 * JsonService, with one method per direction and type. Each method wraps the result in an
 * Optional. An IOException from the service is logged and becomes an empty Optional instead of
 * being thrown, so callers must check for presence. The class keeps nothing but the service
 * reference, so one instance can serve every caller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;

import java.io.IOException;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shares its simple name with the converter in the shared package, so imports must name the
 * intended one.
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
     * An empty Optional means the text could not be parsed. Optional.of still requires the service
     * to return a non-null item.
     */
    public Optional<GunFireMissionItem> jsonToGunFireMission(String gunFireMissionInJson) {
        try {
            return Optional.of(jsonService.fromJson(gunFireMissionInJson, GunFireMissionItem.class));
        } catch (IOException e) {
            logger.error("Parsing of gunFireMissionItem from json to GunFireMissionItem.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<GunItem> jsonToGun(String gunInJson) {
        try {
            return Optional.of(jsonService.fromJson(gunInJson, GunItem.class));
        } catch (IOException e) {
            logger.error("Parsing of gun from json to GunItem.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<String> gunFireMissionToJson(GunFireMissionItem gunFireMissionItem) {
        try {
            return Optional.of(jsonService.toJson(gunFireMissionItem));
        } catch (IOException e) {
            logger.error("Parsing of fireMissionItem to Json from FireMissionItem.class failed", e);
            return Optional.empty();
        }
    }

    public Optional<String> gunToJson(GunItem gunItem) {
        try {
            return Optional.of(jsonService.toJson(gunItem));
        } catch (IOException e) {
            logger.error("Parsing of gunItem to Json from GunItem.class failed", e);
            return Optional.empty();
        }
    }
}
