/*
 * Registers a side-panel menu provider for the bundle's lifetime that adds one About entry to the
 * category with id "System.Category" and nothing to any other category. Choosing the entry builds
 * the about dialog on first use, keeps it in a field and shows that same frame on every later
 * choice. The registration made in start is kept in a Registrations collection so that stop can
 * withdraw it.
 */
package com.privivio.sitaware.bm.about.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Arrays;
import java.util.Collections;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * About menu.
 *
 */
public class AboutDialogActivator implements BundleActivator {

    /**
     * One resource key supplies both the menu label and the dialog header, so renaming it changes
     * both.
     */
    private static final StringResourceManager RM = new StringResourceManager(AboutDialogActivator.class);

    private final Registrations registrations = new Registrations();

    private ModalDialogFrame modalDialogFrame;

    @Override
    public void start(BundleContext context) throws Exception {
        registrations.add(BMServiceUtil.registerService(context, SidePanelMenuProvider.class, getAboutProvider()));
    }

    private SidePanelMenuProvider getAboutProvider() {
        // The constant comes first in the comparison, so a null category id gives the empty list
        // instead of throwing.
        return (categoryId) -> {
            if ("System.Category".equals(categoryId)) {
                MenuElement aboutElement = MenuElementFactory.createDefaultMenuElement("About.Element",
                        RM.getString("AboutButton.Title"), 1, GlyphReader.instance().getGlyph('\ue6c0'));
                aboutElement.setMenuElementAction(() -> {
                    // Lazy creation: the first action builds and stores the frame, and later
                    // actions reuse that one dialog rather than building a new one each time.
                    if (modalDialogFrame == null) {
                        modalDialogFrame = createAboutModalDialog();
                    }
                    modalDialogFrame.show();
                });

                return Arrays.asList(aboutElement);
            } else {
                return Collections.emptyList();
            }
        };
    }

    private ModalDialogFrame createAboutModalDialog() {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        String styleSheet = FXUtils.getCssResource(this, "AboutModalDialog");
        AboutModalDialog content = new AboutModalDialog();

        // The dialog has an OK button only, no cancel button and no top bar. Its size is taken
        // from the content, whose height already includes the bottom bar allowance.
        return builder.showOk(true)
                .showCancel(false)
                .showTopBar(false)
                .header(RM.getString("AboutButton.Title"))
                .height(content.getContentHeight())
                .width(content.getContentWidth())
                .content(content)
                .styleSheet(styleSheet)
                .build();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Withdraws the menu provider registered in start.
        registrations.unregisterAll();
    }

}
