/*
 * Manages plans: creating them with their layers, importing layers into them, changing their
 * properties and text, deleting plans and layers, taking in received plan files (a directory, a
 * .spf file or a .zip file), and exporting plans as zip or old-format files. The constructor wires
 * three collaborators: PlanMapping keeps the in-memory lookups (plan id to plan info, layer id to
 * plan and to layer), PlanStorage does the file work, and PlanCreationUtils builds owners,
 * paragraphs and plan file entries. Symbol calls are forwarded to an inner symbol service that
 * resolves layers through PlanMapping, and a symbol listener asks PlanStorage to update the
 * affected layer after each change. Most changes edit the PlanV2 model and then call savePlan with
 * the folder name that PlanMapping derives from the plan. Registered PlanServiceListeners are told
 * when a plan is saved or a layer is deleted.
 */
package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.manager.internal.PlanConverter;
import com.privivio.sitaware.bm.plans.manager.internal.PlanToPlanV2;
import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanUtils;
import com.privivio.sitaware.bm.plans.manager.internal.validation.ValidationException;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanServiceListener;
import com.privivio.sitaware.bm.symbollibrary.AbstractSymbolServiceImpl;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolService;
import com.privivio.sitaware.bm.symbollibrary.SymbolServiceListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utilityjse.io.ZipFileTools;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassificationExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TimeZone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of the PlanService interface and the SymbolService interface.
 */
public class PlanServiceImpl implements InternalPlanService {

	private final Logger logger = LoggerFactory.getLogger(PlanServiceImpl.class);
	private final UserInformation userInformation;
    private PlanStorage planStorage;
	private PlanMapping planMapping;
	private PlanCreationUtils planCreationUtils;
	private SymbolService symbolService;

	/**
	 * Listeners can be added or removed while a fire method is looping, because a copy-on-write
	 * list iterates over a snapshot. The same list instance is handed to PlanMapping, so it sees
	 * every registration made here.
	 */
	private List<PlanServiceListener> listenerList = new CopyOnWriteArrayList<>();

	/**
	 * Layer updates from PlanStorage run on a dedicated single-thread executor named "Plan Layer
	 * Updater".
	 */
	public PlanServiceImpl(PersistenceStorage persistenceStorage, UserInformation userInformation) {
		this(persistenceStorage, userInformation, ExecutorServiceFactory.getDedicatedSingleThreadExecutor("Plan Layer Updater"));
	}

	/**
	 * Collaborators are built in dependency order. PlanMapping is created first without storage,
	 * PlanStorage then needs both the mapping and the creation utils, and setPlanStorage closes
	 * the cycle. Any mapping work that needs storage must come after that call.
	 */
	PlanServiceImpl(PersistenceStorage persistenceStorage, UserInformation userInformation, ExecutorService planLayerUpdater) {
		this.userInformation = userInformation;
		planMapping = new PlanMapping(userInformation, listenerList, persistenceStorage);
		planCreationUtils = new PlanCreationUtils(userInformation);
		planStorage = new PlanStorage(persistenceStorage, planCreationUtils, planMapping, planLayerUpdater);
		planMapping.setPlanStorage(planStorage);

		// The inner symbol service accepts only PlanLayerId keys, and only for layers already
		// registered in PlanMapping's layer map. Any other key makes getLayer throw
		// IllegalArgumentException, so symbols can be added only to layers that were created or
		// imported through this service.
		symbolService = new AbstractSymbolServiceImpl(this.userInformation) {
			@Override
			protected Layer getLayer(LayerId layerId) {
				if (layerId instanceof PlanLayerId == false) {
					throw new IllegalArgumentException("LayerId must be of type PlanLayerIdDto");
				}
				PlanLayerId planLayerId = (PlanLayerId) layerId;
				Layer layer = planMapping.getFromLayerIdToLayerMap(planLayerId);
				if (layer == null) {
					throw new IllegalArgumentException("Could not find layer with layerId: " + planLayerId.toString());
				}
				return layer;
			}
		};

		// Registering this listener delegates to symbolService, so it has to come after the
		// assignment above. Every symbol add, delete or update hands the layer key, cast to
		// PlanLayerId, to PlanStorage so the stored layer is refreshed.
		addSymbolServiceListener(new SymbolServiceListener() {
			@Override
			public void symbolAdded(LayerId layerKey, Symbol symbol) {
				planStorage.updatePlanLayer((PlanLayerId) layerKey);
			}

			@Override
			public void symbolDeleted(LayerId layerKey, Id symbolId) {
				planStorage.updatePlanLayer((PlanLayerId) layerKey);
			}

			@Override
			public void symbolUpdated(LayerId layerKey, Symbol symbol) {
				planStorage.updatePlanLayer((PlanLayerId) layerKey);
			}
		});

	}

    /**
     * Package-private access to the storage collaborator.
     */
    PlanStorage getPlanStorage() {
        return this.planStorage;
    }

	@Override
	public PlanInfo createPlan(String planName, String classification, String planType, String layerName, String paragraphText) throws ValidationException {
		// Plan arguments are checked before the layer name. The layer name is trimmed before
		// validation, so " Recon " is validated and stored as "Recon".
		PlanUtils.validatePlanArguments(planName, classification, planType);
		layerName = layerName.trim();
		PlanUtils.validateLayerArguments(layerName);

		Plan plan = new Plan();
		plan.setId(DomainObjectFactory.createRandomId());
		plan.setName(planName);
		plan.setType(OrderType.fromValue(planType));
		plan.setSecurityClassification(SecurityClassification.fromValue(classification));
		plan.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
		plan.setOwner(planCreationUtils.createOwner());

		planCreationUtils.addOrUpdatePlanParagraph(plan, paragraphText);

		// The plan info is registered before the layer is added, because addPlanLayer looks the
		// plan up by id in PlanMapping and throws for an unknown id.
		PlanInfoImpl info = PlanInfoImpl.createEmptyPlanInfo(plan);
		planMapping.putToPlanIdToPlanInfoMapping(plan.getId(), info);

        String planFolderName = null;
        try {
            // The folder name is derived from the plan name. An IOException is logged with the
            // plan id and rethrown unchecked, which leaves the plan info already registered in the
            // mapping.
            planFolderName = planStorage.getLegalBaseName(plan.getName(), true);
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error getting legal base name [Plan Id: ")
                    .append(plan.getId())
                    .append("]");
            logger.error(sb.toString(), e);
            throw new IllegalStateException(sb.toString(), e);
        }

        // Passing true makes addPlanLayer save the plan straight away, so this one call writes
        // both the layer and the plan metadata.
        addPlanLayer(plan.getId(), layerName, planFolderName, classification, true);

		return info;
	}

	/**
	 * Unlike the other overloads, no empty layer is created here: the plan's layers come only from
	 * importLayers. The list of imported ids is not checked, so the info is returned even when the
	 * import logged a failure.
	 */
	@Override
	public PlanInfo createPlan(String planName, String classification, String planType,
							   List<ImportedLayerWrapper> importLayers, String paragraphText) throws ValidationException {
		PlanUtils.validatePlanArguments(planName, classification, planType);

		Plan plan = new Plan();
		plan.setId(DomainObjectFactory.createRandomId());
		plan.setName(planName);
		plan.setType(OrderType.fromValue(planType));
		plan.setSecurityClassification(SecurityClassification.fromValue(classification));
		plan.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
		plan.setOwner(planCreationUtils.createOwner());

		planCreationUtils.addOrUpdatePlanParagraph(plan, paragraphText);

		PlanInfoImpl info = PlanInfoImpl.createEmptyPlanInfo(plan);
		planMapping.putToPlanIdToPlanInfoMapping(plan.getId(), info);

		importPlanLayers(info, importLayers);

		return info;
	}

    @Override
    public PlanInfo createPlan(String planName, String prefix, String postfix, String classification, String planType,
                               Collection<ImportedLayerWrapper> layersToImport, Collection<String> layerNames,
                               Document textDocument) throws ValidationException, IOException {
        // Each name is trimmed only in the loop variable for validation. It is trimmed again when
        // the layer is created below, so validation and creation see the same text.
        PlanUtils.validatePlanArguments(planName, classification, planType);

        for (String layerName : layerNames) {
            layerName = layerName.trim();
            PlanUtils.validateLayerArguments(layerName);
        }

        PlanV2 plan = new PlanV2();
        plan.setId(DomainObjectFactory.createRandomId());
        plan.setName(planName);
        plan.setType(OrderType.fromValue(planType));
        plan.setSecurityClassification(SecurityClassification.fromValue(classification));
        plan.setLastModified(DomainObjectFactory.createXmlGregorianCalendar());
        // Besides the old-format fields, a PlanV2 also carries a state timestamp and a time zone,
        // which is fixed to ZULU for new plans.
        plan.setStateLastModified(DomainObjectFactory.createXmlGregorianCalendar());
        plan.setOwner(planCreationUtils.createOwner());
        plan.setTimeZone(TimeZone.ZULU);

        List<PlanLayerInfo> planLayerInfoList = new ArrayList<>();
        List<PlanFile> planLayerList = new ArrayList<>();

        PlanExtensionsV1 planExtensions = getPlanExtensions(prefix, postfix);

        // The same planLayerInfoList instance is passed to the info and filled later in the layer
        // loop.
        PlanInfoImpl info = PlanInfoImpl.createPlanInfo(null, false, true, plan, planLayerInfoList, planExtensions);

        planMapping.putToPlanIdToPlanInfoMapping(plan.getId(), info);

        // The folder name comes from the plan info and is then made legal by PlanStorage. It is
        // reused for every layer, for the text document and for the final save, so all of them
        // land in one folder.
        String planFolderName = planStorage.getPlanFolderName(info);
        planFolderName = planStorage.getLegalBaseName(planFolderName, true);
        for (String layerName : layerNames) {
            // Passing false defers saving, so the plan is written once at the end rather than once
            // per layer.
            PlanLayerInfo planLayerInfo = addPlanLayer(plan.getId(), layerName.trim(), planFolderName, classification, false);
            planLayerInfoList.add(planLayerInfo);
        }
        plan.getFile().addAll(planLayerList);

        // importPlanLayers returns an empty list on failure. A non-empty import request that
        // yields no ids is therefore turned into an IOException here, before the text document is
        // created.
        if (layersToImport.size() > 0) {
            if (importPlanLayers(info, new ArrayList<>(layersToImport)).isEmpty()) {
                throw new IOException("Error importing layers into plan");
            }
        }

        final ArrayList<HTMLDocument> htmlDocuments = new ArrayList<>();
        // The supplied document becomes the plan's main text document and replaces whatever list
        // the info held.
        htmlDocuments.add(planStorage.createTextDocument(textDocument, planFolderName, plan,
                planStorage.getPlanMainTextDocumentName(plan.getName())));
        info.setTextDocumentsList(htmlDocuments);

        // When saving fails, the plan folder under the plans storage folder is removed, if it was
        // created, and null is returned rather than an exception. The plan info stays registered
        // in PlanMapping.
        if (!planStorage.savePlan(plan, planFolderName, info.getPlanExtensions())) {
            File planFolder = new File(Paths.get(planCreationUtils.getPlansStorageFolder(), planFolderName).toString());
            if (planFolder.exists()) {
                FileTools.delete(planFolder.getPath());
            }
            logger.error("Error saving plan.");
            return null;
        }
        return info;
    }

    /**
     * Each call builds a new extensions object. Only the security classification prefix and
     * postfix come from the caller; the first task property is an empty string and every other
     * field is null.
     */
    private PlanExtensionsV1 getPlanExtensions(String prefix, String postfix) {
        return new PlanExtensionsV1(new PlanExtensionsV1.TaskProperties("", null, null,
                null, null, null, null, null), null, null,
                new SecurityClassificationExtension(prefix, postfix, null));
    }

    @Override
    public void changePlanProperties(Id planId, String planName, String prefix, String postfix, String classification, String planType,
                                     Set<PlanLayerId> planLayerIds) throws ValidationException {
        PlanExtensionsV1 planExtensions = getPlanExtensions(prefix, postfix);
        // PlanStorage applies the new name, classification, type and extensions, and handles the
        // given layer ids. It returns the updated model, which is then saved under the folder name
        // that PlanMapping derives from it.
        PlanV2 plan = planStorage.changePlanProperties(planId, planName, planExtensions, classification, planType, planLayerIds);
        if (!planStorage.savePlan(plan, getPlanFolderNameFromPlan(plan), planExtensions)) {
            throw new IllegalStateException("Unable to save plan");
        }
    }

    @Override
    public void updatePlanTextDocument(Id planId, Document document){
        // The plan id must already be in PlanMapping. The document is cast to HTMLDocument, so
        // other Document types fail with ClassCastException.
        PlanInfo planInfo = planMapping.getFromPlanIdToPlanInfoMapping(planId);
        planStorage.updateTextDocument(document, planInfo);
        // The plan's text document list is replaced by this single document.
        planInfo.setTextDocumentsList(Collections.singletonList((HTMLDocument)document));
        PlanV2 plan = planMapping.loadAndGetPlanFromCache(planId).getNewPlan();
        planStorage.savePlan(plan, getPlanFolderNameFromPlan(plan), planInfo.getPlanExtensions());
    }

    @Override
    public void renamePlanLayer(PlanInfo plan, PlanLayerInfo layer) {
        try {
            // The plan's current name, extensions, classification and type are reapplied
            // unchanged, with only this layer's id in the set. PlanStorage therefore handles just
            // that layer.
            PlanV2 planV2 = planStorage.changePlanProperties(plan.getPlanId(), plan.getName(), plan.getPlanExtensions(),
                    plan.getClassification(), plan.getType(), new HashSet<>(Arrays.asList(layer.getId())));
            planStorage.savePlan(planV2, getPlanFolderNameFromPlan(planV2), plan.getPlanExtensions());
        } catch (ValidationException ex) {
            logger.error(ex.getMessage(), ex);
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

	@Override
	public PlanLayerInfo addPlanLayer(Id planId, String layerName, String planFolderName,
                                      String classification, boolean savePlan) {
		// The in-memory mapping is tried first, then a load through the cache. Only when both
		// return null is the id rejected.
		PlanInfo plan = planMapping.getFromPlanIdToPlanInfoMapping(planId);
		if (plan == null) {
			plan = planMapping.loadAndGetPlanFromCache(planId);
		}
		if (plan == null) {
			throw new IllegalArgumentException("Unknown plan id: " + planId);
		}

		// PlanStorage creates the layer itself. A matching file entry is then appended to the
		// PlanV2 file list, so the plan metadata lists the new layer the next time it is saved.
		PlanLayerInfo planLayer = planStorage.doAddPlanLayer(layerName, planFolderName, classification, planId);
        PlanFile planFile = planCreationUtils.createPlanLayerFile(planLayer);
        plan.getNewPlan().getFile().add(planFile);

		// Callers that add several layers pass false and save once themselves, as the multi-layer
		// createPlan does.
		if (savePlan) {
			if (!planStorage.savePlan(plan.getNewPlan(), planFolderName, plan.getPlanExtensions())) {
				throw new IllegalStateException("Unable to save plan");
			}
		}

		return planLayer;
	}

	@Override
	public List<PlanLayerId> importPlanLayers(PlanInfo targetPlan, List<ImportedLayerWrapper> sourceLayers) {
		List<PlanLayerId> newLayerIds = new ArrayList<>();
		List<PlanLayerInfo> newLayers = new ArrayList<>();
		boolean success = false;

		try {
			// The source layers are serialised into a byte stream and PlanStorage writes that
			// stream into the target plan, returning the new layer infos. Any IOException along
			// the way is logged together with the plan id and the source layer ids, and leaves
			// success false.
			ByteArrayOutputStream byteArrayOutputStream = planCreationUtils.writeLayersToByteArray(sourceLayers);
            newLayers = planStorage.writeLayersToPlan(byteArrayOutputStream, targetPlan,  sourceLayers);
			success = true;
		} catch (IOException ioException) {
			StringBuilder sb = new StringBuilder();
			sb.append("Error importing layers into plan [Plan Id: ")
					.append(targetPlan.getNewPlan().getId())
					.append("Layer Ids: ");
			for(ImportedLayerWrapper layer : sourceLayers) {
				sb.append(layer.getLayer().getPlanLayer().getId()).append(',');
			}
			sb.append("]");

			logger.error(sb.toString(), ioException);
		}

		// Each new layer is registered in both lookups used elsewhere: layer id to plan, which
		// deleteLayer relies on, and layer id to layer, which the symbol service relies on.
		if(success) {
			for(PlanLayerInfo planLayerInfo : newLayers) {
				planMapping.putTolayerIdToPlanIdMapping(planLayerInfo.getId(), targetPlan);
				planMapping.putToLayerIdToLayerMap(planLayerInfo.getId(), planLayerInfo.getPlanLayer());
				newLayerIds.add(planLayerInfo.getId());
				// When PlanMapping already knows the layer in this plan, its file reference is
				// copied over. A plan file entry is then built and added only if no equal entry is
				// already in the file list, so repeated imports do not duplicate entries.
				if (planMapping.findLayerInfoInPlan(targetPlan.getPlanId(), planLayerInfo.getId()) != null) {
					planLayerInfo.setFile(planMapping.findLayerInfoInPlan(targetPlan.getPlanId(), planLayerInfo.getId()).getFile());
					PlanFile newLayer = planCreationUtils.createPlanLayerFile(planLayerInfo);
					if (!targetPlan.getNewPlan().getFile().contains(newLayer)) {
						targetPlan.getNewPlan().getFile().add(newLayer);
					}
				}
				// Every new layer is appended to the plan info's layer list, whether or not it was
				// found in the mapping above.
				targetPlan.getLayers().add(planLayerInfo);
			}
		} else {
			newLayerIds.clear();
		}

		return newLayerIds;
	}

	@Override
	public PlanInfo getPlanFromLayerId(PlanLayerId layerId) {
		return planMapping.loadPlanFromLayerId(layerId);
	}

	@Override
	public List<PlanInfo> getListOfPlans() {
		return planMapping.getListOfPlans();
	}

	@Override
	public void transitionPlanToOrder(PlanInfo info) {
		// PlanCreationUtils produces the order version of the plan. The plan's layers are dropped
		// from the layer cache before the order is saved.
		PlanV2 plan = planCreationUtils.transitionPlanToOrder(info);

		planMapping.removeFromPlanLayerCache(info);

		planStorage.savePlan(plan, getPlanFolderNameFromPlan(plan), info.getPlanExtensions());

        // After saving, a zip file of the order is written; the returned file is not used here.
        createPlanFile(info);

		firePlanSaved(plan.getId());
	}

	@Override
	public boolean deletePlan(Id planId) {
		PlanInfo planToDelete = null;
		// Plans are matched by id with a linear scan over the full plan list. An unknown id
		// returns false without touching disk or cache.
		for (PlanInfo planInfo : getListOfPlans()) {
			if (planInfo.getPlanId().equals(planId)) {
				planToDelete = planInfo;
				break;
			}
		}
		if (planToDelete == null) {
			return false;
		}

        /**
         * First delete the plan from the file system
         */
        if(planStorage.deletePlanFile(planStorage.getPlanFolderName(planToDelete)) == false) {
            // The cache entry is removed only after the files were deleted, so a failed file
            // deletion leaves the plan fully listed. No listener event is fired for a deleted
            // plan.
            return false;
        }

		/**
		 * Remove the plan from the cache
		 */
		return planMapping.removePlanFromCache(planToDelete);
	}

	@Override
	public boolean deleteLayer(PlanLayerId planLayerId) {
		// The layer id must be mapped to a plan. The layer's file name is read before the cache
		// entry is removed, because the file deletion and the metadata edit below both need it.
		PlanInfo planInfo = planMapping.getFromlayerIdToPlanIdMapping(planLayerId);
		PlanLayerInfo planLayerInfo = planMapping.findLayerInfoInPlan(planInfo.getPlanId(), planLayerId);
        String planLayerFileName = planLayerInfo.getFile().getName();

		/**
		 * Delete the layer from the file system
		 */
		if (!planStorage.deletePlanLayerFile(planLayerFileName, getPlanFolderNameFromPlan(planInfo.getNewPlan()))) {
            return false;
		}

		/**
		 * Remove the layer from the cache
		 */
        planMapping.removePlanLayerFromCache(planLayerId);

        /**
         * Remove layer from the plan metadata and recreate it.
         */
        for (PlanFile planFile : planInfo.getNewPlan().getFile()) {
            // Only the first entry with the same file name is removed. Breaking right after remove
            // keeps the loop from advancing the iterator over the modified list.
            if (planFile.getFileName().equals(planLayerFileName)) {
                planInfo.getNewPlan().getFile().remove(planFile);
                break;
            }
        }
        // If this save fails, false is returned even though the layer file and cache entry are
        // already gone. The layer also stays in the info's layer list and no event is fired.
        if(!planStorage.savePlan(planInfo.getNewPlan(), getPlanFolderNameFromPlan(planInfo.getNewPlan()),
                planInfo.getPlanExtensions())) {
            logger.error("Error saving plan after layer deleting.");
            return false;
        }

        // The layer leaves the info's list and listeners are notified only after the metadata was
        // saved.
        planInfo.getLayers().remove(planLayerInfo);

		/**
		 * Trigger events
		 */
		firePlanLayerDeleted(planLayerId);

		return true;
	}

    @Override
	public void addPlanServiceListener(PlanServiceListener listener) {
        // A null listener is rejected here so that the fire loops never see one.
        if (listener == null) {
            throw new IllegalArgumentException("Listener may not be null");
        }
        listenerList.add(listener);
    }

	@Override
    public void removePlanServiceListener(PlanServiceListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        if (listener == null) {
            throw new IllegalArgumentException("Listener may not be null");
        }
        listenerList.remove(listener);
    }

	@Override
	public PlanInfo getPlanInfoById(Id planId) {
		return planMapping.getFromPlanIdToPlanInfoMapping(planId);
	}

    /**
     * Received plans are checked by timestamp by default; forceRestore only bypasses the
     * deleted-plan check.
     */
    @Override
    public PlanV2 storePlan(File planFile, String fileName, boolean forceRestore) throws IOException, IllegalArgumentException {
        return storePlan(planFile, fileName, true, forceRestore);
    }

    @Override
    public PlanInfo readPlanInfo(Path path) {
        return planMapping.readPlanInfo(path);
    }

    @Override
    public PlanV2 storePlan(File planFile, String fileName, boolean validateTimestamp, boolean forceRestore) throws IOException, IllegalArgumentException {
        PlanV2 newPlan = null;
        PlanToPlanV2 planToPlanV2 = null;
        boolean isPlanOldPlan = false;
        Plan oldPlan = null;
        // A new temporary directory is created for each call and used as the staging area for
        // every format.
        File tempDirectory = FileTools.createTempDirectory("plan");
        // A directory is treated as an already unpacked plan and saved under the directory's own
        // name.
        if (planFile.isDirectory()) {
            newPlan = getPlanFromFrontlineOnUSB(planFile, tempDirectory);
            return saveReceivedPlan(newPlan, planToPlanV2, isPlanOldPlan, tempDirectory, planFile.getName(), oldPlan,
                    validateTimestamp, forceRestore) ? newPlan : null;
        } else {
            // Files must have an extension. For "Alpha.zip" the index is 5 and the folder base
            // becomes "Alpha". The fileName argument is used only in error messages; the folder
            // name comes from planFile.
            int extensionIndex = planFile.getName().lastIndexOf(".");
            if (extensionIndex < 0) {
                throw new IOException("Unrecognized plan format of " + fileName);
            }
            String planFileNameNoExtension = planFile.getName().substring(0, extensionIndex);
            // The name is lowercased before its extension is compared, so "Alpha.SPF" and
            // "alpha.spf" are handled alike. An .spf file holds an old-format Plan, which is
            // converted to PlanV2, and the conversion is kept for saving.
            if (PlanCreationUtils.getFileExtension(planFile.getName().toLowerCase()).equals(".spf")) {
                oldPlan = planStorage.readOldPlanFromFile(planFile);
                planToPlanV2 = PlanConverter.convert(oldPlan);
                newPlan = planToPlanV2.getPlan();
                isPlanOldPlan = true;
            } else if (PlanCreationUtils.getFileExtension(planFile.getName().toLowerCase()).equals(".zip")) {
                // A zip is extracted into temp/<base name>, and its metadata is read from
                // META-INF/metadata.xml inside that folder.
                ZipFileTools.extractZip(planFile.getPath(), Paths.get(tempDirectory.getPath(), planFileNameNoExtension).toString());
                newPlan = planStorage.readPlanFromFile(new File(Paths.get(tempDirectory.getPath(), planFileNameNoExtension,
                        "META-INF", "metadata.xml").toString()));
            } else {
                throw new IOException("Unrecognized plan format of " + fileName);
            }
            // The plan is returned only when saveReceivedPlan accepted it; otherwise the result is
            // null.
            return saveReceivedPlan(newPlan, planToPlanV2, isPlanOldPlan, tempDirectory, planFileNameNoExtension, oldPlan,
                    validateTimestamp, forceRestore) ? newPlan : null;
        }
    }

    private PlanV2 getPlanFromFrontlineOnUSB(File planFile, File tempDirectory) throws IOException {
        // The metadata is then read from temp/<directory name>/META-INF/metadata.xml, so the copy
        // is expected to keep the directory's name inside the temp directory.
        FileTools.copy(planFile.getPath(), tempDirectory.getPath());
        PlanV2 newPlan = planStorage.readPlanFromFile(new File(Paths.get(tempDirectory.getPath(), planFile.getName(),
                "META-INF", "metadata.xml").toString()));
        return newPlan;
    }

    @Override
    public File createPlanFile(PlanInfo planInfo) {
        // PlanStorage writes the plan as a zip and returns its path.
        return new File(planStorage.savePlanToZipFile(planInfo));
    }

	@Override
	public File createOldFormatPlanFile(PlanInfo planInfo) {
		// Only the first task organisation is passed on, and null is used when the list is missing
		// or empty.
		TaskOrganisation taskOrg =
				(planInfo.getTaskOrgList() != null && planInfo.getTaskOrgList().size() > 0) ? planInfo.getTaskOrgList().get(0) : null;

        // The new-format plan, its layers and its text documents are converted back into a single
        // old-format Plan. PlanStorage then writes it and returns the path.
        Plan oldFormatPlan = PlanConverter.convert(planInfo.getNewPlan(), taskOrg, planInfo.getLayers(),
				planInfo.getTextDocumentsList());

		PlanCreationUtils.PlanServiceCallback callback = new PlanCreationUtils.PlanServiceCallback();
        String filePath = planStorage.savePlanToFile(oldFormatPlan, callback);
        return new File(filePath);
	}

    /**
     * The steps run in a fixed order. The timestamp check comes first, so an older incoming plan
     * leaves the existing one untouched. The deleted-plan check comes next, so a rejected plan also
     * leaves the existing copy in place; only then is the existing plan deleted. forceRestore skips
     * only the deleted-plan check.
     */
    private boolean saveReceivedPlan(PlanV2 newPlan, PlanToPlanV2 planToPlanV2, boolean planOldPlan, File tempDirectory,
                                     String planFileNameNoExtension, Plan oldPlan, boolean validateTimeStamp,
                                     boolean forceRestore) throws IOException {
        // The existing plan is looked up by id before anything changes, because both the timestamp
        // check and the replacement below need it.
        PlanInfo existingPlan = planMapping.findPlan(newPlan.getId());
        // When the incoming plan is not newer than the existing one, the staged files are removed
        // and the plan is rejected.
        if (validateTimeStamp && !planMapping.isPlanNewer(newPlan, existingPlan)) {
            FileTools.delete(tempDirectory.getPath());
            return false;
        }

        if (!forceRestore && planMapping.isPlanDeleted(newPlan.getId(), newPlan.getLastModified())) {
            FileTools.delete(tempDirectory.getPath());
            return false;
        }

        // The existing plan is deleted from disk and cache before the received copy is written, so
        // the cache never holds two entries with the same id.
        if (existingPlan != null) {
            /*
             * Handle the scenario where we have a newer version of an existing plan after
             * updates of layers / properties etc.
             */
            deletePlan(existingPlan.getPlanId());
        }

        // The folder name comes from the received file name, not from the plan name, and is made
        // legal by PlanStorage.
        String planFolderName = planStorage.getLegalBaseName(planFileNameNoExtension, true);
        Path target = Paths.get(planCreationUtils.getPlansStorageFolder(), planFolderName);
        File planDirectory = new File(target.toString());
        // mkdirs also returns false when the directory already exists, so failure is only logged
        // and the save continues.
        if (!planDirectory.mkdirs()) {
            logger.error("Could not create plan directory: " + planDirectory.getPath());
        }

        if (!planOldPlan) {
            Path source = Paths.get(tempDirectory.getPath(), planFileNameNoExtension);
            try {
                // A move replaces any existing target folder. If it throws, the staged folder is
                // copied into the plans storage folder instead and the temp directory is deleted.
                Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception ignored) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Could not move plan, trying copy/delete approach", ignored);
                }

                FileTools.copy(source.toString(), planCreationUtils.getPlansStorageFolder());
                FileTools.delete(tempDirectory.getPath());
            }
        } else {
            // Old-format plans have no staged folder to move; PlanStorage writes the converted
            // plan into the new directory.
            planStorage.saveOldPlanInNewFormat(planToPlanV2, oldPlan, planFolderName, planDirectory);
        }

        // The id is cleared from the deleted list, so later receipts of this plan are not rejected
        // by the deleted-plan check. The cache is then rebuilt from storage before listeners are
        // told.
        planMapping.removeFromDeleted(newPlan.getId());
        planMapping.updateCache();

        firePlanSaved(newPlan.getId());

        return true;
    }

    @Override
	public File getMetadataFile(File file) {
        StringBuilder metadataFilePath = new StringBuilder();
        // The extension is stripped from the file name: "Alpha.zip" gives <plans
        // folder>/Alpha/META-INF/metadata.xml. A name without a dot makes substring throw
        // StringIndexOutOfBoundsException.
        metadataFilePath.append(planCreationUtils.getPlansStorageFolder())
                .append(File.separator)
                .append(file.getName().substring(0, file.getName().lastIndexOf('.')))
                .append(File.separator)
                .append("META-INF")
                .append(File.separator)
                .append("metadata.xml");

		return new File(metadataFilePath.toString());
	}

	@Override
	public TaskOrganisation getTaskOrg(String path, String fileName) {
		return planStorage.getTaskOrg(path, fileName);
	}

	@Override
	public String getPlanFolderPath(PlanInfo planInfo) {
        // The path is the plans storage folder joined with the folder name that PlanStorage
        // derives from the plan info.
        return planCreationUtils.getPlansStorageFolder() + File.separator + planStorage.getPlanFolderName(planInfo);
	}

	@Override
	public PlanInfo getPlanInfoByFile(File planFile) {
        // Only the plan id is taken from the file. The result is whatever PlanMapping holds for
        // that id, and null when the file yields no plan.
        PlanV2 plan = planStorage.readPlanFromFile(planFile);

		if (plan != null) {
			return getPlanInfoById(plan.getId());
		}

		return null;
	}

    @Override
    public String getPlanFolderNameFromPlan(PlanV2 plan) {
        return planMapping.getPlanFolderNameFromPlan(plan);
    }

	private void firePlanSaved(Id planId) {
		// Listeners are called in registration order on the calling thread. An exception from one
		// listener propagates and stops the remaining ones.
		for (PlanServiceListener listener : listenerList) {
			listener.planSaved(planId);
		}
	}

	private void firePlanLayerDeleted(PlanLayerId planLayerId) {
		for(PlanServiceListener listener : listenerList) {
			listener.layerDeleted(planLayerId);
		}
	}

	@Override
	public Symbol addSymbol(Symbol symbol, LayerId layerId) {
		// Symbol calls resolve their layer through the inner service's getLayer. The symbol
		// listener registered in the constructor then has PlanStorage refresh that layer.
		return symbolService.addSymbol(symbol, layerId);
	}

	@Override
	public void deleteSymbol(Id symbolId, LayerId layerId) {
		symbolService.deleteSymbol(symbolId, layerId);
	}

	@Override
	public void deleteAllSymbols(LayerId layerId) {
		symbolService.deleteAllSymbols(layerId);
	}

	@Override
	public Symbol getSymbol(Id symbolId, LayerId layerId) {
		return symbolService.getSymbol(symbolId, layerId);
	}

	@Override
	public Symbol updateSymbol(Symbol symbolDto, LayerId layerId) {
		return symbolService.updateSymbol(symbolDto, layerId);
	}

	@Override
	public void addSymbolServiceListener(SymbolServiceListener listener) {
		symbolService.addSymbolServiceListener(listener);
	}

	@Override
	public void removeSymbolServiceListener(SymbolServiceListener listener) {
		symbolService.removeSymbolServiceListener(listener);
	}
}
