/*
 * A chat address holding a name, a Swing image and a JavaFX graphic. A null image or graphic is
 * replaced at construction by a default contact image or glyph.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.Image;

import javafx.scene.Node;

/**
 * Implementation of the ChatProviderAddresses used by the chat
 */
public class AddressBookProviderAddress extends ChatProviderAddress{
    private String name;
    private Image icon;
    
    public AddressBookProviderAddress(String name, Image contactIcon, Node contactGraphic) {
        // getIcon and getName are overridden to return this class's own fields, and the defaulted
        // image is kept only in the icon field.
        super(name, null, contactIcon);
        this.name = name;

        if(contactIcon != null){
            this.icon = contactIcon;
        } else {
            this.icon = R.R.getImage("contact");
        }

        if(contactGraphic != null){
            this.graphic = contactGraphic;
        } else {
            this.graphic = GlyphReader.instance().getGlyph('\ue688');
        }
    }
    
    @Override
    public Image getIcon(){
        return icon;
    }
    
    @Override
    public Node getGraphic(){
        return graphic;
    }
    
    @Override
    public String getName(){
        return name;
    }
}
