/*
 * Holds the numeric descriptor ids that each DCS descriptor passes to its ClassDescriptor
 * constructor. The indentation groups them into the top-level unit object (201), payload objects
 * (210 and up) and holdings (230 and up).
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs;

public class UnitDcsIds {

    // Top-level DCS object
    public final static int unitObjectDescriptorId = 201;

        // Payload objects
        public final static int holdingsPayloadDescriptorId = 210;
        /**
         * Ids 211 to 213, 250, 275 to 279 and 290 to 292 are only named as reserved. A new
         * descriptor id should stay distinct from all the values in this class.
         */
        public final static int reservedDcsId211 = 211;
        public final static int reservedDcsId212 = 212;
        public final static int reservedDcsId213 = 213;

            // Holdings
            public final static int holdingsDescriptorId = 230;
            public final static int holdingEntryDescriptorId = 231;
            public final static int holdingTypeDescriptorId = 232;
            public final static int arrayOfCustomAttributesDescriptorId = 233;
            public final static int customAttributeEntryDescriptorId = 234;
            public final static int reservedDcsId250 = 250;
            
            public final static int reservedDcsId275 = 275;
            public final static int reservedDcsId276 = 276;
            public final static int reservedDcsId277 = 277;
            public final static int reservedDcsId278 = 278;
            public final static int reservedDcsId279 = 279;
  
            public final static int reservedDcsId290 = 290;
            public final static int reservedDcsId291 = 291;
            public final static int reservedDcsId292 = 292;

    public static boolean stateFlag;

}
