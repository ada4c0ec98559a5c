package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitOrganizationalConverter;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.parser.XmlHoldingsParser;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTypeStore;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a backend for holding types and the own unit.
 */
public class HoldingServiceProvider {


    private static final Logger logger = LoggerFactory.getLogger(HoldingServiceProvider.class);

    private final PersistenceStorageInternal persistenceStorage;
    private final XmlHoldingsParser xmlHoldingsParser;
    private final HoldingsTypeStore typeStore;
    private final UnitModel unitModel;


    /**
     * Constructor for the holding service manager. Creates the holdings parser.
     *
     * @param persistenceStorage Injected persistence storage holding the holding types file.
     */
    @Inject
    public HoldingServiceProvider(PersistenceStorageInternal persistenceStorage,
            HoldingsTypeStore typeStore,
            UnitModel unitModel) {

        this.persistenceStorage = persistenceStorage;
        this.unitModel = unitModel;

        // The parser is created here rather than injected, so it cannot be replaced through the
        // constructor.
        xmlHoldingsParser = new XmlHoldingsParser();
        this.typeStore = typeStore;
    }

    /**
     * Adds all holding types from the file to the database.
     */
    public void addHoldingTypesFromFileToDb() {
        // Read or parse failures are only logged at debug level and never reach the caller. Types
        // already in the database stay, and a null list adds nothing.
        try {
            List<HoldingType> holdingTypeList = xmlHoldingsParser
                    .readHoldingFile(getHoldingTypesFileName());

            if (holdingTypeList != null) {
                for (HoldingType ht : holdingTypeList) {
                    typeStore.addOrGetEntity(ht);
                }
            }
        } catch (XmlException | IOException e) {
            // The exception itself is not logged, only this message.
            logger.debug("Error at reading holdings file");
        }
    }

    /**
     * Gets or creates entity in database for a given holdings type.
     *
     * @param holdingType The holdings type to get or create.
     * @return A representation of that holdings type as an Entity.
     */
    public HoldingsTypeEntity addHoldingTypeIfNotExists(
            com.privivio.sitaware.bm.admin.unit.HoldingType holdingType) {
        return typeStore.addOrGetEntity(UnitOrganizationalConverter
                .fromStcHoldingType(holdingType));
    }

    /**
     * Returns all holdings types which have been added.
     *
     * @return All holdings types stored in the db.
     */
    public List<HoldingType> getHoldingTypesFromDb() {
        return typeStore.getHoldingTypes();
    }

    /**
     * Checks that the stc is connected and returns the current own unit.
     *
     * @return {@link Unit}.
     */
    public Unit checkOwnUnit() {
        // The return value is ignored: isStcConnected either throws StcNotConnectedException or
        // returns true.
        isStcConnected();
        return getOwnUnit();
    }

    /**
     * Retrieves the current own unit.
     *
     * @return The stc version of the own unit.
     */
    public Unit getOwnUnit() {
        // Unlike UnitModel.getOwnUnit, this never returns null; a missing own unit throws
        // IllegalStateException.
        Unit ownUnit = unitModel.getOwnUnit();

        if (ownUnit == null) {
            throw new IllegalStateException("No own unit set");
        }

        return ownUnit;
    }

    private boolean isStcConnected() {
        if (!unitModel.isStcConnected()) {
            throw new StcNotConnectedException("STC is not connected!");
        }

        return true;
    }

    private File getHoldingTypesFileName() throws IOException {
        // An IOException from locating or creating the file propagates to
        // addHoldingTypesFromFileToDb, which swallows it.
        return persistenceStorage.getOrCreateFile(HoldingsUtil.getHoldingTypePersistenceId());
    }
}
