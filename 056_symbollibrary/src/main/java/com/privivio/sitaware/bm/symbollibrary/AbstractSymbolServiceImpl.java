/*
 * Keeps symbols in layers that subclasses supply through getLayer, and tells registered listeners
 * after each add, update or delete. Adding and updating both validate the symbol with one shared
 * visitor. They then call doAddOrUpdateSymbol, which replaces a symbol with the same id in place
 * or appends it, firing symbolUpdated or symbolAdded. Updating first stamps the reporting
 * organisation and a new timestamp on the symbol. Deleting looks the stored symbol up by id,
 * removes it from the layer's list and fires one symbolDeleted per removed symbol.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.validation.SymbolValidationVisitor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.SymbolWrapper;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Abstract implementation of {@link SymbolService}.
 */
public abstract class AbstractSymbolServiceImpl implements SymbolService {

    /**
     * Listeners are notified in registration order. Because the list is copy-on-write, a listener
     * may add or remove listeners during a callback without breaking the loop; the change applies
     * from the next event.
     */
    private List<SymbolServiceListener> listenerList;

    /**
     * Null when the no-argument constructor was used; updateSymbol then leaves the reporting
     * organisation as it is.
     */
    private UserInformation userInformation;
    /**
     * One visitor instance is reused for every validateSymbol call.
     */
    private SymbolValidationVisitor validationVisitor;

    /**
     * Constructor without user information.
     */
    protected AbstractSymbolServiceImpl() {
        listenerList = new CopyOnWriteArrayList<>();
        validationVisitor = new SymbolValidationVisitor();
    }

    /**
     * Protected constructor.
     *
     * @param userInformation the BM user information
     */
    protected AbstractSymbolServiceImpl(UserInformation userInformation) {
        // this() must come first so the listener list and validation visitor exist before user
        // information is stored.
        this();
        this.userInformation = userInformation;
    }

    @Override
    public Symbol addSymbol(Symbol symbol, LayerId layerId) {

        // Validation runs before the layer lookup, so nothing in the layer is touched until the
        // symbol has been visited.
        validateSymbol(symbol);

        Layer layer = getLayer(layerId);

        if (layer == null) {
            throw new IllegalArgumentException("Could not find layer with layerId: " + layerId.toString());
        }

        // Add the symbol and fire listeners
        return doAddOrUpdateSymbol(layerId, layer, symbol);
    }

    @Override
    public void deleteSymbol(Id symbolId, LayerId layerId) {
        // getSymbol yields null for an unknown layer or id; doDeleteSymbol then returns false,
        // which becomes the exception below.
        Symbol symbol = getSymbol(symbolId, layerId);
        if (!doDeleteSymbol(symbol, layerId)) {
            throw new IllegalArgumentException("Symbol not found with id:" + symbolId);
        }
    }

    @Override
    public void deleteAllSymbols(LayerId layerId) {
        Layer layer = getLayer(layerId);
        // A layer that never held symbols has no container, so there is nothing to delete and no
        // events fire.
        if (layer.getSymbols() == null) {
            return;
        }
        // Iterates a copy because doDeleteSymbol removes from the live list, which would disturb
        // iteration over that same list.
        List<Symbol> symbols = new ArrayList<>(layer.getSymbols().getSymbol());
        for (Symbol symbol : symbols) {
            // Each removal fires its own symbolDeleted, so three symbols give three events. A
            // failure stops the loop with earlier symbols already removed.
            if (!doDeleteSymbol(symbol, layerId)) {
                throw new IllegalArgumentException("Symbol not found with id:" + symbol.getId());
            }
        }
    }

    @Override
    public Symbol updateSymbol(Symbol symbol, LayerId layerId) {

        if (symbol != null) {
            // Call sign and timestamp are set before validation, so the validator sees the stamped
            // symbol.
            updateCallSignAndTimestamp(symbol);

            validateSymbol(symbol);

            Layer layer = getLayer(layerId);

            if (layer == null) {
                throw new IllegalArgumentException("Could not find layer with layerId: " + layerId.toString());
            }

            // Update the symbol and fire listeners
            return doAddOrUpdateSymbol(layerId, layer, symbol);

        } else {
            throw new IllegalArgumentException("Symbol not found with id:" + symbol);
        }
    }

    @Override
    public void addSymbolServiceListener(SymbolServiceListener listener) {

        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }

        listenerList.add(listener);
    }

    @Override
    public void removeSymbolServiceListener(SymbolServiceListener listener) {

        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }

        listenerList.remove(listener);
    }

    /**
     * Creates the symbols container lazily. An existing symbol with an equal id is replaced at the
     * same index, keeping list order; otherwise the symbol is appended. Either way the passed
     * instance is returned.
     */
    private Symbol doAddOrUpdateSymbol(LayerId layerID, Layer layer, Symbol symbol) {

        if (layer.getSymbols() == null) {
            layer.setSymbols(new ArrayOfSymbol());
        }

        List<Symbol> symbolList = layer.getSymbols().getSymbol();
        int indexToUpdate = getSymbolIndex(symbolList, symbol.getId());
        if (indexToUpdate != -1) {
            symbolList.set(indexToUpdate, symbol);
            fireSymbolUpdated(layerID, symbol);
        } else {
            symbolList.add(symbol);
            fireSymbolAdded(layerID, symbol);
        }

        return symbol;
    }

    /**
     * Returns true only when both arguments are non-null and the list's remove finds the symbol.
     * remove compares with Symbol.equals rather than by id; deleteSymbol and deleteAllSymbols pass
     * instances taken from the list itself.
     */
    private boolean doDeleteSymbol(Symbol symbol, LayerId layerIdDto) {

        boolean result = false;
        if (symbol != null && layerIdDto != null) {

            Layer layer = getLayer(layerIdDto);

            // The assignment stores remove's result, so listeners hear about a deletion only when
            // something was actually removed.
            if (result = layer.getSymbols().getSymbol().remove(symbol)) {
                fireSymbolDeleted(layerIdDto, symbol.getId());
            }
        }
        return result;
    }

    private void fireSymbolAdded(LayerId layerId, Symbol symbolDto) {

        for (SymbolServiceListener listener : listenerList) {
            listener.symbolAdded(layerId, symbolDto);
        }
    }

    private void fireSymbolUpdated(LayerId layerId, Symbol symbolDto) {

        for (SymbolServiceListener listener : listenerList) {
            listener.symbolUpdated(layerId, symbolDto);
        }
    }

    private void fireSymbolDeleted(LayerId layerId, Id symbolId) {
        for (SymbolServiceListener listener : listenerList) {
            listener.symbolDeleted(layerId, symbolId);
        }
    }

    /**
     * Linear scan returning the index of the first id match, or -1 when none matches.
     */
    private int getSymbolIndex(List<Symbol> symbols, Id symbolId) {
        for (int i = 0; i < symbols.size(); i++) {
            if (symbols.get(i).getId().equals(symbolId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Finds and returns the {@link Layer} in the implementing class's storage mechanism.
     *
     * @param layerIdDto a {@link LayerId} used to find a specific layer in the storage mechanism
     * @return a layer object identified by the {@link LayerId} argument
     */
    protected abstract Layer getLayer(LayerId layerIdDto);

    /**
     * Returns the first symbol whose id equals symbolId. Returns null if the layer is missing, has
     * no symbols container or holds no match.
     */
    @Override
    public Symbol getSymbol(Id symbolId, LayerId layerId) {
        Layer layer = getLayer(layerId);

        if (layer != null && layer.getSymbols() != null) {
            for (Symbol symbol : layer.getSymbols().getSymbol()) {
                if (symbol.getId().equals(symbolId)) {
                    return symbol;
                }
            }
        }
        return null;
    }

    /**
     * Update the Call Sign (which corresponds with the Reporting Organization) and timestamp of the {@link Symbol}
     *
     * @param symbol the symbol
     */
    private void updateCallSignAndTimestamp(Symbol symbol) {

        // A Report is created when absent so the reporting organisation always has somewhere to be
        // stored.
        Report report = symbol.getReport();
        if (report == null) {
            report = new Report();
            symbol.setReport(report);
        }

        if (userInformation != null) {
            report.setReportingOrganisation(userInformation.getCallSign().getCallSignString());
        }

        XMLGregorianCalendar timestamp = symbol.getTimestamp();
        XMLGregorianCalendar newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar();
        // If the old timestamp is missing or equal to the new one to the millisecond, the new
        // value is moved one millisecond later. Example: old 5000 ms and new 5000 ms give a stored
        // 5001 ms. With old 4000 ms and new 5000 ms, 5000 ms is stored unchanged.
        if (timestamp == null || timestamp.toGregorianCalendar().getTimeInMillis() ==
                newTimeStamp.toGregorianCalendar().getTimeInMillis()) {
            // The bumped value is built in UTC from the same epoch milliseconds plus one.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            gregorianCalendar.setTimeInMillis(newTimeStamp.toGregorianCalendar().getTimeInMillis() + 1);
            newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);
        }

        symbol.setTimestamp(newTimeStamp);
    }

    private void validateSymbol(Symbol symbol) {
        // The wrapper lets the symbol accept the validation visitor.
        SymbolWrapper wrapper = new SymbolWrapper(symbol);
        wrapper.accept(validationVisitor);
    }
}
