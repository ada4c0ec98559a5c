/*
 * Bundle activator that needs the License service before it starts; on start it gives the license
 * to HierarchyReader, queues building of both symbol trees on the main executor and registers a
 * SymbolSearchImpl as the SymbolSearch service. Icon generation stays off while GENERATE_ICONS is
 * false.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.symbolsresources.internal.tools.SymbolIconGenerator;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Collection;
import java.util.Collections;

public class SymbolsResourcesActivator extends SitawareBundleActivator {

    private static final boolean GENERATE_ICONS = false;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singleton(License.class);
    }

    @Override
    protected void onStart() {
        License license = getService(License.class);
        // Must come before the tree builds are queued, since building the list tree reads the
        // license.
        HierarchyReader.setLicense(license);
        HierarchyReader hr = HierarchyReader.getInstance();

        // The builds run asynchronously, so the service can be registered before the trees exist;
        // the lazy getters build on demand if asked first.
        initListHierarchy(hr);
        initSearchHierarchy(hr);
        SymbolSearch symbolSearch = new SymbolSearchImpl(hr);
        registerService(SymbolSearch.class, symbolSearch);

        if (GENERATE_ICONS) {
            generateIcons();
        }
    }

    private void initSearchHierarchy(HierarchyReader hr) {
        ExecutorServiceFactory.getMainExecutorService().execute(hr::getSearchHierarchy);
    }

    private void initListHierarchy(HierarchyReader hr) {
        ExecutorServiceFactory.getMainExecutorService().execute(hr::getListHierarchy);
    }

    // Generate icons must be run after the SymbolIconProvider service has been registered
    private void generateIcons() {
        // Runs once, when a SymbolIconProvider is added, and ignores removal events.
        listenForServiceOnce((service, added) -> {
            if (added) {
                SymbolIconGenerator symbolIconGenerator = new SymbolIconGenerator(service);
                symbolIconGenerator.generateImages();
            }
        }, SymbolIconProvider.class);
    }
}
