package com.privivio.sitaware.tactical.comms.service.firesupport.types;

/**
 * The states of a fire plan that lock it, with the numbers they are stored under in the state field of a fire plan.
 */
public enum FirePlanState {

    /**
     * The fire plan is being executed.
     */
    EXECUTE(1),

    /**
     * The fire plan has ended.
     */
    EOM(2);

    private final int value;

    FirePlanState(int value) {
        this.value = value;
    }

    /**
     * @param value the state field of a fire plan
     * @return the state stored under the value, or null when the value names none of these states
     */
    public static FirePlanState getState(int value) {
        for (FirePlanState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }

    /**
     * @param state a state
     * @return the number the state is stored under in the state field of a fire plan
     */
    public static int getValue(FirePlanState state) {
        return state.value;
    }
}
