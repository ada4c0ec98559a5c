package com.privivio.sitaware.bm.messaging.util.headline.model;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Class responsible for creating a formated headline, consisting of different elements and separators between them.
 * This class is abstracted away from any specific headline format, so its behaviour is to allow adding various elements
 * and providing their encoding.
 * It guarantees that empty line breaks will not occur and separators are not be added to empty elements
 */
public class Headline {

    /** Maps headline elements to its order in headline */
    private Map<Integer, HeadlineElement> elements = new LinkedHashMap<>();

    /** Maps headline separator to its order in headline */
    private Map<Integer, HeadlineElement> separators = new LinkedHashMap<>();

    /**
     * Adds a new element to headline at next position.
     *
     * @param element The element to add
     */
    public void appendElement(HeadlineElement element) {
        ArgumentValidation.assertNotNull("element", element);
        // The key is the current size, so elements get positions 0, 1, 2 in append order.
        // Separators are numbered independently. Separator i pairs with element i only if appends
        // alternate element, separator, as in ClassificationHeadlineProvider.
        elements.put(elements.size(), element);
    }

    /**
     * Adds new separator element to headline at next position matching the most recently added element one position.
     *
     * @param separator The element to add
     */
    public void appendSeparator(String separator) {
        // A null separator becomes "" in StringHeadlineElement.
        separators.put(separators.size(), new StringHeadlineElement(separator));
    }

    /**
     * Encodes headline into string. It makes sure that separators are not added at the beginning of the created string and
     * no extra spaces are introduced due to empty inner elements.
     *
     * @return Encoded text representing the headline
     */
    public String encode(){
        // LinkedHashMap keeps insertion order, so the parts are joined in append order.
        return elements.entrySet()
                .stream()
                .map(e -> encodeElement(e.getKey()))
                .collect(Collectors.joining(""));
    }

    /**
     * Encodes headline element on specific position including the separators if applicable.
     * There are 3 possible cases:
     *  1. If current element at given position is empty, then an empty line is returned.
     *     Additionally, the separator at the same position is not returned.
     *  2. If current element at given position is wrong (e.g. null) then an empty line is returned.
     *     Additionally, the separator at the same position is not returned.
     *  3. If current element at given position can be decoded successfully, the separator at the same position
     *     or next position (if it exists) is returned.
     *
     * @param currentElementPosition The element position
     *
     * @return Encoded element and separator for the current position
     */
    private String encodeElement(Integer currentElementPosition) {
        StringBuilder encodedSiblings = new StringBuilder();

        HeadlineElement currentElement = elements.get(currentElementPosition);
        if (canAddElement(currentElement)) {
            encodedSiblings.append(currentElement.encode());

            // The own separator is preferred. If the next element is empty, the next separator is
            // used instead, so "A", "", "B" gives "A B". The lookahead is only one position, so
            // "A", "", "", "B" gives "AB".
            if (canAddSeparator(currentElementPosition)) {
                encodedSiblings.append(separators.get(currentElementPosition).encode());
            } else if (canAddSeparator(currentElementPosition + 1)) {
                encodedSiblings.append(separators.get(currentElementPosition + 1).encode());
            }
        }

        return encodedSiblings.toString();
    }

    /**
     * Checks if separator can be encoded.
     * A separator can be encoded if the next element (after the separator) is not empty.
     * This guarantee the separator will not be a last element in the headline.
     *
     * @param currentElementPosition The separator position
     *
     * @return is separator at given position can be encoded.
     */
    private boolean canAddSeparator(Integer currentElementPosition) {
        // Element p + 1 must be non-empty for separator p to be written. After the last element
        // this is never true, so the headline never ends with a separator.
        return canAddElement(elements.get(currentElementPosition + 1)) && separators.containsKey(currentElementPosition);
    }

    /**
     * Checks if provided element can be encoded.
     * Element can be encoded if is not null and not empty.
     *
     * @param element The element to evaluate
     *
     * @return Is element can be encoded
     */
    private boolean canAddElement(HeadlineElement element) {
        // null and "" count as empty, but whitespace-only text does not.
        return element != null && element.isNotEmpty();
    }

}
