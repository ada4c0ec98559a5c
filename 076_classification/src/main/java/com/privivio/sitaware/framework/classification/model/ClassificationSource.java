/*
 * Lists the two classification sources, internal and custom. Each source ties together four
 * values: the classpath location of the XSD schema it validates against, the JAXB ObjectFactory
 * class used for unmarshalling, a default file name and a string Setting from
 * ClassificationSettings. All four are fixed per constant and read through getters.
 */
package com.privivio.sitaware.framework.classification.model;

import com.privivio.sitaware.framework.classification.settings.ClassificationSettings;
import com.privivio.sitaware.framework.configuration.Setting;

/**
 * ClassificationSource provides enum for choosing custom or internal classification.
 * It's contains needed (for unmarshaller) classes and strings like the schema that the selected classification source validates against.
 */
public enum  ClassificationSource
{
    /**
     * Uses this package's ObjectFactory, while CUSTOM uses the one in the custom subpackage, so
     * each source maps XML onto its own generated classes.
     */
    INTERNAL("com/privivio/sitaware/framework/classification/model/Classifications.xsd",
            com.privivio.sitaware.framework.classification.model.ObjectFactory.class,
            "Classifications.xml",
            ClassificationSettings.CLASSIFICATIONS_FILE_NAME),

    CUSTOM("com/privivio/sitaware/framework/classification/model/CustomClassifications.xsd",
            com.privivio.sitaware.framework.classification.model.custom.ObjectFactory.class,
            "CustomClassifications.xml",
            ClassificationSettings.CUSTOM_CLASSIFICATIONS_FILE_NAME);


    private final String schema;
    private final Class objectFactoryClass;
    private final String fileName;
    private Setting<String> setting;

    /**
     * Runs once per constant when the enum class is initialised and stores the four arguments as
     * given.
     */
    ClassificationSource(final String schema, final Class objectFactoryClass, final String fileName, Setting<String> setting)
    {

        this.schema = schema;
        this.objectFactoryClass = objectFactoryClass;
        this.fileName = fileName;
        this.setting = setting;
    }

    public String getSchema()
    {
        return schema;
    }

    public Class getObjectFactoryClass()
    {
        return objectFactoryClass;
    }

    public String getFileName()
    {
        return fileName;
    }

    public Setting<String> getSetting() {
        return setting;
    }
}
