package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.io.IOException;
import java.net.URL;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JFXPanel which takes care of loading an fxml file and displaying its content.<br>
 *
 */
public class FXPanel extends JFXPanel {
    private static final Logger logger = LoggerFactory.getLogger(FXPanel.class);
    
    private Pane pane;
    private FxOskHandler oskHandler;

    /**
     * Load the FXML file and set up the pane to display it.
     * 
     * @param fxmlFile the path of the FXML file. Must be relative to the class loader for the sub-class of FXPanel.
     */
    public FXPanel(ClassLoader classLoader, String fxmlFile) {
        // Without an OSK, the handler is still created, with a null controller.
        this(classLoader, fxmlFile, null);
    }

    /**
     * Load the FXML file and set up the pane to display it.
     * 
     * @param classLoader the classloader used to load the FXML file. Should be classloader of sub-class of FXPanel.
     * @param fxmlFile the path of the FXML file. Must be relative to the class loader for the sub-class of FXPanel.
     * @param osk the on screen keyboard controller
     */
    @CallFromEDT
    public FXPanel(ClassLoader classLoader, String fxmlFile, OnScreenKeyboardController osk) {
        // The resource is resolved on the calling thread. The scene is built later on the FX
        // thread, so pane, the scene and oskHandler stay null until then, and setOsk needs that
        // step to have run.
        URL fxmlResource = FXUtils.getFXMLResource(classLoader, fxmlFile);
        // Setup Scene and initialize java FX components!
        Platform.runLater(() -> initFxScene(fxmlResource, osk));
    }
    
    private void initFxScene(URL fxmlResource, OnScreenKeyboardController osk){
        FXMLLoader fxmlLoader = new FXMLLoader(fxmlResource);
        // The panel is its own FXML controller, so @FXML members of subclasses are injected during
        // load.
        fxmlLoader.setController(this);
        try {
            pane = FXUtils.load(fxmlLoader);
            // A transparent fill lets the Swing container show through the parts the pane leaves
            // unpainted.
            setScene(new Scene(pane, Color.TRANSPARENT));
            FXUtils.addPrimaryStyling(getScene());
            
            // Runs after the pane is loaded and styled, and before the OSK handler exists.
            initializeFx();
            
            oskHandler = new FxOskHandler(getScene());
            oskHandler.setOsk(osk);
        }
        catch (IOException e) {
            // The exception is thrown on the FX thread and never reaches the constructor's caller.
            throw new RuntimeException("Could not load fxml", e);
        }
    }
    
    /**
     * Override this method to initialize the scene on the JavaFx thread.
     */
    protected void initializeFx() {}

    /**
     * Set the on screen keyboard controller.
     *
     * @param osk to use
     */
    @CallFromFxThread
    public void setOsk(OnScreenKeyboardController osk) {
        oskHandler.setOsk(osk);
    }
    
    /**
     * @return the pane loaded from the FXML file.
     */
    @CallFromFxThread
    public Pane getParentPane(){
        // Returns the same pane as getPane.
        return pane;
    }
    
    /**
     * @return the pane loaded from the FXML file.
     */
    @CallFromFxThread
    public Pane getPane(){
        return pane;
    }
    
    /**
     * Add css stylesheet for use by the FxPanel.
     * @param css URL of the stylesheet to add.
     */
    @CallFromFxThread
    public void addStyleSheet(URL css) {
        getScene().getStylesheets().add(css.toExternalForm());
    }
}
