package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Model object, which is a collection of {@code HoldingsReportItem}.
 * Model can be initialized from holdings templates, which allows to add any
 * holdings type which is available from templates
 */
public class HoldingsReport {
    private final Collection<HoldingsReportItem> reportItems;
    private final Map<String, Date> subordinateReportsTimestamps = new LinkedHashMap<>();

    private Date myReportTimestamp;

    private HoldingsReport(Holdings... templates) {
        // Builds one item per holding type across all templates, in first-seen order. distinct()
        // relies on HoldingsReportItem.equals, which compares types only. So a type present in two
        // templates gives one item, and no templates give an empty collection.
        reportItems = Stream.of(templates)
                .flatMap(template -> template.getHoldings().stream())
                .map(HoldingEntry::getHoldingType)
                .map(HoldingsReportItem::new)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Initializes new {@code HoldingsReport} model from collection
     * of holdings templates. Holding types from all templates will be
     * aggregated to compose holdings report item collection
     *
     * @param templates collection of holdings templates
     * @return new holdings report initialized from holdings templates
     */
    public static HoldingsReport initFromTemplates(Holdings... templates) {
        return new HoldingsReport(templates);
    }

    private static Date convertToDate(long timestampOfMyReport) {
        // Negative timestamps mean no report and map to null. For example, -1 gives null, while 0
        // gives the epoch date.
        return timestampOfMyReport >= 0 ? new Date(timestampOfMyReport) : null;
    }

    /**
     * Get all report items which constitute the model
     *
     * @return all report items which constitute the model
     */
    public Collection<HoldingsReportItem> getReportItems() {
        return reportItems;
    }

    /**
     * Sets unit's holdings which correspond to the holdings report item collection.
     *
     * @param myHoldings unit's holdings
     */
    public void setMyHoldings(Holdings myHoldings) {
        // Overwrites myAmount on every item. If myHoldings is null or lacks a type, that item gets
        // null.
        reportItems.forEach(reportItem -> reportItem.setMyAmount(
                getReportValueForType(
                        myHoldings,
                        reportItem.getHoldingType()
                )
        ));
    }

    /**
     * Sets timestamp of unit's holdings report
     *
     * @param timestampOfMyReport timestamp of unit's holdings report
     */
    public void setMyReportTimestamp(long timestampOfMyReport) {
        this.myReportTimestamp = convertToDate(timestampOfMyReport);
    }

    /**
     * Get timestamp of unit's holdings
     * @return timestamp of unit's holdings
     */
    public Date getMyReportTimeStamp() {
        return myReportTimestamp;
    }

    /**
     * Sets subordinates holdings which correspond to the holdings report item collection.
     *
     * @param subordinateId          subordinate whose holdings report is specified
     * @param subordinateHoldings subordinate's holdings
     */
    public void setSubordinateHoldings(String subordinateId, Holdings subordinateHoldings) {
        // Records an amount for this subordinate on every item, null where absent, so all items
        // share the same subordinate keys. Calling again with the same ID replaces its values.
        reportItems.forEach(reportItem -> reportItem.setSubordinateAmount(
                subordinateId, getReportValueForType(
                        subordinateHoldings,
                        reportItem.getHoldingType()
                )
        ));
    }

    /**
     * Sets timestamp corresponding to subordinate's holdings
     *
     * @param subordinateId          subordinate whose holdings report is specified
     * @param timestampOfSubordinateReport timestamp corresponding to subordinate's holdings
     */
    public void setSubordinateReportTimestamp(String subordinateId, long timestampOfSubordinateReport) {
        // The map keeps insertion order, so getAvailableSubordinates lists subordinates in the
        // order their timestamps were first set. A subordinate with holdings but no timestamp is
        // not listed.
        subordinateReportsTimestamps.put(subordinateId, convertToDate(timestampOfSubordinateReport));
    }

    /**
     * Get timestamp of subordinate's report for the specified {@code subordinateId}
     * @param subordinateId subordinate's ID which timestamp is requested
     * @return timestamp of the subordinate's report
     */
    public Date getSubordinateReportTimestamp(String subordinateId) {
        return subordinateReportsTimestamps.get(subordinateId);
    }

    /**
     * Get subordinate IDs corresponding to the report
     * @return subordinate IDs corresponding to the report
     */
    public Set<String> getAvailableSubordinates() {
        // This is a live key view of the timestamp map, not a copy.
        return subordinateReportsTimestamps.keySet();
    }

    /**
     * Sets sensor value for the report item with specified holding ID
     * @param holdingId holding ID
     * @param sensorValue value to set
     */
    public void setSensorValue(String holdingId, Double sensorValue) {
        // Matches on the type name only, and the first hit wins. An unknown holdingId is ignored,
        // and holdingId must be non-null.
        Optional<HoldingsReportItem> first = reportItems.stream().filter(hri -> holdingId.equals(hri.getHoldingType().getName())).findFirst();
        if (first.isPresent()) {
            HoldingsReportItem item = first.get();
            item.setSensorValue(sensorValue);
            item.setHasSensor(true);
            if (item.getMyAmount() != null) {
                item.setMyAmount(item.getMyAmount());
            }
        }
    }

    private Double getReportValueForType(Holdings holdings, HoldingType holdingType) {
        // Null holdings give null. Only the first matching entry is used. A null, empty or
        // whitespace-only value gives null, and non-numeric text throws NumberFormatException from
        // Double.valueOf.
        return holdings == null ? null :
                holdings.getHoldings().stream()
                        .filter(Objects::nonNull)
                        .filter(holdingEntry -> HoldingsUtil.typesEquals(holdingEntry.getHoldingType(), holdingType))
                        .findFirst().map(HoldingEntry::getValue)
                        .filter(value -> !value.trim().isEmpty())
                        .map(Double::valueOf)
                        .orElse(null);
    }
}
