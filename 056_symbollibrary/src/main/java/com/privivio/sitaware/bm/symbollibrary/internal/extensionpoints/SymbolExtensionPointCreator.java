/*
 * Builds the chain of six nested extension point objects for a symbol code, from the deepest level
 * upward. Level six is created only when the code denotes a sector or circular range fan. Every
 * higher level is created only when the level below it exists, and is linked to that level through
 * its setExtension method, found by reflection. The result is therefore either a full six-level
 * chain or null.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class for creation of chained SymbolExtensionPoint instances.
 */
class SymbolExtensionPointCreator {

    /**
     * The symbol code, consulted only to decide whether level six is created.
     */
    private final String symbolCode;

    static SymbolExtensionPointCreator having(String symbolCode) {
        return new SymbolExtensionPointCreator(symbolCode);
    }
    
    private SymbolExtensionPointCreator(String symbolCode) {
        this.symbolCode = symbolCode;
    }
    
    /**
     * Creates instances of extension point classes with correct order of instantiation.
     * 
     * Extension point classes are created only if they should. Six extension point classes are chained
     * in descendent order (from the last one (six) to the first one (one)).
     * 
     * @return created extension point
     */
    SymbolExtensionPoint createExtensionPoint() {
        // Building from the bottom is required because each level needs its already-built
        // successor to link to. For example, for a code that is not a range fan, level six is
        // null, so levels five down to one are skipped in turn and null is returned.
        SymbolExtensionPoint6 extensionPoint6 = createIfShould(SymbolExtensionPoint6.class);
        SymbolExtensionPoint5 extensionPoint5 = createIfShould(SymbolExtensionPoint5.class, extensionPoint6);
        SymbolExtensionPoint4 extensionPoint4 = createIfShould(SymbolExtensionPoint4.class, extensionPoint5);
        SymbolExtensionPoint3 extensionPoint3 = createIfShould(SymbolExtensionPoint3.class, extensionPoint4);
        SymbolExtensionPoint2 extensionPoint2 = createIfShould(SymbolExtensionPoint2.class, extensionPoint3);
        return createIfShould(SymbolExtensionPoint.class, extensionPoint2);
    }

    private <T> T createIfShould(Class<T> extensionPointClass) {
        return createIfShould(extensionPointClass, null);
    }

    private <T> T createIfShould(Class<T> extensionPointClass, Object nextExtensionPoint) {
        return shouldCreate(extensionPointClass, nextExtensionPoint)
                ? create(extensionPointClass, nextExtensionPoint) : null;
    }

    /**
     * Only level six looks at the symbol code; every other level depends only on whether the level
     * below it was built.
     */
    private boolean shouldCreate(Class<?> extensionPointClass, Object nextExtensionPoint) {        
        if (SymbolExtensionPoint6.class.equals(extensionPointClass)) {
            return SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCode);
        } else {
            return nextExtensionPoint != null;
        }
    }

    private <T> T create(Class<T> extensionPointClass, Object nextExtensionPoint)  {
        try {
            // Requires an accessible no-argument constructor. Any reflective failure, here or in
            // linking, yields null, which then stops creation of all higher levels.
            T extensionPoint = extensionPointClass.newInstance();
            
            setNextExtensionPointIfNotNull(extensionPoint, nextExtensionPoint);
            
            return extensionPoint;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
            return null;
        }
    }

    private <T> void setNextExtensionPointIfNotNull(T extensionPoint, Object nextExtensionPoint) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (nextExtensionPoint != null) {
            Class<?> extensionPointClass = extensionPoint.getClass();
            Class<?> nextExtensionPointClass = nextExtensionPoint.getClass();
            
            // getMethod matches parameter types exactly, so setExtension must be declared with the
            // next point's runtime class. Otherwise NoSuchMethodException is thrown and the
            // creation returns null.
            Method setExtensionMethod = extensionPointClass.getMethod("setExtension", nextExtensionPointClass);
            setExtensionMethod.invoke(extensionPoint, nextExtensionPoint);
        }
    }
}
