/*
 * Drives a side-panel button that shows a fill-pattern glyph and opens a one-column grid dialog of
 * pattern choices from the MenuElementItemDTO list. Two keys are in play. A DTO's value is
 * compared with the stored pattern to decide which entry is selected. Its id picks the glyph
 * through getPatternGlyph's fixed table of seven style ids. The constructor shows the glyph of the
 * DTO whose value equals the initial pattern, or the "none" glyph if none matches. The chosen
 * PatternEditListItem goes to modalCallback, and callers then update the button through
 * setPattern, updateIcon(Node) or setDefaultIcon.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBase;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.PatternEditListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.PatternPickerCell;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.controlsfx.glyphfont.Glyph;

/**
 * Action button to set pattern style
 */
public class PatternStyleButtonAction implements MenuElementAction {
	/**
	 * The ids getPatternGlyph recognises, each mapped to one glyph; PATTERN_NONE_ID also serves as
	 * the default pattern value.
	 */
	private static final String PATTERN_VERTICAL_ID = "Style.Pattern.Vertical";
	private static final String PATTERN_HORIZONTAL_ID = "Style.Pattern.Horizontal";
	private static final String PATTERN_CROSSHATCH_ID = "Style.Pattern.Crosshatch";
	private static final String PATTERN_DIAGONAL_DOWN_ID = "Style.Pattern.Diagonal.Down";
	private static final String PATTERN_DIAGONAL_UP_ID = "Style.Pattern.Diagonal.Up";
	private static final String PATTERN_DIAGONAL_CROSSHATCH_ID = "Style.Pattern.Diagonal.Crosshatch";
	private static final String PATTERN_NONE_ID = "Style.Pattern.None";

	private static final int PATTERN_PICKER_COLUMN_COUNT = 1;

	private final String header;

	private final List<MenuElementItemDTO> menuElementItemList;

	/**
	 * Keeps only the most recently opened dialog.
	 */
	private ModalDialogBase modalDialogBase;
	private String pattern;
	private ModalEvent<PatternEditListItem> modalCallback;

	private Label patternIcon = new Label();
	private HBox hBox;

	/**
	 * Creates a new PatternStyleButtonAction
	 *
	 * @param header         The header of the dialog.
	 * @param pattern      The selected menu item.
	 * @param menuElementItemList list of pattern to display in the list
	 * @param modalCallback  The modal callback after choosing an option.
	 */
	public PatternStyleButtonAction(String header,
									String pattern,
									List<MenuElementItemDTO> menuElementItemList,
									ModalEvent<PatternEditListItem> modalCallback) {
		this.header = header;
		// A null pattern becomes PATTERN_NONE_ID here, whereas setPattern stores whatever it is
		// given.
		this.pattern = Optional.ofNullable(pattern).orElse(PATTERN_NONE_ID);
		this.menuElementItemList = menuElementItemList;
		this.modalCallback = modalCallback;
		// Matches on value but then takes the icon from the matched DTO's id; every DTO value must
		// be non-null or this throws NullPointerException.
		MenuElementItemDTO selectedItem = menuElementItemList.stream().filter(m -> m.getValue().equals(this.pattern)).findFirst().orElse(null);

		hBox = new HBox(patternIcon);
		HBox.setHgrow(hBox, Priority.ALWAYS);
		hBox.setAlignment(Pos.CENTER);

		updateIcon(Optional.ofNullable(selectedItem).map(dto ->dto.getId()).orElse(PATTERN_NONE_ID));

	}

	public Node getIcon() {
		return hBox;
	}
	
	/**
	 * Sets empty icon for the action button
	 */
	public void setDefaultIcon() {
		// Shows the "none" glyph without changing the stored pattern.
		updateIcon(PATTERN_NONE_ID);
	}

	private void updateIcon(String pattern){
		patternIcon.setGraphic(getPatternGlyph(pattern));
	}
	
	/**
	 * Takes a ready-made node, while the private String overload looks the glyph up by id.
	 */
	public void updateIcon(Node icon){
		patternIcon.setGraphic(icon);
	}

	@Override
	public void doAction() {
		PatternPickerCell[] patternPickerCells = createPatternPickerCells();
		modalDialogBase = buildColorPickerModal(patternPickerCells);
		modalDialogBase.show();
	}

	private ModalDialogBase buildColorPickerModal(PatternPickerCell[] patternPickerCells) {
		return new ModalGridDialogBuilder().header(header).columnsCount(PATTERN_PICKER_COLUMN_COUNT)
                .rowCount(patternPickerCells.length).event(modalCallback).closeOnItemClick(true)
                .items(Arrays.asList(patternPickerCells)).build();
	}

	private PatternPickerCell[] createPatternPickerCells() {
		PatternPickerCell[] patternPickerCells = new PatternPickerCell[menuElementItemList.size()];
		for (int i = 0; i < patternPickerCells.length; i++) {
			MenuElementItemDTO dto = menuElementItemList.get(i);
			// An entry is marked selected only when its value equals the stored pattern, so a null
			// stored pattern marks no entry.
			patternPickerCells[i] = new PatternPickerCell(
					new PatternEditListItem(dto.getMessageKey(), dto.getValue(), getPatternGlyph(dto.getId()), dto.getValue().equals(pattern)));
		}

		return patternPickerCells;
	}
	
	private Glyph getPatternGlyph (String id) {
		// A switch on a null id throws NullPointerException; an id outside the seven constants
		// returns null, leaving the cell or icon with no graphic.
		switch (id) {
		case PATTERN_VERTICAL_ID:
			return GlyphReader.instance().getGlyph('\ue6a6');
		case PATTERN_HORIZONTAL_ID:
			return GlyphReader.instance().getGlyph('\ue6a8');
		case PATTERN_CROSSHATCH_ID:
			return GlyphReader.instance().getGlyph('\ue6ac');
		case PATTERN_DIAGONAL_DOWN_ID:
			return GlyphReader.instance().getGlyph('\ue6aa');
		case PATTERN_DIAGONAL_UP_ID:
			return GlyphReader.instance().getGlyph('\ue6a9');
		case PATTERN_DIAGONAL_CROSSHATCH_ID:
			return GlyphReader.instance().getGlyph('\ue6ab');
		case PATTERN_NONE_ID:
			return GlyphReader.instance().getGlyph('\ue6a7');
		default:
			return null;
		}
	}

	/**
	 * Sets pattern
	 *
	 * @param pattern the pattern
	 */
	public void setPattern(String pattern) {
		// Only affects which entry is marked selected the next time doAction builds the dialog;
		// the icon is not redrawn.
		this.pattern = pattern;
	}
}
