package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import javax.swing.JComponent;

/**
 * Side panel with action bar (header).
 *
 * To show several panels next to each other, define previous panel and open the next panel
 * through SidePanel.openPanel.
 */
public abstract class SidePanelActionBar extends FXPanel implements SidePanelComponent {

    private final ObservableList<ActionBarMenuItem> actions = FXCollections.observableArrayList();
    private EventHandler<ActionEvent> toolBarConfirmAction;
    private EventHandler<ActionEvent> toolBarCancelAction;

    private final SidePanel service;
    private SidePanelWidth initialWidth;
    private SidePanelActionBar previous;

    private final StringProperty headerText;
    private final StringProperty subHeaderText;
    private final DoubleProperty headerWidthLimit;

    private final SimpleBooleanProperty isFullScreenProperty;
    private final SimpleBooleanProperty showBackButtonProperty;
    private final SimpleBooleanProperty canGoFullScreenProperty;

    /**
     * The listener registered on the service is only weak. This strong field keeps the lambda
     * reachable for as long as the panel lives. Without it, the handler could be garbage collected
     * and opening and closing would stop being reported.
     */
    private WeakChangeListener<SidePanel.SidePanelVisibleProperty> weakOpenCloseHandler;
    private ChangeListener<SidePanel.SidePanelVisibleProperty> openCloseHandler;
    @FXML
    protected BorderPane sidePanelActionBar;

    private ActionBarComponent actionBar;
    private ToolBarComponent toolBar;

    /**
     * Panel without full screen button, a third of the screen wide.
     *
     * @param service OSGI service
     * @param headerText Header text
     * @param osk OnScreenKeyboardController for this panel
     */
    public SidePanelActionBar(final SidePanel service, final String headerText, OnScreenKeyboardController osk) {
        this(service, headerText, osk, SidePanelWidth.THIRD);
    }

    /**
     * Panel with the given width, without full screen button.
     *
     * @param service OSGI service
     * @param headerText Header text
     * @param osk OnScreenKeyboardController for this panel
     * @param width Width of panel
     */
    public SidePanelActionBar(final SidePanel service, final String headerText, OnScreenKeyboardController osk,
            final SidePanelWidth width) {

        this(service, null, width, false, headerText, osk);
    }

    /**
     * Create side panel header component with all parameters.
     *
     * @param service OSGI service
     * @param previous SidePanelActionBar to go to when the back button is selected
     * @param initialWidth Width of panel
     * @param canGoFullScreen Whether to display full screen button
     * @param headerText Header text
     * @param osk OnScreenKeyboardController for this panel
     */
    public SidePanelActionBar(final SidePanel service,
            final SidePanelActionBar previous,
            final SidePanelWidth initialWidth,
            final boolean canGoFullScreen,
            final String headerText,
            OnScreenKeyboardController osk) {

        super(SidePanelActionBar.class.getClassLoader(), "SidePanelActionBar", osk);

        this.service = service;
        // Must be assigned before isFullScreenProperty and headerWidthLimit are built below,
        // because both read initialWidth.
        this.initialWidth = DisplayUtils.getDynamicSidePanelWidth(initialWidth);
        // Must be assigned before isFullScreenProperty is built below, because
        // isPreviousFullScreen reads this field. It holds the first non-skipped ancestor, so it
        // can be null even when an argument was given.
        this.previous = SidePanelHelper.findFirstNonSkippedPanel(previous);

        this.showBackButtonProperty = new SimpleBooleanProperty(previous != null);
        this.isFullScreenProperty = new SimpleBooleanProperty(isInitiallyFullScreen() || isPreviousFullScreen());
        this.canGoFullScreenProperty = new SimpleBooleanProperty(canGoFullScreen);

        this.headerText = new SimpleStringProperty(headerText);
        this.subHeaderText = new SimpleStringProperty();
        this.headerWidthLimit = new SimpleDoubleProperty(calculateDefaultHeaderWidthLimit());

        this.openCloseHandler = createOpenCloseHandler();
        this.weakOpenCloseHandler = new WeakChangeListener<>(openCloseHandler);
        service.getSidePanelVisibleProperty().addListener(weakOpenCloseHandler);

        // The FXML contents are built later on the FX thread. Until that runs, actionBar is null,
        // and getActionBar and getActionBarHeight return null or throw.
        Platform.runLater(this::initFxContents);
    }

    private void initFxContents() {
        actionBar = new ActionBarComponent(this);
        sidePanelActionBar.setTop(actionBar);
        this.sidePanelActionBar.setEffect(new SidePanelShadow());
    }

    private boolean isInitiallyFullScreen() {
        return SidePanelWidth.FULL.equals(initialWidth);
    }

    private boolean isPreviousFullScreen() {
        return previous != null && previous.fullScreenActive();
    }

    /**
     * Sets the SidePanelWidth of the panel.
     *
     * @param initialWidth Width of panel
     */
    public void setSidePanelWidth(SidePanelWidth initialWidth) {
        // Only the stored width changes. headerWidthLimit and the full screen state keep the
        // values computed from the old width.
        this.initialWidth = DisplayUtils.getDynamicSidePanelWidth(initialWidth);
    }

    /**
     * Set the SidePanelActionBar to go to when the back button is selected. Note that the stored instance may be
     * another panel than the argument panel, if SkipAsPreviousSidePanel is applied to the argument panel (or any of
     * its parents).
     *
     * @param previous Previous SidePanelActionBar
     */
    public void setPrevious(SidePanelActionBar previous) {
        this.previous = SidePanelHelper.findFirstNonSkippedPanel(previous);
        // The back button state is updated asynchronously, so a read right after this call may
        // still see the old value.
        Platform.runLater(() -> showBackButtonProperty.set(this.previous != null));
    }

    /**
     * Returns the SidePanelActionBar to go to when the back button is selected. Note that this may be another panel than
     * the actual argument from setPrevious if SkipAsPreviousSidePanel is applied there (or to any of its parents).
     *
     * @return Previous SidePanelActionBar
     */
    public SidePanelActionBar getPrevious() {
        return previous;
    }

    /**
     * Show the previous side panel (if not null) when the back button is pushed.
     */
    protected void navigateBack() {
        if (previous != null) {
            // Carries the current full screen state over, so the previous panel opens at the same
            // size as this one.
            previous.setIsFullScreen(isFullScreenProperty.get());
            service.openPanel(previous);
        }
    }

    /**
     * Change between full screen and the initial width. Called when the full screen button is pushed.
     */
    protected void toggleFullScreen() {
        // Leaving full screen always resizes back to initialWidth. Entering it is refused without
        // any state change when full screen is not allowed.
        if (isFullScreenProperty.get()) {
            service.resize(initialWidth, this);
        } else {
            if (!canGoFullScreenProperty.get()) {
                return;
            }

            service.fullScreen(this);
        }
        // Flipped only after the service call, so the property always matches the size that was
        // requested.
        isFullScreenProperty.set(!isFullScreenProperty.get());
    }

    /**
     * Returns the header text property.
     *
     * @return StringProperty
     */
    public StringProperty getHeaderText() {
        return headerText;
    }


    /**
     * Sets the header text.
     *
     * @param headerText Header text
     */
    public void setHeaderText(final String headerText) {
        // Applied later on the FX thread, so getHeaderText may still return the old text right
        // after this call.
        Platform.runLater(() -> this.headerText.set(headerText));
    }

    /**
     * Returns the width limit used for the header text.
     * <p>
     * This property is used to limit the width of the header text, and should be used if
     * the side panel adds any components to the action bar that might interfere with the header text.
     * <p>
     * The returned property is editable, and by default is set to a value based on the width the panel was
     * created with.
     *
     * @return the width limit used for the header text, in pixels
     */
    public final DoubleProperty getHeaderWidthLimit() {

        return headerWidthLimit;
    }

    /**
     * Computed once at construction and not updated by setSidePanelWidth; callers can overwrite
     * the property.
     */
    private double calculateDefaultHeaderWidthLimit() {

        // Ensure that initial header width is set even when FULL panel is used
        final SidePanelWidth headerWidth =
                initialWidth == SidePanelWidth.FULL ? SidePanelWidth.THIRD : initialWidth;

        return headerWidth.toPixels();
    }

    /**
     * Returns the sub header text property.
     *
     * @return StringProperty
     */
    public StringProperty getSubHeaderText() {
        return subHeaderText;
    }


    /**
     * Sets the sub header text.
     *
     * @param headerText Header text
     */
    public void setSubHeaderText(final String headerText) {
        Platform.runLater(() -> this.subHeaderText.set(headerText));
    }

    /**
     * Get the ActionBarComponent of the side panel.
     *
     * @return The ActionBarComponent.
     */
    @CallFromFxThread
    protected ActionBarComponent getActionBar() {
        return actionBar;
    }

    /**
     * Get the ToolBarComponent of the side panel.
     * <p>
     * Note that the toolbar is added to the side panel when it becomes visible, not when it is retrieved.
     * By default, the toolbar is hidden.
     *
     * @return The ToolBarComponent.
     */
    @CallFromFxThread
    protected ToolBarComponent getToolBar() {
        // Created lazily, once per panel. It is only safe on the FX thread because the null check
        // and the assignment are not synchronized.
        if (toolBar == null) {
            toolBar = new ToolBarComponent(this);
        }
        return toolBar;
    }

    /**
     * Gets the height of the {@link ActionBarComponent} of this side panel.
     *
     * Must be called from the FX thread.
     *
     * @return Height of the action bar
     */
    @CallFromFxThread
    public double getActionBarHeight(){
        // Throws a NullPointerException if called before initFxContents has run.
        return actionBar.getHeight();
    }

    /**
     * Switch to the passed SidePanelActionBar using the OSGI service, keeping the current full screen state.
     *
     * @param nextComponent Next panel which should be displayed
     */
    protected void switchTo(final SidePanelActionBar nextComponent) {
        // The next panel inherits the full screen state, just as in navigateBack.
        nextComponent.setIsFullScreen(isFullScreenProperty.get());
        service.openPanel(nextComponent);
    }

    /**
     * Sets the UI of the side panel main content area.
     *
     * @param pane The content
     */
    @CallFromFxThread
    public void setContents(final Pane pane) {
        // Deferred to the FX thread, so the new contents appear after the current pulse even when
        // called from that thread.
        Platform.runLater(() -> getPane().setCenter(pane));
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public boolean canGoFullScreen() {
        return canGoFullScreenProperty.get();
    }

    @Override
    public boolean fullScreenActive() {
        return isFullScreenProperty.get();
    }

    @Override
    public void destroy() {
        service.closePanel(this);
    }

    @Override
    public SidePanelWidth getInitialWidth() {
        return initialWidth;
    }

    private void setIsFullScreen(final boolean isFullScreen) {
        isFullScreenProperty.set(isFullScreen);
    }

    /*package*/ BooleanProperty getShowBackProperty() {
        // Each call also schedules a refresh from the resolved previous panel, which can differ
        // from the value set by the constructor.
        Platform.runLater(() -> showBackButtonProperty.set(previous != null));
        return showBackButtonProperty;
    }

    protected BooleanProperty getCanGoFullScreenProperty() {
        return canGoFullScreenProperty;
    }

    public BooleanProperty getIsFullScreenProperty() {
        return isFullScreenProperty;
    }

    /**
     * @return The action bar menu items in this panel.
     */
    public ObservableList<ActionBarMenuItem> getActions() {
        return actions;
    }

    /**
     * Removes any existing actions, and sets provided list to the actions.
     * <p>
     * An action bar's actions should not be manipulated after they have been set.
     * @param actions Actions to set.
     */
    public void setActions(final List<ActionBarMenuItem> actions){
        // Replaces the whole list as a single change, so listeners see one update rather than a
        // clear followed by an add.
        this.actions.setAll(actions);
    }

    /**
     * Clears any actions to the current panel.
     */
    public void clearActions(){
        actions.clear();
    }

    /**
     * The fx pane corresponding to this panel.
     * @return The fx pane.
     */
    @Override
    public BorderPane getPane(){
        return sidePanelActionBar;
    }

    /**
     * @return To event handler which will be triggered when the toolbar confirm button is pressed.
     */
    public EventHandler<ActionEvent> getToolBarConfirmAction() {
        return toolBarConfirmAction;
    }

    /**
     * Set the EventHandler which will be triggered when the toolbar confirm button is pressed.
     * @param toolBarConfirmAction The event handler.
     */
    public void setToolBarConfirmAction(final EventHandler<ActionEvent> toolBarConfirmAction) {
        this.toolBarConfirmAction = toolBarConfirmAction;
    }

    /**
     * @return The event handler which will be triggered when the toolbar cancel button is pressed.
     */
    public EventHandler<ActionEvent> getToolBarCancelAction() {
        return toolBarCancelAction;
    }

    /**
     * Set the EventHandler which will be triggered when the toolbar cancel button is pressed.
     * @param toolBarCancelAction The event handler.
     */
    public void setToolBarCancelAction(final EventHandler<ActionEvent> toolBarCancelAction) {
        this.toolBarCancelAction = toolBarCancelAction;
    }

    /**
     * Method intended to be overriden. Will be called every time the component is
     * opened.
     */
    protected void handleOpening() {

    }

    /**
     * Method intended to be overriden. Will be called every time the component is
     * closed.
     */
    protected void handleClosing() {

    }

    private ChangeListener<SidePanel.SidePanelVisibleProperty> createOpenCloseHandler() {

        // Every panel's open and close events reach this listener, so events are filtered to those
        // whose component is this instance.
        return (observable, oldPanel, newPanel) -> {
            // Only handle if they concern this component
            if (this.equals(newPanel.getComponent())) {
                if (newPanel.isCurrentlyOpen()) {
                    handleOpening();
                } else {
                    handleClosing();
                }
            }
        };
    }

    /**
     * The shadow used by the side panel. Applied to the pane in order for only the borderpane to be affected.
     */
    private static class SidePanelShadow extends DropShadow {

        SidePanelShadow() {
            setBlurType(BlurType.THREE_PASS_BOX);
            setColor(new Color(0.0, 0.0, 0.0, 0.4));
            // A height of zero gives no vertical blur, and the negative X offset moves the shadow
            // to the left edge only.
            setHeight(0d);
            setWidth(15.0);
            setOffsetX(-3.0);
        }
    }
}
