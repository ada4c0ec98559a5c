/*
 * Shows one named folder in the plan tree. It starts with collapsed glyphs and switches them
 * whenever setExpanded is called. Equality and hashing use only the name, and the level is kept
 * apart for indenting.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

/**
 * Representation of the folder in the plan tree, which has logical name
 * and may contain plans or sub-folders.
 * 
 *
 */
public class FolderTreeItem extends AbstractPlanTreeItem {

    /**
     * Holds the same value as the name passed to the superclass, so equals and hashCode can read
     * it here.
     */
    private String name;
    
    /**
     * Stays 0 until setFolderLevel is called.
     */
    private int folderLevel;
    
    public FolderTreeItem(String name) {
        // Starts with the collapsed pair of glyphs, the same pair setExpanded(false) sets.
        super(name, GlyphReader.instance().getGlyph('\ue6d7'), GlyphReader.instance().getGlyph('\ue6e3'));
        this.name = name;
        FXUtils.loadFx(this, "FolderTreeItem");
    }
    
    @Override
    public void setExpanded(boolean expanded) {
        if(expanded) {
            setExpandGlyph(GlyphReader.instance().getGlyph('\ue6e4'));
            setGlyphLabel(GlyphReader.instance().getGlyph('\ue6af'));
        } else {
            setExpandGlyph(GlyphReader.instance().getGlyph('\ue6e3'));
            setGlyphLabel(GlyphReader.instance().getGlyph('\ue6d7'));
        }
    }
    
    /**
     * Two folders with the same name are equal even at different levels, so a hash set holds only
     * one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FolderTreeItem that = (FolderTreeItem) o;

        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0, the same as for any other folder with a null
        // name.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public int getFolderLevel() {
        return folderLevel;
    }
    
    public void setFolderLevel(int folderLevel) {
        this.folderLevel = folderLevel;
    }
}
