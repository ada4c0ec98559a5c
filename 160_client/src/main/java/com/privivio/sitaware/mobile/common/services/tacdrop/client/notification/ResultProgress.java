package com.privivio.sitaware.mobile.common.services.tacdrop.client.notification;

import java.io.Serializable;
import java.util.Objects;

/**
 * Class that represents the progress of an operation.
 * <p>
 * The progress is represented by an {@link OperationState} and an optional step number, total step count, step name and reason.
 * <p>
 * If the state is FAILED, it is possible to get the reason for the failure using {@link #getReason()}.
 * <p>
 * If the state is RUNNING, it is possible to get the details on the current step using {@link #getStepNo()}, {@link #getTotalSteps()} and {@link #getStepName()}.
 */
public class ResultProgress implements Serializable {
    /**
     * All fields are final and the listener builds a new instance per change, so a published
     * progress never changes afterwards.
     */
    private final OperationState state;
    /**
     * Boxed so that null can mean "not given"; only the RUNNING progress from onProgress fills the
     * step fields, e.g. step 2 of 5 gives stepNo=2, totalSteps=5.
     */
    private final Integer stepNo;
    private final Integer totalSteps;
    private final String stepName;

    /**
     * In ResultListener only FAILED progress sets this, either to an error code value or to an
     * exception message.
     */
    private final String reason;

    /**
     * Creates an instance of {@link ResultProgress}.
     *
     * @param state         the state of the operation
     * @param stepNo        the step number of the operation (may be null)
     * @param totalSteps    the total number of steps of the operation (may be null)
     * @param stepName      the name of the current step (may be null)
     * @param reason        the reason for the state (may be null)
     */
    public ResultProgress(OperationState state, Integer stepNo, Integer totalSteps, String stepName, String reason) {
        // No checks: state may be null, and stepNo is not checked against totalSteps.
        this.state = state;
        this.stepNo = stepNo;
        this.totalSteps = totalSteps;
        this.stepName = stepName;
        this.reason = reason;
    }

    /**
     * Creates an instance of {@link ResultProgress}.
     *
     * @param state the state of the operation
     */
    public ResultProgress(OperationState state) {
        // All details null; ResultListener uses this for PENDING, RUNNING at start, COMPLETED and
        // CANCELLED.
        this(state, null, null, null, null);
    }

    /**
     * Creates an instance of {@link ResultProgress}.
     *
     * @param state         the state of the operation
     * @param stepNo        the step number of the operation (may be null)
     * @param totalSteps    the total number of steps of the operation (may be null)
     * @param stepName      the name of the current step (may be null)
     */
    public ResultProgress(OperationState state, Integer stepNo, Integer totalSteps, String stepName) {
        this(state, stepNo, totalSteps, stepName, null);
    }

    /**
     * Creates an instance of {@link ResultProgress}.
     * <p>
     * Used for FAILED operations.
     *
     * @param state the state of the operation
     * @param reason The reason the operation failed.
     */
    public ResultProgress(OperationState state, String reason) {
        this(state, null, null, null, reason);
    }

    public OperationState getState() {
        return state;
    }

    public Integer getStepNo() {
        return stepNo;
    }

    public Integer getTotalSteps() {
        return totalSteps;
    }

    public String getStepName() {
        return stepName;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResultProgress that = (ResultProgress) o;
        // The state is an enum, so == is enough; the other fields are compared null-safely.
        return state == that.state && Objects.equals(stepNo, that.stepNo) && Objects.equals(totalSteps, that.totalSteps) && Objects.equals(stepName, that.stepName) && Objects.equals(reason, that.reason);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects hash alike.
        return Objects.hash(state, stepNo, totalSteps, stepName, reason);
    }

    @Override
    public String toString() {
        return "ResultProgress{" +
                "state=" + state +
                ", stepNo=" + stepNo +
                ", totalSteps=" + totalSteps +
                ", stepName='" + stepName + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
