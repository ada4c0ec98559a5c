package com.privivio.sitaware.bm.plans.manager.internal.view;

import java.util.ArrayList;
import java.util.Collection;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * Abstract plan item representation which can be used to display folders and layers 
 * in the plan tree.
 * 
 *
 */
public class AbstractPlanTreeItem extends VBox {
    
    @FXML
    private Label glyphLabel;
    
    @FXML
    private Label displayName;
    
    @FXML
    private Label expandGlyphLabel;
    
    private final String name;
    
    private final Glyph glyph;
    
    private Long order;
    
    private String filePath;
    
    private Glyph expandGlyph;
    
    /**
     * Starts empty. setChildrenItems replaces this reference, so later addChild
     * calls write into the caller's collection.
     */
    private Collection<AbstractPlanTreeItem> children = new ArrayList<>();
    
    public AbstractPlanTreeItem(String name, Glyph glyph) {
        this.name = name;
        this.glyph = glyph;
    }
    
    public AbstractPlanTreeItem(String name, Glyph glyph, Glyph expandGlyph) {
        this(name, glyph);
        this.expandGlyph = expandGlyph;
    }
    
    public AbstractPlanTreeItem(String name, Glyph glyph, String filePath) {
        this(name, glyph);
        this.filePath = filePath;
    }
    
    @FXML
    protected void initialize() {
        // Set the name to the FX label.
        displayName.setText(name);

        // With no glyph, the label is taken out of layout so it leaves no empty gap.
        if(glyph == null) {
            glyphLabel.setManaged(false);
        } else {
            glyphLabel.setGraphic(glyph);
        }
        
        // expandGlyph is null unless the three-argument glyph constructor was used, so the label
        // is then left without a graphic.
        expandGlyphLabel.setGraphic(expandGlyph);
    }
    
    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
    
    public Collection<AbstractPlanTreeItem> getChildrenItems() {
        return children;
    }
    
    public void setChildrenItems(Collection<AbstractPlanTreeItem> children) {
        this.children = children;
    }
    

    public void addChild(AbstractPlanTreeItem treeItem) {
        children.add(treeItem);
    }
    
    public void addAllChildren(Collection<AbstractPlanTreeItem> children) {
        this.children.addAll(children);
    }

    /**
     * No-op hook that subclasses override.
     */
    public void mouseClickEvent() {
        // Should be overridden by subclass
    }

    public void setExpanded(boolean expanded) {
        // Should be overridden by subclass
    }
    
    public void setGlyphLabel(Glyph glyph) {
        glyphLabel.setGraphic(glyph);
    }

    public void setExpandGlyph(Glyph glyph) {
        this.expandGlyphLabel.setGraphic(glyph);
    }

    /**
     * Items that are not folders report level 0.
     */
    public int getFolderLevel() {
        return 0;
    }
    
    public void setPlanMode(boolean isPlanMode) {
        // Method should be overridden by inherited classes
    }
    
    public Long getOrder() {
        return order;
    }
    
    public void setOrder(Long order) {
        this.order = order;
    }
}
