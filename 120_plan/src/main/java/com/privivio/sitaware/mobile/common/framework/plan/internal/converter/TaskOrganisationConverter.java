/*
 * Converts a task organisation between the service-side Info model and the document model. A task
 * organisation is a named tree of elements, each with subordinate elements and with reduction and
 * reinforcement relationships. Both directions recurse from the root through the subordinate
 * organisations and convert each element's relationships along the way. In the Info model a
 * relationship's kind is an execution-type string, one of the three constants. Converting to the
 * document model switches on that string, and converting back picks the string with instanceof
 * checks. Apart from the logger and constants, no state is kept.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.converter;

import com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation.TaskOrganisationElementInfo;
import com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation.TaskOrganisationElementRelationshipInfo;
import com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation.TaskOrganisationInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AsymmetricAssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandControlRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlannedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationshipExtension;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskOrganisationConverter {

    private static final Logger logger = LoggerFactory.getLogger(TaskOrganisationConverter.class);
    /**
     * These strings are both the switch labels used on the way in and the values written on the
     * way out, so the two directions stay consistent only while they match.
     */
    private static final String PLANNED_RELATIONSHIP = "PlannedRelationship";
    private static final String ASSIGNED_RELATIONSHIP = "AssignedRelationship";
    private static final String ASYMMETRIC_ASSIGNED_RELATIONSHIP = "AsymmetricAssignedRelationship";

    private TaskOrganisationConverter() { }

    /**
     * Used to convert a TaskOrganisationInfo object to a TaskOrganisation.
     *
     * @param taskOrganisationInfo the task organisation to convert
     * @return the converted task organisation
     */
    public static TaskOrganisation toTaskOrganisation(TaskOrganisationInfo taskOrganisationInfo) {
        // Only the name and, when present, the root tree are written. A null root leaves the
        // result without one.
        TaskOrganisation taskOrganisation = new TaskOrganisation();
        taskOrganisation.setName(taskOrganisationInfo.getTaskOrgName());
        if (taskOrganisationInfo.getRoot() != null) {
            taskOrganisation.setRoot(toTaskOrganisationElement(taskOrganisationInfo.getRoot()));
        }
        return taskOrganisation;
    }

    /**
     * Used to convert a TaskOrganisation object to a TaskOrganisationInfo.
     *
     * @param taskOrg the task organisation to convert
     * @return the converted task organisation
     */
    public static TaskOrganisationInfo toTaskOrganisationInfo(TaskOrganisation taskOrg) {
        TaskOrganisationInfo taskOrgInfo = new TaskOrganisationInfo();
        // A fresh random ID is generated on every call. Converting the same TaskOrganisation twice
        // therefore gives two different IDs, and no ID is read from the source.
        taskOrgInfo.setId(UUID.randomUUID());
        taskOrgInfo.setTaskOrgName(taskOrg.getName());
        if (taskOrg.getRoot() != null) {
            taskOrgInfo.setRoot(toTaskOrganisationElementInfo(taskOrg.getRoot()));
        }
        return taskOrgInfo;
    }

    /**
     * Builds one document element and recurses into its subordinates, so recursion depth equals
     * tree depth. Each wrapper (subordinates, reductions, reinforcements) is created only when the
     * matching Info list is non-null, and otherwise stays unset. The symbol code string is wrapped
     * in a SymbolCode whose other two arguments are null.
     */
    private static TaskOrganisationElement toTaskOrganisationElement(TaskOrganisationElementInfo
                                                                             taskOrganisationElementInfo) {
        TaskOrganisationElement taskOrganisationElement = new TaskOrganisationElement();
        taskOrganisationElement.setName(taskOrganisationElementInfo.getElementName());
        taskOrganisationElement.setSymbolCode(new SymbolCode(taskOrganisationElementInfo.getSymbolCode(), null, null));

        if (taskOrganisationElementInfo.getSubordinateOrganisations() != null) {
            TaskOrganisationElement.SubordinateOrganisations subordinateOrganisations =
                    new TaskOrganisationElement.SubordinateOrganisations();
            for (TaskOrganisationElementInfo subordinateOrganisation : taskOrganisationElementInfo.getSubordinateOrganisations()) {
                // Subordinates are converted depth-first and added in their original order.
                subordinateOrganisations.getSuborganisation().add(toTaskOrganisationElement(subordinateOrganisation));
            }
            taskOrganisationElement.setSubordinateOrganisations(subordinateOrganisations);
        }

        if (taskOrganisationElementInfo.getReductionRelationships() != null) {
            TaskOrganisationElement.ReductionRelationships reductionRelationships =
                    new TaskOrganisationElement.ReductionRelationships();
            for (TaskOrganisationElementRelationshipInfo reductionRelationShipInfo : taskOrganisationElementInfo.getReductionRelationships()) {
                // toTaskOrganisationElementRelationship returns null for an unrecognised execution
                // type, and that result is added here as is.
                reductionRelationships.getReductionRelationship().add(toTaskOrganisationElementRelationship(reductionRelationShipInfo));
            }
            taskOrganisationElement.setReductionRelationships(reductionRelationships);
        }

        if (taskOrganisationElementInfo.getReinforcementRelationships() != null) {
            TaskOrganisationElement.ReinforcementRelationships reinforcementRelationships =
                    new TaskOrganisationElement.ReinforcementRelationships();
            for (TaskOrganisationElementRelationshipInfo reinforcementRelationshipsInfo
                    : taskOrganisationElementInfo.getReinforcementRelationships()) {
                reinforcementRelationships.getReinforcementRelationship().add(toTaskOrganisationElementRelationship(reinforcementRelationshipsInfo));
            }
            taskOrganisationElement.setReinforcementRelationships(reinforcementRelationships);
        }

        return taskOrganisationElement;
    }

    /**
     * Reverses toTaskOrganisationElement. A symbol code nested inside the element's extension
     * takes priority, but only when the extension, its inner extension and that symbol code are
     * all non-null. Otherwise the element's own symbol code is used, and it must then be present.
     */
    private static TaskOrganisationElementInfo toTaskOrganisationElementInfo(TaskOrganisationElement element) {
        TaskOrganisationElementInfo elementInfo = new TaskOrganisationElementInfo();
        elementInfo.setElementName(element.getName());
        if (element.getExtension() != null && element.getExtension().getExtension() != null && element.getExtension().getExtension().getSymbolCode() != null) {
            elementInfo.setSymbolCode(element.getExtension().getExtension().getSymbolCode().getSymbolCodeString());
        } else {
            elementInfo.setSymbolCode(element.getSymbolCode().getSymbolCodeString());
        }

        // The three wrapper objects are dereferenced without checks, so each must exist on the
        // incoming element. The element is passed along so that assigned relationships can look up
        // their target among its subordinates.
        for (TaskOrganisationElementRelationship toer : element.getReductionRelationships().getReductionRelationship()) {
            elementInfo.getReductionRelationships().add(toTaskOrganisationElementRelationshipInfo(toer, element));
        }

        for (TaskOrganisationElementRelationship toer : element.getReinforcementRelationships().getReinforcementRelationship()) {
            elementInfo.getReinforcementRelationships().add(toTaskOrganisationElementRelationshipInfo(toer, element));
        }

        // Recurses into each subordinate, mirroring the tree.
        for (TaskOrganisationElement toe : element.getSubordinateOrganisations().getSuborganisation()) {
            elementInfo.getSubordinateOrganisations().add(toTaskOrganisationElementInfo(toe));
        }

        return elementInfo;
    }

    /**
     * Dispatches on the execution-type string. A null execution type makes the String switch throw
     * NullPointerException. An unknown value is logged and yields null.
     */
    private static TaskOrganisationElementRelationship toTaskOrganisationElementRelationship(
            TaskOrganisationElementRelationshipInfo taskOrganisationElementRelationshipInfo) {
        switch (taskOrganisationElementRelationshipInfo.getExecutionType()) {
            case PLANNED_RELATIONSHIP:
                return getPlannedRelationship(taskOrganisationElementRelationshipInfo);
            case ASSIGNED_RELATIONSHIP:
                return getAssignedRelationship(taskOrganisationElementRelationshipInfo);
            case ASYMMETRIC_ASSIGNED_RELATIONSHIP:
                return getAsymmetricAssignedRelationship(taskOrganisationElementRelationshipInfo);
            default:
                logger.error("Could not convert to TaskOrganizationRelationshipInfo to " +
                        "TaskOrganizationRelationship, execution type was unknown");
                return null;
        }
    }

    /**
     * The operational relationship type is parsed with CommandControlRelationship.valueOf. The
     * symbol code goes into a relationship extension rather than onto the relationship itself,
     * which is where the reverse conversion looks first. The reduced and reinforced names are
     * copied as they are.
     */
    private static PlannedRelationship getPlannedRelationship(
            TaskOrganisationElementRelationshipInfo taskOrganisationElementRelationshipInfo) {
        PlannedRelationship plannedRelationship = new PlannedRelationship();
        plannedRelationship.setComment(taskOrganisationElementRelationshipInfo.getComment());
        plannedRelationship.setCommandControlRelationship(CommandControlRelationship.
                valueOf(taskOrganisationElementRelationshipInfo.getOperationalRelationshipType()));

        TaskOrganisationElementRelationshipExtension taskOrganisationElementRelationshipExtension =
                new TaskOrganisationElementRelationshipExtension();
        taskOrganisationElementRelationshipExtension.setSymbolCode(new SymbolCode(
                taskOrganisationElementRelationshipInfo.getSymbolCode(), null, null));

        plannedRelationship.setExtension(taskOrganisationElementRelationshipExtension);
        plannedRelationship.setReducedName(taskOrganisationElementRelationshipInfo.getReducedName());
        plannedRelationship.setReinforcedName(taskOrganisationElementRelationshipInfo.getReinforcedName());

        return plannedRelationship;
    }

    /**
     * Carries only the comment and the command-control relationship. The Info's name and symbol
     * code are not written, and no reference ID is set.
     */
    private static AssignedRelationship getAssignedRelationship(
            TaskOrganisationElementRelationshipInfo taskOrganisationElementRelationshipInfo) {
        AssignedRelationship assignedRelationship = new AssignedRelationship();
        assignedRelationship.setComment(taskOrganisationElementRelationshipInfo.getComment());
        assignedRelationship.setCommandControlRelationship(CommandControlRelationship.
                valueOf(taskOrganisationElementRelationshipInfo.getOperationalRelationshipType()));
        return assignedRelationship;
    }

    /**
     * Stores the target unit inline as an OrganisationStructureElement holding the Info's name and
     * symbol code. The reverse conversion reads both values back from it.
     */
    private static AsymmetricAssignedRelationship getAsymmetricAssignedRelationship(TaskOrganisationElementRelationshipInfo taskOrganisationElementRelationshipInfo) {
        AsymmetricAssignedRelationship asymmetricAssignedRelationship = new AsymmetricAssignedRelationship();
        asymmetricAssignedRelationship.setComment(taskOrganisationElementRelationshipInfo.getComment());
        asymmetricAssignedRelationship.setCommandControlRelationship(CommandControlRelationship.
                valueOf(taskOrganisationElementRelationshipInfo.getOperationalRelationshipType()));


        OrganisationStructureElement organisationStructureElement = new OrganisationStructureElement();
        organisationStructureElement.setName(taskOrganisationElementRelationshipInfo.getName());

        SymbolCode symbolCode = new SymbolCode();
        symbolCode.setSymbolCodeString(taskOrganisationElementRelationshipInfo.getSymbolCode());

        organisationStructureElement.setSymbolCode(symbolCode);
        asymmetricAssignedRelationship.setOrganisationStructureElement(organisationStructureElement);

        return asymmetricAssignedRelationship;
    }

    private static TaskOrganisationElementRelationshipInfo toTaskOrganisationElementRelationshipInfo(
            TaskOrganisationElementRelationship relationship, TaskOrganisationElement element) {
        TaskOrganisationElementRelationshipInfo relationshipInfo = new TaskOrganisationElementRelationshipInfo();
        relationshipInfo.setComment(relationship.getComment());
        // Every relationship must have a command-control relationship, because its value() is read
        // before the type checks.
        relationshipInfo.setOperationalRelationshipType(relationship.getCommandControlRelationship().value());

        // The type checks are separate ifs. Each one that matches sets the execution type and its
        // own fields.
        if (relationship instanceof PlannedRelationship) {
            relationshipInfo.setExecutionType(PLANNED_RELATIONSHIP);

            // When the extension is present, its symbol code must also be non-null. Without an
            // extension, the PlannedRelationship's own symbol code is used instead.
            if (relationship.getExtension() != null) {
                relationshipInfo.setSymbolCode(relationship.getExtension().getSymbolCode().getSymbolCodeString());
            } else {
                relationshipInfo.setSymbolCode(((PlannedRelationship) relationship).getSymbolCode().getSymbolCodeString());
            }

            relationshipInfo.setReducedName(relationship.getReducedName());
            relationshipInfo.setReinforcedName(relationship.getReinforcedName());
        }

        // Resolves the reference ID against the direct subordinates of the owning element only,
        // and the first match with an equal Id supplies the symbol code and name. For example, if
        // the reference equals the second subordinate's Id, that subordinate's name is copied. A
        // null reference or no match leaves both fields unset.
        if (relationship instanceof AssignedRelationship) {
            relationshipInfo.setExecutionType(ASSIGNED_RELATIONSHIP);
            Id referenceId = ((AssignedRelationship) relationship).getTaskOrganisationElementReferenceId();
            for (TaskOrganisationElement toe: element.getSubordinateOrganisations().getSuborganisation()) {
                if (referenceId != null && referenceId.equals(toe.getId())) {
                    relationshipInfo.setSymbolCode(toe.getSymbolCode().getSymbolCodeString());
                    relationshipInfo.setName(toe.getName());
                    break;
                }
            }
        }

        // The embedded structure element and its symbol code must be present, because both are
        // dereferenced without checks.
        if (relationship instanceof AsymmetricAssignedRelationship) {
            relationshipInfo.setExecutionType(ASYMMETRIC_ASSIGNED_RELATIONSHIP);
            OrganisationStructureElement ose =
                    ((AsymmetricAssignedRelationship) relationship).getOrganisationStructureElement();
            relationshipInfo.setSymbolCode(ose.getSymbolCode().getSymbolCodeString());
            relationshipInfo.setName(ose.getName());
        }

        return relationshipInfo;
    }
}
