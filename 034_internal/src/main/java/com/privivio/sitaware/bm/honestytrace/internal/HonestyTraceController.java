/*
 * Lets the user pick GPS trace files from local storage and shows them on the map, together with
 * the user's own trace fetched from the trace service. Putting an item into honestyTracesMap
 * queues a parsing runnable for the worker. The parsed map objects land in
 * honestyTracesGisModelMap, whose listener draws them through the map component after the date
 * filter has been applied. drawTracesProperty switches between drawing everything and clearing the
 * map. The own trace is exported from a bookmark as zip bytes, parsed, cached with its date range,
 * cut to the requested range and drawn with the rest. Drawing reads the validator, so
 * setHonestyTraceValidator must run before any trace is drawn.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceDateFilter;
import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceModalItem;
import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceValidator;
import com.privivio.sitaware.bm.honestytrace.internal.parsing.HonestyTraceParsingRunnable;
import com.privivio.sitaware.bm.honestytrace.internal.parsing.HonestyTraceParsingWorker;
import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceUtil;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.TrkType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.TrksegType;
import com.privivio.sitaware.bm.symbollibrary.route.GPXParser;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerService;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.scene.control.ProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTraceController {

    /**
     * Shared between the listener that fills it and the parsing worker created in initProgressBar,
     * so it is wrapped to synchronize each call on it.
     */
    private final ObservableList<HonestyTraceParsingRunnable> parsingQueue = FXCollections.synchronizedObservableList(FXCollections.observableArrayList());
    /**
     * Selected trace files keyed by storage id. Adding an entry queues it for parsing, and
     * removing one drops its parsed map objects.
     */
    private final ObservableMap<PersistenceId, HonestyTraceModalItem> honestyTracesMap = FXCollections.synchronizedObservableMap(FXCollections.observableMap(new HashMap<>()));
    /**
     * Parsed map objects per selected id. An added entry is drawn only if its id is still
     * selected. A removed entry is erased from the map.
     */
    private final ObservableMap<PersistenceId, Set<HonestyTraceGisModelObject>> honestyTracesGisModelMap = FXCollections.synchronizedObservableMap(FXCollections.observableMap(new HashMap<>()));
 
    private final PersistenceStorage persistenceStorage;
    private final GPXParser gpxParser;
    private final HonestyTraces honestyTracesComponent;
    /**
     * The filter gets ownTraceGisModelObject while it is still null and isOwnTraceSelected while
     * it is true; later values reach it only through its setters.
     */
    private final HonestyTraceDateFilterImpl traceDateFilter;
    private HonestyTraceExport exporter;

    private static ResourceManager RM = new ResourceManager(HonestyTraceController.class);
    private final ColorPickerService colorPickerService;

    private static final String OWN_TRACE_FOLDER_NAME = "Own Trace";
    private static final String OWN_TRACE_DISPLAY_NAME = RM.getString("Own.Trace.Display.Name");
    private static final Color OWN_TRACE_DEFAULT_COLOR = Color.RED;
    
    /**
     * Matches names ending in .gpx or .gpz in any letter case, so "Route.GPX" passes but
     * "a.gpx.bak" does not.
     */
    private static final Pattern gpxFilePattern = Pattern.compile("\\.(gpx|gpz)$", Pattern.CASE_INSENSITIVE);
    private static final FilenameFilter GPX_FILENAME_FILTER = (dir, name) -> name != null && gpxFilePattern.matcher(name).find();

    private final BooleanProperty drawTracesProperty = new SimpleBooleanProperty(false);

    private final Logger logger = LoggerFactory.getLogger(HonestyTraceController.class);

    private final HonestyTraceService honestyTraceService;
    private final String callsign;

    /**
     * The key holds the from/to range of the last service fetch, and the value holds the parsed,
     * unfiltered trace for that range.
     */
    private AbstractMap.SimpleEntry<AbstractMap.SimpleEntry<Date, Date>, GpxType> cachedOwnTrace;

    /**
     * Flipped only by redrawOwnTrace(false), which also passes the new value to the date filter.
     */
    private boolean isOwnTraceSelected = true;
    private Set<HonestyTraceGisModelObject> ownTraceGisModelObject;
    private HonestyTraceModalItem ownTraceItem;
    private HonestyTraceParsingWorker parserService;
    private ProgressBar progressBar;

    private HonestyTraceValidator honestyTraceValidator;

    HonestyTraceController(PersistenceStorage persistenceStorage,
                           GisComponent gisComponent,
                           UserInformation userInformation,
                           HonestyTraceService honestyTraceService,
                           ColorPickerService colorPickerService) {
        this.persistenceStorage = persistenceStorage;
        this.honestyTracesComponent = gisComponent.getHonestyTraces();
        this.honestyTraceService = honestyTraceService;
        this.gpxParser = new GPXParser(10, 60);
        this.callsign = userInformation.getCallSign().getCallSignString();
        this.colorPickerService = colorPickerService;

        traceDateFilter = new HonestyTraceDateFilterImpl(this, honestyTracesComponent, ownTraceGisModelObject, isOwnTraceSelected, honestyTracesGisModelMap);

        setupListeners();
        // The progress bar and worker are created later on the FX thread. Until then progressBar
        // and parserService are null, and both listeners below dereference them.
        Platform.runLater(this::initProgressBar);
    }

    private void initProgressBar() {
        progressBar = new ProgressBar();
        parserService = new HonestyTraceParsingWorker(progressBar, parsingQueue);
    }

    private void setupListeners() {
        exporter = new HonestyTraceExport(honestyTraceService, persistenceStorage);
        drawTracesProperty.addListener((observable, oldValue, newValue) -> {
            // While the progress bar is visible, toggling drawing does nothing here;
            // exportOwnTrace calls drawTraces itself when it finishes, and that call reads the
            // property's current value.
            if(!progressBar.isVisible()) {
                if(newValue) {
                    drawTraces();
                } else {
                    removeTraces();
                }
            }
        });

        honestyTracesMap.addListener((MapChangeListener<? super PersistenceId, ? super HonestyTraceModalItem>) change -> {
            if(change.wasRemoved()) {
                // Removing the parsed objects fires the second listener, which takes them off the
                // map.
                honestyTracesGisModelMap.remove(change.getValueRemoved().getPersistenceId());
            }
            if(change.wasAdded()) {
                parsingQueue.add(new HonestyTraceParsingRunnable(change.getValueAdded(), persistenceStorage, honestyTracesGisModelMap));

                // If the worker is already running, the new runnable just waits in the shared
                // queue.
                if(!parserService.isRunning()) {
                    parserService.restart();
                }
            }
        });
        honestyTracesGisModelMap.addListener((MapChangeListener<? super PersistenceId, ? super Set<HonestyTraceGisModelObject>>) change -> {
            if(change.wasAdded()) {
                // An id can be deselected while its file is still parsing; its late result is
                // removed again instead of being drawn.
                if(honestyTracesMap.containsKey(change.getKey())) {
                    drawSingleTrace(change.getValueAdded());
                } else {
                    honestyTracesGisModelMap.remove(change.getKey());
                }
            } else if(change.wasRemoved()) {
                removeTrace(change.getValueRemoved());
            }
        });
    }

    synchronized void removeTraces() {
        honestyTracesComponent.removeAllTraces();
    }

    private synchronized void removeTrace(Set<HonestyTraceGisModelObject> removedTrace) {
        honestyTracesComponent.removeHonestyTraces(removedTrace);
    }

    //Must be synchronized to avoid new trace adding when all traces ar being removed
    synchronized void  drawSingleTrace(Set<HonestyTraceGisModelObject> newTrace) {
        // Nothing is drawn while drawing is switched off or the validator reports errors.
        // Otherwise only the parts that pass the date filter are added.
        if (drawTracesProperty.get() && !honestyTraceValidator.hasErrors()) {
            honestyTracesComponent.addHonestyTraces(traceDateFilter.filterHonestyTraceByDate(newTrace));
        }
    }

    /**
     * Removing before adding lets changes such as a new colour replace the old drawing instead of
     * stacking on it.
     */
    private void redrawSingleTrace(Set<HonestyTraceGisModelObject> trace) {
        removeTrace(trace);
        drawSingleTrace(trace);
    }

    //Must be synchronized to avoid trace adding when all traces ar being removed
    private void drawTraces() {
        List<Set<HonestyTraceGisModelObject>> parsedTraces;
        // The values are copied while holding the map's monitor, so drawing then works on a
        // snapshot without holding that lock.
        synchronized (honestyTracesGisModelMap) {
            parsedTraces = new ArrayList<>(honestyTracesGisModelMap.values());
        }

        synchronized (this) {
        if (drawTracesProperty.get() && !honestyTraceValidator.hasErrors()) {
            // Clearing the whole map first stops repeated calls from adding duplicate drawings.
            honestyTracesComponent.removeAllTraces();

            for (Set<HonestyTraceGisModelObject> traceGisModelObjects : parsedTraces) {
                honestyTracesComponent.addHonestyTraces(traceDateFilter.filterHonestyTraceByDate(traceGisModelObjects));
            }
            // Draws or removes the own trace according to isOwnTraceSelected, without toggling it.
            redrawOwnTrace(true);
        }
        }
    }

    /**
     * Builds the chooser list: one unselected item for each file that is not chosen yet, each with
     * a redraw callback, plus the items already chosen, sorted by display text.
     */
    public ObservableList<ModalListItem> getSelectionList() {
        ObservableList<ModalListItem> selectTracesModalItems = FXCollections.observableArrayList();
        Map<PersistenceId, Boolean> selectionListData = getSelectionListData();
        selectionListData.forEach((persistenceId, aBoolean) -> selectTracesModalItems.add(
                new HonestyTraceModalItem(persistenceId, false, colorPickerService, () -> redraw(persistenceId))));
        selectTracesModalItems.addAll(honestyTracesMap.values());
        selectTracesModalItems.sort(Comparator.comparing(ModalListItem::getText));

        return selectTracesModalItems;
    }

    /**
     * Selection is matched by file name rather than by id, so an already chosen file with the same
     * name in another folder counts as selected.
     */
    Map<PersistenceId, Boolean> getSelectionListData() {
        Map<PersistenceId, Boolean> selectionMap = new HashMap<>();

        Set<PersistenceId> idList = getHonestyTracesFiles();

        // Drops selected items whose files are gone from storage; the map listeners then remove
        // their drawings.
        honestyTracesMap.keySet().retainAll(idList);

        for (PersistenceId id : idList) {
            boolean alreadySelected = false;

            for (HonestyTraceModalItem item : honestyTracesMap.values()) {
                if (item.getFileName().equals(id.getName())) {
                    alreadySelected = true;
                    break;
                }
            }
            if (!alreadySelected) {
                selectionMap.put(id, false);
            }
        }
        return selectionMap;
    }

    /**
     * Gathers trace files from three storage folders.
     */
    private Set<PersistenceId> getHonestyTracesFiles() {
        PersistenceId gpsId = new PersistenceId(DataType.USER_DATA, "GPX", null);
        List<PersistenceId> gpsFiles =  persistenceStorage
                .getListOfFiles(gpsId, GPX_FILENAME_FILTER)
                .stream()
                .map(PersistenceInfo::getId)
                .collect(Collectors.toList());


        PersistenceId honestyTracesId = new PersistenceId(DataType.USER_DATA, "HonestyTraces", null);
        List<PersistenceId> honestyTraceFiles =  persistenceStorage
                .getListOfFiles(honestyTracesId, GPX_FILENAME_FILTER)
                .stream()
                .map(PersistenceInfo::getId)
                .collect(Collectors.toList());

        PersistenceId persistenceDownloadsId = new PersistenceId(DataType.HOME_ETC, "Downloads", null);
        List<PersistenceId> honestyTraceFilesInDownloads =  persistenceStorage
                .getListOfFiles(persistenceDownloadsId, GPX_FILENAME_FILTER)
                .stream()
                .map(PersistenceInfo::getId)
                .collect(Collectors.toList());

        List<PersistenceId> ids = new ArrayList<>();

        ids.addAll(gpsFiles);
        ids.addAll(honestyTraceFiles);
        ids.addAll(honestyTraceFilesInDownloads);

        // The TreeSet compares by name only, so files with the same name collapse to one entry.
        // TreeSet.add keeps the element already present, so the GPX folder wins over
        // HonestyTraces, which wins over Downloads.
        return ids.stream().collect(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(PersistenceId::getName))));
    }

    /**
     * Returns the own trace cut to the given range, fetching from the service unless the cached
     * range strictly contains it. It also replaces the drawn own trace and redraws all traces.
     */
    public GpxType exportOwnTrace(Date fromDate, Date toDate) {
        GpxType gpxType = null;

        try {
            // Converting to Zulu text and back rounds each date to what that text keeps. If
            // parsing fails, the original dates stay.
            fromDate = DateUtil.getDateFromZuluFormat(DateUtil.showDateInZulu(fromDate));
            toDate = DateUtil.getDateFromZuluFormat(DateUtil.showDateInZulu(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both comparisons are strict. With 10:00–12:00 cached, a request for 10:30–11:30 uses the
        // cache, but 10:00–11:00 fetches again.
        if (cachedOwnTrace != null && cachedOwnTrace.getKey().getKey().getTime() < fromDate.getTime() &&
                cachedOwnTrace.getKey().getValue().getTime() > toDate.getTime()) {
            gpxType = cachedOwnTrace.getValue();
        } else {
            Platform.runLater(() -> {
                progressBar.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
                progressBar.setVisible(true);
                progressBar.setManaged(true);
            });

            // All traces are cleared while fetching. drawTraces at the end puts them back.
            removeTraces();

            List<Bookmark> bookmarks = honestyTraceService.getBookmarks();
            Bookmark fromBookmark = getFromBookmark(bookmarks, fromDate);

            if (fromBookmark != null) {
                ZipInputStream zis = exportOwnTrace(fromBookmark);
                gpxType = gpxParser.parseGPX(zis);
                // The cache stores the full parsed trace, so a later narrower request can be
                // filtered from it.
                cachedOwnTrace = new AbstractMap.SimpleEntry<>(new AbstractMap.SimpleEntry(fromDate, toDate), gpxType);
            } else {
                logger.error("Nothing to export.");
            }

            Platform.runLater(() -> {
                progressBar.setVisible(false);
                progressBar.setManaged(false);
            });
        }

        if (gpxType == null) {
            // Even when nothing was fetched, the traces cleared above are drawn again, and the
            // previous own trace object is kept.
            drawTraces();
            return null;
        }
        GpxType filteredOwnTraceGpx = filterByDate(fromDate, toDate, gpxType);

        // The colour is read from the previous own trace objects before they are replaced, so a
        // colour the user picked carries over to the new fetch.
        ownTraceGisModelObject = HonestyTraceUtil.convertToHonestyTraceGisObject(filteredOwnTraceGpx, getOwnTraceDefaultColor(), OWN_TRACE_DISPLAY_NAME);
        traceDateFilter.setOwnTraceGisModelObject(ownTraceGisModelObject);
        drawTraces();

        return filteredOwnTraceGpx;
    }

    /**
     * Returns the first non-null colour in the set's iteration order, or red when the set is null,
     * empty or has no colours.
     */
    private Color getOwnTraceDefaultColor() {
        if (ownTraceGisModelObject == null || ownTraceGisModelObject.isEmpty()) {
            return OWN_TRACE_DEFAULT_COLOR;
        }
        for (HonestyTraceGisModelObject honestyTraceGisModelObject : ownTraceGisModelObject) {
            if (honestyTraceGisModelObject.getColor() != null) {
                return honestyTraceGisModelObject.getColor();
            }
        }
        return OWN_TRACE_DEFAULT_COLOR;
    }

    /**
     * Changes the given trace in place, setting version 1.1 and the callsign as creator, before
     * exporting it into the own-trace folder.
     */
    public void saveOwnTrace(Date fromDate, Date toDate, GpxType gpxType) {
        gpxType.setVersion("1.1");
        gpxType.setCreator(callsign);
        String fileName = getOwnTraceFileName(fromDate, toDate);
        fileName = FileUtil.getFileNameWithoutIllegalChars(fileName);
        exporter.export(gpxType, "HonestyTraces//" + OWN_TRACE_FOLDER_NAME, fileName);
    }

    private String getOwnTraceFileName(Date fromDate, Date toDate) {
        // For example, callsign ABC gives "ABC_" + from DTG + "_" + to DTG + ".gpx", which is then
        // stripped of illegal characters.
        return callsign + "_" + DateUtil.showDateInDTG(fromDate) + "_" + DateUtil.showDateInDTG(toDate) + ".gpx";
    }

    /**
     * Returns a copy that keeps only points whose time lies between fromDate and toDate.
     */
    private GpxType filterByDate(Date fromDate, Date toDate, GpxType gpxType) {
        GpxType filteredGpx = new GpxType();
        // Each track is copied with its name and new segment lists (all that the parser fills), so
        // removing points below leaves the given, possibly cached, trace whole.
        for (TrkType trkType : gpxType.getTrk()) {
            TrkType trkCopy = new TrkType();
            trkCopy.setName(trkType.getName());
            for (TrksegType trksegType : trkType.getTrkseg()) {
                TrksegType trksegCopy = new TrksegType();
                trksegCopy.getTrkpt().addAll(trksegType.getTrkpt());
                trkCopy.getTrkseg().add(trksegCopy);
            }
            filteredGpx.getTrk().add(trkCopy);
        }
        filteredGpx.setCreator(gpxType.getCreator());
        filteredGpx.setVersion(gpxType.getVersion());

        for (TrkType trkType : filteredGpx.getTrk()) {
            for (TrksegType trksegType : trkType.getTrkseg()) {
                // Both bounds are inclusive, so points stamped exactly at fromDate or toDate are
                // kept.
                trksegType.getTrkpt().removeIf(point ->
                        (point.getTime().toGregorianCalendar().getTime().getTime() < fromDate.getTime()) ||
                                (point.getTime().toGregorianCalendar().getTime().getTime() > toDate.getTime()));
            }
        }
        return filteredGpx;
    }

    /**
     * The export bytes are read as a zip and moved to the first entry, so the parser reads that
     * entry's content. If that step fails, the stack trace is printed and the stream is returned
     * anyway.
     */
    private ZipInputStream exportOwnTrace(Bookmark fromBookmark) {
        byte[] exportedTrack = exporter.doExport(fromBookmark, callsign, "test");

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new ByteArrayInputStream(exportedTrack)));
        try {
            zis.getNextEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zis;
    }

    /**
     * Scans from the last bookmark down to index 1 and returns the first one strictly earlier than
     * fromDate. With times 100, 200, 300 and fromDate 250 it returns 200. With fromDate 150, or
     * 50, nothing matches, so index 0 (100) is returned. An empty list gives null.
     */
    private Bookmark getFromBookmark(List<Bookmark> bookmarks, Date fromDate) {

        if (bookmarks.size() > 0) {
            for (int i = bookmarks.size() - 1; i > 0; i--) {
                if (bookmarks.get(i).getTime() < fromDate.getTime()) {
                    return bookmarks.get(i);
                }
            }
            return bookmarks.get(0);
        }
        return null;
    }

    /**
     * Goes through drawSingleTrace, so it respects the drawing switch and the validator.
     */
    public void initOwnTrace() {
        drawSingleTrace(ownTraceGisModelObject);
    }

    /**
     * This no-argument form is the toggle callback handed to the own-trace item.
     */
    private void redrawOwnTrace() {
        redrawOwnTrace(false);
    }

    /**
     * With true, a global redraw or switch change shows or hides the own trace according to both
     * flags. With false, a user toggle flips isOwnTraceSelected, draws or removes the trace to
     * match, and passes the new value to the date filter.
     */
    private void redrawOwnTrace(boolean selectAllChanged) {
        if (selectAllChanged && drawTracesProperty.getValue()) {
            if (isOwnTraceSelected) {
                drawSingleTrace(ownTraceGisModelObject);
            } else {
                removeTrace(ownTraceGisModelObject);
            }
        } else if (selectAllChanged && !drawTracesProperty.getValue()) {
            removeTrace(ownTraceGisModelObject);
        } else if (!selectAllChanged) {
            if (!isOwnTraceSelected) {
                drawSingleTrace(ownTraceGisModelObject);
                isOwnTraceSelected = true;
            } else {
                removeTrace(ownTraceGisModelObject);
                isOwnTraceSelected = false;
            }
            traceDateFilter.setOwnTraceSelected(isOwnTraceSelected);
        }
    }

    /**
     * Item callback: takes the current drawing off the map, then either rebuilds the map objects
     * (the map listener draws them) or drops them (the listener removes them).
     */
    private void redraw(PersistenceId id) {
        if (honestyTracesGisModelMap.containsKey(id)) {
            honestyTracesComponent.removeHonestyTraces(honestyTracesGisModelMap.get(id));
        }
        // The id must be in honestyTracesMap here, because its item is read without a null check.
        if (honestyTracesMap.get(id).shouldBeDrawn()) {
            honestyTracesGisModelMap.put(id, HonestyTraceUtil.convertToHonestyTraceGisObject(honestyTracesMap.get(id)));
        } else {
            honestyTracesGisModelMap.remove(id);
        }
    }

    public BooleanProperty getDrawTracesProperty() {
        return drawTracesProperty;
    }

    public ObservableMap<PersistenceId, HonestyTraceModalItem> getTracesList() {
        return honestyTracesMap;
    }

    /**
     * Syncs the selection with the given list using the items' equals. Missing ones leave both
     * maps. New ones are marked selected and added, which queues parsing. Then everything is
     * redrawn.
     */
    public void setTraces(List<? extends HonestyTraceModalItem> selected) {
        List<PersistenceId> tracesToRemove = new ArrayList<>();
        honestyTracesMap.forEach((persistenceId, honestyTraceModalItem) -> {
            if (!selected.contains(honestyTraceModalItem)) {
                tracesToRemove.add(persistenceId);
            }
        });
        honestyTracesMap.keySet().removeAll(tracesToRemove);
        honestyTracesGisModelMap.keySet().removeAll(tracesToRemove);

        for (HonestyTraceModalItem item : selected) {
            if (!honestyTracesMap.keySet().contains(item.getPersistenceId())) {
                item.setSelected(true);
                honestyTracesMap.put(item.getPersistenceId(), item);
            }
        }
        drawTraces();
    }

    /**
     * Adds a file from the HonestyTraces folder as selected. An existing item for that id is left
     * untouched.
     */
    public void setTrace(String fileName) {
        PersistenceId id = new PersistenceId(DataType.USER_DATA, "HonestyTraces", fileName);
        HonestyTraceModalItem item = new HonestyTraceModalItem(id, true, colorPickerService, () -> redraw(id));

        if(!honestyTracesMap.containsKey(item.getPersistenceId())) {
            honestyTracesMap.put(item.getPersistenceId(), item);
        }
    }

    @CallFromFxThread
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Created once; later calls return the same item whatever arguments are passed.
     */
    public HonestyTraceModalItem getOwnTraceItem(ColorPickerService colorPickerService, String fileName) {
        if (ownTraceItem != null) {
            return ownTraceItem;
        }
        ownTraceItem =
                new HonestyTraceModalItem(new PersistenceId(DataType.USER_DATA, "HonestyTraces//" + OWN_TRACE_FOLDER_NAME, fileName), false, OWN_TRACE_DISPLAY_NAME, true, colorPickerService, this::redrawOwnTrace, this::updateOwnTraceColor);
        return ownTraceItem;
    }

    private void updateOwnTraceColor() {
        // Applies the item's colour to each own trace object and refreshes the interval markers,
        // then redraws if the own trace is shown.
        ownTraceGisModelObject.forEach(trace -> trace.setColor(ownTraceItem.getColor()));
        honestyTracesComponent.updateIntervalMarkersColor();

        redrawOwnTraceIfSelected();
    }

    private void redrawOwnTraceIfSelected() {
        if(isOwnTraceSelected) {
            redrawSingleTrace(ownTraceGisModelObject);
        }
    }

    public HonestyTraceDateFilter getDateFilter() {
        return traceDateFilter;
    }

    /**
     * Must be set before any trace is drawn, because each drawing path calls hasErrors on it.
     */
    void setHonestyTraceValidator(HonestyTraceValidator honestyTraceValidator) {
        this.honestyTraceValidator = honestyTraceValidator;
    }
}
