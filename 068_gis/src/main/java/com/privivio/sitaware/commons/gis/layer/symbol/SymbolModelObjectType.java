package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Describes which type of model object a warfx symbol is used for.
 * 
 */
public enum SymbolModelObjectType {
    /**
     * A constant with a body is an anonymous subclass, so getClass() is not
     * SymbolModelObjectType.class. Use getDeclaringClass() instead. The initializer block runs
     * after the enum constructor, so the flag it sets is kept.
     */
    POINT {
        {
            point();
        }
    },

    ARROW {
        {
            linear();
        }
    },
    CORRIDOR {
        {
            linear();
        }
    },
    AREA,

    LINE {
        {
            linear();
        }
    },
    SECTOR,
    ARC_ELLIPSE,
    ELLIPSE,
    POLY_POINT {
        {
            point();
        }
    },
    TWO_POINT_ARROW {
        {
            linear();
        }
    },
    TWO_POINT_CORRIDOR {
        {
            linear();
        }
    },
    TWO_POINT_LINE {
        {
            linear();
        }
    },
    CIRCLE,
    RECTANGLE {
        {
            linear();
        }
    },
    SIMPLE_ARROW {
        {
            linear();
        }
    },
    FREEHAND_DRAWING,
    ROUTE_LINE {
        {
            linear();
        }
    };

    /**
     * These initializers run in the enum constructor, before a constant's own initializer block,
     * so they never overwrite a flag set by linear() or point().
     */
    private boolean linearType = false;

    private boolean pointType = false;

    void linear() {
        linearType = true;
    }

    void point() {
        pointType = true;
    }

    public boolean isLinearType() {
        return linearType;
    }

    public boolean isPointType() {
        return pointType;
    }

    /**
     * Get selection priority for model object type. Lowest selection priority
     * is given to surface symbols, highest selection priority is given to point
     * symbols.
     *
     * @return selection priority. The range for return value is 0-127
     */
    public byte getSelectionPriority() {
        // The point flag is checked first. For example, POLY_POINT gives 2, ROUTE_LINE gives 1 and
        // CIRCLE gives 0. No constant sets both flags.
        if (pointType)
            return 2;

        if (linearType)
            return 1;

        return 0;
    }
}
