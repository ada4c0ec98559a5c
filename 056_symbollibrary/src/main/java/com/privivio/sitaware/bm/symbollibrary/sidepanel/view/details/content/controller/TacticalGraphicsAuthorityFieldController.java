/*
 * Binds a tactical graphic's issuing authority custom attribute to a text field. updateFields
 * copies the stored authority into the field when the symbol has one, and readFields writes the
 * field's text back through CustomAttributesHelper. The value is never rejected, so setInvalid and
 * setValid only switch the field's style.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;

/**
 * Specific implementation of the {@link TacticalGraphicsAdditionalFieldController} interface
 * that controls the issuing authority text field.
 */
public class TacticalGraphicsAuthorityFieldController implements TacticalGraphicsAdditionalFieldController {
    protected static final ResourceManager RM = SymbolLibraryResourceManager.getRM();
    private final TextField textField;

    public TacticalGraphicsAuthorityFieldController(TextField textField) {
        this.textField = textField;
    }

    @Override
    public void updateFields(SymbolGisObject symbolGisObject) {
        updateFields(symbolGisObject.getSymbol());
    }

    /**
     * A missing authority leaves whatever text the field already holds instead of clearing it.
     */
    public void updateFields(Symbol symbol) {
        CustomAttributesHelper attributes = new CustomAttributesHelper(symbol);
        String authority = attributes.getIssuingAuthority();

        if (authority != null) {
            textField.setValue(authority);
        }
    }

    @Override
    public void readFields(Symbol symbol) {
        CustomAttributesHelper attributes = new CustomAttributesHelper(symbol);
        // The field's text is passed on unchanged, whether or not it is empty.
        attributes.setIssuingAuthority(textField.getValue());
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setInvalid() {
        textField.setInvalidValueStyle();
    }

    @Override
    public void setValid() {
        textField.setValidValueStyle();
    }
}
