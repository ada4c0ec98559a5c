package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class to help in handling of extension elements in Plans service data model element.
 */
public class ExtensionHandler {
    /**
     * Only fields declared on the runtime class itself are read, private ones included; fields
     * inherited from superclasses are not visited.
     */
    private static Logger logger = LoggerFactory.getLogger(ExtensionHandler.class);
    //XML tag name of extension description elements
    private static final String EXTENSION_DESCRIPTION_TAG = "ExtensionDescription";

    /**
     * Generic method for finding list of unsupported extension elements from given input object.
     * @param object - the object to inspect
     * @param path - hierarchy path with which this element can be identified
     * @param supportedExtensions - list of supported extensions by current version of Plans service
     * @return list with elements that Plans Service does not recognize and cannot work as intended.
     */
    public static List<Element> findUnsupportedExtensionDescriptionElements(Object object, final String path,
            final String[] supportedExtensions) {
        //Contains unsupported extension points
        List<Element> unsupportedExtensionPoints = new LinkedList<>();
        //Use reflection to look for child elements (containing @XmlElement annotations in data model)
        Class objClass = object.getClass();
        Field[] fields = objClass.getDeclaredFields();
        //Loop through fields
        for (Field field : fields) {
            //Get annotations
            Annotation[] annotations = field.getAnnotations();
            // A field takes part only through an @XmlElement annotation; fields without one are
            // ignored.
            for (Annotation annotation : annotations) {
                //If we find a @XmlElement annotation, we have found a child element
                if (annotation instanceof XmlElement) {
                    //Check if accessibility should be restored later on
                    boolean isAccessible = field.isAccessible();
                    // The previous accessibility is captured above and put back in the finally
                    // block, so the field is left as found even when reading fails.
                    try {
                        //Apply access for private fields
                        field.setAccessible(true);
                        //Get child element from object
                        Object element = field.get(object);
                        //Check if element exists
                        if (element != null) {
                            // The path grows by the annotation's name, e.g. path "Plan" and
                            // @XmlElement(name = "Layer") give "Plan.Layer". An annotation without
                            // a name adds the JAXB default "##default".
                            String elementPath = path + "." + ((XmlElement) annotation).name();
                            // Overloads are chosen by static type. The cast routes extension
                            // points to the ExtensionPoint variant, and anything else, even a DOM
                            // node, goes back through this reflective variant. Leaf values such as
                            // strings have no @XmlElement fields, so they return an empty list.
                            if (element instanceof ExtensionPoint) {
                                //Process element that is extension point
                                unsupportedExtensionPoints.addAll(findUnsupportedExtensionDescriptionElements(
                                        (ExtensionPoint)element,
                                        elementPath,
                                        supportedExtensions));
                            } else if (element instanceof Collection) {
                                //Search every item of a repeated child element
                                for (Object item : (Collection<?>) element) {
                                    if (item instanceof ExtensionPoint) {
                                        unsupportedExtensionPoints.addAll(findUnsupportedExtensionDescriptionElements(
                                                (ExtensionPoint) item,
                                                elementPath,
                                                supportedExtensions));
                                    } else if (item != null) {
                                        unsupportedExtensionPoints.addAll(findUnsupportedExtensionDescriptionElements(
                                                item,
                                                elementPath,
                                                supportedExtensions));
                                    }
                                }
                            } else {
                                //Drill deeper in hierarchy to find all extension points
                                unsupportedExtensionPoints.addAll(findUnsupportedExtensionDescriptionElements(
                                        element,
                                        elementPath,
                                        supportedExtensions));
                            }
                        }
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is logged and skipped, and the remaining
                        // fields are still searched.
                        logger.error("Error retrieving child element on element [type: " + objClass + "]", e);
                    } finally {
                        //Restore accessibility setting of field
                        field.setAccessible(isAccessible);
                    }
                }
            }
        }
        return unsupportedExtensionPoints;
    }

    /**
     * Locate and handle extension elements from extension containers.
     * @param extensionPoint - the extension container
     * @param path - hierarchy path with which this element can be identified
     * @param supportedExtensions - list of supported extensions by current version of Plans service
     * @return list with elements that Plans Service does not recognize and cannot work as intended.
     */
    public static List<Element> findUnsupportedExtensionDescriptionElements(ExtensionPoint extensionPoint, final String path,
            final String[] supportedExtensions) {
        //Contains unsupported extension points
        List<Element> unsupportedExtensionPoints = new LinkedList<>();
        //Loop through all extension points in extension container
        for (Object extension : getExtensions(extensionPoint)) {
            //Look for DOM Elements containing extension points
            if (extension instanceof Element) {
                //Locate extension points (elements containing <ExtensionDescription> tag)
                Element element = (Element) extension;
                // Only a node named exactly "ExtensionDescription" counts. getNodeName includes
                // any namespace prefix, so "x:ExtensionDescription" does not match. A description
                // found here is checked against the extension point's own path, and its children
                // are not searched. Other elements go to the Node variant with the path unchanged.
                if (element.getNodeName().equals(EXTENSION_DESCRIPTION_TAG)) {
                    //Process extension point
                    if (!isExtensionElementSupported(path, supportedExtensions)) {
                        //Store element if element is unrecognized by this version of service
                        unsupportedExtensionPoints.add(element);
                    }
                } else {
                    //Drill deeper in hierarchy to find all any extension points
                    unsupportedExtensionPoints.addAll(findUnsupportedExtensionDescriptionElements(
                            element,
                            path,
                            supportedExtensions));
                }
            }
        }
        return unsupportedExtensionPoints;
    }

    /**
     * Special handling of DOM Element nodes.
     * @param node Node to inspect
     * @param path - hierarchy path with which this element can be identified
     * @param supportedExtensions - list of supported extensions by current version of Plans service
     * @return list with elements that Plans Service does not recognize and cannot work as intended.
     */
    public static List<Element> findUnsupportedExtensionDescriptionElements(Node node, final String path,
                                                                            final String[] supportedExtensions) {
        List<Element> unsupportedExtensionPoints = new LinkedList<>();
        // Text, comment and other non-element nodes yield an empty list, which ends the recursion
        // at the leaves.
        if (node instanceof Element) {
            //Check if element has any extensions
            Element element = (Element) node;
            if (element.getNodeName().equals(EXTENSION_DESCRIPTION_TAG)) {
                // A description is checked against its parent's path, not its own name. Example:
                // an extension point at "Plan.Ext" holding <Foo><ExtensionDescription/></Foo>
                // checks the description against "Plan.Ext.Foo".
                if (!isExtensionElementSupported(path, supportedExtensions)) {
                    unsupportedExtensionPoints.add(element);
                }
            }
            //Check child nodes for extensions
            NodeList children = element.getChildNodes();
            // Children, including those of a description element, are searched with this element's
            // name appended to the path.
            String elementPath = path + "." + element.getNodeName();
            //Loop through child elements recursively to find all extension points
            int len = children.getLength();
            for (int i = 0; i < len; i++) {
                unsupportedExtensionPoints.addAll(findUnsupportedExtensionDescriptionElements(
                        children.item(i),
                        elementPath,
                        supportedExtensions));
            }
        }
        return unsupportedExtensionPoints;
    }

    /**
     * Safely retrieves extensions from given {@code ExtensionPoint}.
     * @param extensionPoint - the extension container
     * @return list of extension point data or empty list
     */
    private static List<Object> getExtensions(ExtensionPoint extensionPoint) {
        List<Object> extensions = extensionPoint.getAny();
        // A null list from getAny is treated as no extensions.
        return extensions != null ? extensions : Collections.emptyList();
    }

    /**
     * Check if given extension element is supported by this version of service.
     * @param element - the path to element to inspect
     * @param supportedExtensions - list of extensions known by current version of Plans service
     * @return true if given element is listed in list of supported extensions
     */
    private static boolean isExtensionElementSupported(String element, final String[] supportedExtensions) {
        //Loop through all supported elements and compare
        for (String supported : supportedExtensions) {
            // Matching is exact and case-sensitive on the full path. An empty array makes every
            // description unsupported. A null array or a null entry throws NullPointerException.
            if (supported.equals(element)) {
                //Extension point is supported
                return true;
            }
        }
        //Extension point is not supported
        return false;
    }

    /**
     * Go through list of unsupported extension points and collect their non-empty text descriptions.
     * @param elements - list of elements containing extension point data
     * @return list of descriptions or empty.
     */
    public static List<String> getExtensionDescriptions(List<Element> elements) {
        List<String> descriptions = new LinkedList<>();
        for (Element unsupportedElement : elements) {
            String description = unsupportedElement.getTextContent();
            // getTextContent joins the text of all descendants. Null or empty text is dropped, but
            // whitespace-only text is kept, and output order follows the input list.
            if (description != null && description.length() > 0) {
                descriptions.add(unsupportedElement.getTextContent());
            }
        }
        return descriptions;
    }
}
