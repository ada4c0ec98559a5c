/*
 * Writes UUIDs, string lists and mission lists. A body is written only when markExistens returns
 * true. Collections then write their size as an int and each element in iteration order.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.UUID;

/**
 * Writes the naming payload values that the framework's ExternalizerWriteHelper does not cover.
 * Each value is preceded by its existence flag, so null values round-trip; see
 * {@link NamingExternalizerReadHelper}.
 */
public final class NamingExternalizerWriteHelper {

    private NamingExternalizerWriteHelper() {
    }

    public static void writeUUID(ObjectOutput out, UUID uuid) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, uuid)) {
            // A present UUID takes 16 bytes after its flag: the most significant long, then the
            // least.
            out.writeLong(uuid.getMostSignificantBits());
            out.writeLong(uuid.getLeastSignificantBits());
        }
    }

    public static void writeUUIDs(ObjectOutput out, Collection<UUID> uuids) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, uuids)) {
            out.writeInt(uuids.size());
            for (UUID uuid : uuids) {
                // Elements go through writeUUID, so each carries its own flag. Two UUIDs give a
                // flag, size 2, then a flag and two longs for each.
                writeUUID(out, uuid);
            }
        }
    }

    public static void writeStrings(ObjectOutput out, Collection<String> strings) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, strings)) {
            out.writeInt(strings.size());
            for (String string : strings) {
                // Strings use the framework's writeUTF, which readStringList reads back with
                // ExternalizerReadHelper.readUTF.
                ExternalizerWriteHelper.writeUTF(out, string);
            }
        }
    }

    /**
     * Missions are written by their index.
     */
    public static void writeMissionIds(ObjectOutput out, Collection<MissionId> missionIds) throws IOException {
        if (ExternalizerWriteHelper.markExistens(out, missionIds)) {
            out.writeInt(missionIds.size());
            for (MissionId missionId : missionIds) {
                out.writeInt(missionId.getMissionIdIndex());
            }
        }
    }
}
