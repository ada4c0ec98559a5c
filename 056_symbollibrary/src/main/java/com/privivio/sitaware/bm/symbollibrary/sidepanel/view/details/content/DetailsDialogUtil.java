package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;

import java.util.ArrayList;
import java.util.List;

public class DetailsDialogUtil {
    /**
     * Creates a list of objects with one element
     * @param oneElement the element to put in the list
     * @param <T> the element type
     * @return list
     */
    public static <T> List<T> getListFromOneElement(T oneElement) {
        // Returns a mutable ArrayList, so callers can add to it. A null element is kept, which
        // gives a list of size 1.
        List<T> list = new ArrayList<>();
        list.add(oneElement);
        return list;
    }

    /**
     * Executes a Runnable if a condition is true
     * @param condition the condition to check
     * @param runnable the action to run
     */
    public static void runIfTrue(boolean condition, Runnable runnable) {
        // The runnable is used only when the condition is true, so a null runnable with a false
        // condition does nothing.
        if (condition) {
            runnable.run();
        }
    }

    /**
     * Gets a property as a string, or null if the model or the property is null
     * @param model the model to read from
     * @param key the property to read
     * @return the property value as a string, or null
     */
    public static String safeGetProperty(ShapeModelObject model, SymbolProperty key) {
        String value = null;
        if (model != null) {
            Object propertyValue = model.getSymbolProperty(key);
            // An empty property value comes back as an empty string, not null.
            value = propertyValue != null ? propertyValue.toString() : null;
        }
        return value;
    }
}
