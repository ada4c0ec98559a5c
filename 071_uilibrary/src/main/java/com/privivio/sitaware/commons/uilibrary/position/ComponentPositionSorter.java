package com.privivio.sitaware.commons.uilibrary.position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Helps sort positions to absolute list, where position is shown by index. Provide
 * map of positions in type {@link ComponentPosition} with corresponding items of type <I> and get array
 * of items, where item is in correct position based on preference. i.e. Position index cannot be null 
 * or in reverse order.
 *
 * If multiple items are given to the sorter, the itemComparator parameter is used to
 * enable secondary sorting of these. The itemComparator may not be null; if no secondary
 * sorting is needed, a no-op comparator should be given as parameter.
 * 
 * Example with itemComparator to e.g. sort buttons on action bar. Buttons are represented
 * by objects of type <code>Button</code> and <code>itemComparator</code> compares
 * them via the position type of each <code>Button</code>.
 * 
 * Map<ComponentPosition, List<Button>> buttonPositions are represented by
 * map of ComponentPositions as keys and list of buttons in that position:
 * 
 * 	buttonPositions.put(ComponentPosition, list of buttons in that position)
 * 
 * sorter is called with buttonPositions and itemComparator.
 * 
 * ComponentPositionSorter<Button> sorter = new ComponentPositionSorter<>(itemComparator);
 * List<Button> sortedButtons = sorter.sort(buttonPositions);
 */
public class ComponentPositionSorter<I> {
	
	private static Comparator<ComponentPosition> positionTypeComparator = new ComponentPositionTypeComparator();
	private static Comparator<ComponentPosition> componentPositionIndexComparator = new ComponentPositionIndexComparator();
	private Comparator<I> itemComparator;
	
	/**
	 * Construct sorter with itemComparator used to sort items sharing the same position.
	 * @param itemComparator the comparator to use, may not be null
	 * @throws IllegalArgumentException if itemComparator is null
	 */
	public ComponentPositionSorter(Comparator<I> itemComparator) {
		if (itemComparator==null) {
			throw new IllegalArgumentException("itemComparator may not be null");
		}
		this.itemComparator = itemComparator;
	}

	/**
	 * Sort the positionsAndItemsMap and return list of sorted items based on positions and
	 * item comparator.
	 * @param positionsAndItemsMap the map of positions and items
	 * @return sorted list of items
	 */
	public List<I> sort(Map<ComponentPosition, List<I>> positionsAndItemsMap) {
		// A null or empty map yields a new empty list, never null.
		if (positionsAndItemsMap == null || positionsAndItemsMap.size() == 0 || itemComparator == null) {
			return new ArrayList<>();
		}

		//Order is:
		//1.Absolute (higher absolute number is higher position)
		//2.Relative (order defined by preference);
		List<ComponentPosition> componentPositions = new ArrayList<>(positionsAndItemsMap.keySet());
		// Absolute positions sort first, so they claim their slots before any preferred position
		// is placed.
		Collections.sort(componentPositions, positionTypeComparator);

		//Need items in absolute order
		//Get maximum of all absolute positions and add that to all relative items count.
		ComponentPosition maxPosition = Collections.max(componentPositions, componentPositionIndexComparator);
		int itemCount = countItems(positionsAndItemsMap);

		// The size is the highest index plus all items, so every item fits even when pushed past
		// the highest index. For example, max index 5 with 4 items gives 9 slots. The array is
		// only read back through I, so the unchecked Object[] cast does not fail.
		I[] result = (I[]) new Object[maxPosition.getIndex() + itemCount];

		for (ComponentPosition cp : componentPositions) {
			insertPositionItems(result, cp, positionsAndItemsMap.get(cp));
		}

		// Empty slots are dropped, so the returned indices are compacted. For example, items in
		// slots 0, 3 and 7 end up at 0, 1 and 2.
		List<I> sortedItem = new ArrayList<>();
		for (I item : result) {
			if (item != null) {
				sortedItem.add(item);
			}
		}
		return sortedItem;
	}
	
	private void insertPositionItems(I[] result, ComponentPosition cp, List<I> items) {
	
		//Sort items if multiple with the same position
		Collections.sort(items, itemComparator);

		int searchIndex = cp.getIndex();
		for (I item : items) {
			// Each item takes the first free slot at or after its index. If slot 2 is taken, two
			// items for index 2 land in 3 and 4. A negative index throws
			// ArrayIndexOutOfBoundsException.
			for (int i = searchIndex; i < result.length; i++) {
				if (result[i] == null) {
					result[i] = item;
					// The next item of the same position starts its search here, so comparator
					// order is kept.
					searchIndex = i;
					break;
				}
			}
		}
	}

	private int countItems(Map<ComponentPosition, List<I>> itemPositions) {
		
		int itemCount = 0;
		for (List<I> itemList : itemPositions.values()) {
			itemCount += itemList.size();
		}
		return itemCount;
	}
}
