/*
 * Tests NanomapTacDropPlugin against map folders built in a temporary directory, each holding a
 * service-def.json. The first test lists the map installed in the internal folder. It then
 * previews packages whose importability depends on their modification time, imports a newer one
 * into the external folder and expects a display name that climbs out of that folder to be
 * refused. The second test checks that a folder with an empty definition is left out of the
 * listing.
 */
package com.privivio.sitaware.mobile.common.framework.nanomap.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.DataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.PreviewDataItem;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.TacDropDataException;

import dk.geonome.nanomap.JavaSENanoMapPlatform;
import dk.geonome.nanomap.NanoMapServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NanomapTacDropPluginTest {

    @TempDir
    Path folder;

    /**
     * Creates parent/name with a definition of type raster. The display name is pasted into the
     * JSON unescaped, which lets a test pass a name such as ../escape.
     */
    private static File mapFolder(Path parent, String name, String displayName) throws IOException {
        Path map = Files.createDirectories(parent.resolve(name));
        Files.write(map.resolve("service-def.json"),
                ("{\"displayName\":\"" + displayName + "\",\"type\":\"raster\"}").getBytes(StandardCharsets.UTF_8));
        return map.toFile();
    }

    @Test
    void listsInstalledMapsAndImportsOnlyNewerPackages() throws Exception {
        File external = Files.createDirectories(folder.resolve("external")).toFile();
        File installed = mapFolder(folder.resolve("internal"), "dk", "Denmark");
        // 1000 ms lies far before the modification time of folders just created. A fresh folder
        // therefore counts as newer than this map, and one set to 10 ms counts as older.
        installed.setLastModified(1000);
        NanomapTacDropPlugin plugin = new NanomapTacDropPlugin(new NanoMapServer(JavaSENanoMapPlatform.create(), folder.toFile()),
                external, folder.resolve("internal").toFile());

        DataItem item = plugin.getAvailableData().iterator().next();
        assertEquals("Denmark", item.getName());
        // A listed map's id is the absolute path of its installed folder.
        assertEquals(installed.getAbsolutePath(), item.getId());

        File newer = mapFolder(folder.resolve("usb"), "dk", "Denmark");
        File older = mapFolder(folder.resolve("old"), "dk", "Denmark");
        older.setLastModified(10);
        // Both packages carry the display name Denmark, like the installed map. They differ only
        // in modification time (now versus 10 ms), and only the newer one is importable.
        assertTrue(plugin.previewData(null, newer).getImportable());
        assertFalse(plugin.previewData(null, older).getImportable());

        PreviewDataItem preview = plugin.previewData(null, newer);
        assertTrue(plugin.importData(preview, newer).isSuccess());
        // The import lands under the display name Denmark, not under the source folder's name dk.
        assertTrue(new File(external, "Denmark/service-def.json").isFile());

        PreviewDataItem escaping = plugin.previewData(null, mapFolder(folder.resolve("usb2"), "x", "../escape"));
        // The display name ../escape would put the target outside the external folder, so the
        // import must throw TacDropDataException.
        assertThrows(TacDropDataException.class, () -> plugin.importData(escaping, newer));
    }

    @Test
    void skipsAMapFolderWhoseDefinitionIsEmpty() throws Exception {
        mapFolder(folder.resolve("internal"), "dk", "Denmark");
        // The se folder has a zero-byte definition, beside the valid dk map.
        Files.write(Files.createDirectories(folder.resolve("internal/se")).resolve("service-def.json"), new byte[0]);
        NanomapTacDropPlugin plugin = new NanomapTacDropPlugin(new NanoMapServer(JavaSENanoMapPlatform.create(), folder.toFile()),
                Files.createDirectories(folder.resolve("external")).toFile(), folder.resolve("internal").toFile());

        // The empty definition neither fails the listing nor yields an entry, so only Denmark
        // remains.
        assertEquals(1, plugin.getAvailableData().size());
        assertEquals("Denmark", plugin.getAvailableData().iterator().next().getName());
    }
}
