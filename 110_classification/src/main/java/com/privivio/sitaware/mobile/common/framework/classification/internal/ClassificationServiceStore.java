/*
 * Holds the module's classification data: the full and whitelisted classification configurations
 * and the system classification, all built from one ClassificationsProvider. The constructor only
 * reads the system classification setting and decodes it. The three config fields stay null until
 * initClassifications runs, and the getters return whatever is there at the time. The module
 * loader calls initClassifications before publishing the service, and ClassificationServiceImpl
 * reads through these getters on every query, so both share this instance's state.
 */
package com.privivio.sitaware.mobile.common.framework.classification.internal;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.settings.ClassificationSettings;
import com.privivio.sitaware.framework.classification.util.ClassificationHolderMapper;
import com.privivio.sitaware.framework.classification.util.ClassificationTranslator;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.mobile.common.framework.classification.model.ClassificationConfig;
import com.privivio.sitaware.mobile.common.framework.classification.model.SystemClassificationConfig;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClassificationServiceStore {

    private final ClassificationsProvider classificationsProvider;

    /**
     * Decoded once at construction from the system classification setting. It may be null, which
     * the two system helpers below check for.
     */
    private final ClassificationHolder classificationHolder;

    private final ConfigurationService configurationService;

    private ClassificationConfig classificationConfig;

    private ClassificationConfig whitelistedClassificationConfig;

    private SystemClassificationConfig systemClassificationDto;

    @Inject
    public ClassificationServiceStore(ClassificationsProvider classificationsProvider, ConfigurationService configurationService) {
        this.classificationsProvider = classificationsProvider;
        this.configurationService = configurationService;
        // This must follow the configurationService assignment, because getClassificationHolder
        // reads the setting through that field.
        this.classificationHolder = getClassificationHolder();
    }

    public ClassificationConfig getClassificationConfig() {
        return classificationConfig;
    }


    public ClassificationConfig getWhitelistedClassificationConfig() {
        return whitelistedClassificationConfig;
    }


    public SystemClassificationConfig getSystemClassificationDto() {
        return systemClassificationDto;
    }

    /**
     * Each call replaces all three fields with what the from methods return for the provider's
     * current data. The prefix and postfix collections are fetched once and shared by both
     * configs. The system config is built last, and its text and limited value both come from the
     * decoded holder.
     */
    public void initClassifications() {

        Collection<LocalizedType<Fixes>> prefixes = classificationsProvider.getLocalizedPrefixes();
        Collection<LocalizedType<Fixes>> postfixes = classificationsProvider.getLocalizedPostfixes();

        classificationConfig = ClassificationConfig.from(
                classificationsProvider.getLocalizedClassifications(), prefixes, postfixes);

        whitelistedClassificationConfig = ClassificationConfig.from(
                classificationsProvider.getWhitelistedLocalizedClassifications(), prefixes, postfixes);

        systemClassificationDto = SystemClassificationConfig.from(
                getSystemClassificationText(), getLimitedSystemClassificationValue());
    }

    private ClassificationHolder getClassificationHolder() {
        String systemClassification = configurationService.readSetting(ClassificationSettings.SYSTEM_CLASSIFICATION_SETTINGS);

        return ClassificationHolderMapper.fromStringDecoder().decode(systemClassification);
    }

    private String getSystemClassificationText() {
        if (classificationHolder != null) {
            // The translator is given the provider and the holder before the translated text is
            // read from the holder, so this call must stay first.
            ClassificationTranslator.translateClassificationAttributes(classificationsProvider, classificationHolder);
            return classificationHolder.getTranslatedClassification();
        }
        return null;
    }

    private LimitedSystemClassificationValue getLimitedSystemClassificationValue() {
        // Returns the first whitelisted entry whose id equals the holder's classification id. It
        // returns null when there is no holder, no id or no match.
        if (classificationHolder != null && classificationHolder.getClassificationId() != null) {
            for (LocalizedType<LimitedSystemClassificationValue> classificationType :
                    classificationsProvider.getWhitelistedLocalizedClassifications()) {
                if (classificationType.getType().getId() == classificationHolder.getClassificationId()) {
                    return classificationType.getType();
                }
            }
        }
        return null;
    }
}
