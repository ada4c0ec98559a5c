package com.privivio.sitaware.framework.classification.util;

import com.privivio.sitaware.framework.classification.model.ClassificationDeploymentSetup;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.IOException;
import java.util.Collection;

/**
 * Utility class that copies classification files to their target directory and registers their file names in the
 * configuration.
 */
public final class ClassificationDeployer {

    /**
     * This class has only static members, so it is never instantiated.
     */
    private ClassificationDeployer() {
    }

    /**
     * Deploys all available classifications.
     *
     * @param classifications      the classifications that will be deployed
     * @param configurationService the configuration service to get/set classification file name
     * @throws IOException if the classifications can't be created
     */
    public static void deployAllClassifications(Collection<ClassificationDeploymentSetup> classifications,
                                                ConfigurationService configurationService) throws IOException {

        // A null collection is rejected, while an empty collection deploys nothing.
        ArgumentValidation.assertNotNull("Classification deployment setup", classifications);
        ArgumentValidation.assertNotNull("Classification service", configurationService);

        // Setups are deployed in iteration order. The first failure stops the loop, and setups
        // already handled stay deployed with their setting written and file copied.
        for (ClassificationDeploymentSetup deploymentSetup : classifications) {
            deployClassifications(deploymentSetup, configurationService);
        }
    }

    private static void deployClassifications(ClassificationDeploymentSetup
                                                      deploymentSetup, ConfigurationService configurationService) throws IOException {

        // Every field is checked before any side effect, so a setup with a missing value writes no
        // setting and copies no file.
        ArgumentValidation.assertNotNull("Classification deployment metadata", deploymentSetup);
        ArgumentValidation.assertNotNull("Classification deployment metadata", deploymentSetup.getSource());
        ArgumentValidation.assertNotNull("Classification settings", deploymentSetup.getSource().getSetting());
        ArgumentValidation.assertNotNull("Classification fileName", deploymentSetup.getFileName());
        ArgumentValidation.assertNotNull("Classification filePath", deploymentSetup.getFilePath());
        ArgumentValidation.assertNotNull("Classification targetDir", deploymentSetup.getTargetDir());

        // The setting is written before the copy. If the copy throws IOException, the setting
        // still names the new file name.
        configurationService.writeSetting(deploymentSetup.getSource().getSetting(), deploymentSetup.getFileName());
        FileTools.copy(deploymentSetup.getFilePath(), deploymentSetup.getTargetDir());
    }
}
