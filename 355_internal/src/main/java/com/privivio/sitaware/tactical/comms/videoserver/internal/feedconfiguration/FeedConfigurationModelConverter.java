/*
 * Translates feed driver data between the driver SDK types and the v2 REST models. Option
 * templates become FeedOptionTemplateDto records whose REST type is inferred from the option's
 * Java class. Configuration values travel as strings: enums are written by constant name and read
 * back with Enum.valueOf, and other values use toString and are parsed per boxed type. Reading a
 * REST configuration needs the driver's template to find each key's Java type.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedconfiguration;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDriverDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedOptionTemplateDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedOptionTypeDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.UriPartDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FeedConfigurationModelConverter {

    /**
     * The driver id fills both id and name, and the locale is handed to each driver when its
     * template is fetched.
     */
    public List<FeedDriverDto> convertFeedDriverFromSdkToRest(Collection<FeedDriver> feedDrivers, String locale) {
        List<com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDriverDto> result = new ArrayList<>();
        for (FeedDriver driver : feedDrivers) {
            Collection<FeedConfigurationOption<?>> optionTemplates = driver.getFeedConfigurationTemplate(locale);
            result.add(new FeedDriverDto()
                    .id(driver.getId())
                    .name(driver.getId())
                    .feedConfigurationTemplate(convertOptionTemplatesFromSdkToRest(optionTemplates))
            );
        }
        return result;
    }

    public List<FeedOptionTemplateDto> convertOptionTemplatesFromSdkToRest(Collection<FeedConfigurationOption<?>> optionTemplates) {
        List<com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedOptionTemplateDto> result = new ArrayList<>();
        for (FeedConfigurationOption<?> optionTemplate : optionTemplates) {
            result.add(new FeedOptionTemplateDto()
                    .displayName(optionTemplate.getDisplayName())
                    .key(optionTemplate.getKey())
                    .defaultValue(convertFromTypeToString(optionTemplate.getDefaultValue()))
                    .isRequired(optionTemplate.isRequired())
                    .sortOrder(optionTemplate.getSortOrder())
                    .validationRegex(optionTemplate.getValidationRegex())
                    .validValues(convertValidValues(optionTemplate))
                    .uriPart(UriPartDto.valueOf(optionTemplate.getUriPart().name()))
                    .type(inferType(optionTemplate))
            );
        }
        return result;
    }

    /**
     * Values go into a HashMap keyed by option key, so a repeated key keeps the last value and the
     * map does not keep the input order.
     */
    public FeedConfigurationDto convertFeedConfigurationFromSdkToRest(UUID feedId, String feedDriverId, Collection<FeedConfigurationValue<?>> feedConfiguration) {
        Map<String, String> options = new HashMap<>();
        for (FeedConfigurationValue<?> feedConfigurationValue : feedConfiguration) {
            options.put(feedConfigurationValue.getKey(), convertFromTypeToString(feedConfigurationValue.getValue()));
        }
        return new FeedConfigurationDto().feedId(feedId).feedDriverId(feedDriverId).options(options);
    }

    public Collection<FeedConfigurationValue<?>> convertFeedConfigurationFromRestToSdk(
            FeedConfigurationDto feedConfiguration,
            Collection<FeedConfigurationOption<?>> feedConfigurationTemplate) {

        Collection<FeedConfigurationValue<?>> result = new ArrayList<>();
        // Every key in the DTO must exist in the template, or an IllegalArgumentException is
        // thrown. Template options missing from the DTO are left out of the result. The template
        // is scanned linearly for each key, and the first match is used.
        for (Map.Entry<String, String> e : feedConfiguration.getOptions().entrySet()) {
            String key = e.getKey();
            FeedConfigurationOption<?> option = feedConfigurationTemplate.stream()
                    .filter(t -> t.getKey().equals(key))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Feed Configuration doesn't match template, key not found: " + key));

            // The raw constructor is used because option.getType() is a wildcard class. The parsed
            // value matches that class because convertFromStringToType casts to it.
            FeedConfigurationValue<?> value = new FeedConfigurationValue(
                    option.getType(), key, convertFromStringToType(option.getType(), e.getValue()));
            result.add(value);
        }
        return result;
    }

    /**
     * ENUM takes priority over the other types, so an Integer option with a non-empty validValues
     * map is reported as ENUM, not NUMBER. An empty validValues map does not count. Anything that
     * is not numeric or boolean falls back to STRING.
     */
    private FeedOptionTypeDto inferType(FeedConfigurationOption<?> template) {
        if (Enum.class.isAssignableFrom(template.getType()) ||
                (template.getValidValues() != null && !template.getValidValues().isEmpty())) {
            return FeedOptionTypeDto.ENUM;
        }
        if (Number.class.isAssignableFrom(template.getType())) {
            return FeedOptionTypeDto.NUMBER;
        }
        if (Boolean.class.isAssignableFrom(template.getType())) {
            return FeedOptionTypeDto.BOOLEAN;
        }
        return FeedOptionTypeDto.STRING;
    }

    /**
     * Enum options get a map from constant name to toString text and ignore the template's
     * validValues. For example, a constant HIGH whose toString is "High" gives HIGH -> High. A
     * null validValues map gives null, not an empty map.
     */
    private Map<String, String> convertValidValues(FeedConfigurationOption<?> template) {
        Map<String, String> result = new HashMap<>();

        if (Enum.class.isAssignableFrom(template.getType())) {
            @SuppressWarnings("unchecked")
            Class<? extends Enum> enumType = (Class<? extends Enum>) template.getType();
            for (Object e : enumType.getEnumConstants()) {
                result.put(((Enum) e).name(), e.toString());
            }
            return result;
        }

        if (template.getValidValues() == null) {
            return null;
        }

        for (Map.Entry<?, String> e : template.getValidValues().entrySet()) {
            result.put(e.getKey().toString(), e.getValue());
        }

        return result;
    }

    /**
     * Only boxed classes are matched, in the order shown; a primitive class such as int.class
     * matches none of them and reaches the exception. The number parsers throw
     * NumberFormatException on bad text, Enum.valueOf throws IllegalArgumentException for an
     * unknown name, and Boolean.valueOf gives false for anything other than "true" in any case.
     */
    protected <T> T convertFromStringToType(Class<T> type, String value) {

        if (String.class.isAssignableFrom(type)) {
            return type.cast(value);
        }
        if (Byte.class.isAssignableFrom(type)) {
            return type.cast(Byte.parseByte(value));
        }
        if (Short.class.isAssignableFrom(type)) {
            return type.cast(Short.parseShort(value));
        }
        if (Integer.class.isAssignableFrom(type)) {
            return type.cast(Integer.parseInt(value));
        }
        if (Long.class.isAssignableFrom(type)) {
            return type.cast(Long.parseLong(value));
        }
        if (Float.class.isAssignableFrom(type)) {
            return type.cast(Float.parseFloat(value));
        }
        if (Double.class.isAssignableFrom(type)) {
            return type.cast(Double.parseDouble(value));
        }
        if (Boolean.class.isAssignableFrom(type)) {
            return type.cast(Boolean.valueOf(value));
        }
        if (Enum.class.isAssignableFrom(type)) {
            @SuppressWarnings("unchecked")
            Class<? extends Enum> enumType = (Class<? extends Enum>) type;
            Enum<?> enumValue = Enum.valueOf(enumType, value);
            return type.cast(enumValue);
        }
        throw new IllegalArgumentException("Unsupported FeedConfigurationOption type: " + type);
    }

    protected <T> String convertFromTypeToString(T value) {
        // Enums are written by name rather than by toString so the text reads back through
        // Enum.valueOf. This also holds for constants with their own bodies, because their classes
        // are subclasses of the enum.
        if (Enum.class.isAssignableFrom(value.getClass())) {
            return ((Enum) value).name();
        }
        return value.toString();
    }

}
