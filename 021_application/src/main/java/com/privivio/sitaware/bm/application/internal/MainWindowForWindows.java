/*
 * Builds the Windows main window as an undecorated JDialog owned by a visible, undecorated
 * DummyFrame, which carries the taskbar title and icons and is excluded from toolkit modality. The
 * dialog's content stacks the UILayerManager's screen-sized layered pane above a hidden bottom
 * filler panel. A resize listener on the filler passes the filler's height to UILayerManager. Each
 * setVisible(true) made while isFullScreen is false tries full-screen exclusive mode on the
 * default screen device. If that mode is not used, the dialog is instead sized to the screen.
 * getWindowOwner hands out the DummyFrame, so dialogs parented with it are owned by that frame
 * rather than by this dialog.
 */
package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.bm.application.ApplicationResourceManager;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MainWindowForWindows extends JDialog implements MainWindow {

    private static final Logger logger = LoggerFactory.getLogger(MainWindowForWindows.class);

    private static final StringResourceManager RM = ApplicationResourceManager.getRM();

    private static final List<? extends java.awt.Image> ICONS = Arrays.asList(
            IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_16.png").getImage(),
            IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_32.png").getImage(),
            IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_64.png").getImage());

    /**
     * Computed once at class load and passed to DummyFrame, not to this dialog, whose title init
     * takes from the resource manager.
     */
    private static final String TITLE = getAppTitle();

    private static String getAppTitle() {
        String appTitle = System.getenv("APPLICATION_NAME");
        return appTitle != null ? appTitle : "";
    }

    private final GisComponent gisComponent;
    private final UILayerManager uiLayerManager;

    private JComponent bottomFillerComponent;

    /**
     * Set to true just before full-screen mode is entered and reset only if that call throws, so
     * once it is set, later shows skip the full-screen attempt.
     */
    private boolean isFullScreen;

    MainWindowForWindows(GisComponent gis, UILayerManager uiLayerManager) {
        // The DummyFrame is created and made visible inside the super call, before the argument
        // checks run.
        super(new DummyFrame(TITLE, ICONS));

        ArgumentValidation.assertNotNull("GisComponent", gis);
        ArgumentValidation.assertNotNull("UILayerManager", uiLayerManager);

        this.gisComponent = gis;
        this.uiLayerManager = uiLayerManager;

        init();

        bottomFillerComponent = new JPanel();
        bottomFillerComponent.setLayout(null);
        bottomFillerComponent.setVisible(false);
        bottomFillerComponent.setOpaque(true);
        bottomFillerComponent.addComponentListener(new BottomFillerComponentAdapter());

        setUndecorated(true);
        setResizable(false);

        // Replaces the single icon set in init with images that ImageIcon loads from the file
        // names 16.png and 32.png.
        List<Image> icons = new ArrayList<Image>();
        icons.add(new ImageIcon("16.png").getImage());
        icons.add(new ImageIcon("32.png").getImage());
        setIconImages(icons);

        addComponents();

        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
    }

    private void init() {
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle(RM.getString("ApplicationName"));

        setIconImage(IconCache.ICONS_CACHE.getImageIcon("TaskBarIcon_32.png").getImage());

        MainWindowUtil.addWindowListener(gisComponent, this);
    }

    private void addComponents() {
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.setVisible(true);
        JLayeredPane layeredPane = uiLayerManager.getLayeredPane();
        int screenWidth = DisplayUtils.getScreenWidthPixels();
        int screenHeight = DisplayUtils.getScreenHeightPixels();
        layeredPane.setBounds(0, 0, screenWidth, screenHeight);

        setContentPane(contentPane);
        contentPane.add(layeredPane);

        // Placed below the layered pane in the vertical BoxLayout, so its resize listener reports
        // the height it takes there.
        contentPane.add(bottomFillerComponent);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !isFullScreen) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            if (gs.isFullScreenSupported()) {
                // Toolkit modality blocks input to the toolkit's other top-level windows, except
                // the DummyFrame, which excludes itself.
                setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
                try {
                    // Set before the call so that the catch block can undo it if
                    // setFullScreenWindow throws.
                    isFullScreen = true;
                    gs.setFullScreenWindow(this);
                } catch (Exception e) {
                    isFullScreen = false;
                    logger.debug("Error Setting fullscreen mode.", e);
                }
            }

            // Fullscreen mode was not applied, so use the full screen size instead
            if (!isFullScreen) {
                // Reached when full-screen mode is unsupported or failed; the dialog is then only
                // sized to the screen, not placed in exclusive mode.
                setSize(DisplayUtils.getScreenDimensionPixels());
            }
        }

        super.setVisible(visible);
    }

    @Override
    public void dispose() {
        // Hide the window before disposing it
        setVisible(false);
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
        // The owner is the DummyFrame passed to super, so the cast holds.
        return (JFrame) getOwner();
    }

    /**
     * Bottom filler component adapter.
     */
    private class BottomFillerComponentAdapter extends ComponentAdapter {

        @Override
        public void componentResized(ComponentEvent e) {
            // Passes the filler's full height; unlike the Linux window, no OS panel height is
            // added and the dialog's own size is left unchanged.
            uiLayerManager.resize(bottomFillerComponent.getHeight());
            invalidate();
            validate();
            repaint();
        }
    }

    private static class DummyFrame extends JFrame {

        DummyFrame(String title, List<? extends Image> iconImages) {
            super(title);

            // Excluded from toolkit modality
            setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

            setUndecorated(true);
            setVisible(true);
            setLocationRelativeTo(null);

            // Set the icons
            setIconImages(iconImages);

            // Closing the frame does nothing, so it cannot be disposed while the dialog it owns is
            // still in use.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
    }
}
