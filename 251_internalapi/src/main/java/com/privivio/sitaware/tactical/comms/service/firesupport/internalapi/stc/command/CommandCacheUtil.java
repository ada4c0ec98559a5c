/*
 * Decides whether an answer to a command is settled against the latest known version of the object
 * it refers to. Rejections settle at once. Acceptances settle when the known version is at least
 * the accepted version; with no known version, only when they were accepted in version 0.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandCacheUtil {

    private static final Logger logger = LoggerFactory.getLogger(CommandCacheUtil.class);
        private CommandCacheUtil(){}

        /**
         * Looks the version up in the given map; an absent id is treated the same as no version
         * received.
         */
        public static boolean hasCommandBeenHandledInLatestObjectVersion(Id objectId, Command cmd, Map<Id, Long> idsAndLastModified) {
            return hasCommandBeenHandledInLatestObjectVersion(idsAndLastModified.get(objectId), cmd);
        }

        /**
         * The command must be a CommandRejected or a CommandAccepted. Example: acceptedInVersion 4
         * with current 4 gives true, with current 3 or null gives false, and acceptedInVersion 0
         * with null gives true.
         */
        public static boolean hasCommandBeenHandledInLatestObjectVersion(Long currentObjectVersion, Command cmd) {

            if(cmd instanceof CommandRejected){
                logger.debug("hasCommandBeenHandledInLatestObjectVersion: CommandRejected");
                return true;
            }

            if(currentObjectVersion != null){
                logger.debug("hasCommandBeenHandledInLatestObjectVersion AcceptedInVersion: {}  currentObjectVersion: {}",
                        ((CommandAccepted) cmd).getAcceptedInVersion(), currentObjectVersion);

                // Comparing with less than or equal lets an object version newer than the accepted
                // one also settle the command.
                return ((CommandAccepted) cmd).getAcceptedInVersion() <= currentObjectVersion;
            }else {
                logger.debug("hasCommandBeenHandledInLatestObjectVersion currentObjectVersion == null AcceptedInVersion: {}", ((CommandAccepted) cmd).getAcceptedInVersion());
                return cmd instanceof CommandAccepted && ((CommandAccepted) cmd).getAcceptedInVersion() == 0;
            }
        }
    }
