package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;

/**
 * Descriptions of a symbols operational condition.
 */
public enum OperationalCondition {

    /**
     * Fully Capable Entity.
     */
    FULLY_CAPABLE("symbol-operational.png", "TactGraphics.Dialog.Button.Operational", "Fully Capable"),

    /**
     * Damaged Entity.
     */
    DAMAGED("symbol-damaged.png", "TactGraphics.Dialog.Button.Damaged", "Damaged"),

    /**
     * Destroyed Entity.
     */
    DESTROYED("symbol-destroyed.png", "TactGraphics.Dialog.Button.Destroyed", "Destroyed");

    /**
     * Display name. getByName matches against it exactly and case-sensitively.
     */
    private String imageName;
    private String buttonLabel;
    private String name;

    OperationalCondition(String imageName, String buttonLabel, String name) {
        this.imageName = imageName;
        this.buttonLabel = buttonLabel;
        this.name = name;
    }

    public String getImageName() {
        return imageName;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getName() {
        return name;
    }

    /**
     * Return the OperationalCondition with a given name.
     *
     * @param name of the operational condition.
     * @return The operational condition with the supplied name.
     */
    public static OperationalCondition getByName(String name) {
        // Returns null when nothing matches. A null name also gives null, since equals(null) is
        // false.
        for (OperationalCondition operationalCondition : OperationalCondition.values()) {
            if (operationalCondition.getName().equals(name)) {
                return operationalCondition;
            }
        }
        return null;
    }

    /**
     * Transforms an OperationalStatus to an OperationalCondition.
     *
     * @param operationalStatus Status to transform.
     * @return an OperationalCondition that corresponds with the given status.
     */
    public static OperationalCondition conditionFromStatus(OperationalStatus operationalStatus) {
        // A null status counts as fully capable. Without this guard, the switch below would throw
        // a NullPointerException.
        if (operationalStatus == null) {
            return OperationalCondition.FULLY_CAPABLE;
        }

        // Three distinct statuses collapse into DAMAGED, and every status not listed falls to
        // FULLY_CAPABLE.
        switch (operationalStatus) {
            case MARGINALLY_OPERATIONAL: //Fall through
            case SUBSTANTIALLY_OPERATIONAL: //Fall through
            case TEMPORARILY_NOT_OPERATIONAL:
                return OperationalCondition.DAMAGED;

            case NOT_OPERATIONAL:
                return OperationalCondition.DESTROYED;

            default:
                return OperationalCondition.FULLY_CAPABLE;
        }
    }

    /**
     * Transforms an OperationalCondition to an OperationalStatus.
     *
     * @param operationalCondition Condition to transform.
     * @return an OperationalStatus that corresponds to the given condition.
     */
    public static OperationalStatus statusFromCondition(OperationalCondition operationalCondition) {
        // A null condition maps to OPERATIONAL, just as it does for a condition that is not
        // listed.
        if (operationalCondition == null) {
            return OperationalStatus.OPERATIONAL;
        }

        switch (operationalCondition) {
            // DAMAGED always gives MARGINALLY_OPERATIONAL. Going from status to condition and back
            // therefore loses SUBSTANTIALLY_OPERATIONAL or TEMPORARILY_NOT_OPERATIONAL.
            case DAMAGED:
                return OperationalStatus.MARGINALLY_OPERATIONAL;
            case DESTROYED:
                return OperationalStatus.NOT_OPERATIONAL;
            default:
                return OperationalStatus.OPERATIONAL;
        }
    }
}
