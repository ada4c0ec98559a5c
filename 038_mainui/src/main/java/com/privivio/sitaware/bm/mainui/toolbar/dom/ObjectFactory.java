package com.privivio.sitaware.bm.mainui.toolbar.dom;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.privivio.sitaware.bm.mainui.toolbar.dom package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.bm.mainui.toolbar.dom
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ToolbarMenu }
     * 
     */
    public ToolbarMenu createToolbarMenu() {
        // Returns an empty root: its menu list stays null until getMenu is called.
        return new ToolbarMenu();
    }

    /**
     * Create an instance of {@link Menu }
     * 
     */
    public Menu createMenu() {
        // Fields start null, id included, so the required id must be set before marshalling.
        return new Menu();
    }

}
