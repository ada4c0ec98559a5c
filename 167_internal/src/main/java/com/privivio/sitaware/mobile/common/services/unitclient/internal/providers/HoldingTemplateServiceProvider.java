/*
 * Manages the holdings template. It stores template items through the template store and sends the
 * subordinate part to the own unit's subordinates, stamped with the current time. It merges a
 * received Holdings template into the stored entities and asks the unit service whether a newer
 * template exists for the own unit. The stored template time lives in the settings store under one
 * fixed id, and the up-to-date check compares the service's newest timestamp against it.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.ServiceException;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.time.TimeConverterUtil;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitConstants;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsTemplateItem;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingSettingsStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTemplateStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTemplateEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsStoreUtil;
import com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of holding template specific methods.
 */
public class HoldingTemplateServiceProvider {
    /**
     * Used both for the own-unit check before sending and to create holding types that are not yet
     * stored when a template arrives.
     */
    private final HoldingServiceProvider holdingServiceProvider;
    private final UnitService unitService;
    private final HoldingsTemplateStore templateStore;
    private final HoldingSettingsStore settingsStore;
    private final TimeProvider timeProvider;
    private final UnitModel unitModel;
    private static final Logger logger = LoggerFactory.getLogger(HoldingTemplateServiceProvider.class);

    @Inject
    public HoldingTemplateServiceProvider(HoldingServiceProvider holdingServiceProvider, UnitService unitService,
                                          HoldingsTemplateStore templateStore, HoldingSettingsStore settingsStore,
                                          TimeProvider timeProvider, UnitModel unitModel) {
        this.holdingServiceProvider = holdingServiceProvider;
        this.unitService = unitService;
        this.templateStore = templateStore;
        this.settingsStore = settingsStore;
        this.timeProvider = timeProvider;
        this.unitModel = unitModel;
    }

    public void sendTemplateToSubordinates() {
        // When checkOwnUnit returns null, nothing is sent and no error is raised by this method.
        Unit ownUnit = holdingServiceProvider.checkOwnUnit();
        if (ownUnit != null) {
            List<OrganizationalReference> subordinates = ownUnit.getSubordinates();

            // Only the subordinates part of the stored template is sent, and each entity is
            // converted to a HoldingEntry before being added to the outgoing Holdings.
            List<HoldingEntry> holdingEntries = templateStore.getSubordinatesTemplate().stream()
                    .map(HoldingsStoreUtil::mapToStcHoldingEntry)
                    .collect(Collectors.toList());

            Holdings subordinateTemplate = new Holdings();
            subordinateTemplate.getHoldings().addAll(holdingEntries);
            // The outgoing template carries the current time from the time provider, converted to
            // an XML calendar value.
            subordinateTemplate.setHoldingsTimestamp(TimeConverterUtil.getXmlCalendar(timeProvider.getTime()));

            unitService.sendTemplateToUnits(subordinateTemplate, subordinates);
        }
    }

    /**
     * Replaces the stored template with entities mapped from the given holdings template items.
     * @param holdingsTemplateItems items to add to template.
     */
    public void addTemplate(HoldingsTemplateItem[] holdingsTemplateItems) {
        // Deletion happens before the null and empty check, so passing null or an empty array
        // clears the stored template rather than leaving it unchanged.
        templateStore.deleteAll();

        if (holdingsTemplateItems == null || holdingsTemplateItems.length == 0) {
            return;
        }

        for (HoldingsTemplateItem holdingsTemplateItem : holdingsTemplateItems) {
            // Null elements in the array are skipped. Each remaining item becomes one template
            // entity carrying its mapped type and both selection flags.
            if (holdingsTemplateItem != null) {
                HoldingsTypeEntity holdingsTypeEntity = HoldingsStoreUtil
                        .mapToHoldingTypeEntity(holdingsTemplateItem.getHoldingType());

                HoldingsTemplateEntity templateEntity = new HoldingsTemplateEntity(holdingsTypeEntity,
                        holdingsTemplateItem.isOwnSelected(),
                        holdingsTemplateItem.isSubordinateSelected());

                templateStore.createOrUpdate(templateEntity);
            }
        }
    }

    /**
     * Maps holdings template entities to holdings template items.
     * @return list of holdings template items.
     */
    public List<HoldingsTemplateItem> getHoldingTemplate() {
        // Returns every stored template entity converted to an item, not just the subordinate
        // ones. An empty store yields an empty list.
        return templateStore.getTemplate().stream()
                .map(HoldingsStoreUtil::mapToHoldingTemplateItem)
                .collect(Collectors.toList());
    }

    /**
     * Gets the full holdings template from the store if it is not up to date.
     * @return template if it is not up to date, otherwise an empty list.
     */
    public List<HoldingsTemplateItem> getHoldingTemplateFullNotification() {
        Unit ownUnit = unitModel.getOwnUnit();
        if (ownUnit == null) {
            return Collections.emptyList();
        }

        OrganizationalReference myReference = UnitOrganizationalConverter.toOrganizationalReference(ownUnit);
        // If the conversion gives null, or the service call throws a ServiceException that is then
        // logged, control falls through to the empty list. Callers therefore cannot tell a failure
        // from an up-to-date template.
        if (myReference != null) {
            try {
                AvailableHoldingsForUnit availableHoldingsForUnit =
                        unitService.isNewerTemplateAvailableForUnit(myReference);

                if (isHoldingTemplateNotUpToDate(availableHoldingsForUnit)) {
                    return getHoldingTemplate();
                }
            } catch (ServiceException e) {
                logger.error("Get notification template error: {0}.", e);
            }
        }

        return Collections.emptyList();
    }

    public void handleReceivedTemplate(Holdings receivedTemplate) {
        // The existing entities are loaded once, before the loop. Newly created entities are
        // appended to this list, so a later entry of the same type in the same received template
        // finds and updates that entity instead of creating a second one.
        List<HoldingsTemplateEntity> existingTemplateEntities = templateStore.getTemplate();

        // This runs before the loop, which then sets own-selected to true for every type present
        // in the received template.
        templateStore.disableOwnSelected();

        for (HoldingEntry holdingEntry : receivedTemplate.getHoldings()) {
            HoldingType holdingType = holdingEntry.getHoldingType();

            // Checks if the received type is already added to the database. If not it
            // is created and returned.
            HoldingsTypeEntity holdingsTypeEntity =
                    holdingServiceProvider.addHoldingTypeIfNotExists(holdingType);

            // Looks for an existing template entity with the same type, which is then updated.
            Optional<HoldingsTemplateEntity> result = existingTemplateEntities.stream()
                    .filter(item -> item.getHoldingsTypeEntity().getHoldingsTypeId().equals(
                            holdingsTypeEntity.getHoldingsTypeId()))
                    .findFirst();

            HoldingsTemplateEntity templateEntity;

            // A matching type keeps its subordinate flag and only has own-selected set. A type not
            // yet in the template starts as own-selected but not subordinate-selected.
            if (result.isPresent()) {
                // Updates existing entity
                templateEntity = result.get();
                templateEntity.setOwnSelected(true);
            } else {
                // Creates a new entity
                templateEntity = new HoldingsTemplateEntity(holdingsTypeEntity, true, false);
                existingTemplateEntities.add(templateEntity);
            }

            templateStore.createOrUpdate(templateEntity);
        }
    }

    public long getStcTemplateTime() {
        // This stored time is the value that isHoldingTemplateNotUpToDate compares against. It is
        // written through setStcTemplateTime.
        return settingsStore.getSettingValueById(UnitConstants.SETTING_TEMPLATE_ID);
    }

    public void setStcTemplateTime(long time) {
        settingsStore.createOrUpdate(UnitConstants.SETTING_TEMPLATE_ID, time);
    }

    private boolean isHoldingTemplateNotUpToDate(AvailableHoldingsForUnit availableHoldingsForUnit) {
        // Example: if the service reports up to date but its newest timestamp is 5000 while the
        // stored time is 4000, the second test still makes this true and the full template is
        // returned. With a stored time of 5000 or more, the result is false.
        return !availableHoldingsForUnit.isUpToDate() ||
        availableHoldingsForUnit.getTimestampOfNewestAvailable() > getStcTemplateTime();
    }
}
