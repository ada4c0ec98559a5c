package com.privivio.sitaware.mobile.common.services.tacdrop.core.operation;

import java.io.Serializable;
import java.util.Objects;

/**
 * Contains progress information about a particular step within an operation
 */
public class OperationProgress implements Serializable {
    /**
     * Boxed Integers, so any field may be null. equals, hashCode and toString all handle nulls.
     */
    private final Integer stepNo;
    private final Integer totalSteps;
    private final String stepName;

    /**
     * Create desired progress object.
     *
     * @param stepNo     Step Number
     * @param totalSteps Total Number of Steps in Operation
     * @param stepName   Step Name
     */
    public OperationProgress(Integer stepNo, Integer totalSteps, String stepName) {
        this.stepNo = stepNo;
        this.totalSteps = totalSteps;
        this.stepName = stepName;
    }

    /**
     * Get relative step number
     *
     * @return Step number relative to total number of steps
     */
    public Integer getStepNo() {
        return stepNo;
    }

    /**
     * Get total number of steps in operation
     *
     * @return total number of steps in operation
     */
    public Integer getTotalSteps() {
        return totalSteps;
    }

    /**
     * Get step name
     *
     * @return step name
     */
    public String getStepName() {
        return stepName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof, so a subclass instance never equals an
        // OperationProgress.
        if (o == null || getClass() != o.getClass()) return false;
        OperationProgress that = (OperationProgress) o;
        return Objects.equals(stepNo, that.stepNo) && Objects.equals(totalSteps, that.totalSteps) && Objects.equals(stepName, that.stepName);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Objects.hash(stepNo, totalSteps, stepName);
    }

    @Override
    public String toString() {
        // For example, (2, 5, "Copy") prints as OperationProgress{stepNo=2, totalSteps=5,
        // stepName='Copy'}.
        return "OperationProgress{" +
                "stepNo=" + stepNo +
                ", totalSteps=" + totalSteps +
                ", stepName='" + stepName + '\'' +
                '}';
    }
}
