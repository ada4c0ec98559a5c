package com.privivio.sitaware.commons.uilibrary.javafx.modals.parser;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.Text;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

import org.apache.commons.lang3.StringUtils;

/**
 * Splits a string on "<b>" and "</b>" tags into regular and bold runs. Tags are not nested.
 */
public class TextParser {

  private static final String START_TAG = "<b>";

  private static final String END_TAG = "</b>";

  private static final String BOLD_STYLE = "-fx-font-weight: bold";

  /**
   * Parses a string to a list of {@link Node}. This method parses the string and returns list of {@link Text}
   * instances. The Text instances are styled if they should be displayed bold.
   *
   * @param string to parse containing the tags "b" and "/b"
   * @return a list of parsed {@link Text} instances
   */
  public static List<Node> parseToNode(String string) {
    List<TextGroup> parse = parse(string);
    List<Node> labels = new ArrayList<>();

    for (TextGroup textField : parse) {
      Text label = new Text(textField.getText());

      if (textField.isBold()) {
        label.setStyle(BOLD_STYLE);
      }

      labels.add(label);

    }

    return labels;
  }

  /**
   * Example: "x<b>y</b>z" gives "x" regular, "y" bold and "z" regular. A "<b>" with no closing tag
   * makes the rest of the string bold. An empty string gives an empty list.
   */
  private static List<TextGroup> parse(String string) {

    int strLength = string.length();
    int beginIndex = 0;
    List<TextGroup> strHolder = new ArrayList<>();

    while (beginIndex < strLength) {
      int startTagIndex = string.indexOf(START_TAG);

      if (startTagIndex == -1) {
        addStrToHolder(strHolder, string, false);
        break;
      }

      String regularWords = string.substring(0, startTagIndex);

      addStrToHolder(strHolder, regularWords, false);

      // The end tag is searched from the start of the remaining string.
      int endTagIndex = string.indexOf(END_TAG);

      if (endTagIndex == -1) {
        String boldWords = string.substring(regularWords.length() + START_TAG.length());

        addStrToHolder(strHolder, boldWords, true);
        break;
      }

      String boldWords = string.substring(regularWords.length() + START_TAG.length(), endTagIndex);

      addStrToHolder(strHolder, boldWords, true);

      beginIndex += regularWords.length() + boldWords.length() + END_TAG.length();

      // The loop continues on the text after "</b>".
      string = string.substring(endTagIndex + END_TAG.length());
    }

    return strHolder;
  }

  private static void addStrToHolder(List<TextGroup> strHolder, String text, boolean isBold) {
    // Empty runs are dropped, so "<b></b>" adds nothing.
    if (StringUtils.isNotEmpty(text)) {
      strHolder.add(new TextGroup(text, isBold));
    }
  }

}
