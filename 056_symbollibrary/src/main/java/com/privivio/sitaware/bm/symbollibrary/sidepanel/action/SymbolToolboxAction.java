package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolToolboxDialog;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolbarConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolboxConfigurator;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utility.filter.Filter;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.control.SelectionMode;

/**
 * Action which shows panel for symbol selection.
 */
public abstract class SymbolToolboxAction extends BaseSymbolAction {

	private final TypeNode rootNode;
	private final ToolboxConfigurator toolboxConfigurator;
	private final ToolbarConfigurationProvider toolbarConfigurationProvider;
	private final Filter<SymbolNode> mainFilter;
	private Integer maxSymbolsNumber = null;
	private boolean isTacticalGraphicsToolbox = false;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context
	 * @param rootNode
	 *            the root node of symbols tree
	 * @param toolboxConfigurator
	 *            toolbox configurator
	 * @param toolbarConfigurationProvider
	 *            configuration provider
	 * @param mainFilter
	 *            filter
	 */
	public SymbolToolboxAction(Context context, TypeNode rootNode, ToolboxConfigurator toolboxConfigurator,
			ToolbarConfigurationProvider toolbarConfigurationProvider, Filter<SymbolNode> mainFilter) {
		// This constructor leaves maxSymbolsNumber null and isTacticalGraphicsToolbox false, so
		// doAction opens the standard dialog with no limit on the selection.
		super(context);
		this.rootNode = rootNode;
		this.toolboxConfigurator = toolboxConfigurator;
		this.toolbarConfigurationProvider = toolbarConfigurationProvider;
		this.mainFilter = mainFilter;
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context
	 * @param rootNode
	 *            the root node of symbols tree
	 * @param toolboxConfigurator
	 *            toolbox configurator
	 * @param toolbarConfigurationProvider
	 *            configuration provider
	 * @param mainFilter
	 *            filter
	 * @param maxSymbolsNumber
	 *            maximam symbols number selected
	 * @param isTacticalGraphicsToolbox
	 *            bool value is toolbox for TacticalGraphics
	 */
	public SymbolToolboxAction(Context context, TypeNode rootNode, ToolboxConfigurator toolboxConfigurator,
			ToolbarConfigurationProvider toolbarConfigurationProvider, Filter<SymbolNode> mainFilter, Integer maxSymbolsNumber, boolean isTacticalGraphicsToolbox) {
		super(context);
		this.rootNode = rootNode;
		this.toolboxConfigurator = toolboxConfigurator;
		this.toolbarConfigurationProvider = toolbarConfigurationProvider;
		this.mainFilter = mainFilter;
		this.maxSymbolsNumber = maxSymbolsNumber;
		this.isTacticalGraphicsToolbox = isTacticalGraphicsToolbox;
	}

	@Override
	public void doAction() {
		// Multiple selection is allowed. Confirming the dialog calls onConfirm with the chosen
		// nodes.
		SymbolToolboxDialog symbolToolboxDialog = new SymbolToolboxDialog(rootNode, mainFilter, SelectionMode.MULTIPLE, this::onConfirm);
		if (maxSymbolsNumber != null) {
			symbolToolboxDialog.setMaxSelectedItemCount(maxSymbolsNumber);
		}
		// Both variants preselect the symbols already stored in the toolbar configuration.
		if(isTacticalGraphicsToolbox) {
			symbolToolboxDialog.showTacticalGraphicsWithSelectedItems(toolbarConfigurationProvider.readExistingSymbols());
		}
		else {
    		symbolToolboxDialog.showWithSelectedItems(toolbarConfigurationProvider.readExistingSymbols());
		}
	}

	/**
	 * Nodes that are not SymbolNode are dropped, and collecting into a Set removes duplicates. The
	 * order matters: configure, then save, then refresh, so the refreshed panel reads the saved
	 * toolbar.
	 */
	private void onConfirm(List<TypeNode> typeNodes) {
		Set<SymbolNode> selectedSymbols = typeNodes.stream()
				.filter(this::isSymbolNode)
				.map(this::castToSymbolNode)
				.collect(Collectors.toSet());

		toolboxConfigurator.configureToolbox(toolbarConfigurationProvider, selectedSymbols);
		toolbarConfigurationProvider.saveToolbar();
		refreshAfterClose();
	}

	private boolean isSymbolNode(TypeNode node) {
		return node instanceof SymbolNode;
	}

	private SymbolNode castToSymbolNode(TypeNode node) {
		return (SymbolNode) node;
	}

	/**
	 * Handles refreshing left panel after closing toolbox dialog.
	 */
	protected abstract void refreshAfterClose();
}
