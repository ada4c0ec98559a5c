package com.privivio.sitaware.bm.messaging.util.headline;

import com.privivio.sitaware.bm.messaging.util.headline.model.Headline;
import com.privivio.sitaware.bm.messaging.util.headline.model.HeadlineElement;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;

/**
 * Provides a message headline content based on a provided classification holder.
 * <p>
 * If classification holder parameter is missing then empty string is used as a headline content.
 */
public class ClassificationHeadlineProvider {

    /** Default separator for classification elements */
    public static final String CLASSIFICATION_ELEMENTS_SEPARATOR = " ";

    /**
     * Returns a headline made of the prefix, classification and postfix translations of the classification holder,
     * separated by {@link ClassificationHeadlineProvider#CLASSIFICATION_ELEMENTS_SEPARATOR}.
     * <p>
     * Blank parts are left out.
     *
     * @param classificationHolder The classification holder based on which headline is created
     *
     * @return Prepared headline without leading or trailing spaces
     */
    public static String getHeadline(ClassificationHolder classificationHolder) {
        // A null holder yields an empty headline instead of an exception.
        if (classificationHolder == null) {
            return "";
        }

        // trim() strips whitespace carried at the edges of the prefix or postfix translations.
        // Headline itself never adds a leading or trailing separator.
        return createHeadline(classificationHolder).encode().trim();
    }

    /**
     * Creates headline from classification holder elements.
     * If no classification elements are present, then empty headline is returned.
     *
     * @param classificationHolder The classification holder based on which headline is created
     *
     * @return Created headline.
     */
    private static Headline createHeadline(ClassificationHolder classificationHolder) {
        Headline headline = new Headline();

        // fromString turns null or blank translations into empty elements, and Headline drops
        // those together with their separators. For example, prefix "", classification "SECRET"
        // and postfix "REL" give "SECRET REL".
        headline.appendElement(HeadlineElement.fromString(classificationHolder.getPrefixTranslation()));
        // Each separator is appended right after its element, so separator i sits at the same
        // position as element i. Headline relies on this pairing.
        headline.appendSeparator(CLASSIFICATION_ELEMENTS_SEPARATOR);

        headline.appendElement(HeadlineElement.fromString(classificationHolder.getClassificationTranslation()));
        headline.appendSeparator(CLASSIFICATION_ELEMENTS_SEPARATOR);

        headline.appendElement(HeadlineElement.fromString(classificationHolder.getPostfixTranslation()));

        return headline;
    }
}
