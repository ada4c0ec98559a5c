package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.LayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.validation.ValidationException;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import javax.swing.event.EventListenerList;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plan dialog model base class. Subclasses implement this base class to provide functionality specific to each type
 * of plan.
 *
 */
public abstract class PlanDialogModel implements DialogData {

    private static final Logger logger = LoggerFactory.getLogger(PlanDialogModel.class);

    protected static final String SECURITY_CLASSIFICATION_TYPE_PREFIX = "SecurityClassification.Type";
    protected static final String PLAN_TYPE_PREFIX = "Plan.Type";
    public static final String DEFAULT_ELEMENT = "";
    /**
     * Shared by every model instance and filled once by the static initializer. Keyed by the
     * security classification value; each entry pairs the localized label with that same value as
     * persistent key.
     */
    protected static HashMap<String, ValueData> securityClassificationMapping = new HashMap<>();
    /**
     * Shared by every model instance and filled once by the static initializer, keyed by the order
     * type value. ValueData entries are mutable, so a setter call on one changes it for all
     * models.
     */
    protected static HashMap<String, ValueData> planTypeMapping = new HashMap<>();

    /**
     * Static, so prefix and postfix choices are shared by all models. getPlanPrefixItems and
     * getPlanPostfixItems return an empty array while these are empty.
     */
    protected static List<String> prefixList = new ArrayList<>();
    protected static List<String> postfixList = new ArrayList<>();

    public final static String DEFAULT_TYPE_ID = OrderType.OPERATION_ORDER.value();
    public final static String DEFAULT_CLASSIFICATION_ID = SecurityClassification.UNCLASSIFIED.value();
    /**
     * Resolved once when the class loads; the English text is used when the resource key has no
     * entry.
     */
    public final static String DEFAULT_PLAN_NAME
            = R.R.getString("EnterPlanName", "Enter a name for the plan");

    protected EventListenerList listenerList = new EventListenerList();

    protected final PlanService planService;
    protected final PersistenceStorage storage;
    protected final ConfigurationService configurationService;

    private final PlanManager planManager;
    private Id planId;
    private String planPrefix;
    private String planClassificationId;
    private String planPostfix;
    private String planTypeId;
    private String planName;
    private String lastModified;
    private Document document;

    static {
        createPlanTypeLabelMapping();
        createSecurityClassificationMapping();
    }

    /**
     * Constructor
     * @param planService the plan service
     */
    public PlanDialogModel(PlanService planService, PlanManager planManager, PersistenceStorage storage,
                           ConfigurationService configurationService) {
        this.planService = planService;
        this.storage = storage;
        this.configurationService = configurationService;
        this.planManager = planManager;
    }

    public String getPlanClassificationId() {
        return planClassificationId;
    }

    public void setPlanClassificationId(String planClassificationId) {
        this.planClassificationId = planClassificationId;
        fireDialogPlanClassificationChanged();
    }

    public void setPlanTypeId(String planTypeId) {
        this.planTypeId = planTypeId;
        fireDialogPlanTypeChanged();
    }

    @Override
    public String getPlanName() {
        // Only the returned value is trimmed; the stored name keeps its whitespace. A null name is
        // returned as null.
        if (this.planName != null) {
            return this.planName.trim();
        }
        return this.planName;
    }

    /**
     * Unlike the other setters this fires no event, so listeners hear of a name change only
     * through fireDialogPlanNameChanged.
     */
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public String getPlanPrefix() {
        return this.planPrefix;
    }

    public void setPlanPrefix(String planPrefix) {
        this.planPrefix = planPrefix;
        fireDialogPlanPrefixChanged();
    }

    @Override
    public String getPlanPostfix() {
        return this.planPostfix;
    }

    public void setPlanPostfix(String planPostfix) {
        this.planPostfix = planPostfix;
        fireDialogPlanPostfixChanged();
    }

    /**
     * Gets the unique identification of the plan
     *
     * @return the unique identification of the plan
     */
    @Override
    public Id getPlanId() {
        return planId;
    }

    /**
     * Sets the unique identification of the plan
     *
     * @param id the unique identification of the plan
     */
    protected void setPlanId(Id id) {
        this.planId = id;
    }

    /**
     * Get the time stamp that the plan was last modified.
     *
     * @return the time stamp that the plan plan was last modified.
     */
    public String getLastModified() {
        return lastModified;
    }

    /**
     * Sets the time stamp that the plan was last modified.
     *
     * @param lastModified the time stamp that the plan was last modified.
     */
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public Document getDocumentText() {
        // Created lazily on first request, so this never returns null even after
        // setDocumentText(null).
        if (document == null) {
            document = new HTMLEditorKit().createDefaultDocument();
        }
        return document;
    }

    public void setDocumentText(HTMLDocument document) {
        this.document = document;
    }

    protected PlanManager getPlanManager() {
        return planManager;
    }

    /**
     * Create a new plan.
     *
     * @throws ValidationException if the plan is invalid and cannot be created
     * @throws IOException if the plan cannot be created due to an I/O error
     */
    public abstract void createPlan() throws ValidationException, IOException;

    /**
     * Save the plan data.
     *
     * @throws ValidationException if the plan is not valid
     */
    public abstract void updatePlan() throws ValidationException;

    /**
     * Add layer for the plan
     *
     * @param layerName The layer name
     */
    public abstract void addLayer(String layerName);

    /**
     * Get all layers that belong to the plan
     *
     * @return list of the layer
     */
    public abstract Collection<? extends LayerWrapper> getAllLayers();

    public void addDialogModelListener(PlanDialogModelListener l) {
        listenerList.add(PlanDialogModelListener.class, l);
    }

    public void removeDialogModelListener(PlanDialogModelListener l) {
        listenerList.remove(PlanDialogModelListener.class, l);
    }

    protected void fireDialogPlanTypeChanged() {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores pairs of listener class and listener, so the loop steps by two
        // from the end and notifies the most recently added listener first. The array is a
        // snapshot, so listeners added or removed during the loop do not affect this pass.
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i]==PlanDialogModelListener.class) {
                ((PlanDialogModelListener)listeners[i+1]).planTypeChanged(planTypeId, getPlanTypeLabel());
            }
        }
    }

    protected void fireDialogPlanPrefixChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i]==PlanDialogModelListener.class) {
                ((PlanDialogModelListener)listeners[i+1]).planPrefixChanged(planPrefix);
            }
        }
    }

    protected void fireDialogPlanPostfixChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i]==PlanDialogModelListener.class) {
                ((PlanDialogModelListener)listeners[i+1]).planPostfixChanged(planPostfix);
            }
        }
    }

    protected void fireDialogPlanClassificationChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i]==PlanDialogModelListener.class) {
                ((PlanDialogModelListener)listeners[i+1]).planClassificationChanged(planClassificationId, getPlanClassificationLabel());
            }
        }
    }
    
    protected void fireDialogPlanNameChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i]==PlanDialogModelListener.class) {
                ((PlanDialogModelListener)listeners[i+1]).planNameChanged(planName);
            }
        }
    }

    protected void fireDialogDataChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i]==PlanDialogModelListener.class) {
                ((PlanDialogModelListener)listeners[i+1]).dialogDataChanged(this);
            }
        }
    }

    /**
     * Is this a create or an edit.
     * 
     * @return true for a create, false for an edit.
     */
    public abstract boolean isCreate();

    private static void createPlanTypeLabelMapping() {
        addTypeMapping(OrderType.OPERATION_ORDER);
        addTypeMapping(OrderType.ADMINISTRATIVE_LOGISTICS_ORDER);
        addTypeMapping(OrderType.FRAGMENTARY_ORDER);
        addTypeMapping(OrderType.WARNING_ORDER);
    }

    private static void addTypeMapping(OrderType orderType) {
        // The label key is the prefix, a dot and the type value; for a value v the key is
        // "Plan.Type.v". A missing resource falls back to the raw value as label.
        String planTypeLabel = R.R.getString(PLAN_TYPE_PREFIX + "." + orderType.value(), orderType.value());
        ValueData valueData = new ValueData(planTypeLabel, orderType.value());
        planTypeMapping.put(orderType.value(), valueData);
    }



    private static void createSecurityClassificationMapping() {
        addSecurityClassificationMapping(SecurityClassification.UNCLASSIFIED);
        addSecurityClassificationMapping(SecurityClassification.RESTRICTED);
        addSecurityClassificationMapping(SecurityClassification.CONFIDENTIAL);
        addSecurityClassificationMapping(SecurityClassification.SECRET);
    }

    private static void addSecurityClassificationMapping(SecurityClassification persistentKey) {
        // Same key scheme as plan types, with "SecurityClassification.Type" as prefix; a missing
        // resource shows the raw value.
        String securityClassLabel = R.R.getString(SECURITY_CLASSIFICATION_TYPE_PREFIX + "." + persistentKey.value(), persistentKey.value());
        ValueData valueData = new ValueData(securityClassLabel, persistentKey.value());
        PlanDialogModel.securityClassificationMapping.put(persistentKey.value(), valueData);
    }

    @Override
    public String getPlanTypeLabel() {
        ValueData valueData = getPlanValueData();
        return valueData.getLabel();
    }

    /**
     * Get the persistent key based on the current plan type Id
     * 
     * @return The persistent key
     */
    public String getPlanTypePersistentKey() {
        ValueData valueData = getPlanValueData();
        return valueData.getPersistentKey();
    }

    /**
     * A null or unknown plan type id falls back to the operation order entry, so labels and
     * persistent keys are defined before any type is set.
     */
    private ValueData getPlanValueData() {
        ValueData valueData = planTypeMapping.get(planTypeId);
        if (valueData == null) {
            valueData = planTypeMapping.get(DEFAULT_TYPE_ID);
        }
        return valueData;
    }

    @Override
    public String getPlanClassificationLabel() {
        ValueData valueData = getClassificationValueData();
        return valueData.getLabel();
    }

    /**
     * Get the persistent key based on the current plan classification Id
     * 
     * @return The persistent key
     */
    public String getPlanClassificationPersistentKey() {
        ValueData valueData = getClassificationValueData();
        return valueData.getPersistentKey();
    }

    /**
     * A null or unknown classification id falls back to the unclassified entry.
     */
    private ValueData getClassificationValueData() {
        ValueData valueData = securityClassificationMapping.get(planClassificationId);
        if (valueData == null) {
            valueData = securityClassificationMapping.get(DEFAULT_CLASSIFICATION_ID);
        }
        return valueData;
    }

    public abstract void initPlan();

    /**
     * Delete selected layer.
     */
    public abstract void deleteSelected();

    /**
     * Check if all layer selected.
     *
     * @return true if all layer were selected
     */
    public abstract boolean allLayersSelected();

    /**
     * Delete layer of a plan if this is not an edit mode.
     */
    public abstract void deletePlan();

    /**
     * Gets the layer selected name.
     *
     * @return the selected layer(s) name as string
     */
    public abstract String getSelectedLayerNames();

    /**
     * Get all plan type label-value object including plan type id and their string label.
     *
     * @return All plan type.
     */
    public ValueData[] getPlanTypeItems() {
        // The display order is fixed here because HashMap iteration order is unspecified. The
        // length follows the map size, so a type added to createPlanTypeLabelMapping needs a
        // matching slot here.
        ValueData items[] = new ValueData[planTypeMapping.values().size()];
        items[0] = planTypeMapping.get(OrderType.OPERATION_ORDER.value());
        items[1] = planTypeMapping.get(OrderType.ADMINISTRATIVE_LOGISTICS_ORDER.value());
        items[2] = planTypeMapping.get(OrderType.FRAGMENTARY_ORDER.value());
        items[3] = planTypeMapping.get(OrderType.WARNING_ORDER.value());
        return items;
    }

    /**
     * Get observable list of plan types.
     *
     * @return The observable list of plan type labels.
     */
    public ObservableList<String> getPlanTypeListItems() {
        ObservableList<String> list = FXCollections.observableArrayList();
        ValueData[] items = getPlanTypeItems();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i].label);
        }
        return list;
    }

    /**
     * Get the plan type id based on the label type.
     *
     * @param label The plan type label.
     * @return The plan type id.
     */
    public String getTypeByLabel(String label) {
        // Matches on the localized label, not the id. With duplicate labels the result depends on
        // HashMap iteration order. A label that matches nothing makes list.get(0) throw
        // IndexOutOfBoundsException.
        List<String> list = new ArrayList<>();
        planTypeMapping.forEach((s, valueData) -> {
            if (valueData.label.equals(label)) {
                list.add(s);
            }
        });
        return list.get(0);
    }

    /**
     * Get all plan classification label-value object including plan classification id and their string label.
     *
     * @return All plan classification.
     */
    public ValueData[] getPlanClassificationItems() {
        // Fixed order from lowest to highest classification. As with plan types, the length
        // follows the map size, so each mapped classification needs a slot here.
        ValueData items[] = new ValueData[securityClassificationMapping.values().size()];
        items[0] = securityClassificationMapping.get(SecurityClassification.UNCLASSIFIED.value());
        items[1] = securityClassificationMapping.get(SecurityClassification.RESTRICTED.value());
        items[2] = securityClassificationMapping.get(SecurityClassification.CONFIDENTIAL.value());
        items[3] = securityClassificationMapping.get(SecurityClassification.SECRET.value());

        return items;
    }

    /**
     * Get observable list of plan classification.
     *
     * @return The observable list of plan classification labels.
     */
    public ObservableList<String> getPlanClassificationListItems() {
        ObservableList<String> list = FXCollections.observableArrayList();
        ValueData[] items = getPlanClassificationItems();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i].label);
        }

        return list;
    }

    /**
     * Get the plan prefixes.
     *
     * @return The array of plan prefixes
     */
    public String[] getPlanPrefixItems() {
        // Returns a new array each call, so changes by the caller do not reach the shared list.
        return prefixList.toArray(new String[prefixList.size()]);
    }

    /**
     * Get the plan postfixes.
     *
     * @return The array of plan postfixes
     */
    public String[] getPlanPostfixItems() {
        return postfixList.toArray(new String[postfixList.size()]);
    }

    /**
     * Represent a pair of value where it consists of the label key and persistent key
     */
    protected static class ValueData {

        String label;
        String persistentKey;

        public ValueData(String label, String persistentKey) {
            this.label = label;
            this.persistentKey = persistentKey;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getPersistentKey() {
            return persistentKey;
        }

        public void setPersistentKey(String persistentKey) {
            this.persistentKey = persistentKey;
        }
    }
}
