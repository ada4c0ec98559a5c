/*
 * Holds four strings describing an orbat: a file path, the tree itself as text, a root FQN and a
 * display name, with plain accessors and no validation.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public class OrbatProperties {
    private String filePath;
    /**
     * The tree is kept as one String, not as OrbatNode objects, so nothing here parses or checks
     * it.
     */
    private String orbatTree;
    private String rootFQN;
    private String displayName;

    public OrbatProperties() { }

    public OrbatProperties(String filePath, String orbatTree, String rootFQN, String displayName) {
        this.filePath = filePath;
        this.orbatTree = orbatTree;
        this.rootFQN = rootFQN;
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOrbatTree() {
        return orbatTree;
    }

    public void setOrbatTree(String orbatTree) {
        this.orbatTree = orbatTree;
    }

    public String getRootFQN() {
        return rootFQN;
    }

    public void setRootFQN(String rootFQN) {
        this.rootFQN = rootFQN;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
