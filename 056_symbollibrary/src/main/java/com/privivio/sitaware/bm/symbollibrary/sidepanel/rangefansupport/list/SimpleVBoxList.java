/*
 * Keeps a VBox's children matched to a list of elements, reusing existing nodes instead of
 * rebuilding them. setElements first trims or pads the children to the element count, with padding
 * nodes made blank by the converter, and then has the converter fill each node from the element at
 * the same index. For example, five children and three elements: the last two are removed and
 * nodes 0 to 2 are refreshed.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.list;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

/**
 * A simple implementation of a list with a VBox as the container for the list elements.
 *
 * @param <T> The element class represented by the list
 */
public class SimpleVBoxList<T> {
    private final VBox list;
    private final NodeConverter converter;

    public SimpleVBoxList(VBox list, NodeConverter<T> nodeConverter) {
        this.list = list;
        this.converter = nodeConverter;
    }

    public void setElements(List<T> elements) {
        setChildrenCount(elements.size());
        updateNodes(list.getChildren(), elements);
    }

    @SuppressWarnings("unused")
    public Node getNode(int index) {
        // Returns null instead of throwing when the index is outside the current children.
        if (index >= 0 && index < size()) {
            return list.getChildren().get(index);
        } else {
            return null;
        }
    }

    private void setChildrenCount(int count) {
        // Removes from the end, so the nodes that remain keep their positions and any state held
        // on them.
        while (size() > count) {
            int indexLast = size() - 1;
            list.getChildren().remove(indexLast);
        }

        while (size() < count) {
            Node emptyElement = converter.creteEmptyNode();
            list.getChildren().add(emptyElement);
        }
    }

    private int size() {
        return list.getChildren().size();
    }

    private void updateNodes(List<Node> nodes, List<T> elements) {
        // Counts over nodes, which at this point match the element count exactly, so every element
        // is paired with one node.
        for (int i = 0; i < nodes.size(); ++i) {
            converter.updateNode(nodes.get(i), elements.get(i));
        }
    }

    public interface NodeConverter<T> {

        Node creteEmptyNode();

        void updateNode(Node node, T element);

    }
}
