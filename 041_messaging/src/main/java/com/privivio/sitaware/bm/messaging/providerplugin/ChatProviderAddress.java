package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.Image;

import javafx.scene.Node;

/**
 * Default implementation of ProviderAddress class
 */
public class ChatProviderAddress implements ProviderAddress {

    /**
     * Keeps the full name, prefix included; getName strips the prefix and getFullName does not.
     */
    private String name;
    private final String prefix;
    protected Image image;
    private boolean isSelected;
    protected Node graphic;

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param prefix
     *            the prefix
     * @param icon
     *            the icon
     * @param isSelected
     *            the is selected
     * @param graphic
     *            the graphic
     */
    public ChatProviderAddress(String name, String prefix, Image icon, boolean isSelected, Node graphic){
        this.name = name;
        this.prefix = prefix;
        this.isSelected = isSelected;

        // A null icon or graphic falls back to the shared contact image or a fixed glyph, so the
        // getters never return null for these.
        if (icon != null) {
            image = icon;
        } else {
            image = R.R.getImageIcon("contact").getImage();
        }
        
        if (graphic != null) {
            this.graphic = graphic;
        } else {
            this.graphic = GlyphReader.instance().getGlyph('\ue688');
        }
        
    }

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     */
    public ChatProviderAddress(String name) {
       this(name, null, null, false, null);
    }

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param prefix
     *            the prefix
     * @param icon
     *            the icon
     */
    public ChatProviderAddress(String name, String prefix, Image icon) {
       this(name, prefix, icon, false, null);
    }
    
    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param prefix
     *            the prefix
     * @param graphic
     *            the graphic
     */
    public ChatProviderAddress(String name, String prefix, Node graphic) {
       this(name, prefix, null, false, graphic);
    }

    /**
     * Instantiates a new chat provider address.
     * 
     * @param name
     *            the name
     * @param isSelected
     *            the is selected
     */
    public ChatProviderAddress(String name, boolean isSelected) {
       this(name, null, null, isSelected, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getIcon() {
        return image;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Node getGraphic() {
        return graphic;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // The prefix is used as a regular expression, and the first match anywhere in the name is
        // removed. For example, name "#ops" with prefix "#" gives "ops".
        if (prefix != null) {
            return name.replaceFirst(prefix, "");
        }
        
        return name;
    }

    /**
     * Checks if is selected.
     * 
     * @return true, if is selected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets the selected.
     * 
     * @param isSelected
     *            the new selected
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Used for chat room detection in createConversation, which needs the unstripped name.
     */
    protected String getFullName() {
        return name;
    }
}
