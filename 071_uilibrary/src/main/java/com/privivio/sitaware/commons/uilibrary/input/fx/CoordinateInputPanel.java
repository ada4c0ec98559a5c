package com.privivio.sitaware.commons.uilibrary.input.fx;

import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.FieldLimitDocument;
import com.privivio.sitaware.commons.uilibrary.IntegerNumberDocument;
import com.privivio.sitaware.commons.uilibrary.input.FieldLimitDocumentDTO;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

public abstract class CoordinateInputPanel extends HBox
{

	/**
	 * Error state.
	 */
	public static final String FIND_COORDINATE_INPUT_TEXTFIELD_INVALID = "find-coordinate-input-textfield-invalid";
	/**
	 * Valid state.
	 */
	public static final String FIND_COORDINATE_INPUT_TEXTFIELD_VALID = "find-coordinate-input-textfield-valid";
	private final EventHandler<MouseEvent> mouseListener;
	private final String title;
	/**
	 * The text fields.
	 */
	private final List<TextField> textFields = new ArrayList<>();
	/**
	 * True if the coordinate has been typed in.
	 */
	protected boolean typedIn = false;
	/**
	 * Listener for validation changes of the coordinate.
	 */
	public CoordinateValidationListener delegate;
	/**
	 * Character representing Tab in the input fields.
	 */
	protected static final String TAB = "\t";
	/**
	 * Tools for converting between positions and their textual representations.
	 */
	protected GeoTools geoTools;
	/**
	 * The base CSS class for the text field.
	 */
	private static final String TEXTFIELD_BASE_CSS = "find-coordinate-input-textfield";

	/**
	 * Constructor.
	 *
	 * @param gisComponent the map
	 * @param title title of the panel
	 */
	public CoordinateInputPanel(GisComponent gisComponent, String title)
	{
		geoTools = gisComponent.getGeoTools();
		setAlignment(Pos.CENTER);
		this.title = title;
		// A primary click outside all text fields moves the focus to the parent
		mouseListener = mouseEvent ->
		{
			if (!mouseEvent.isPrimaryButtonDown())
			{
				return;
			}
			boolean stop = false;
			for (TextField field : textFields)
			{
				if (field.contains(field.sceneToLocal(new Point2D(mouseEvent.getSceneX(), mouseEvent.getSceneY()))))
				{
					stop = true;
					break;
				}
			}
			if (!stop)
			{
				getParent().requestFocus();
				removeEventHandler();
			}
		};
	}

	/**
	 * Called on focus changed.
	 */
	protected void onFocusChanged()
	{
		onContentChanged();
	}

	/**
	 * Called on text changed
	 */
	protected void onTextChanged()
	{
		onContentChanged();
	}

	protected abstract void onContentChanged();

	private void addEventHandler()
	{
		addEventHandler(MouseEvent.MOUSE_PRESSED, mouseListener);
	}

	private void removeEventHandler()
	{
		removeEventHandler(MouseEvent.MOUSE_PRESSED, mouseListener);
	}

	/**
	 * Sets the disabled state of the input fields.
	 * 
	 * @param visible true - disabled, false - enabled
	 */
	public void setEditable(boolean visible)
	{
		for (TextField textField : textFields)
		{
			textField.setDisable(visible);
		}
	}

	/**
	 * Clears the field.
	 */
	public void clear()
	{
		for (TextField textField : textFields)
		{
			textField.setText("");
		}
		typedIn = false;
	}

	/**
	 * Adds region to the input.
	 *
	 * @param width the width
	 */
	protected void addRegion(int width)
	{
		Region region = new Region();
		region.setMinWidth(width);
		HBox.setHgrow(region, Priority.ALWAYS);
		getChildren().add(region);
	}

	/**
	 * Creates a new text field and decorates it with a {@link FieldLimitDocument} that limits the field's length.
	 * The field is set to not accept negative values.
	 *
	 * @param limit what to limit the length of the field with
	 * @param cssClassName a new css class name
	 * @return a new text field with the {@code FieldLimitDocument} set
	 */
	protected TextField createInputField(FieldLimitDocument limit, String cssClassName)
	{
		TextField field = new TextField();
		FXUtils.addStyles(field, cssClassName);
		field.setUserData(new FieldLimitDocumentDTO(limit, false));
		return field;
	}

	/**
	 * Creates a new text field and decorates it with a {@link FieldLimitDocument} that limits the field's length.
	 *
	 * @param limit what to limit the length of the field with
	 * @param acceptsNegativeValues whether the field should accept negative values
	 * @param cssClassName a new css class name
	 * @return a new text field with the {@code FieldLimitDocument} set
	 */
	protected TextField createInputField(FieldLimitDocument limit, boolean acceptsNegativeValues, String cssClassName)
	{
		TextField field = new TextField();
		FXUtils.addStyles(field, cssClassName);
		field.setUserData(new FieldLimitDocumentDTO(limit, acceptsNegativeValues));
		return field;
	}

	/**
	 * Initialize text fields.
	 *
	 * @param textFields the text fields
	 */
	protected void initializeTextFields(TextField... textFields)
	{
		for (TextField textField : textFields)
		{
			FXUtils.addStyles(textField, TEXTFIELD_BASE_CSS);
			this.textFields.add(textField);
		}
	}

	/**
	 * Initialize focus listeners.
	 */
	protected void initializeFocusListeners()
	{
		for (TextField field : textFields)
		{
			InputListener inputListener = new InputListener(field);
			field.setOnKeyTyped(inputListener);
			field.focusedProperty().addListener(inputListener);

			List<InputListener> listeners = new ArrayList<>();
			listeners.add(inputListener);
		}
	}

	/**
	 * Set the text of the TextField to be the character of the KeyEvent
	 * and consume the event.
	 * @param t Text Field
	 * @param e KeyEvent
	 */
	protected static void clearAndSetText(TextField t, KeyEvent e)
	{
		t.setText(e.getCharacter());
		t.end();
		e.consume();
	}

	/**
	 * Decides whether typing in the given field should move the focus to the next field.
	 *
	 * @param textField the field being typed in
	 * @param event the key event
	 * @param limit the length limit of the field
	 * @return true to switch to the next field
	 */
	protected abstract boolean handleSwitchToNextField(TextField textField, KeyEvent event, int limit);

	/**
	 * Updates input field validation state.
	 *
	 * @param textField the text field to update
	 * @param isValid true to set valid state, false for invalid state
	 */
	protected void updateValidation(TextField textField, boolean isValid)
	{
		if (isValid)
		{
			FXUtils.replaceStyleClass(textField, FIND_COORDINATE_INPUT_TEXTFIELD_INVALID, FIND_COORDINATE_INPUT_TEXTFIELD_VALID);
		}
		else
		{
			FXUtils.replaceStyleClass(textField, FIND_COORDINATE_INPUT_TEXTFIELD_VALID, FIND_COORDINATE_INPUT_TEXTFIELD_INVALID);
		}
	}

	/**
	 * Returns true for valid coordinate format.
	 *
	 * @param point the coordinate
	 * @return true if valid
	 */
	public boolean isValidCoordinate(String point)
	{
		return true;
	}

	/**
	 * Called with the result of a coordinate validation.
	 *
	 * @param result true if valid
	 */
	public void validCoordinate(boolean result)
	{
		// No - op
	}

	/**
	 * Gets the coordinate.
	 *
	 * @return the coordinate
	 */
	public abstract String getCoordinate();

	/**
	 * Sets the coordinate.
	 *
	 * @param coordinate the coordinate to set
	 * @param flyTo optionally fly to the coordinate
	 */
	public abstract void setCoordinate(String coordinate, boolean flyTo);

	/**
	 * Sets focus.
	 */
	public abstract void setFocus();

	public String getTitle()
	{
		return title;
	}

	/**
	 * Handler for key input and focus switching of input fields.
	 */
	private class InputListener implements EventHandler<KeyEvent>, ChangeListener<Boolean>
	{

		/**
		 * The text field.
		 */
		private TextField textField;

		private static final String BACK_SPACE = "\b";

		/**
		 * Constructor.
		 *
		 * @param textField the text field
		 */
		private InputListener(TextField textField)
		{
			this.textField = textField;

			// Listens for focus change
			this.textField.focusedProperty().addListener((observable, oldValue, newValue) ->
			{
				onFocusChanged();
			});

			// Listens for text change
			this.textField.textProperty().addListener((observable, oldValue, newValue) ->
			{
				onTextChanged();
			});
		}

		@Override
		public void handle(KeyEvent e)
		{
			FieldLimitDocumentDTO fieldLimitDocumentDTO = (FieldLimitDocumentDTO) textField.getUserData();
			String character = e.getCharacter();
			if (!validate(fieldLimitDocumentDTO, character))
			{
				e.consume();
				return;
			}
			if (character.equals("-") || character.equals("\u007f") || character.equals("\u0007"))
			{
				if (!fieldLimitDocumentDTO.acceptsNegativeValues() || textField.getSelectedText().length() == 0 && textField.getText().contains("-"))
				{
					e.consume();
				}
			}
			else if (character.equals(BACK_SPACE))
			{
				if (textField.getText().length() == 0)
				{
					switchBack(textField);
				}
			}
			else if (switchToNextField(e, textField))
			{
				switchNext(textField, e);

				String text = textField.getText();
				if (text.length() > fieldLimitDocumentDTO.getFieldLimitDocument().getLimit() - 1)
				{
					e.consume();
				}
			}
		}

		private boolean validate(FieldLimitDocumentDTO fieldLimitDocumentDTO, String character)
		{
			char inputCharacter = character.charAt(0);
			if (fieldLimitDocumentDTO.getFieldLimitDocument() instanceof IntegerNumberDocument && character.length() == 1 && Character.isLetter(inputCharacter))
			{
				return false;
			}
			
			if (Character.isLetter(inputCharacter) && !(fieldLimitDocumentDTO.getFieldLimitDocument() instanceof IntegerNumberDocument))
			{
				return true;
			}
			else if (!Character.isDigit(inputCharacter) && !character.equals("-") && !character.equals(BACK_SPACE))
			{
				return false;
			}

			return true;
		}

		private boolean switchToNextField(KeyEvent e, TextField textField)
		{
			FieldLimitDocumentDTO fieldLimitDocumentDTO = (FieldLimitDocumentDTO) textField.getUserData();
			int limit = fieldLimitDocumentDTO.getFieldLimitDocument().getLimit();
			return handleSwitchToNextField(textField, e, limit);
		}

		private void switchNext(TextField textField, KeyEvent e)
		{
			int pos = textFields.indexOf(textField);
			if (pos < textFields.size() - 1)
			{
				TextField nextTextField = textFields.get(pos + 1);
				if (!e.getCharacter().equals(TAB))
				{
					FieldLimitDocumentDTO fieldLimitDocumentDTO = (FieldLimitDocumentDTO) nextTextField.getUserData();
					String currentText = nextTextField.getText();
					String newText = currentText.length() <= fieldLimitDocumentDTO.getFieldLimitDocument().getLimit() - 1 ? nextTextField.getText() + e.getCharacter() : nextTextField.getText();
					nextTextField.setText(newText);
					nextTextField.end();
				}
				nextTextField.requestFocus();
			}
		}

		private void switchBack(TextField textField)
		{
			int pos = textFields.indexOf(textField);
			if (pos > 0)
			{
				textFields.get(pos - 1).requestFocus();
			}
		}

		@Override
		public void changed(ObservableValue<? extends Boolean> observable,
			Boolean oldValue, Boolean newValue)
		{
			if (newValue)
			{
				removeEventHandler();
				addEventHandler();
			}
			// Don't validate empty fields
			else if (textField.getText().isEmpty())
			{
				return;
			}
		}
	}
}
