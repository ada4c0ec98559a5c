/*
 * Builds the Linux main window as an undecorated, non-resizable JFrame whose content is the
 * UILayerManager's layered pane, sized to the full screen. The constructor sets the title, icons
 * and close behaviour, and registers the MainWindowUtil listener that opens a map once the window
 * opens. It then lays out the content and applies the orientation of the default locale. It also
 * creates a hidden bottom filler panel with a listener. When the filler is shown, the listener
 * shrinks the frame and tells UILayerManager how much height the bottom takes. When it is hidden,
 * the listener restores the full height.
 */
package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.bm.application.ApplicationResourceManager;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.ComponentOrientation;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MainWindowForLinux extends JFrame implements MainWindow {

    private static final Logger logger = LoggerFactory.getLogger(MainWindowForLinux.class);

    private static final StringResourceManager RM = ApplicationResourceManager.getRM();

    /**
     * Three sizes of taskbar icon, loaded once when the class is initialised and shared by every
     * instance.
     */
    private static final List<? extends java.awt.Image> ICONS = Arrays.asList(
            IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_16.png").getImage(),
            IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_32.png").getImage(),
            IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_64.png").getImage());

    /**
     * Reads the APPLICATION_NAME environment variable and falls back to an empty string, so the
     * super constructor never receives null.
     */
    private static String getAppTitle() {
        String appTitle = System.getenv("APPLICATION_NAME");
        return appTitle != null ? appTitle : "";
    }

    private final GisComponent gisComponent;
    private final UILayerManager uiLayerManager;

    private JComponent bottomFillerComponent;

    MainWindowForLinux(GraphicsConfiguration defaultConfiguration, GisComponent gis, UILayerManager uiLayerManager) {
        super(getAppTitle(), defaultConfiguration);
        setIconImages(ICONS);
        // Replaces the title given to the super constructor with the localized application name.
        setTitle(RM.getString("ApplicationName"));
        setIconImage(IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_32.png").getImage());

        ArgumentValidation.assertNotNull("GisComponent", gis);
        ArgumentValidation.assertNotNull("UILayerManager", uiLayerManager);

        this.gisComponent = gis;
        this.uiLayerManager = uiLayerManager;

        init();

        bottomFillerComponent = new JPanel();
        bottomFillerComponent.setLayout(null);
        bottomFillerComponent.setOpaque(true);
        bottomFillerComponent.setVisible(false);
        bottomFillerComponent.addComponentListener(new BottomFillerComponentAdapter());

        // AWT only allows setUndecorated while the frame is not displayable and throws otherwise,
        // so this call must come before anything that shows the window.
        setUndecorated(true);
        setResizable(false);
        setLocationRelativeTo(null);

        addComponents();

        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
    }

    private void init() {
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        MainWindowUtil.addWindowListener(gisComponent, this);
    }

    private void addComponents() {
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.setVisible(true);
        JLayeredPane layeredPane = uiLayerManager.getLayeredPane();
        int screenWidth = DisplayUtils.getScreenWidthPixels();
        int screenHeight = DisplayUtils.getScreenHeightPixels();
        // The layered pane gets the whole screen's pixel size, as read at construction time.
        layeredPane.setBounds(0, 0, screenWidth, screenHeight);
        setContentPane(contentPane);

        contentPane.add(layeredPane);
    }

    @Override
    public void dispose() {
        // Hide the window before disposing it
        setVisible(false);
        // The window is hidden before disposal, and any Throwable from super.dispose is logged
        // instead of reaching the caller.
        try {
            super.dispose();
        } catch (Throwable t) {
            logger.error("Error disposing main window", t);
        }
    }

    @Override
    public JComponent getBottomFiller() {
        return bottomFillerComponent;
    }

    @Override
    public JFrame getWindowOwner() {
        return this;
    }

    /**
     * Bottom filler component adapter.
     */
    private class BottomFillerComponentAdapter extends ComponentAdapter {

        /**
         * Both values are read once, when the adapter is created, so componentShown keeps using
         * them even if the display changes later.
         */
        private final int bottomPanelHeight = DisplayUtils.getOSBottomPanelHeight();
        private final int screenHeight = DisplayUtils.getScreenHeightPixels();

        @Override
        public void componentShown(ComponentEvent e) {
            //the os bottom panel height is added to the bottom filler height before the resize action
            int bottomFillerCurrentHeight = bottomFillerComponent.getHeight() + bottomPanelHeight;

            // Example: with a 1080-pixel screen, a 100-pixel filler and a 40-pixel OS panel, the
            // frame becomes 940 pixels high and resize receives 140.
            setSize(getWidth(), screenHeight - bottomFillerCurrentHeight);

            uiLayerManager.resize(bottomFillerCurrentHeight);
            invalidate();
            validate();
            repaint();
        }

        @Override
        public void componentHidden(ComponentEvent e) {
            // Unlike componentShown, this reads the screen height again instead of using a cached
            // value.
            setSize(getWidth(), DisplayUtils.getScreenHeightPixels());

            uiLayerManager.resize(0);

            invalidate();
            validate();
            repaint();
        }
    }
}
