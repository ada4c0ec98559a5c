/*
 * Static readers for naming payload fields. Each value starts with an existence flag read through
 * ExternalizerReadHelper. Collections then carry a non-negative int size and that many elements,
 * in the order NamingExternalizerWriteHelper writes them.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads what {@link NamingExternalizerWriteHelper} writes. A collection that was null is read as
 * an empty list.
 */
public final class NamingExternalizerReadHelper {

    private NamingExternalizerReadHelper() {
    }

    public static UUID readUUID(ObjectInput in) throws IOException {
        if (ExternalizerReadHelper.readExistens(in)) {
            // Reads the most significant bits first, then the least significant, as writeUUID
            // writes them.
            return new UUID(in.readLong(), in.readLong());
        }
        return null;
    }

    public static List<UUID> readUUIDList(ObjectInput in) throws IOException {
        List<UUID> uuids = new ArrayList<>();
        if (ExternalizerReadHelper.readExistens(in)) {
            int size = readSize(in);
            for (int i = 0; i < size; i++) {
                // Each element has its own flag, so an element written as null comes back as null.
                uuids.add(readUUID(in));
            }
        }
        return uuids;
    }

    public static List<String> readStringList(ObjectInput in) throws IOException {
        List<String> strings = new ArrayList<>();
        if (ExternalizerReadHelper.readExistens(in)) {
            int size = readSize(in);
            for (int i = 0; i < size; i++) {
                strings.add(ExternalizerReadHelper.readUTF(in));
            }
        }
        return strings;
    }

    public static List<MissionId> readMissionIds(ObjectInput in) throws IOException {
        List<MissionId> missionIds = new ArrayList<>();
        if (ExternalizerReadHelper.readExistens(in)) {
            int size = readSize(in);
            for (int i = 0; i < size; i++) {
                // Each mission is rebuilt from its index through MissionId.valueOf.
                missionIds.add(MissionId.valueOf(in.readInt()));
            }
        }
        return missionIds;
    }

    private static int readSize(ObjectInput in) throws IOException {
        int size = in.readInt();
        // A negative size, such as -1 from corrupt input, fails with IOException instead of being
        // read as an empty list.
        if (size < 0) {
            throw new IOException("Negative size " + size);
        }
        return size;
    }
}
