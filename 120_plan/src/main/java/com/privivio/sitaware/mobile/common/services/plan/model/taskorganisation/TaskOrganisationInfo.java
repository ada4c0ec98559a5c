/*
 * Serializable holder of a task organisation's UUID, name and root element. The whole element tree
 * hangs from root, and all of its element types are Serializable too.
 */
package com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation;

import java.io.Serializable;
import java.util.UUID;

/**
 * A task organisation of a plan: its name and its root element.
 */
public class TaskOrganisationInfo implements Serializable {

    private UUID id;
    private String taskOrgName;
    /**
     * Stays null until set, so an empty organisation has no root at all.
     */
    private TaskOrganisationElementInfo root;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getTaskOrgName() {
        return taskOrgName;
    }

    public void setTaskOrgName(String taskOrgName) {
        this.taskOrgName = taskOrgName;
    }

    public TaskOrganisationElementInfo getRoot() {
        return root;
    }

    public void setRoot(TaskOrganisationElementInfo root) {
        this.root = root;
    }
}
