package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * Progress is used to send updates to listeners. It tells which step is currently being run out of a fixed total.
 */
public class Progress implements Serializable {
    /**
     * The name of the step where the data flow is at
     */
    private final String stepName;

    /**
     * The number of the step where the data flow is at
     */
    private final int stepNo;

    /**
     * The total number of steps that are being run
     */
    private final int totalSteps;

    /**
     * Nothing checks that stepNo lies within totalSteps or that totalSteps is positive. A listener
     * that computes stepNo / totalSteps must guard against totalSteps being 0.
     */
    public Progress(String stepName, int stepNo, int totalSteps) {
        this.stepName = stepName;
        this.stepNo = stepNo;
        this.totalSteps = totalSteps;
    }

    /**
     * @return the name of the step where the data flow is at
     */
    public String getStepName() {
        return stepName;
    }

    /**
     * @return the number of the step where the data flow is at
     */
    public int getStepNo() {
        return stepNo;
    }

    /**
     * @return the total number of steps that are being run
     */
    public int getTotalSteps() {
        return totalSteps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Progress progress = (Progress) o;
        // Two updates for the same step number with different step names are not equal.
        return stepNo == progress.stepNo && totalSteps == progress.totalSteps && Objects.equals(stepName, progress.stepName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stepName, stepNo, totalSteps);
    }

    @Override
    public String toString() {
        return "Progress{" +
                "stepName='" + stepName + '\'' +
                ", stepNo=" + stepNo +
                ", totalSteps=" + totalSteps +
                '}';
    }
}
