/*
 * Holds a list of commands that belong to one object, together with that object's Id, a numeric
 * command id and opaque extra bytes. The object Id is not kept on the stored commands; getCommands
 * stamps it onto each command on every read, and setVersion stamps the version as each command's
 * last-modified value. The payload always expires a fixed two days after the given version,
 * whatever it contains. setId ignores the id it receives.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.List;

public class CommandPayload<T extends Command> implements FireDcsObjectPayload<HashFireId> {

    /**
     * Two days in milliseconds: 2 × 24 × 3600 × 1000 = 172800000. It is also reported as the
     * maximum persistence interval.
     */
    public static final long FM_CMD_EXPIRY_TIME = 172800000L;

    private List<T> commands = new ArrayList<>();

    /**
     * Extra data.
     */
    protected byte[] extraData;
    private Id contentId;
    /**
     * Boxed, so it stays null after the no-argument constructor. getCmdId unboxes it and throws
     * NullPointerException until setCmdId or the full constructor has supplied a value.
     */
    private Long cmdId;

    public CommandPayload() {
    }

    /**
     * Constructor.
     *
     * @param id        object id for command the commands belongs to
     * @param cmdId     id of the individual command
     * @param commands  the commands
     * @param extraData extra data
     */
    public CommandPayload(final Id id, final long cmdId, final List<T> commands, final byte[] extraData) {
        this.contentId = id;
        this.cmdId = cmdId;
        this.commands = commands;
        this.extraData = extraData;
    }

    public List<T> getCommands() {

        if (commands != null) {
            // Changes the stored command objects themselves, so callers get the same instances
            // with the id already set. A null contentId is passed to each command as is.
            for (Command command : commands) {
                command.setObjectId(contentId);
            }
        }

        return commands;
    }

    public void setCommands(List<T> commands) {
        this.commands = commands;
    }

    public void setContentId(Id contentId) {
        this.contentId = contentId;
    }

    public Id getContentId() {
        return contentId;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // For a version of 1000 this returns 172801000; the result is never null.
        return currentVersion + FM_CMD_EXPIRY_TIME;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return FM_CMD_EXPIRY_TIME;
    }

    @Override
    public void setId(HashFireId id) {
    }

    @Override
    public void setVersion(long version) {
        if (commands != null) {

            // A null list is skipped, so setting the version does nothing until commands are
            // present.
            for (Command cmd : commands) {
                cmd.setLastModified(version);
            }
        }
    }

    @Override
    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Get the command id.
     *
     * @return the command id
     */
    public long getCmdId() {
        return cmdId;
    }

    /**
     * Set the command id.
     *
     * @param cmdId the command id
     */
    public void setCmdId(long cmdId) {
        this.cmdId = cmdId;
    }
}
