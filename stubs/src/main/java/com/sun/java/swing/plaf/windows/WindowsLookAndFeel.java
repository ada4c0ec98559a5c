package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the Windows look and feel that only JDKs on Windows ship (OSGiRunner sets it on Windows). On a
 * Windows JDK the real class in java.desktop is loaded instead; elsewhere this gives the cross-platform look.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
}
