package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

/**
 * Configuration class for {@link GisDeclutterManagerImpl}
 */
public interface DeclutteringConfiguration {
    /**
     * Return DeclutteredGroupFactory which creates decluttered groups,
     * used in {@link GisDeclutterManagerImpl}
     *
     * @return DeclutteredGroupFactory which creates decluttering groups
     */
    DeclutteredGroupFactory getDeclutteredGroupFactory();
}
