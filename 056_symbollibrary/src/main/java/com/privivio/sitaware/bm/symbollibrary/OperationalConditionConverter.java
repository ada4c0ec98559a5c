package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;

/**
 * Responsible for converting between {@link OperationalCondition}s and {@link OperationalStatus}es.
 */
public class OperationalConditionConverter {

    /**
     * Generate a new OperationalStatus with a given OperationConditionSting which should replace and
     * originally provided OperationalStatus.
     * <p>
     * Note:Opertational status' are often specific to OperationalCondition states. Therefore this method
     * will only generate a new Operational Status if the condition has changed. If the condition has not
     * changed the originalStatus is returned.
     *
     * @param originalStatus           Original OperationalStatus.
     * @param operationalConditionName String name of the new OperationalCondition.
     * @return An OperationalStatus which corresponds with the new OperationalCondition.
     */
    public static OperationalStatus statusFromCondition(OperationalStatus originalStatus,
                                                        String operationalConditionName) {
        // An unknown or null name gives a null condition. That condition never equals the original
        // one, so the result is OPERATIONAL.
        OperationalCondition operationalCondition = OperationalCondition.getByName(operationalConditionName);
        return statusFromCondition(originalStatus, operationalCondition);
    }

    /**
     * Generate a new OperationalStatus with a given OperationalCondition which should replace and
     * originally provided OperationalStatus.
     * <p>
     * Note:Opertational status' are often specific to OperationalCondition states. Therefore this method
     * will only generate a new Operational Status if the condition has changed. If the condition has not
     * changed the originalStatus is returned.
     *
     * @param originalStatus       Original OperationalStatus.
     * @param operationalCondition New OperationalCondition.
     * @return An OperationalStatus which corresponds with the new OperationalCondition.
     */
    public static OperationalStatus statusFromCondition(OperationalStatus originalStatus,
                                                        OperationalCondition
                                                                operationalCondition) {
        // This never returns null. A null originalStatus reads as FULLY_CAPABLE.
        OperationalCondition originalCondition = OperationalCondition.conditionFromStatus(originalStatus);

        //If the operationalCondition hasn't changed return the OperationalStatus
        if (originalCondition == operationalCondition && originalStatus != null) {
            // Keeps the specific status. For example, TEMPORARILY_NOT_OPERATIONAL with DAMAGED
            // stays as it is instead of becoming MARGINALLY_OPERATIONAL. The null check makes a
            // null original with FULLY_CAPABLE give OPERATIONAL here, not null.
            return originalStatus;
        }

        // Reached when the condition changed, the condition is null, or the original status was
        // null.
        return OperationalCondition.statusFromCondition(operationalCondition);
    }
}
