/*
 * Converts unit status data between the admin unit model and the client's status types: status
 * item definitions with localized labels, per-unit status snapshots, and index/value pairs in both
 * directions. The list methods return an empty immutable list for null or empty input instead of
 * null.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.StatusItem;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.mobile.common.services.unitclient.status.LocalizedString;
import com.privivio.sitaware.mobile.common.services.unitclient.status.Status;
import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class UnitStatusConverter {

    private UnitStatusConverter() {
    }

    /**
     * Keeps each item's value type and index; labels go through getLabels, so an item without
     * labels gets an empty list.
     */
    public static List<com.privivio.sitaware.mobile.common.services.unitclient.status.StatusItem> fromUnitStatusItems(List<StatusItem> statusItems) {
        return statusItems.stream()
                .map((statusItem -> new com.privivio.sitaware.mobile.common.services.unitclient.status.StatusItem(getLabels(statusItem),
                        statusItem.getValueType(),
                        statusItem.getIndex())))
                .collect(Collectors.toList());
    }

    private static List<LocalizedString> getLabels(StatusItem item) {
        if (item.getLabel() != null) {
            return item.getLabel().stream()
                    .map(localizedString -> new LocalizedString(
                            localizedString.getText(),
                            localizedString.getLocale()))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Converts units in order; a null element yields a null entry, since the single-unit overload
     * returns null for it.
     */
    public static List<UnitStatus> toUnitStatus(List<Unit> units) {
        if (units == null || units.isEmpty()) {
            return Collections.emptyList();
        }

        List<UnitStatus> statuses = new ArrayList<>();
        for (Unit unit : units) {
            statuses.add(toUnitStatus(unit));
        }
        return statuses;
    }

    /**
     * Uses the unit's last status update timestamp, not its last unit update timestamp, together
     * with FQN, display name and symbol codes.
     */
    public static UnitStatus toUnitStatus(Unit unit) {
        if (unit == null) {
            return null;
        }

        List<Status> statuses = toStatus(unit.getStatus());

        return new UnitStatus(
                unit.getFQN(),
                unit.getDisplayName(),
                unit.getLastStatusUpdateTimeStamp(),
                statuses,
                unit.getSymbolCode(),
                unit.getSubSymbolCode()
        );
    }

    /**
     * Copies only index and value into new admin Status objects.
     */
    public static List<com.privivio.sitaware.bm.admin.unit.Status> fromStatus(List<Status> statuses) {
        if (statuses == null || statuses.isEmpty()) {
            return Collections.emptyList();
        }

        return statuses.stream()
                .map(status -> {
                    com.privivio.sitaware.bm.admin.unit.Status unitStatus = new com.privivio.sitaware.bm.admin.unit.Status();
                    unitStatus.setIndex(status.getIndex());
                    unitStatus.setValue(status.getValue());
                    return unitStatus;
                })
                .collect(Collectors.toList());
    }

    /**
     * Inverse of fromStatus; the order follows the collection's iteration order.
     */
    public static List<Status> toStatus(Collection<com.privivio.sitaware.bm.admin.unit.Status> unitStatus) {
        if (unitStatus == null || unitStatus.isEmpty()) {
            return Collections.emptyList();
        }

        return unitStatus.stream()
                .map(status -> new Status(status.getIndex(), status.getValue()))
                .collect(Collectors.toList());
    }
}
