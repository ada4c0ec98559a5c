/*
 * Holds the settings for deploying and reading a classification file: a file name, a target
 * directory, a file path and the ClassificationSource, each read through a plain getter. Instances
 * are made only through the nested builder, whose with-methods write the fields of one instance
 * and whose build returns that instance.
 */
package com.privivio.sitaware.framework.classification.model;

/**
 * Deployment setup to configure the deployment and retrieval of the classifications.
 */
public class ClassificationDeploymentSetup {

    private String fileName;
    private String targetDir;
    private String filePath;
    private ClassificationSource source;

    /**
     * Private so the nested builder is the only way to create and fill an instance; each field
     * stays null until its matching with-method is called.
     */
    private ClassificationDeploymentSetup() {
    }

    public String getTargetDir() {
        return targetDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public ClassificationSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "ClassificationDeploymentSetup{" +
                "fileName='" + fileName + '\'' +
                ", targetDir='" + targetDir + '\'' +
                ", filePath='" + filePath + '\'' +
                ", source=" + source +
                '}';
    }


    public static class ClassificationDeploymentSetupBuilder {

        private final ClassificationDeploymentSetup deploymentSetup = new ClassificationDeploymentSetup();

        public ClassificationDeploymentSetupBuilder withFileName(String fileName) {
            deploymentSetup.fileName = fileName;
            return this;
        }

        public ClassificationDeploymentSetupBuilder withTargetDir(String targetDir) {
            deploymentSetup.targetDir = targetDir;
            return this;
        }

        public ClassificationDeploymentSetupBuilder withFilePath(String filePath) {
            deploymentSetup.filePath = filePath;
            return this;
        }

        public ClassificationDeploymentSetupBuilder withSource(ClassificationSource source) {
            deploymentSetup.source = source;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy, so with-calls made after build still
         * change a setup already handed out.
         */
        public ClassificationDeploymentSetup build() {
            return deploymentSetup;
        }
    }
}
