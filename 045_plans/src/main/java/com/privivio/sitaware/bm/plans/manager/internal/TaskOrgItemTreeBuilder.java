/*
 * Turns a TaskOrganisation model into a tree of TaskOrgItem objects for the details view, starting
 * at the organisation root. Each element becomes an item whose icon comes from its symbol code and
 * whose name carries a sign when it has attachments or detachments. Its children are added in a
 * fixed order: subordinates first (a subordinate referenced by an assigned reduction is shown as
 * that reduction instead), then reinforcements, then the remaining reductions. Relationship items
 * look up the moved element by reference id across the whole tree and recurse into that element's
 * own children. Every label text comes from the R.R resource bundle through the key constants
 * below.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AsymmetricAssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandControlRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlannedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.image.Image;

/**
 *
 * Builds tree of task org item for rendering in details view
 */
class TaskOrgItemTreeBuilder {
    
    /**
     * Resource keys for the short sign appended to a name: the reinforcement sign for attachments
     * only, the reduction sign for detachments only, and the replacement sign when both are
     * present.
     */
    private static final String REINFORCEMENT_SIGN = "Plan.Dialog.ViewText.TaskOrg.Reinforcement.Sign";
    private static final String REDUCTION_SIGN = "Plan.Dialog.ViewText.TaskOrg.Reduction.Sign";
    private static final String REPLACEMENT_SIGN = "Plan.Dialog.ViewText.TaskOrg.Replacement.Sign";
    
    /**
     * Resource keys for the words placed after a relationship item's name; the suffix is used only
     * when the relationship names the counterpart unit.
     */
    private static final String REINFORCEMENT_TEXT_PREFIX = "Plan.Dialog.ViewText.TaskOrg.Reinforcement.Prefix";
    private static final String REDUCTION_TEXT_PREFIX = "Plan.Dialog.ViewText.TaskOrg.Reduction.Prefix";
    private static final String REINFORCEMENT_TEXT_SUFFIX = "Plan.Dialog.ViewText.TaskOrg.Reinforcement.Suffix";
    private static final String REDUCTION_TEXT_SUFFIX = "Plan.Dialog.ViewText.TaskOrg.Reduction.Suffix";

    /**
     * Resource keys for the bracketed replacement-type label on the second line of a relationship
     * item; getReplacementTypeName picks one per relationship kind.
     */
    private static final String REPLACEMENT_SPECIFIC_TYPE = "Plan.Dialog.ViewText.TaskOrg.Replacement.SpecificType";
    private static final String REPLACEMENT_UNIT_TYPE = "Plan.Dialog.ViewText.TaskOrg.Replacement.UnitType";
    private static final String REPLACEMENT_ASYMMETRIC_TYPE = "Plan.Dialog.ViewText.TaskOrg.Replacement.Asymmetric";

    /**
     * Resource key for the name of a relationship whose type is none of assigned, asymmetric
     * assigned or planned.
     */
    private static final String TASK_ORG_DEFAULT_ITEM = "Plan.Dialog.ViewText.TaskOrg.DefaultItem";
    /**
     * Symbol code used for the icon of such an unrecognised relationship, paired with
     * TASK_ORG_DEFAULT_ITEM.
     */
    private static final String TASK_ORG_DEFAULT_SYMBOL_CODE = "SFGPU-----*****";

    /**
     * Resolves a normalised symbol code to a symbol whose name labels a relationship item when no
     * element name is available.
     */
    private final SymbolSearch symbolSearch;
    private final SymbolIconProvider symbolIconProvider;

    /**
     * Chooses the prefix and suffix wording in createNameForRelationship; reductions name the
     * reinforced unit and reinforcements name the reduced unit.
     */
    private enum TaskOrgRelationshipType { REDUCTION, REINFORCEMENT }

    /**
     * Creates an instance using the specified attributes
     * @param symbolSearch symbol search
     * @param symbolIconProvider symbol icon provider
     */
    TaskOrgItemTreeBuilder(SymbolSearch symbolSearch, SymbolIconProvider symbolIconProvider) {
        this.symbolSearch = symbolSearch;
        this.symbolIconProvider = symbolIconProvider;
    }

    /**
     * Gets a tree structure of task org items that represent the specified tree of TaskOrganisationElement objects.
     * @param taskOrg task organisation
     * @return tree root item
     */
    TaskOrgItem buildTaskOrgNodes(TaskOrganisation taskOrg) {
        // A missing organisation or root yields no tree at all instead of an empty root item.
        if (taskOrg == null || taskOrg.getRoot() == null) {
            return null;
        }

        return buildTaskOrgNodesForOneLevel(taskOrg, taskOrg.getRoot());
    }

    /**
     * Creates the item for one element and fills its subtree through addChildren, which calls back
     * here for each plain subordinate, so the recursion goes as deep as the subordinate hierarchy.
     */
    private TaskOrgItem buildTaskOrgNodesForOneLevel(TaskOrganisation taskOrg, TaskOrganisationElement taskOrgNode) {
        String symbolCode = getSymbolCodeString(taskOrgNode);
        Image icon = symbolIconProvider.getSymbolFxIcon(symbolCode);
        // For example, an element named "Alpha" with one reinforcement and no reductions gets
        // "Alpha" plus a space plus the reinforcement sign text.
        String name = getNameWithAttachDetachSuffix(taskOrgNode);
        
        TaskOrgItem taskItem = new TaskOrgItem(name, icon);
        addChildren(taskItem, taskOrg, taskOrgNode);
        return taskItem;
    }
    
    // Convenience method to add the three types of children to a TaskOrgItem
    private void addChildren(TaskOrgItem taskItem, TaskOrganisation taskOrg,
            TaskOrganisationElement taskOrgNode) {

        // Stays null when the element has no subordinate container; addReductionChildren then
        // treats every reduction as not yet shown.
        List<TaskOrganisationElementRelationship> reductionHandled = null;
        
        if (taskOrgNode.getSubordinateOrganisations() != null) {
            reductionHandled = new ArrayList<>();
            // Subordinates must go first, because they fill reductionHandled, and
            // addReductionChildren reads it to avoid a second item for the same relationship.
            addSubordinateChildren(taskItem, taskOrg, taskOrgNode, reductionHandled);
        }
        
        // Reinforcements are never matched against subordinates, so each one always adds a child.
        addReinforcementChildren(taskItem, taskOrg, taskOrgNode);
        addReductionChildren(taskItem, taskOrg, taskOrgNode, reductionHandled);
   }

    // Add subordinate children, replacing those that are part of a reduction relationship
    private void addSubordinateChildren(TaskOrgItem taskItem, TaskOrganisation taskOrg,
            TaskOrganisationElement taskOrgNode, List<TaskOrganisationElementRelationship> reductionHandled) {
        if (taskOrgNode.getSubordinateOrganisations() != null) {
            for (TaskOrganisationElement child: taskOrgNode.getSubordinateOrganisations().getSuborganisation()) {
                // Only a reduction of the parent can replace a subordinate, and the lookup matches
                // the reduction's reference id against the child's id.
                TaskOrganisationElementRelationship relationship = findTaskRelationshipByReferenceId(taskOrgNode, child.getId());
                TaskOrgItem newItem;
                if (relationship != null) {
                    // Replace subordinate with its relationship details.
                    newItem = buildTaskOrgItemForRelationship(taskOrg, relationship,
                            TaskOrgRelationshipType.REDUCTION);
                    if (reductionHandled == null) {
                        reductionHandled = new ArrayList<>();
                    }
                    // Records the relationship so the later reduction pass skips it; the skip
                    // relies on contains, so it depends on the relationship class's equals.
                    reductionHandled.add(relationship);
                } else {
                    // A subordinate that is not being detached is expanded as a normal element,
                    // recursing into its own subordinates.
                    newItem = buildTaskOrgNodesForOneLevel(taskOrg, child);
                }

                taskItem.addChild(newItem);
            }
        }
    }

    // Add reinforcement children
    private void addReinforcementChildren(TaskOrgItem taskItem, TaskOrganisation taskOrg,
            TaskOrganisationElement taskOrgNode) {
        if (taskOrgNode.getReinforcementRelationships() != null) {
            for (TaskOrganisationElementRelationship relationship: taskOrgNode.getReinforcementRelationships().
                    getReinforcementRelationship()) {

                // Each reinforcement becomes an item built from the referenced or described unit,
                // not from this element.
                taskItem.addChild(buildTaskOrgItemForRelationship(taskOrg, relationship,
                        TaskOrgRelationshipType.REINFORCEMENT));
            }
        }
    }

    // Add reduction children that were not already handled as subordinates
    private void addReductionChildren(TaskOrgItem taskItem, TaskOrganisation taskOrg,
            TaskOrganisationElement taskOrgNode, List<TaskOrganisationElementRelationship> reductionHandled) {
        if (taskOrgNode.getReductionRelationships() != null) {
            for (TaskOrganisationElementRelationship relationship: taskOrgNode.getReductionRelationships().
                    getReductionRelationship()) {
                // A reduction already shown in place of a subordinate is skipped, so it is not
                // listed twice.
                if (reductionHandled != null && reductionHandled.contains(relationship)) {
                    continue;
                }

                taskItem.addChild(buildTaskOrgItemForRelationship(taskOrg, relationship,
                        TaskOrgRelationshipType.REDUCTION));
            }
        }
    }
    
    private String getNameWithAttachDetachSuffix(TaskOrganisationElement taskOrgNode) {
        // When there is no suffix the element name is returned unchanged, including a null name.
        String name = taskOrgNode.getName();
        String suffix = getAttachDetachSuffix(taskOrgNode);
        if (suffix != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(name)
                    .append(' ')
                    .append(suffix);
            name = sb.toString();
        }
        return name;
    }

    private String getAttachDetachSuffix(TaskOrganisationElement taskOrgNode) {
        boolean hasAttachments = false;
        boolean hasDetachments = false;
        // Only non-empty lists count, so a relationship container with an empty list adds no sign.
        if (taskOrgNode.getReinforcementRelationships() != null &&
                !taskOrgNode.getReinforcementRelationships().getReinforcementRelationship().isEmpty()) {
                hasAttachments = true;
        }
        if (taskOrgNode.getReductionRelationships() != null &&
                !taskOrgNode.getReductionRelationships().getReductionRelationship().isEmpty()) {
                hasDetachments = true;
        }
        
        String suffix;
        // For example, one reinforcement and two reductions give the replacement sign; with
        // neither, the result is null and no space is appended by the callers.
        if (hasAttachments && hasDetachments) {
            suffix = R.R.getString(REPLACEMENT_SIGN);
        } else if (hasAttachments) {
            suffix = R.R.getString(REINFORCEMENT_SIGN);
        } else if (hasDetachments) {
            suffix = R.R.getString(REDUCTION_SIGN);
        } else {
            suffix = null;
        }
        return suffix;
    }

    // Create task item for relationship
    private TaskOrgItem buildTaskOrgItemForRelationship(TaskOrganisation taskOrg,
            TaskOrganisationElementRelationship relationship, TaskOrgRelationshipType type) {

        // Only assigned relationships resolve to an element in the tree; for other kinds this is
        // null, and the item gets no children.
        TaskOrganisationElement movedElement = findMovedElement(taskOrg, relationship);
        String relationshipItem = getRelationShipItemName(relationship, movedElement);
        String replacementType = getReplacementTypeName(relationship, movedElement);
        String symbolCode = getRelationshipIconName(relationship, movedElement);
        // The command-control name comes from the relationship or defaults to operational command,
        // so the second label line is added whenever that lookup returns non-null.
        String commandControlRelationshipName = getRelationshipCommandName(relationship);

        Image icon = null;
        if (symbolCode != null) {
            // Any failure from the icon provider is caught here, so a bad symbol code leaves the
            // item without a graphic instead of stopping the build.
            try {
                icon = symbolIconProvider.getSymbolFxIcon(symbolCode);
            } catch (Exception e) {
                // Icon stays null if the symbol code cannot be resolved
            }
        }

        StringBuilder sb = new StringBuilder();
        createNameForRelationship(sb, relationshipItem, relationship, type, movedElement);
        if (commandControlRelationshipName != null) {
            // The label is two lines: the relationship description, then the bracketed
            // command-control and replacement-type details.
            sb.append("\n");
            appendCommandControlText(sb, relationship, commandControlRelationshipName, replacementType);
        }
        String name = sb.toString();

        TaskOrgItem taskItem = new TaskOrgItem(name, icon);
        
        if (movedElement != null) {
            // The moved element's own subordinates and relationships are shown under the
            // relationship item, using the same rules as for ordinary elements.
            addChildren(taskItem, taskOrg, movedElement);
        }

        return taskItem;
    }

    private void createNameForRelationship(StringBuilder sb, String relationshipItem,
            TaskOrganisationElementRelationship relationship, TaskOrgRelationshipType type,
            TaskOrganisationElement movedElement) {

        // The item name may be null for an assigned relationship whose element was not found, and
        // the builder then appends the text "null".
        sb.append(relationshipItem)
                .append(' ');

        switch (type) {
            case REDUCTION:
                // The prefix is always followed by a space, so a reduction without a reinforced
                // name ends in a trailing space before any moved-element sign.
                sb.append(R.R.getString(REDUCTION_TEXT_PREFIX))
                        .append(' ');
                if (relationship.getReinforcedName() != null) {
                    sb.append(R.R.getString(REDUCTION_TEXT_SUFFIX))
                            .append(' ')
                            .append(relationship.getReinforcedName());
                }
                break;
            case REINFORCEMENT:
                sb.append(R.R.getString(REINFORCEMENT_TEXT_PREFIX))
                        .append(' ');
                if (relationship.getReducedName() != null) {
                    sb.append(R.R.getString(REINFORCEMENT_TEXT_SUFFIX))
                            .append(' ')
                            .append(relationship.getReducedName());
                }
                break;
            default:
                break;
        }

        // Append the attach/detach suffix of the moved element, if any
        if (movedElement != null) {
            // The moved element gets the same attach/detach sign as an ordinary element, computed
            // from its own relationship lists.
            String suffix = getAttachDetachSuffix(movedElement);
            if (suffix != null) {
                sb.append(' ')
                        .append(suffix);
            }
        }
    }

    private void appendCommandControlText(StringBuilder sb, TaskOrganisationElementRelationship relationship,
            String commandControlRelationshipName, String replacementType) {
        // For example, command name "OPCON", a specific replacement type and the comment "move
        // north" give "[OPCON] [type text] - "move north"".
        sb.append("[")
                .append(commandControlRelationshipName)
                .append("]");
        if (replacementType != null) {
            sb.append(' ')
                    .append("[")
                    .append(replacementType)
                    .append("]");
        }
        // Both null and empty comments are left out, along with the separating dash and quotes.
        if (relationship.getComment() != null && !relationship.getComment().equals("")) {
            sb.append(" - \"")
                    .append(relationship.getComment())
                    .append("\"");
        }
    }

    // Find TaskOrganizationElement by id, recursive in the given dom tree
    private static TaskOrganisationElement findTaskOrganizationElementById(TaskOrganisationElement root, Id id) {
        // A root without an id never matches. Otherwise the search is depth-first in document
        // order and returns the first element whose id equals the given one.
        if (root.getId() != null && root.getId().equals(id)) {
            return root;
        }

        // Only subordinate links are followed, so elements reachable only through relationships
        // are not found, and the result is null.
        if (root.getSubordinateOrganisations() != null) {
            for (TaskOrganisationElement child: root.getSubordinateOrganisations().getSuborganisation()) {
                TaskOrganisationElement result = findTaskOrganizationElementById(child, id);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    // Return the reduction relationship of the node that references the given ID
    private static TaskOrganisationElementRelationship findTaskRelationshipByReferenceId(TaskOrganisationElement node, Id id) {
        if (node.getReductionRelationships() != null) {
            for (TaskOrganisationElementRelationship relationship: node.getReductionRelationships().
                    getReductionRelationship()) {
                // Asymmetric and planned reductions carry no reference id, so only assigned
                // reductions can stand in for a subordinate.
                if (relationship instanceof AssignedRelationship &&
                        ((AssignedRelationship) relationship).getTaskOrganisationElementReferenceId().equals(id)) {
                    return relationship;
                }
            }
        }
        return null;
    }

    private TaskOrganisationElement findMovedElement(TaskOrganisation taskOrg,
            TaskOrganisationElementRelationship relationship) {

        if (relationship instanceof AssignedRelationship) {
            Id referenceId = ((AssignedRelationship) relationship).getTaskOrganisationElementReferenceId();
            // The search always starts from the organisation root, so the moved element may sit
            // anywhere in the tree, not just under the current node.
            TaskOrganisationElement referencedElement = findTaskOrganizationElementById(taskOrg.getRoot(), referenceId);
            if (referencedElement != null) {
                return referencedElement;
            }
        }

        return null;
    }

    private String getRelationShipItemName(TaskOrganisationElementRelationship relationship,
            TaskOrganisationElement referencedElement) {

        String relationshipItem = null;
        // The display name is taken from the first of these that applies: the element's own name,
        // then the name of the symbol found for its normalised symbol code.
        if (relationship instanceof AssignedRelationship) {
            if (referencedElement != null) {
                relationshipItem = referencedElement.getName();
                if (relationshipItem == null) {
                    relationshipItem = symbolSearch.search(
                        SymbolCodeHelper.normalize(getSymbolCodeString(referencedElement))).getName();
                }
            }
        } else if (relationship instanceof AsymmetricAssignedRelationship) {
            relationshipItem = ((AsymmetricAssignedRelationship) relationship).getOrganisationStructureElement().getName();
            if (relationshipItem == null) {
                relationshipItem = symbolSearch.search(SymbolCodeHelper.normalize(
                        ((AsymmetricAssignedRelationship) relationship).getOrganisationStructureElement().getSymbolCode().getSymbolCodeString())).getName();
            }
        } else if (relationship instanceof PlannedRelationship) {
            // For a planned relationship, the extension's symbol code takes precedence over the
            // relationship's own symbol code when an extension is present.
            if (relationship.getExtension() != null) {

                relationshipItem = symbolSearch.search(
                        SymbolCodeHelper.normalize(relationship.getExtension().getSymbolCode().
                                getSymbolCodeString())).
                        getName();
            } else {
                relationshipItem = symbolSearch.search(SymbolCodeHelper.normalize(
                        ((PlannedRelationship) relationship).getSymbolCode().getSymbolCodeString())).getName();
            }
        } else {
            // Unknown relationship type, use the generic default item
            relationshipItem = R.R.getString(TASK_ORG_DEFAULT_ITEM);
        }

        return relationshipItem;
    }

    private String getRelationshipCommandName(TaskOrganisationElementRelationship relationship) {
        String commandControlRelationshipName;
        if (relationship.getCommandControlRelationship() != null) {
            // The value of the relationship is both part of the resource key and the fallback
            // text, so an untranslated value is shown as it is.
            commandControlRelationshipName = R.R.getString(
                "Plan.CommandControlRelationship." +
                        relationship.getCommandControlRelationship().value(),
                relationship.getCommandControlRelationship().value());
        } else {
            // With no relationship given, operational command is assumed, and its string form
            // serves as both key part and fallback.
            commandControlRelationshipName = R.R.getString(
                "Plan.CommandControlRelationship." +
                        CommandControlRelationship.OPERATIONAL_COMMAND.toString(),
                CommandControlRelationship.OPERATIONAL_COMMAND.toString());
        }
        return commandControlRelationshipName;
    }

    private String getRelationshipIconName(TaskOrganisationElementRelationship relationship,
            TaskOrganisationElement referencedElement) {
        String iconName = null;
        // Uses the same precedence as getRelationShipItemName; an assigned relationship whose
        // element was not found yields null, so the item has no icon.
        if (relationship instanceof AssignedRelationship) {
            if (referencedElement != null) {
                iconName = getSymbolCodeString(referencedElement);
            }
        } else if (relationship instanceof AsymmetricAssignedRelationship) {
            iconName = ((AsymmetricAssignedRelationship) relationship).getOrganisationStructureElement().getSymbolCode().getSymbolCodeString();
        } else if (relationship instanceof PlannedRelationship) {
            if (relationship.getExtension() != null) {
                iconName = relationship.getExtension().getSymbolCode().getSymbolCodeString();
            } else {
            iconName = ((PlannedRelationship) relationship).getSymbolCode().getSymbolCodeString();
            }
        } else {
            // Unknown relationship type, use the generic default symbol code
            iconName = TASK_ORG_DEFAULT_SYMBOL_CODE;
        }
        return iconName;
    }

    private String getReplacementTypeName(TaskOrganisationElementRelationship relationship,
            TaskOrganisationElement referencedElement) {
        // Resolved assigned relationships are labelled specific and asymmetric ones are labelled
        // asymmetric; every other case, including an unresolved assigned one, is labelled unit
        // type.
        if (relationship instanceof AssignedRelationship) {
            if (referencedElement != null) {
                return R.R.getString(REPLACEMENT_SPECIFIC_TYPE);
            }
        } else if (relationship instanceof AsymmetricAssignedRelationship) {
            return R.R.getString(REPLACEMENT_ASYMMETRIC_TYPE);

        }
        return R.R.getString(REPLACEMENT_UNIT_TYPE);
    }

    private SymbolCode getSymbolCode(TaskOrganisationElement element) {
        // A symbol code nested in the element's extension overrides the element's own code, and
        // the element's code is used only when that nested code or its containers are absent.
        if (element.getExtension() != null && element.getExtension().getExtension() != null){
            SymbolCode symbol = element.getExtension().getExtension().getSymbolCode();
            if (symbol != null){
                return symbol;
            }
        }
        return element.getSymbolCode();
    }

    private String getSymbolCodeString(TaskOrganisationElement element) {
        SymbolCode symbol = getSymbolCode(element);
        // Returns null when neither source provides a symbol code, and the null code is then
        // passed on to the icon provider or the symbol lookup.
        if (symbol != null) {
            return symbol.getSymbolCodeString();
        }
        return null;
    }
}
