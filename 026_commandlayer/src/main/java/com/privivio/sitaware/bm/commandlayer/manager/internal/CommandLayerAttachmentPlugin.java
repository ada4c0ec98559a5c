package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.internal.banner.CommandLayerBannerProviderPlugin;
import com.privivio.sitaware.bm.commandlayer.manager.CommandLayerManager;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerServiceImpl;
import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.util.SidePanelLayerUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin for attaching Command Layer files to Messages in the Messaging module.
 */
public class CommandLayerAttachmentPlugin implements AttachmentPlugin {
	
	private static final Logger logger = LoggerFactory.getLogger(CommandLayerAttachmentPlugin.class);

    private final CommandLayerService service;
    private final CommandLayerManager manager;
    private final GisComponent gisComponent;
    private final CommandLayerProvider layerProvider;
    private final SidePanel sidePanel;
    private final CommandLayerBannerProviderPlugin commandLayerBannerProviderPlugin;
    /**
     * It is created on first use by gerErrorDialog and then reused.
     */
    private ModalDialogFrame errorDialog;
    private static ResourceManager RM = new ResourceManager(CommandLayerManagerImpl.class);

    /**
     * Create an instance of this plugin.
     *
     * @param service Command Layer service.
     * @param manager Command Layer manager.
     * 
     */
    public CommandLayerAttachmentPlugin(CommandLayerService service,
			CommandLayerManager manager, GisComponent gisComponent,
			CommandLayerProvider layerProvider, SidePanel sidePanel, final CommandLayerBannerProviderPlugin commandLayerBannerProviderPlugin) {
        this.service = service;
        this.manager = manager;
        this.gisComponent = gisComponent;
        this.layerProvider = layerProvider;
        this.sidePanel = sidePanel;
        this.commandLayerBannerProviderPlugin = commandLayerBannerProviderPlugin;
    }

    @Override
    public String getSupportedAttachmentType() {
        return "application/x-sw-fl-cmdlayer";
    }

    @Override
    public List<AttachmentElement> getAvailableAttachments() {
        List<AttachmentElement> attachments = new ArrayList<>();
        CommandLayerInfo layerInfo = service.getCurrentCommandLayer();
        attachments.add(new AttachmentElement(layerInfo.getName(), layerInfo.getFile()));
        return attachments;
    }

    @Override
    public void confirmAttachments(List<AttachmentElement> attachmentItem, AttachmentConfirmation attachmentConfirmation) {
        // All offered items are confirmed unchanged, with no dialog.
        attachmentConfirmation.confirmAttachments(attachmentItem);
    }

    @Override
    public void openAttachment(File file, boolean readOnly) {
		// The service must be a CommandLayerServiceImpl. Any other implementation makes this cast
		// throw ClassCastException.
		CommandLayerServiceImpl commandLayerService = (CommandLayerServiceImpl) service;
		final CommandLayerInfo commandLayerInfo = commandLayerService.getCommandLayerInfoByFile(file);
		
		// If the file has no stored layer, the user is offered a restore when the file belongs to
		// a deleted layer, and otherwise gets the error dialog. Nothing further runs in either
		// case.
		if(commandLayerInfo == null) {
			if (commandLayerService.isCommandLayerDeleted(file)) {
				showResurrectDialog(file, commandLayerService);
			} else {
				logger.error("CommandLayerInfo was null");
				gerErrorDialog().show();
			}
			return;
		}
		
        try {
            // The order is: make the layer visible, reset the interaction mode, fit the map, then
            // give the empty-layer alert. A RuntimeException stops the remaining steps, and the
            // steps already done stay applied.
            setLayerVisibility(commandLayerInfo);
            // Set interaction mode to default mode
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
            // Fit the map to the layer
            GisLayer layer = manager.getLayer(commandLayerInfo);
            // The map is fitted only when the manager returns a GIS layer.
            if (layer != null) {
				SidePanelLayerUtil.fitToLayer(sidePanel, gisComponent, layer);
			}
            
            //Alert for empty command layer.
            if(commandLayerInfo.getLayer().getSymbols().getSymbol().isEmpty()){
            	UIAlerts.showAlert(RM.getString("CommandLayer.Empty.Alert"));
            }
            
        } catch (RuntimeException e) {
            logger.error("Could not open command layer.", e);
            gerErrorDialog().show();;
        }
    }
    
	/**
	 * When the user confirms, the file is taken off the deleted list before it is stored again. If
	 * storing fails, it stays off that list.
	 */
	private void showResurrectDialog(final File file,
			final CommandLayerServiceImpl commandLayerService) {
		
		ButtonListener buttonListener = new ButtonListenerAdapter() {
			
		    @Override
		    public void handleConfirm() {
		    	
				commandLayerService.removeFromDeleted(file);
				
				try {
					final CommandLayerInfo commandLayer = commandLayerService.storeCommandLayer(file, file.getName(), true);
					
					if (commandLayer != null) {
						// Visibility is set later on the Swing event thread, and only when storing
						// returned a layer.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								manager.setLayerVisible(commandLayer, true);
							}
						});
					}
		    		
		    	} catch (IOException e) {
		    		logger.error("Could not resurrect Command Layer", e);
		    		com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory.getInstance()
		    		.createConfirmDialog(R.R.getString("Commandlayer.Open.Title"), 
		    				R.R.getString("Commandlayer.Open.Failure.Message"), true, false, ConfirmDialogFactory.ConfirmDialogType.error).show();
		    	}

		        // This runs after either outcome, success or failure.
		        super.handleConfirm();
		    }
		};
		
		ConfirmDialogFactory.getInstance().createConfirmDialog(buttonListener, R.R.getString("Commandlayer.Open.Title"), 
				R.R.getString("Commandlayer.Open.Resurrect"), true, true, R.R.getString("Commandlayer.Button.Open").toUpperCase(), 
				null, ConfirmDialogFactory.ConfirmDialogType.message).show();
	}

	/**
	 * Makes the Command Layer visible and notifies the layer provider.
	 * 
	 * @param commandLayerInfo Command layer information.
	 */
	private void setLayerVisibility(CommandLayerInfo commandLayerInfo) {
		manager.setLayerVisible(commandLayerInfo, true);
    	layerProvider.visibilityChanged(commandLayerInfo, true);
	}

    @Override
    public void attachmentDownloaded(File file, String originalFilename) {
        try {
			// A null result shows neither a banner nor an error. IllegalArgumentException and
			// IOException show the download error instead.
			CommandLayerInfo info = service.storeCommandLayer(file, originalFilename);
			if (info != null) {
				// The banner is keyed by the originator of the stored layer, and
				// CommandLayerBanner looks the layer up by that same value.
				commandLayerBannerProviderPlugin.showBanner(info.getOriginator());
			}
		} catch (IllegalArgumentException | IOException ignored) {
			showError();
		}
    }

    @Override
    public String getDisplayName() {
        return R.R.getString("Commandlayer.AttachmentPlugin.Name", "Commandlayer.AttachmentPlugin.Name");
    }

    @Override
    public ImageIcon getAttachmentIcon() {
        return R.R.getImageIcon("command-layer-icon");
    }

    @Override
    public Node getGraphic() {
        return GlyphReader.instance().getGlyph('\ue941');
    }

    @Override
    public ImageIcon getToolbarIcon() {
        // No button in messaging for this attachment.
        return null;
    }

    @Override
    public boolean isCreateToolbarButton() {
		// No button in messaging for this attachment
        return false;
    }

    private void showError() {
        // The dialog is built and shown later on the Swing event thread, not in the calling
        // thread.
        SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory.getInstance()
						.createConfirmDialog(R.R.getString("Commandlayer.Download.Error.Title"), 
								R.R.getString("Commandlayer.Download.Error.Title"), true, false, ConfirmDialogFactory.ConfirmDialogType.error).show();
			}
            
        });
    }

	/**
	 * One dialog is created the first time it is needed and reused for every later open failure.
	 */
	private ModalDialogFrame gerErrorDialog() {
		if (errorDialog == null) {
			errorDialog = com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory.getInstance()
					.createConfirmDialog(R.R.getString("Commandlayer.Open.Title"), 
							R.R.getString("Commandlayer.Open.Failure.Message"), true, false, ConfirmDialogFactory.ConfirmDialogType.error);

		}
		
		return errorDialog;
	}
}
