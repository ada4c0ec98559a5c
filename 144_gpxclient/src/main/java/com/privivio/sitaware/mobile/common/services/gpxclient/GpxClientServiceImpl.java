/*
 * Implements GpxClientService by forwarding every call to the single injected
 * GpxClientServiceProvider. Most methods pass their arguments through and return the provider's
 * result unchanged. A few adapt the call: rename and colour changes unpack a HonestyTraceInfo into
 * its id plus one value, and getExportPath does not pass on its argument. The class adds no state,
 * checks or exception handling, so results, nulls and IOExceptions come straight from the
 * provider.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.GpxClientServiceProvider;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.FileDto;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceFilter;
import com.privivio.sitaware.mobile.common.services.gpxclient.model.HonestyTraceInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class GpxClientServiceImpl implements GpxClientService {

    /**
     * The only state in the class; it is set once by the constructor and never reassigned.
     */
    private final GpxClientServiceProvider gpxClientServiceProvider;

    /**
     * Dagger builds instances through this constructor, by way of GpxClientServiceImpl_Factory.
     */
    @Inject
    public GpxClientServiceImpl(GpxClientServiceProvider gpxClientServiceProvider) {
        this.gpxClientServiceProvider = gpxClientServiceProvider;
    }

    @Override
    public List<FileDto> readRoutesAndTraces() {
        return gpxClientServiceProvider.readRoutesAndTraces();
    }

    @Override
    public List<Symbol> importRoutes(FileDto[] filesInfo) {
        return gpxClientServiceProvider.importRoutes(filesInfo);
    }

    @Override
    public List<HonestyTraceInfo> getHonestyTracesInfo() {
        return gpxClientServiceProvider.getHonestyTracesInfo();
    }

    @Override
    public List<HonestyTraceInfo> importHonestyTraces(HonestyTraceFilter honestyTraceFilter) {
        return gpxClientServiceProvider.importHonestyTraces(honestyTraceFilter);
    }

    /**
     * This overload selects traces by an explicit id array, while the one above selects them by a
     * filter object.
     */
    @Override
    public List<HonestyTraceInfo> importHonestyTraces(UUID[] ids) {
        return gpxClientServiceProvider.importHonestyTraces(ids);
    }

    @Override
    public HonestyTraceInfo importHonestyTrace(UUID id) {
        return gpxClientServiceProvider.importHonestyTrace(id);
    }

    @Override
    public HonestyTraceInfo importOwnTrace(HonestyTraceFilter honestyTraceFilter) {
        return gpxClientServiceProvider.importOwnTrace(honestyTraceFilter);
    }

    @Override
    public HonestyTraceInfo refreshOwnTrace() {
        return gpxClientServiceProvider.refreshOwnTrace();
    }

    @Override
    public HonestyTraceInfo deleteOwnTrace() {
        return gpxClientServiceProvider.deleteOwnTrace();
    }

    @Override
    public void deleteHonestyTrace(UUID traceId) {
        gpxClientServiceProvider.deleteHonestyTrace(traceId);
    }

    /**
     * Forwards to the provider's deleteOtherHonestyTraces.
     */
    @Override
    public void deleteAllHonestyTraces() {
        gpxClientServiceProvider.deleteOtherHonestyTraces();
    }

    /**
     * Only the id and the displayed name reach the provider. If honestyTraceInfo is null, a
     * NullPointerException is thrown here before the provider is ever called.
     */
    @Override
    public void renameHonestyTrace(HonestyTraceInfo honestyTraceInfo) {
        gpxClientServiceProvider.renameHonestyTrace(honestyTraceInfo.getId(), honestyTraceInfo.getDisplayedName());
    }

    @Override
    public void changeTraceColor(HonestyTraceInfo honestyTraceInfo) {
        // Works like the rename call: only the id and colour are passed on, and a null argument
        // fails here.
        gpxClientServiceProvider.changeTraceColor(honestyTraceInfo.getId(), honestyTraceInfo.getColor());
    }

    @Override
    public void exportHonestyTraces(HonestyTraceFilter honestyTraceFilter) {
        // Forwards to the provider's exportHonestyTracesAsGpx; the method returns nothing, so the
        // caller gets no result.
        gpxClientServiceProvider.exportHonestyTracesAsGpx(honestyTraceFilter);
    }

    @Override
    public void exportRouteAsGpx(String fileName, Symbol symbol) {
        gpxClientServiceProvider.exportRouteAsGpx(fileName, symbol);
    }

    /**
     * Returns the provider's routes path; routeSymbol is not passed on, so every symbol yields the
     * same path.
     */
    @Override
    public String getExportPath(Symbol routeSymbol) {
        return gpxClientServiceProvider.getRoutesPath();
    }

    @Override
    public Boolean verifyIfFileExists(String fileName, String path) {
        return gpxClientServiceProvider.verifyIfFileExists(fileName, path);
    }

    /**
     * Passes offset and limit to getFiles unchanged, and any IOException reaches the caller.
     */
    @Override
    public Collection<FileMeta> readAllGPXFiles(int offset, int limit) throws IOException {
        return gpxClientServiceProvider.getFiles(offset, limit);
    }

    @Override
    public void openGpxFile(String filePath) {
        gpxClientServiceProvider.openGpxFile(filePath);
    }

    /**
     * The count comes from the provider, and any IOException it throws reaches the caller.
     */
    @Override
    public int getAvailableFilesNumber() throws IOException {
        return gpxClientServiceProvider.getAvailableFilesNumber();
    }

}
