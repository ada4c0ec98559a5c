package com.privivio.sitaware.commons.uilibrary.javafx.modals.parser;

/**
 * Hold string and a flag indicating whether the string is regular or bold.
 */
class TextGroup {

  private String text;

  private boolean isBold;

  /**
   * TextParser only creates groups with non-empty text.
   */
  TextGroup(String text, boolean isBold) {
    this.text = text;
    this.isBold = isBold;
  }

  String getText() {
    return this.text;
  }

  boolean isBold() {
    return isBold;
  }

}
