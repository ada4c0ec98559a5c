/*
 * Accepts symbol nodes by inspecting only the second character of their symbol code.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.filter;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.framework.utility.filter.Filter;

public class IsCustomSymbol implements Filter<SymbolNode> {

    private GisViewControl viewControl;

    /**
     * @param viewControl View control.
     */
    public IsCustomSymbol(GisViewControl viewControl) {
        this.viewControl = viewControl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(SymbolNode symbolNode) {
        String symbolCode = symbolNode.getCode();
        // A code passes when it has at least two characters and its second character is neither
        // '-' nor '*'; for example "SFGP" passes, while "S-GP" and "S*GP" fail, and so does a
        // one-character code.
        if (symbolCode.length() > 1 && symbolCode.charAt(1) != '-' && symbolCode.charAt(1) != '*') {
            return true;
        } else {
            return false;
        }
    }
}
