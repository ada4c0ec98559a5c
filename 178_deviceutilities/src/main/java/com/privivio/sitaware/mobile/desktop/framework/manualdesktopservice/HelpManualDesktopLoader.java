package com.privivio.sitaware.mobile.desktop.framework.manualdesktopservice;

import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.filemanagerapi.HelpFileManager;
import com.privivio.sitaware.mobile.desktop.framework.deviceutilities.FileUtility;

import java.io.File;

/**
 * Module loader of the desktop's help manual service: opens help files with the program the desktop associates with
 * them.
 */
public class HelpManualDesktopLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[0];
    }

    @Override
    protected void onStart() {
        HelpFileManager helpFileManager = languageSpecificPath -> FileUtility.openFile(new File(languageSpecificPath));
        registerService(helpFileManager, HelpFileManager.class);
    }
}
