package com.privivio.sitaware.bm.application.internal.statusbar;

import com.privivio.sitaware.bm.application.ApplicationResourceManager;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.statusbar.KeyValueStatusBarComponent;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import javax.swing.Timer;

/**
 * Component that displays user time in the status bar. <ul>
 * <li>Displays the time in the specified time zone</li> 
 * <li>Does not display date</li></ul>
 */
public class DisplayTimeStatusBarComponent extends KeyValueStatusBarComponent {
    
    private static final StringResourceManager RM = ApplicationResourceManager.getRM();
    
    private static final int MIN_WIDTH = 45;
    
    private final ApplicationSettingsComponent appSettings;

    /**
     * Create and initialize instance of the class with the specified application settings component.
     * @param appSettings
     */
    public DisplayTimeStatusBarComponent(ApplicationSettingsComponent appSettings) {
        super();
        this.appSettings = appSettings;
        // Lets the clock take up spare horizontal space in the status bar.
        HBox.setHgrow(this.getNode(), Priority.ALWAYS);
        setKeyText(RM.getString("StatusBar.Clock.Label"));
        
        ((Label) getValueComponent()).setMinWidth(MIN_WIDTH);
        
        initTimer();
    }
    
    private void initTimer() {
        // The Swing timer fires on the Swing event thread about once a second. The first update
        // only comes after the first one-second delay.
        Timer timer = new Timer(1000, e -> setTimeValue());
        timer.setRepeats(true);
        timer.start();
    }
    
    private void setTimeValue()  {
        // The time string is computed on the timer thread. Only the label update is moved to the
        // JavaFX thread, because JavaFX controls must be changed there.
        String timeString = appSettings.getTimeString(SystemTimeProvider.getTime());
        Platform.runLater(() -> setValueText(timeString));
    }
}
