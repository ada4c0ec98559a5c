/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.privivio.sitaware.commons.uilibrary.style;

public class DefaultStyles {
}
