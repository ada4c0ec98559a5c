/*
 * Lists the classpath XML resources that hold the symbol code appendices, and pairs each one with
 * the Mil2525 class its content is read as. A single instance, built on first request, hands out
 * this fixed list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525B;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Mil2525C;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class that holds a list of the Appendices to be used for the SymbolCode and keeps track of the
 * Appendices to be loaded
 */
class Appendices {

    /**
     * Every appendix path below is built from this prefix, so moving the resources only needs this
     * value changed.
     */
    private static final String BASE_DIR = "com/privivio/sitaware/tactical/comms/service/layerandsymbolmodel/symbolcode/";

    private static final String MILSTD2525C_APP_A_XML = BASE_DIR + "MILSTD2525C_APPENDIX_A.xml";

    private static final String MILSTD2525C_APP_B_XML = BASE_DIR +"MILSTD2525C_APPENDIX_B.xml";

    /**
     * Appendix C is the one 2525B appendix, so it is paired with Mil2525B while A, B, E and G use
     * Mil2525C.
     */
    private static final String MILSTD2525B_APP_C_XML = BASE_DIR + "MILSTD2525B_APPENDIX_C.xml";

    private static final String MILSTD2525C_APP_E_XML = BASE_DIR + "MILSTD2525C_APPENDIX_E.xml";

    private static final String MILSTD2525C_APP_G_XML = BASE_DIR + "MILSTD2525C_APPENDIX_G.xml";

    /**
     * The generic shapes file is also read with the Mil2525B class.
     */
    private static final String GENERIC_SHAPES = BASE_DIR + "GENERIC_SHAPES.xml";

    private static Appendices appendices;

    private final List<AppendixDetails> appendicesDetails;

    /**
     * The instance is built on the first call, and later calls return the same object with the
     * same list.
     */
    static Appendices getInstance() {
        if (appendices == null) {
            appendices = new Appendices();
        }
        return appendices;
    }

    /**
     * The returned list is unmodifiable, so callers can iterate it, but add or remove throws
     * UnsupportedOperationException.
     */
    List<AppendixDetails> getAppendicesDetails() {
        return appendicesDetails;
    }

    private Appendices() {
        appendicesDetails = generateAppendicesTypes();
    }

    /**
     * Entry order sets the order appendices are loaded and searched. SymbolCodeCacheAppendices
     * keeps the first match, so if appendix A and appendix C both held the same code, A's entry
     * would win.
     */
    private List<AppendixDetails> generateAppendicesTypes() {
        return Collections.unmodifiableList(Arrays.asList(
                new AppendixDetails(MILSTD2525C_APP_A_XML, Mil2525C.class),
                new AppendixDetails(MILSTD2525C_APP_B_XML, Mil2525C.class),
                new AppendixDetails(MILSTD2525B_APP_C_XML, Mil2525B.class),
                new AppendixDetails(MILSTD2525C_APP_E_XML, Mil2525C.class),
                new AppendixDetails(MILSTD2525C_APP_G_XML, Mil2525C.class),
                new AppendixDetails(GENERIC_SHAPES, Mil2525B.class)
        ));
    }

    /**
     * Pairs one resource path with the JAXB class used to unmarshal it, and both values are fixed
     * at construction.
     */
    static class AppendixDetails {
        private final String appendixFileName;
        private final Class<? extends Mil2525> appendixStandard;

        AppendixDetails(String appendixFileName, Class<? extends Mil2525> appendixStandard) {
            this.appendixFileName = appendixFileName;
            this.appendixStandard = appendixStandard;
        }

        String getAppendixFileName() {
            return appendixFileName;
        }

        Class<? extends Mil2525> getAppendixStandard() {
            return appendixStandard;
        }
    }
}
