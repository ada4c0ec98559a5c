/*
 * Static helpers for plan metadata. Order types and security classifications are mapped between
 * enum values and localized labels, and those labels fill shared observable lists used as choice
 * items. Other helpers read classification prefix and postfix from plan extensions, build the GIS
 * symbol layer for a plan layer, and validate plan and layer names. All state is built in the
 * static initializer, which must build the mappings before the list items, because the lists read
 * labels from the maps.
 */
package com.privivio.sitaware.bm.plans.manager.internal.utils;

import com.privivio.sitaware.bm.plans.manager.internal.plansymbols.PlanSymbolsSelectionListener;
import com.privivio.sitaware.bm.plans.manager.internal.validation.ValidationException;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.symbollibrary.IconProviderFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.uilibrary.settings.LabelSettings;
import com.privivio.sitaware.commons.uilibrary.settings.UiLibrarySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

import java.util.HashMap;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public final class PlanUtils {
    public static final String DEFAULT_ELEMENT = "";
    public static final String DEFAULT_TYPE_ID = OrderType.OPERATION_ORDER.value();
    public static final String DEFAULT_CLASSIFICATION_ID = SecurityClassification.UNMARKED.value();
    /**
     * Filled once in the static initializer with four order-type labels. The list is public and
     * non-final, so any caller can change it.
     */
    public static ObservableList<String> PLAN_TYPE_ITEMS = FXCollections.observableArrayList();
    public static ObservableList<String> PLAN_CLASSIFICATION_ITEMS = FXCollections.observableArrayList();
    /**
     * RM must stay declared above NEW_PLAN and TEXT_PART, since static field initializers run in
     * textual order and those fields read from it.
     */
    private static ResourceManager RM = new ResourceManager(new Class[]{PlanUtils.class});
    public static final String NEW_PLAN = RM.getString("EnterPlanName");
    private static final String SECURITY_CLASSIFICATION_TYPE_PREFIX = "SecurityClassification.Type";
    private static final String PLAN_TYPE_PREFIX = "Plan.Type";
    public static final String TEXT_PART = RM.getString("TextPart");
    /**
     * The minimum and maximum lengths here and below are inclusive bounds checked by the validate
     * methods.
     */
    public static final int MINIMUM_PLAN_NAME_LENGTH = 1;
    public static final int MAXIMUM_PLAN_NAME_LENGTH = 50;
    public static final int MINIMUM_PLAN_LAYER_NAME_LENGTH = 1;
    public static final int MAXIMUM_PLAN_LAYER_NAME_LENGTH = 80;
    /**
     * The two placeholders are passed the minimum and maximum as arguments when the exception is
     * thrown.
     */
    public static final String PLAN_NAME_ERROR_MESSAGE = "Plan name must be between {0} and {1} characters long.";
    public static final String LAYER_NAME_ERROR_MESSAGE = "Layer name must be between {0} and {1} characters long.";


    /**
     * Keyed by the enum's string value. Each ValueData's persistentKey equals its map key, because
     * both add methods use value() for both.
     */
    private static HashMap<String, ValueData> securityClassificationMapping = new HashMap<>();
    private static HashMap<String, ValueData> planTypeMapping = new HashMap<>();

    static {
        createPlanTypeLabelMapping();
        createSecurityClassificationMapping();
        initPlanTypeListItems();
        initPlanClassificationListItems();
    }

    private PlanUtils() {
    }

    /**
     * Returns null when the plan has no extensions or no inner extension. A null plan throws
     * NullPointerException.
     */
    public static String getSecurityClassificationPostfix(final PlanInfo planDto) {
        PlanExtensionsV1 planExtensions = planDto.getPlanExtensions();

        if(planExtensions != null && planExtensions.getExtension() != null) {
            return planExtensions.getExtension().getSecurityClassificationPostfix();
        }

        return null;
    }

    public static String getSecurityClassificationPrefix(final PlanInfo planDto) {
        PlanExtensionsV1 planExtensions = planDto.getPlanExtensions();

        if(planExtensions != null && planExtensions.getExtension() != null) {
            return planExtensions.getExtension().getSecurityClassificationPrefix();
        }

        return null;
    }

    /**
     * Linear scan for the entry whose persistent key matches. Since keys equal persistent keys,
     * this returns the argument itself when mapped, otherwise null. For example,
     * WARNING_ORDER.value() returns the same string. A null argument returns null.
     */
    public static String getId(String persistentKey, HashMap<String, ValueData> mapping) {
        String resultId = null;

        Set<String> ids = mapping.keySet();

        for (String id : ids) {
            ValueData data = mapping.get(id);
            if (data.persistentKey.equals(persistentKey)) {
                resultId = id;
                break;
            }
        }

        return resultId;
    }

    public static String getSecurityClassificationId(String persistentKey) {
        return getId(persistentKey, securityClassificationMapping);
    }

    public static String getPlanTypeId(String persistentKey) {
        return getId(persistentKey, planTypeMapping);
    }

    /**
     * Only four of the seven mapped classifications are offered: NULL, TOP_SECRET and UNMARKED
     * have labels but are not in the list. The list order is the order of these calls.
     */
    private static void initPlanClassificationListItems() {
        PLAN_CLASSIFICATION_ITEMS.add(securityClassificationMapping.get(SecurityClassification.UNCLASSIFIED.value()).label);
        PLAN_CLASSIFICATION_ITEMS.add(securityClassificationMapping.get(SecurityClassification.RESTRICTED.value()).label);
        PLAN_CLASSIFICATION_ITEMS.add(securityClassificationMapping.get(SecurityClassification.CONFIDENTIAL.value()).label);
        PLAN_CLASSIFICATION_ITEMS.add(securityClassificationMapping.get(SecurityClassification.SECRET.value()).label);
    }

    private static void initPlanTypeListItems() {
        PLAN_TYPE_ITEMS.add(planTypeMapping.get(OrderType.OPERATION_ORDER.value()).label);
        PLAN_TYPE_ITEMS.add(planTypeMapping.get(OrderType.ADMINISTRATIVE_LOGISTICS_ORDER.value()).label);
        PLAN_TYPE_ITEMS.add(planTypeMapping.get(OrderType.FRAGMENTARY_ORDER.value()).label);
        PLAN_TYPE_ITEMS.add(planTypeMapping.get(OrderType.WARNING_ORDER.value()).label);
    }

    /**
     * A null key returns null, but an unmapped non-null key throws NullPointerException because
     * get returns null.
     */
    public static String getPlanClassificationLabelByKey(String key) {

        if (key == null) {
            return null;
        }

        return securityClassificationMapping.get(key).label;
    }

    /**
     * Unlike the classification lookup, an unmapped key is returned unchanged as its own label.
     */
    public static String getPlanTypeLabelByKey(String key) {
        if (planTypeMapping.get(key) != null) {
            return planTypeMapping.get(key).label;
        }
        return key;
    }

    /**
     * Reverse lookup by label, returning null if none match. If two entries share a label, the one
     * returned depends on HashMap iteration order.
     */
    public static String getKeyByLabel(String label, HashMap<String, ValueData> mapping) {
        String resultId = null;

        Set<String> ids = mapping.keySet();

        for (String id : ids) {
            ValueData data = mapping.get(id);
            if (data.label.equals(label)) {
                resultId = id;
                break;
            }
        }

        return resultId;
    }

    public static String getSecurityClassificationKeyByLabel(String label) {
        return getKeyByLabel(label, securityClassificationMapping);
    }

    public static String getPlanTypeKeyByLabel(String label) {
        return getKeyByLabel(label, planTypeMapping);
    }

    /**
     * Pairs a localized label with the persistent enum value it stands for.
     */
    private static class ValueData {
        public ValueData(String label, String persistentKey) {
            this.label = label;
            this.persistentKey = persistentKey;
        }

        public String label;
        public String persistentKey;
    }

    private static void createPlanTypeLabelMapping() {
        addTypeMapping(OrderType.OPERATION_ORDER);
        addTypeMapping(OrderType.ADMINISTRATIVE_LOGISTICS_ORDER);
        addTypeMapping(OrderType.FRAGMENTARY_ORDER);
        addTypeMapping(OrderType.WARNING_ORDER);
    }

    private static void addTypeMapping(OrderType orderType) {
        // The resource key has the form "Plan.Type.<value>", with the raw value passed as the
        // second argument.
        String planTypeLabel = RM.getString(PLAN_TYPE_PREFIX.concat(".").concat(orderType.value()), orderType.value());
        ValueData valueData = new ValueData(planTypeLabel, orderType.value());
        planTypeMapping.put(orderType.value(), valueData);
    }

    private static void createSecurityClassificationMapping() {
        addSecurityClassificationMapping(SecurityClassification.UNCLASSIFIED);
        addSecurityClassificationMapping(SecurityClassification.RESTRICTED);
        addSecurityClassificationMapping(SecurityClassification.CONFIDENTIAL);
        addSecurityClassificationMapping(SecurityClassification.SECRET);
        // NULL, TOP_SECRET and UNMARKED are mapped so that labels can be looked up for them, even
        // though the choice list does not offer them.
        addSecurityClassificationMapping(SecurityClassification.NULL);
        addSecurityClassificationMapping(SecurityClassification.TOP_SECRET);
        addSecurityClassificationMapping(SecurityClassification.UNMARKED);
    }

    private static void addSecurityClassificationMapping(SecurityClassification persistentKey) {
        String securityClassLabel = RM.getString(SECURITY_CLASSIFICATION_TYPE_PREFIX.concat(".").concat(persistentKey.value()), persistentKey.value());
        ValueData valueData = new ValueData(securityClassLabel, persistentKey.value());
        securityClassificationMapping.put(persistentKey.value(), valueData);
    }

    /**
     * Creates a symbol layer for a plan.
     *
     * @param layerInfo         the plan layer info used for creating the layer.
     * @param selectionListener used for handling the symbol selection events.
     * @param model             data model for the new layer.
     * @param gis               the gis component instance of the application.
     * @param priority          determines the drawing order of the new layer.
     * @return the newly created gis layer for the symbols.
     */
    public static SymbolLayer createGisSymbolLayer(PlanLayerInfo layerInfo, PlanSymbolsSelectionListener selectionListener, SymbolLayerModel model, GisComponent gis, int priority,
            ConfigurationService configService, ObjectInfoProvider objectInfoProvider) {
        SymbolLayer symbolLayer = gis.getLayerControl().createSymbolLayer(layerInfo.getName(), model, priority);
        // The icon provider is built from the friendly forces colour setting, read once when the
        // layer is created.
        symbolLayer.setIconProvider(IconProviderFactory.create(configService.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING)));
        symbolLayer.addObjectInfoProvider(objectInfoProvider);
        symbolLayer.addObjectRepresentationProvider(new SymbolObjectRepresentationProvider(gis.getViewControl().getCustomSymbology()));
        symbolLayer.setVisible(true);
        symbolLayer.setSensitivity(30);
        // Registers the plan's selection listener so long presses on this layer's symbols reach
        // it.
        symbolLayer.addGisSelectionListener(selectionListener);
        // Labels show from scale 0 up to LABEL_MAX_SCALE when REMOVE_LABEL_FOR_SCALE is on;
        // otherwise Integer.MAX_VALUE leaves no upper limit.
        symbolLayer.setLabelRange(
                0,
                configService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE) ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE);
        symbolLayer.setLabelsDisplayed(configService.readSetting(LabelSettings.LABEL_IS_VISIBLE));
        return symbolLayer;
    }

    /**
     * Removes all spaces from a string.
     *
     * @param stringToTrim the string to be trimmed.
     * @return the string without spaces.
     */
    public static String trim(String stringToTrim) {
        // Only the space character is removed, not tabs or other whitespace: " a b " becomes "ab".
        // A null argument throws NullPointerException.
        return stringToTrim.replace(" ", "");
    }


    /**
     * Validates input data for a plan.
     *
     * @param planName           - the name of the plan
     * @param classification     - the security classification
     * @param planType           - the order type
     * @throws ValidationException - Exception thrown when the plan arguments are not valid.
     */
    public static void validatePlanArguments(String planName, String classification, String planType) throws ValidationException {
        // Length counts UTF-16 chars: an empty name fails (0 < 1), 50 chars pass and 51 fail.
        // Checks run in order name, type, classification, and only the first failure is reported.
        if (planName.length() < MINIMUM_PLAN_NAME_LENGTH || planName.length() > MAXIMUM_PLAN_NAME_LENGTH) {
            throw new ValidationException(PLAN_NAME_ERROR_MESSAGE, "InvalidPlanNameLength",
                    MINIMUM_PLAN_NAME_LENGTH, MAXIMUM_PLAN_NAME_LENGTH);
        }

        // fromValue rejects an unknown value with IllegalArgumentException. That is rethrown as a
        // ValidationException carrying the rejected value.
        try {
            OrderType.fromValue(planType);
        } catch (IllegalArgumentException e) {
            throw new ValidationException("Order type cannot be {0}", "InvalidPlanOrderType", planType);
        }

        try {
            SecurityClassification.fromValue(classification);
        } catch (IllegalArgumentException e) {
            throw new ValidationException("Security classification cannot be {0}", "InvalidPlanSecurityClassification",
                    classification);
        }
    }


    /**
     * Validates input data for a plan layer.
     *
     * @param layerName          - the name of the layer
     * @throws ValidationException - Exception thrown when the layer name is not valid.
     */
    public static void validateLayerArguments(String layerName) throws ValidationException {
        // Layer names must be 1 to 80 chars inclusive. A null name throws NullPointerException
        // rather than ValidationException.
        if (layerName.length() < MINIMUM_PLAN_LAYER_NAME_LENGTH || layerName.length() > MAXIMUM_PLAN_LAYER_NAME_LENGTH) {
            throw new ValidationException(LAYER_NAME_ERROR_MESSAGE, "InvalidLayerNameLength",
                    MINIMUM_PLAN_LAYER_NAME_LENGTH, MAXIMUM_PLAN_LAYER_NAME_LENGTH);
        }
    }

}
