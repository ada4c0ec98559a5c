/*
 * Returns a list of projectiles together with a list of status items, in that XML order. When a
 * field is null, its getter creates an empty list on the first call. A caller can therefore add to
 * the list it receives, and the additions appear in the response.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProjectileItemsResponse complex type. Each projectile is written as its own element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectileItemsResponse", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "projectiles",
    "statusItems"
})
public class ProjectileItemsResponse implements Serializable
{

    private static final long serialVersionUID = 400L;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<ProjectileItem> projectiles;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<StatusItem> statusItems;

    public ProjectileItemsResponse() {
        super();
    }

    // The lists are kept as passed, so the caller and this response share them. Null is allowed
    // and becomes a new empty list at the first getter call.
    public ProjectileItemsResponse(final List<ProjectileItem> projectiles, final List<StatusItem> statusItems) {
        this.projectiles = projectiles;
        this.statusItems = statusItems;
    }

    public List<ProjectileItem> getProjectiles() {
        if (projectiles == null) {
            projectiles = new ArrayList<>();
        }
        return projectiles;
    }

    public List<StatusItem> getStatusItems() {
        if (statusItems == null) {
            statusItems = new ArrayList<>();
        }
        return statusItems;
    }

}
