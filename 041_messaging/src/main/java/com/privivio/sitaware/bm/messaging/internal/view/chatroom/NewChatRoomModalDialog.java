/*
 * Collects a name, an optional password and an optional prefix, level and postfix for a new chat
 * room, and shows itself as soon as it is constructed. The constructor loads the FXML, and
 * initialize then sets up the fields and calls show, so a caller only has to construct it. On OK,
 * ClassifiedChatRoomBuilder validates the input against the existing rooms and the available
 * features. On success the dialog closes and the room goes to the callback; on failure a message
 * appears on the name field and the dialog stays open. Listeners on the three choice boxes keep a
 * preview label of the chosen classification up to date. They enable prefix and postfix only while
 * the level is a marked one.
 */
package com.privivio.sitaware.bm.messaging.internal.view.chatroom;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.chatroom.model.ClassifiedChatRoom;
import com.privivio.sitaware.bm.messaging.internal.chatroom.model.ClassifiedChatRoomBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.PasswordValueField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.converter.LocalizedTypeValueConverter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.classification.util.ClassificationType;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.StringUtils;

/**
 * A modal dialog which creates a new chat room.
 *
 */
public class NewChatRoomModalDialog extends VBox implements ModalDialogContent
{
    private final static String CLASSIFIED_PROTECTED_CHAT_ROOM_DIALOG_PANEL = "classifiedProtectedChatRoomDialogPanel";
    private static final String PROTECTED_CHAT_ROOM_DIALOG_PANEL = "protectedChatRoomDialogPanel";
    private static final String CLASSIFIED_CHAT_ROOM_DIALOG_PANEL = "classifiedChatRoomDialogPanel";
    private static final String SIMPLE_CHAT_ROOM_DIALOG_PANEL = "simpleChatRoomDialogPanel";
    /**
     * Placeholder that is replaced with the entered room name in validation messages built from
     * exception messages.
     */
    private static final String CHAT_ROOM_TAG = "%CHAT_ROOM%";

    private final List<ChatRoomItem> existingChatRooms;
    private final NewChatRoomCallback newChatRoomCallback;
    private ModalDialogFrame modal;
    private boolean hasPasswordProtectedLicense;
    private final ResourceManager resourceManager = new ResourceManager(NewChatRoomModalDialog.class.getClassLoader());

    /**
     * These lists are static, so every instance shares them. Each loadAvailableClassifications
     * call replaces them with fresh lists from the current provider.
     */
    private static ObservableList<LocalizedType<Fixes>> availablePrefixes = null;
    private static ObservableList<LocalizedType<LimitedSystemClassificationValue>> availableLevels = null;
    private static ObservableList<LocalizedType<Fixes>> availablePostfixes = null;

    @FXML
    private Label chatRoomLabel;
    @FXML
    private LabeledTextField chatRoomNameText;
    @FXML
    private Label passwordLabel;
    @FXML
    private PasswordValueField passwordText;
    @FXML
    private Label classificationLabel;
    @FXML
    private ChoiceBoxField<LocalizedType<Fixes>> prefixUIElement;
    @FXML
    private ChoiceBoxField<LocalizedType<LimitedSystemClassificationValue>> levelUIElement;
    @FXML
    private ChoiceBoxField<LocalizedType<Fixes>> postfixUIElement;
    @FXML
    private Label selectedClassificationLabel;

    private ClassificationEntryMapper classificationEntryMapper;
    private ClassificationsProvider classificationsProvider;
    private List<MessagingUtil.Feature> availableFeatures;

    /**
     * Instantiates a new NewChatRoomModalDialog.
     *
     * @param existingChatRooms Existing chat rooms.
     * @param newChatRoomCallback Will add the new chat room to the list.
     * @param license The license in use.
     * @param classificationsProvider Provider of the available classifications.
     * @param availableFeatures to be used for detection of features to be activated.
     */
    public NewChatRoomModalDialog(List<ChatRoomItem> existingChatRooms, NewChatRoomCallback newChatRoomCallback,
                                  License license, ClassificationsProvider classificationsProvider,
                                  List<MessagingUtil.Feature> availableFeatures)
    {
        this.existingChatRooms = existingChatRooms;
        this.newChatRoomCallback = newChatRoomCallback;
        // The password row depends on this license feature, checked by its feature string.
        this.hasPasswordProtectedLicense = license.hasFeature("sitaware-frontline@version/password-protected-chatrooms");
        this.classificationEntryMapper = new ClassificationEntryMapper();
        this.classificationsProvider = classificationsProvider;
        this.availableFeatures = availableFeatures;

        // All fields are assigned before loading because initialize reads
        // hasPasswordProtectedLicense, availableFeatures and classificationsProvider, and it runs
        // against the injected FXML fields.
        FXUtils.loadFx(this, "NewChatRoomDialog");
    }

    @FXML
    public void initialize()
    {
        chatRoomLabel.setText(resourceManager.getString("ChatRoomDialog.NewRoomName"));
        passwordLabel.setText(resourceManager.getString("ChatRoomDialog.NewRoomPassword"));
        classificationLabel.setText(resourceManager.getString("ChatRoomDialog.Classification"));

        chatRoomNameText.setMaxInputSize(MessagingUtil.MAX_CHAT_ROOM_LENGTH);

        // Setting managed to false as well as visible to false removes the password row from
        // layout, so it takes no space.
        if (!hasPasswordProtectedLicense)
        {
            passwordLabel.setManaged(false);
            passwordLabel.setVisible(false);
            passwordText.setManaged(false);
            passwordText.setVisible(false);
        }
        // The style class depends on both the password license and the classification feature, so
        // it is chosen only after both are known.
        adaptStyleClassToFeature(hasPasswordProtectedLicense);
        initializeClassificationPanel();

        String styleSheet = FXUtils.getCssResource(this, "NewChatRoomDialog");

        // hideOnConfirm(false) keeps the dialog open after OK, so okAction can show a validation
        // error. On success, okAction hides the dialog itself.
        modal = new ModalDialogBuilder()
                .content(this)
                .header(resourceManager.getString("ChatRoomDialog.NewRoom"))
                .showCancel(true)
                .showOk(true)
                .styleSheet(styleSheet)
                .hideOnConfirm(false)
                .build();

        modal.show();
        // Focus is requested on a later pulse so it lands after the dialog has been shown.
        Platform.runLater(() -> chatRoomNameText.requestFocus());
    }

    private void initializeClassificationPanel()
    {
        if (classificationFeatureAvailable())
        {
            loadAvailableClassifications();
        }
        else
        {
            hideClassificationPanel();
        }
    }

    /**
     * Maps the two flags to one of four style classes. For example, password licensed with no
     * classification feature gives PROTECTED_CHAT_ROOM_DIALOG_PANEL.
     */
    private void adaptStyleClassToFeature(boolean hasPasswordProtectedLicense)
    {
        String styleClass;

        if (hasPasswordProtectedLicense)
        {
            if(classificationFeatureAvailable())
            {
                styleClass = CLASSIFIED_PROTECTED_CHAT_ROOM_DIALOG_PANEL;
            }
            else
            {
                styleClass = PROTECTED_CHAT_ROOM_DIALOG_PANEL;
            }
        }
        else if (classificationFeatureAvailable())
        {
                styleClass = CLASSIFIED_CHAT_ROOM_DIALOG_PANEL;
        }
        else
        {
            styleClass = SIMPLE_CHAT_ROOM_DIALOG_PANEL;
        }
        FXUtils.addStyles(this, styleClass);
    }

    private void hideClassificationPanel()
    {
        // Making the parent container unmanaged drops the classification row from layout, beyond
        // hiding the individual controls.
        prefixUIElement.getParent().setManaged(false);

        prefixUIElement.setManaged(false);
        levelUIElement.setManaged(false);
        classificationLabel.setManaged(false);
        selectedClassificationLabel.setManaged(false);

        prefixUIElement.setVisible(false);
        levelUIElement.setVisible(false);
        postfixUIElement.setVisible(false);
        classificationLabel.setVisible(false);
        selectedClassificationLabel.setVisible(false);
    }

    @Override
    public void okAction()
    {
        ClassifiedChatRoom classifiedChatRoom;
        try
        {
            // The builder does all validation. A rejected name, password or classification comes
            // back as an exception, caught below, and not as a return value.
            classifiedChatRoom = new ClassifiedChatRoomBuilder(chatRoomNameText.getValue(), existingChatRooms,
                    availableFeatures)
                    .withPassword(passwordText.getValue())
                    .withPrefix(prefixUIElement.getValue())
                    .withPostfix(postfixUIElement.getValue())
                    .withClassification(levelUIElement.getValue()).build();

            // The order of the steps matters: the invalid mark is cleared and the dialog is hidden
            // before the callback adds the room to the caller's list.
            updateUIControlsProperties();
            modal.hide();
            newChatRoomCallback.add(classifiedChatRoom.toChatRoomItem(false));
        }
        catch (RuntimeException ex)
        {
            // The exception message is used as a resource key. CHAT_ROOM_TAG in the translated
            // text is replaced with the entered name, so the message can quote it.
            addUIValidationMessage(resourceManager.getString(ex.getMessage())
                    .replace(CHAT_ROOM_TAG, chatRoomNameText.getValue()));
        }
        catch (InvalidClassificationException ex)
        {
            // For a classification error, prefix and postfix are also disabled and reset to the
            // empty entry, so the user must pick a level again before they come back.
            addUIValidationMessage(resourceManager.getString(ex.getMessage()));
            disablePrefixAndPostfix(true);
            resetPrefixAndPostfix();
        }
    }

    @Override
    public void cancelAction()
    {
        // Do nothing
    }

    @Override
    public List<ActionEvent> getActions()
    {
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation()
    {
        return this;
    }

    private boolean classificationFeatureAvailable()
    {
        // A null feature list is treated as "classification not available".
        return availableFeatures != null && availableFeatures.contains(MessagingUtil.Feature.CLASSIFIED_CHAT);
    }

    private void loadAvailableClassifications()
    {
        prefixUIElement.setStringConverter(new LocalizedTypeValueConverter());
        levelUIElement.setStringConverter(new LocalizedTypeValueConverter());
        postfixUIElement.setStringConverter(new LocalizedTypeValueConverter());

        // The empty entries are the default values and also the first item of each list, so a
        // field can go back to "no choice".
        LocalizedType<Fixes> emptyFixes = ClassificationUtil.getEmptyFixesType();
        LocalizedType<LimitedSystemClassificationValue> emptyClassification
                = ClassificationUtil.getEmptyClassificationType();

        prefixUIElement.setDefaultValue(emptyFixes);
        levelUIElement.setDefaultValue(emptyClassification);
        postfixUIElement.setDefaultValue(emptyFixes);

        setPrefixTypes(emptyFixes);
        setPostfixTypes(emptyFixes);
        setClassificationTypes(emptyClassification);

        prefixUIElement.setDataItems(availablePrefixes);
        levelUIElement.setDataItems(availableLevels);
        postfixUIElement.setDataItems(availablePostfixes);

        // Prefix and postfix start disabled and are only enabled by the level listener once a
        // marked level is chosen.
        prefixUIElement.setDisable(true);
        postfixUIElement.setDisable(true);

        //Default position to make space for order flexibility.
        classificationEntryMapper.putClassificationEntry(0, prefixUIElement.getText());
        // Seeding positions 0, 1 and 2 in this order fixes the LinkedHashMap's key order. Later
        // updates replace values without moving keys, so the preview always reads prefix, level,
        // postfix.
        classificationEntryMapper.putClassificationEntry(1, levelUIElement.getText());
        classificationEntryMapper.putClassificationEntry(2, postfixUIElement.getText());

        // This only registers listeners; the preview label changes on the first value change after
        // this point.
        updateSelectedClassification();
    }

    private void setPrefixTypes(LocalizedType<Fixes> emptyType)
    {
        // Each call builds a new list with the empty entry first, followed by the provider's
        // prefixes.
        availablePrefixes = FXCollections.observableArrayList();

        availablePrefixes.add(emptyType);
        availablePrefixes.addAll(classificationsProvider.getLocalizedPrefixes());
    }

    private void setPostfixTypes(LocalizedType<Fixes> emptyType)
    {
        availablePostfixes = FXCollections.observableArrayList();

        availablePostfixes.add(emptyType);
        availablePostfixes.addAll(classificationsProvider.getLocalizedPostfixes());
    }

    private void setClassificationTypes(LocalizedType<LimitedSystemClassificationValue> emptyType)
    {
        availableLevels = FXCollections.observableArrayList();

        availableLevels.add(emptyType);
        availableLevels.addAll(classificationsProvider.getWhitelistedLocalizedClassifications());
    }

    private void updateSelectedClassification()
    {
        updateClassificationEntry(0, prefixUIElement);
        updateClassificationEntry(1, levelUIElement);
        updateClassificationEntry(2, postfixUIElement);
    }

    private void updateClassificationEntry(int siblingPosition, ChoiceBoxField<?> classificationUIComponent)
    {
        // The raw listener casts the new value to LocalizedType and stores its translation at this
        // field's position. It then re-encodes the whole preview. For example, the entries {0: "",
        // 1: "L", 2: "P"} produce "L P".
        classificationUIComponent.getValueProperty().addListener(new ChangeListener()
        {
            @Override
            public void changed(ObservableValue observable, Object oldValue, Object newValue)
            {
                classificationEntryMapper.putClassificationEntry(siblingPosition,
                        ((LocalizedType) newValue).getTranslation());

                selectedClassificationLabel.setText(classificationEntryMapper.encodeClassification());
                // Only a change of level, position 1, re-evaluates whether prefix and postfix may
                // be used; prefix and postfix changes only update the preview.
                if (siblingPosition == 1 && classificationUIComponent.getValue() != null)
                {
                    notifyPrefixAndPostfixUIElements();
                }
            }
        });
    }

    private void notifyPrefixAndPostfixUIElements()
    {
        // A level that fails the check also clears prefix and postfix. Because those value changes
        // fire their own listeners, the preview drops them too.
        if (enablePrefixAndPostfixOnAllValidClassificationsButUnmarked(levelUIElement.getValue()))
        {
            disablePrefixAndPostfix(false);
        }
        else
        {
            disablePrefixAndPostfix(true);
            resetPrefixAndPostfix();
        }
    }

    private boolean enablePrefixAndPostfixOnAllValidClassificationsButUnmarked
            (LocalizedType<LimitedSystemClassificationValue> classificationValue)
    {
        // True only for a non-null level with a type whose name is not blank and whose id differs
        // from ClassificationType.UNMARKED. The UNMARKED id is widened to long for the comparison.
        return (classificationValue != null &&
                classificationValue.getType() != null &&
                !StringUtils.isBlank(classificationValue.getType().getName()) &&
                (long) ClassificationType.UNMARKED.getId() != classificationValue.getType().getId());
    }

    private void disablePrefixAndPostfix(boolean disable)
    {
        prefixUIElement.setDisable(disable);
        postfixUIElement.setDisable(disable);
    }

    private void resetPrefixAndPostfix()
    {
        // Setting the empty entry fires the value listeners, which also remove prefix and postfix
        // from the preview label.
        prefixUIElement.setValue(ClassificationUtil.getEmptyFixesType());
        postfixUIElement.setValue(ClassificationUtil.getEmptyFixesType());
    }

    private void addUIValidationMessage(String errorMessage)
    {
        // Every validation error, including a classification error, is shown on the name field,
        // because it is the only field with a validation message.
        chatRoomNameText.setValidationMessage(errorMessage);
        chatRoomNameText.setValid(false);
        chatRoomNameText.validate();
    }

    private void updateUIControlsProperties()
    {
        // Clears any invalid mark left by an earlier failed OK before the dialog is hidden.
        chatRoomNameText.setValid(true);
    }

    /**
     * Interface used for communicating a new chat room to a consumer.
     *
     */
    public interface NewChatRoomCallback
    {
        /**
         * Pass new chat room back to the consumer.
         * @param chatRoomItem created new chat room.
         */
        void add(ChatRoomItem chatRoomItem);
    }

    /**
     * The aim of this class is to keep a map of the contribution of each of the 3 ChoiceBoxField.
     * The primary usage of this class is to support flexible order of prefix, level or/and postfix.
     */
    private class ClassificationEntryMapper
    {
        private Map<Integer, String> entryMapper;

        ClassificationEntryMapper()
        {
            // With LinkedHashMap, a key keeps its first insertion position when its value is
            // replaced, and that is what fixes the order of the encoded entries.
            entryMapper = new LinkedHashMap<>(3);
        }

        void putClassificationEntry(Integer position, String value)
        {
            entryMapper.put(position, value);
        }

        /**
         * Follow single digit positions like 0, 1 and 2.
         *
         * @return the non-blank entries in insertion order, with a space between each entry.
         */
        String encodeClassification()
        {
            // Blank values are skipped, so an empty prefix adds no extra space. For example, {0:
            // "", 1: "L", 2: ""} encodes to "L", and all blanks encode to "".
            return entryMapper.values()
                    .stream()
                    .filter(value -> !StringUtils.isBlank(value))
                    .collect(Collectors.joining(" "));
        }
    }

}
