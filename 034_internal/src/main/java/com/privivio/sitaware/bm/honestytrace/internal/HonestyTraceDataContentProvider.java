package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.dct.ProviderConfiguration;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javafx.scene.Node;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists honesty trace files stored locally and at a remote location, and copies them from one side to the other.
 */
public class HonestyTraceDataContentProvider implements DataContentProvider<HonestyTraceContentDifference> {

  private static final Logger logger = LoggerFactory.getLogger(HonestyTraceDataContentProvider.class);

  /**
   * Matches file names with a gpx or gpz extension, ignoring case.
   */
  public static final Pattern TRACE_EXTENSION_PATTERN = Pattern.compile(".*\\.(gpx|gpz)", Pattern.CASE_INSENSITIVE);

  private static final String ETC_TRACES = "etc/HonestyTraces";
  /**
   * Accepts only regular files whose name ends in .gpx or .gpz, so a directory named like a trace
   * is skipped.
   */
  private static final FilenameFilter TRACE_FILES = new TraceFilenameFilter();
  /**
   * One shared configuration instance is returned to every caller of getConfiguration.
   */
  private static final ProviderConfiguration providerConfiguration = new ProviderConfiguration(false);

  private final PersistenceStorage storage;

  HonestyTraceDataContentProvider(PersistenceStorage persistenceStorage) {
    this.storage = persistenceStorage;
  }

  @Override
  public String getName() {
    return HonestyTraceConfiguration.getMessage("Traces.Label", "Traces");
  }

  @Override
  public Node getIcon() {
    return GlyphReader.instance().getGlyph('\ue672');
  }

  @Override
  public List<HonestyTraceContentDifference> findDifferences(Path remotePath, Source source) throws IOException {
    ArgumentValidation.assertNotNull("remotePath", remotePath);
    ArgumentValidation.assertNotNull("source", source);

    //Collect differences
    List<HonestyTraceContentDifference> conflicts = new ArrayList<>();

    //Get both local list of tracks & remote
    Map<String, File> localMap = getLocalMap();
    Map<String, File> remoteMap = getRemoteMap(remotePath);

    // Every value of Source is set below; the empty set only stands until the switch runs.
    Set<String> keys = Collections.emptySet();

    switch (source) {
      case LOCAL:
        keys = localMap.keySet();
        break;
      case REMOTE:
        keys = remoteMap.keySet();
        break;
      // A name found on both sides appears once, and its difference holds both files.
      case BOTH:
        keys = new HashSet<>();
        keys.addAll(localMap.keySet());
        keys.addAll(remoteMap.keySet());
        break;
    }

    // One difference per file name; the local or the remote file is null when that side lacks the
    // name.
    for (String name : keys) {
      conflicts.add(new HonestyTraceContentDifference(remotePath, localMap.get(name), remoteMap.get(name)));
    }

    return conflicts;
  }

  @Override
  public void copyFromSource(List<HonestyTraceContentDifference> differences, DataContentProvider.Source source)
    throws IOException {

    for (HonestyTraceContentDifference difference : differences) {
      copyFromSource(difference, source);
    }
  }

  public void copyFromSource(HonestyTraceContentDifference difference, DataContentProvider.Source source)
    throws IOException {

    // Only LOCAL and REMOTE copy anything; any other source, BOTH included, leaves both sides
    // untouched.
    switch (source) {
      case LOCAL:
        copyLocalToRemote(difference);
        break;
      case REMOTE:
        copyRemoteToLocal(difference);
        break;
      default:
    }
  }

  /**
   * Copy the remote version to local file system
   */
  private void copyRemoteToLocal(HonestyTraceContentDifference difference) throws IOException {
    File remoteFile = difference.getRemoteFile();
    HonestyTraceDataContentProvider.BackgroundCallBack callBack = new HonestyTraceDataContentProvider.BackgroundCallBack();

    // A missing or unreadable remote file is skipped without an error, unlike the local-to-remote
    // copy, which throws.
    if (remoteFile != null && remoteFile.exists() && remoteFile.canRead()) {
      String fileName = remoteFile.getName();
      // The file keeps its remote name and goes into the "HonestyTraces" storage folder, whichever
      // remote folder it came from.
      // Read before the stream opens, so a failed read does not commit a partial file on close.
      byte[] content = Files.readAllBytes(Paths.get(remoteFile.toURI()));
      try (OutputStream os = storage.createOutputStream(DataType.USER_DATA, "HonestyTraces", fileName, callBack)) {
        os.write(content);
      }
    }
  }

  /**
   * Copy the local version to remote file system
   */
  private void copyLocalToRemote(HonestyTraceContentDifference difference) throws IOException {
    File localFile = difference.getLocalFile();

    if (localFile != null && localFile.exists() && localFile.canRead()) {
      Path targetPath = getRemotePath(difference);

      //Create directories if destination path does not exist
      if (!targetPath.getParent().toFile().exists()) {
        Files.createDirectories(targetPath.getParent());
      }
      // An existing remote file with the same name is overwritten.
      Files.copy(Paths.get(localFile.toURI()), targetPath, StandardCopyOption.REPLACE_EXISTING);
    } else {
      throw new IOException("No local-version was found!");
    }
  }

  /**
   * Resolves the remote path for a given conflict.
   */
  private Path getRemotePath(HonestyTraceContentDifference difference) {
    File remoteFile = difference.getRemoteFile();
    File localFile = difference.getLocalFile();

    // An existing remote file is overwritten where it is, even in the top-level remote folder;
    // only a new file goes under etc/HonestyTraces.
    if (remoteFile != null) {
      return Paths.get(remoteFile.toURI());
    }

    return difference.getRemotePath().resolve(ETC_TRACES).resolve(localFile.getName());
  }

  @Override
  public ProviderConfiguration getConfiguration() {
    return providerConfiguration;
  }

  public Map<String, File> getLocalMap() {
    Map<String, File> result = new HashMap<>();
    result.putAll(getHonestyTracesInFolder("HonestyTraces"));
    // Read after the top-level folder, so on a name clash the file from this subfolder wins.
    result.putAll(getHonestyTracesInFolder("HonestyTraces\\Own Trace"));
    return result;
  }

  public Map<String, File> getRemoteMap(Path remotePath) {
    Map<String, File> map = new HashMap<>();
    File[] traceFiles = remotePath.toFile().listFiles(TRACE_FILES);

    // listFiles returns null when the folder is missing or cannot be read, so a missing folder
    // just adds nothing.
    if (traceFiles != null) {
      for (File f : traceFiles) {
        map.put(f.getName(), f);
      }
    }

    // Entries from etc/HonestyTraces overwrite top-level remote files with the same name.
    traceFiles = remotePath.resolve(ETC_TRACES).toFile().listFiles(TRACE_FILES);
    if (traceFiles != null) {
      for (File f : traceFiles) {
        map.put(f.getName(), f);
      }
    }
    return map;
  }

  /**
   * Collect all honesty traces in the given folder.
   *
   * @param folderName The name of the folder to collect honesty traces from.
   * @return A map from file name to file for each honesty trace file in the folder.
   */
  private Map<String, File> getHonestyTracesInFolder(String folderName) {
    Map<String, File> honestyTraces = new HashMap<>();

    PersistenceId id = new PersistenceId(DataType.USER_DATA, folderName, null);

    for (PersistenceInfo info : storage.getListOfFiles(id)) {
      // A file that cannot be fetched is logged and skipped, so one bad entry does not drop the
      // rest.
      try {
        File honestyTrace = storage.getFile(info.getId());
        honestyTraces.put(honestyTrace.getName(), honestyTrace);
      } catch (Exception e) {
        logger.error("Could not read file " + info.getId().getName() + " in " + folderName, e);
      }
    }
    return honestyTraces;
  }

  /**
   * Accepts only regular files with a trace extension.
   */
  private static class TraceFilenameFilter implements FilenameFilter {

    public boolean accept(File dir, String name) {
      File file = new File(dir, name);
      return file.isFile() && TRACE_EXTENSION_PATTERN.matcher(name).matches();
    }
  }

  private class BackgroundCallBack implements BackgroundOperationCallback {

    @Override
    public void error(Throwable throwable) {
      logger.error("Error saving to storage.", throwable);
    }

    @Override
    public void success(File file) {
    }
  }
}
