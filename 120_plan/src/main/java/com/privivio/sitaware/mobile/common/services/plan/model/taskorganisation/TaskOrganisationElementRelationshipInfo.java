/*
 * Serializable holder of one relationship entry, all of its fields text with plain accessors.
 * Entries sit in an element's reduction or reinforcement list, and the class itself does not
 * record which list it is in.
 */
package com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation;

import java.io.Serializable;

/**
 * A command and control relationship of a task organisation element; the execution type names the relationship class (PlannedRelationship, AssignedRelationship or AsymmetricAssignedRelationship).
 */
public class TaskOrganisationElementRelationshipInfo implements Serializable {

    /**
     * Any string is accepted; nothing checks it against the relationship class names.
     */
    private String executionType;
    private String operationalRelationshipType;
    private String comment;
    private String name;
    private String symbolCode;
    /**
     * The other elements are named by text, not referenced as TaskOrganisationElementInfo objects.
     * Renaming an element therefore does not update these values.
     */
    private String reducedName;
    private String reinforcedName;

    public String getExecutionType() {
        return executionType;
    }

    public void setExecutionType(String executionType) {
        this.executionType = executionType;
    }

    public String getOperationalRelationshipType() {
        return operationalRelationshipType;
    }

    public void setOperationalRelationshipType(String operationalRelationshipType) {
        this.operationalRelationshipType = operationalRelationshipType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getReducedName() {
        return reducedName;
    }

    public void setReducedName(String reducedName) {
        this.reducedName = reducedName;
    }

    public String getReinforcedName() {
        return reinforcedName;
    }

    public void setReinforcedName(String reinforcedName) {
        this.reinforcedName = reinforcedName;
    }
}
