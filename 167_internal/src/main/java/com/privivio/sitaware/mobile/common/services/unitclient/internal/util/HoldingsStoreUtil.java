package com.privivio.sitaware.mobile.common.services.unitclient.internal.util;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingEntry;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.Holdings;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingsTemplateItem;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsEntryStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsEntryEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsReportEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTemplateEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * {@code HoldingsStoreUtil} provides static methods for converting data between the various
 * implementations used in Holdings.
 *
 */
public class HoldingsStoreUtil {

    /**
     * The class holds static helpers only and cannot be instantiated.
     */
    private HoldingsStoreUtil() {
    }

    /**
     * Methods converts from a {@code HoldingsReportEntity} to a {@code Holdings} object. Note that the Unit object also needs to be supplied in order to get
     * information about the holdings report such as symbol code, which is not stored in the database.
     *
     * @param reportEntity the entity object holding the database values
     * @param unit the unit that all the data in the holdings report belongs to
     * @param holdingsEntryStore the store for holdingsEntryEntities
     * @return the converted {@code Holdings} object
     */
    public static Holdings mapToHoldings(HoldingsReportEntity reportEntity, Unit unit, HoldingsEntryStore holdingsEntryStore) {
        // FQN, name and symbol codes come from the unit, not from the report row, and the report's
        // own fqn column is not read. Both the report and the unit must be non-null.
        Holdings holdings = new Holdings();
        holdings.setFqn(unit.getFQN());
        holdings.setUnitName(unit.getDisplayName());
        holdings.setSymbolCode(unit.getSymbolCode());
        holdings.setSubSymbolCode(unit.getSubSymbolCode());
        holdings.setDraftSaveTime(reportEntity.getDraftSaveTime());
        holdings.setNetworkUpdateTime(reportEntity.getNetworkUpdateTime());
        holdings.setLastSentTime(reportEntity.getLastSentTime());
        List<HoldingEntry> entries = new ArrayList<>();
        // Get all the entries from the database and convert them so we can add them to the list.
        for (HoldingsEntryEntity holdingsEntryEntity : holdingsEntryStore.getByReportId(reportEntity.getId())) {
            // Each entry's type and report must already be loaded; see mapToHoldingEntry.
            entries.add(mapToHoldingEntry(holdingsEntryEntity));
        }
        holdings.setEntries(entries);
        return holdings;
    }

    /**
     * Methods converts from a {@code HoldingsTypeEntity} to a {@code HoldingType} object.
     *
     * @param holdingTypeEntity the entity object holding the database values
     * @return the converted {@code HoldingType} object
     */
    public static HoldingType mapToHoldingType(HoldingsTypeEntity holdingTypeEntity) {
        // This is a field-by-field copy, and mapToHoldingTypeEntity is its inverse, so a field
        // added to one must also be added to the other. A null entity throws NullPointerException.
        HoldingType holdingType = new HoldingType();
        holdingType.setId(holdingTypeEntity.getHoldingsTypeId());
        holdingType.setName(holdingTypeEntity.getName());
        holdingType.setCategory(holdingTypeEntity.getCategory());
        holdingType.setHoldingClass(holdingTypeEntity.getHoldingClass());
        holdingType.setHoldingSubclass(holdingTypeEntity.getSubClass());
        holdingType.setHoldingSubSubClass(holdingTypeEntity.getSubSubClass());
        holdingType.setUnitOfMeasure(holdingTypeEntity.getUnitOfMeasure());

        return holdingType;
    }

    /**
     * Methods converts from a {@code HoldingType} to a {@code HoldingsTypeEntity} object.
     *
     * @param holdingType the holdingsType object holding the values
     * @return the converted {@code HoldingsTypeEntity} object
     */
    public static HoldingsTypeEntity mapToHoldingTypeEntity(HoldingType holdingType) {
        // The ID is copied too, so the resulting entity refers to the same type row instead of a
        // new one.
        HoldingsTypeEntity holdingsTypeEntity = new HoldingsTypeEntity();
        holdingsTypeEntity.setHoldingsTypeId(holdingType.getId());
        holdingsTypeEntity.setName(holdingType.getName());
        holdingsTypeEntity.setCategory(holdingType.getCategory());
        holdingsTypeEntity.setHoldingClass(holdingType.getHoldingClass());
        holdingsTypeEntity.setSubClass(holdingType.getHoldingSubclass());
        holdingsTypeEntity.setSubSubClass(holdingType.getHoldingSubSubClass());
        holdingsTypeEntity.setUnitOfMeasure(holdingType.getUnitOfMeasure());

        return holdingsTypeEntity;
    }

    /**
     * Methods converts from a {@code HoldingsTemplateEntity} to a {@code HoldingsTemplateItem} object.
     *
     * @param holdingsTemplateEntity the entity object holding the database values
     * @return the converted {@code HoldingsTemplateItem} object
     */
    public static HoldingsTemplateItem mapToHoldingTemplateItem(HoldingsTemplateEntity holdingsTemplateEntity) {
        HoldingsTemplateItem holdingsTemplateItem = new HoldingsTemplateItem();
        // The template's type reference may be null in the table. In that case mapToHoldingType
        // throws NullPointerException.
        holdingsTemplateItem.setHoldingType(mapToHoldingType(holdingsTemplateEntity.getHoldingsTypeEntity()));
        holdingsTemplateItem.setOwnSelected(holdingsTemplateEntity.isOwnSelected());
        holdingsTemplateItem.setSubordinateSelected(holdingsTemplateEntity.isSubordinateSelected());
        return holdingsTemplateItem;
    }

    /**
     * Methods converts from a {@code HoldingsTemplateEntity} to an STC {@code HoldingEntry} object.
     *
     * @param holdingsTemplateEntity the entity object holding the database values
     * @return the converted STC {@code HoldingEntry} object
     */
    public static com.privivio.sitaware.bm.admin.unit.HoldingEntry mapToStcHoldingEntry(HoldingsTemplateEntity holdingsTemplateEntity) {
        // Only the holding type is set. No holding value is carried over from the template.
        com.privivio.sitaware.bm.admin.unit.HoldingEntry holdingEntry = new com.privivio.sitaware.bm.admin.unit.HoldingEntry();
        holdingEntry.setHoldingType(UnitOrganizationalConverter.toStcHoldingType(holdingsTemplateEntity.getHoldingsTypeEntity()));
        return holdingEntry;
    }

    /**
     * Methods converts from a {@code HoldingsEntryEntity} to a {@code HoldingEntry} object.
     *
     * @param holdingEntryEntity the holdingsEntryEntity to convert
     * @return the converted {@code HoldingEntry} object
     */
    public static HoldingEntry mapToHoldingEntry(HoldingsEntryEntity holdingEntryEntity) {
        HoldingEntry holdingEntry = new HoldingEntry();
        // This relies on foreignAutoRefresh on both references. Without it, ORMLite fills in only
        // the IDs, so the type's fields and the report's FQN would be null here.
        holdingEntry.setHoldingType(mapToHoldingType(holdingEntryEntity.getHoldingsTypeEntity()));
        holdingEntry.setHoldingValue(holdingEntryEntity.getValue());
        // The FQN comes from the owning report row, so every entry of one report gets the same
        // FQN.
        holdingEntry.setFqn(holdingEntryEntity.getHoldingsReportEntity().getFqn());

        return holdingEntry;
    }

    /**
     * Methods converts from a {@code List<HoldingsTemplateEntity>} to a {@code List<HoldingsTemplateItem>} object.
     *
     * @param holdingEntities the list of entities to convert
     * @return the converted {@code List<HoldingsTemplateItem>} object
     */
    public static List<HoldingsTemplateItem> mapFromTemplateEntities(List<HoldingsTemplateEntity> holdingEntities) {
        // The input order is kept, and an empty list gives an empty list. A null list throws
        // NullPointerException.
        return holdingEntities.stream()
                .map(HoldingsStoreUtil::mapToHoldingTemplateItem).collect(Collectors.toList());
    }
}
