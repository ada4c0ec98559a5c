package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceUtil;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.route.GPXExporter;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.swing.BmSwingWorker;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HonestyTraceExport class for use with HonestyTraceService to support saving a Honesty Trace bookmark.
 *
 */
public class HonestyTraceExport {

  private static final Logger logger = LoggerFactory.getLogger(HonestyTraceExport.class);
  private static final ResourceBundleReader rbr = new ResourceBundleReader(HonestyTraceExport.class.getClassLoader(), "HonestyTraceMessages");
  private final HonestyTraceService honestyTraceService;
  private final PersistenceStorage storage;

  /**
   * Construct a new HonestyTraceExport to export a honesty trace.
   *
   * @param honestyTraceService service for data
   * @param storage             storage service
   */
  public HonestyTraceExport(HonestyTraceService honestyTraceService, PersistenceStorage storage) {
    this.honestyTraceService = honestyTraceService;
    this.storage = storage;
  }

  /**
   * Export the provided GpxType to a file
   *
   * @param gpxType  the GpxType to be exported
   * @param dirName  name for the directory
   * @param fileName name for .gpx file
   */
  public void export(GpxType gpxType, String dirName, String fileName) {
    OutputStream outputStream = storage.createOutputStream(DataType.USER_DATA, dirName, fileName, new BackgroundCallBack());
    GPXExporter gpxExporter = new GPXExporter(outputStream);
    gpxExporter.saveGPX(gpxType);
  }

  /**
   * Export a bookmark to gpx and gpz.
   *
   * @param callSign call Sign bound to trace
   * @param selectedBookmark the bookmarked trace
   */
  public void export(String callSign, Bookmark selectedBookmark) {
    // An empty file name makes the worker build one from the current time, the duration and the
    // call sign.
    export(callSign, "HonestyTraces", "", selectedBookmark);
  }

  /**
   * Export a bookmark to gpx and gpz.
   *
   * @param callSign call Sign bound to trace
   * @param path the gpx path
   * @param fileName the gpx name
   * @param selectedBookmark the bookmarked trace
   */
  public void export(String callSign,String path, String fileName, Bookmark selectedBookmark) {
    // Runs in the background; the user sees the result in an alert once it is done.
    new ExportBookmarkWorker(callSign,path,fileName,selectedBookmark).execute();
  }

  /**
   * Write the zipped content to the persistence storage
   *
   * @param data      the zipped content of the bookmark
   * @param directory directory
   * @param fileName  name of the zip file
   * @return true if the zip file is generated
   */
  private boolean saveToFile(byte[] data, String directory, String fileName) {
    BackgroundCallBack callBack = new BackgroundCallBack();

    boolean saved = true;

    try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, directory, fileName, callBack)) {
      try (BufferedOutputStream bos = new BufferedOutputStream(os)) {
        bos.write(data);
      }
    } catch (IOException e) {
      logger.error("Error saving Honesty Trace", e);
      saved = false;
    }

    // Success requires both no IOException and no error reported to the callback so far.
    return saved && !callBack.hasError();
  }

  /**
   * Wrapper for export method to stream bookmark zip data.
   *
   * @param bookmark bookmark to export
   * @param callSign call sign bound to the trace
   * @param fileName name of the export
   * @return A byte array containing the zip content of the bookmark or null if the export failed.
   */
  public byte[] doExport(Bookmark bookmark, String callSign, String fileName) {
    byte[] data = null;

    try {
      // On IOException null is returned, and the worker then writes no file.
      data = honestyTraceService.exportData(callSign, bookmark, fileName);
    } catch (IOException e) {
      logger.error("Error exporting Honesty Trace", e);
    }

    return data;
  }

  /**
   * Represents a call back for persistence storage.
   */
  private class BackgroundCallBack implements BackgroundOperationCallback {

    /**
     * Set by error(); saveToFile checks it to turn a storage failure into a false result.
     */
    private boolean hasError;

    @Override
    public void error(Throwable throwable) {
      hasError = true;
      logger.error("Error saving to storage.", throwable);
    }

    @Override
    public void success(File file) {

    }

    public boolean hasError() {
      return hasError;
    }
  }

  private class ExportBookmarkWorker extends BmSwingWorker{

    private final String path;
    private String callSign;
    private String fileName;
    private Bookmark selectedBookmark;

    public ExportBookmarkWorker(String callSign,String path, String fileName, Bookmark selectedBookmark) {
      this.callSign = callSign;
      this.fileName = fileName;
      this.selectedBookmark = selectedBookmark;
      this.path = path;
    }

    @Override
    protected Boolean doInBackground() {
      boolean successfullySaved = false;

      // Spaces are removed so the duration text fits in a file name.
      String duration = HonestyTraceUtil.calculateDuration(selectedBookmark.getDurationInSec()).replaceAll(" ", "");
      // An empty file name means a generated one: Zulu time, then duration, then call sign, joined
      // by underscores.
      String fileName = !this.fileName.isEmpty() ? this.fileName : DateUtil.showDateInZulu(new Date(SystemTimeProvider.getTime())) + "_" + duration + "_" + callSign;

      // The service gets the name with .gpx, but the bytes are stored under the same name with
      // .gpz.
      byte[] data = doExport(selectedBookmark, callSign, fileName + ".gpx");

      if (data != null) {
        successfullySaved = saveToFile(data, path, fileName + ".gpz");
      }

      return successfullySaved;
    }

    @Override
    protected void executionDone() {
      Boolean successfullySaved = null;

      try {
        // If the worker was interrupted or threw, the result stays null and the error alert is
        // shown.
        successfullySaved = (Boolean) get();
      } catch (InterruptedException | ExecutionException e) {
        // do nothing
      }

      if (successfullySaved != null && successfullySaved) {
        UIAlerts.showAlert(rbr.getString("Trace.Save.Success.Message"), UIAlerts.ALERT_TYPE.INFO);
      } else {
        UIAlerts.showAlert(rbr.getString("Trace.Save.Error.Message"), UIAlerts.ALERT_TYPE.ERROR);
      }
    }
  }
}
