/*
 * Holds two comma-separated package lists as string constants, in the form used by OSGi framework
 * settings. BOOT_DELEGATION holds patterns, where a trailing .* covers a package and its
 * subpackages, so one pattern can cover a whole JavaFX, Sun or Apache tree. SYSTEM_PACKAGES names
 * exact packages, mostly JavaFX and com.sun.javafx internals plus a few DOM and framework ones,
 * and each must be listed one by one because no wildcard form is used there. The class is
 * package-private, so only code in this package can read the constants. Adding or removing an
 * entry changes which classes bundles can see, so the commas between entries must be kept.
 */
package com.privivio.sitaware.framework.internal.application;

/**
 * Holds information about the packages to export.
 */
class PackageExports {

    /**
     * Comma-separated package patterns in the form used for OSGi boot delegation. A pattern ending
     * in .* covers subpackages, while an entry without it names only that
     * package. Classes in these packages are loaded from the parent class loader in every bundle
     * without an Import-Package.
     */
    static final String BOOT_DELEGATION =
            "com.javafx.*,"
                    + "com.jprofiler.*,"
                    + "com.microsoft.*,"
                    + "com.sun.*,"
                    + "com.sun.management.*,"
                    + "com.privivio.sitaware.framework.application.*,"
                    + "com.privivio.sitaware.framework.auditing.*,"
                    + "glass.*,"
                    + "javafx.*,"
                    + "javax.*, "
                    + "netscape.*,"
                    + "org.apache.commons.*,"
                    + "org.apache.cxf.*,"
                    + "org.freestandards.*,"
                    + "org.w3c.*,"
                    + "org.xml.*,"
                    + "sun.*,"
                    + "sun.awt.*,"
                    + "sun.font.*,"
                    + "sun.security.util.*";

    /**
     * Packages exported by the system bundle, mainly javafx packages.
     */
    static final String SYSTEM_PACKAGES =
            "com.sun.javafx,"
                    + "com.sun.javafx.collections,"
                    + "com.sun.javafx.css,"
                    + "com.sun.javafx.css.converters,"
                    + "com.sun.javafx.event,"
                    + "com.sun.javafx.runtime,"
                    + "com.sun.javafx.scene.control,"
                    + "com.sun.javafx.scene.control.behavior,"
                    + "com.sun.javafx.scene.control.skin,"
                    + "com.sun.javafx.scene.control.skin,"
                    + "com.sun.javafx.scene.text,"
                    + "com.sun.javafx.scene.traversal,"
                    + "com.sun.javafx.tk,"
                    + "com.sun.javafx.webkit,"
                    + "com.sun.management,"
                    + "com.sun.webkit,"
                    + "com.privivio.sitaware.framework.osgi,"
                    + "javafx,"
                    + "javafx.animation,"
                    + "javafx.application,"
                    + "javafx.beans,"
                    + "javafx.beans.binding,"
                    + "javafx.beans.property,"
                    + "javafx.beans.value,"
                    + "javafx.collections,"
                    + "javafx.collections.transformation,"
                    + "javafx.concurrent,"
                    + "javafx.css,"
                    + "javafx.embed.swing,"
                    + "javafx.event,"
                    + "javafx.fxml,"
                    + "javafx.geometry,"
                    + "javafx.scene,"
                    + "javafx.scene.canvas,"
                    + "javafx.scene.chart,"
                    + "javafx.scene.control,"
                    + "javafx.scene.control.cell,"
                    + "javafx.scene.effect,"
                    + "javafx.scene.image,"
                    + "javafx.scene.input,"
                    + "javafx.scene.layout,"
                    + "javafx.scene.media,"
                    + "javafx.scene.paint,"
                    + "javafx.scene.shape,"
                    + "javafx.scene.text,"
                    + "javafx.scene.transform,"
                    + "javafx.scene.web,"
                    + "javafx.stage,"
                    + "javafx.util,"
                    + "javafx.util.converter,"
                    + "netscape.javascript,"
                    + "org.controlsfx.glyphfont,"
                    + "org.w3c.dom,"
                    + "security,"
                    + "sun.misc";

    /**
     * Private constructor with no body, so no instances are made and the static constants are the
     * only members in use.
     */
    private PackageExports() {
    }
}
