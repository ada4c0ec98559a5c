/*
 * Serializable node of a task organisation tree. Subordinates are of the same type, so elements
 * nest to any depth below TaskOrganisationInfo's root. The three list getters create an empty list
 * on first call and return the stored list. There are no setters for these lists, so children and
 * relationships are added through what the getters return.
 */
package com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An element of a task organisation: a unit with its subordinates and its reduction and reinforcement relationships.
 */
public class TaskOrganisationElementInfo implements Serializable {

    private String elementName;
    private String symbolCode;
    /**
     * Each subordinate can hold its own subordinates, so walking the whole organisation means
     * recursing through this list.
     */
    private List<TaskOrganisationElementInfo> subordinateOrganisations;
    private List<TaskOrganisationElementRelationshipInfo> reductionRelationships;
    private List<TaskOrganisationElementRelationshipInfo> reinforcementRelationships;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * The list is created once and then reused, so a caller that adds to the returned list adds to
     * this element.
     */
    public List<TaskOrganisationElementInfo> getSubordinateOrganisations() {
        if (subordinateOrganisations == null) {
            subordinateOrganisations = new ArrayList<>();
        }
        return subordinateOrganisations;
    }

    /**
     * Holds entries of TaskOrganisationElementRelationshipInfo, in the same lazy way as the
     * subordinates.
     */
    public List<TaskOrganisationElementRelationshipInfo> getReductionRelationships() {
        if (reductionRelationships == null) {
            reductionRelationships = new ArrayList<>();
        }
        return reductionRelationships;
    }

    public List<TaskOrganisationElementRelationshipInfo> getReinforcementRelationships() {
        if (reinforcementRelationships == null) {
            reinforcementRelationships = new ArrayList<>();
        }
        return reinforcementRelationships;
    }
}
