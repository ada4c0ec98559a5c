/*
 * Tree node of the task organisation as served to the UI. It carries a unit's fqn and name, its
 * superior's fqn and name, symbol codes, last update time and operational status, plus staff call
 * signs, child units and child call signs. getRootUnits returns top units whose unitSubordinates
 * nest further units, and updateOwnUnit takes units inside OwnUnitChange. There are no setters, so
 * values come from the full constructor or from reflection after the no-argument constructor.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.organisation;

import com.privivio.sitaware.mobile.common.services.unitclient.status.Status;

import java.io.Serializable;
import java.util.List;

/**
 * A unit of the task organisation with its superior, staff and subordinates. Units sort by name.
 */
public class OrganizationalUnit implements Serializable, Comparable<OrganizationalUnit> {
    /**
     * Fqn of the superior unit. In the loader test, company 1BN.A carries superiorFqn 1BN.
     */
    private String superiorFqn;
    private String superiorName;
    private String fqn;
    private String name;
    private String symbolCode;
    private String subSymbolCode;
    /**
     * Boxed, so it can be null.
     */
    private Long lastUpdateTime;
    private Status operationalStatus;
    private List<OrganizationalCallSign> staff;
    /**
     * Child units, each a full OrganizationalUnit, so the tree can nest to any depth.
     */
    private List<OrganizationalUnit> unitSubordinates;
    private List<OrganizationalCallSign> callSignSubordinates;

    public OrganizationalUnit() {
    }

    public OrganizationalUnit(String superiorFqn, String superiorName, String fqn, String name, String symbolCode,
            String subSymbolCode, Long lastUpdateTime, Status operationalStatus, List<OrganizationalCallSign> staff,
            List<OrganizationalUnit> unitSubordinates, List<OrganizationalCallSign> callSignSubordinates) {
        this.superiorFqn = superiorFqn;
        this.superiorName = superiorName;
        this.fqn = fqn;
        this.name = name;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.lastUpdateTime = lastUpdateTime;
        this.operationalStatus = operationalStatus;
        this.staff = staff;
        this.unitSubordinates = unitSubordinates;
        this.callSignSubordinates = callSignSubordinates;
    }

    public String getSuperiorFqn() {
        return superiorFqn;
    }

    public String getSuperiorName() {
        return superiorName;
    }

    public String getFqn() {
        return fqn;
    }

    public String getName() {
        return name;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Status getOperationalStatus() {
        return operationalStatus;
    }

    public List<OrganizationalCallSign> getStaff() {
        return staff;
    }

    public List<OrganizationalUnit> getUnitSubordinates() {
        return unitSubordinates;
    }

    public List<OrganizationalCallSign> getCallSignSubordinates() {
        return callSignSubordinates;
    }

    /**
     * Orders by name, ignoring case. String.valueOf turns a null name into the text "null", so it
     * sorts as that word: for example, between Mike and Oscar.
     */
    @Override
    public int compareTo(OrganizationalUnit other) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), String.valueOf(other.name));
    }
}
