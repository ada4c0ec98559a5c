package com.privivio.sitaware.bm.layermanager;

/**
 * Layer Priorities List
 *
 */
public class LayerPriorities {

    /**
     * FFT layer priority  <pre> -> 1000
     * atlas defined as FFT priority </pre>
     */
    public static final Integer FFT_LAYER = 1000;

    /**
     * Organization layer priority <pre> -> 950
     * atlas defined as Organization priority </pre>
     */
    public static final Integer ORGANIZATION_LAYER = 950;

    /**
     * SiT layer priority <pre> -> 900
     * atlas defined as SiT priority </pre>
     */
    public static final Integer SIT_LAYER = 900;

    /**
     * FS layer priority <pre> -> 800
     * atlas defined layer priority </pre>
     */
    public static final Integer FS_LAYER = 800;

    /**
     * Fac layer priority <pre> -> 700
     * atlas defined layer priority </pre>
     */
    public static final Integer FAC_LAYER = 700;

    /**
     * Sniper layer priority <pre> -> 600
     * atlas defined layer priority </pre>
     */
    public static final Integer SNIPER_LAYER = 600;


    /**
     * Command layer priority
     */
    public static final Integer COMMAND_LAYER = 500;

    /**
     * PLAN layer priority <pre> -> 400
     * atlas defined as PLAN priority </pre>
     */
    public static final Integer PLAN_LAYER = 400;

    /**
     * MAP layer priority <pre> -> 300
     * atlas defined as MAP priority </pre>
     */
    public static final Integer MAP_LAYER = 300;

}
