package com.BelviTro.Utility;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place by a named property of its elements, read through the property's getter
 * ("distance" calls getDistance()). The values must be Comparable (numbers, Strings); elements
 * whose value is null or cannot be read go last.
 */
public class DynamicComparator implements Comparator<Object> {

	private String getterName;
	private boolean sortAsc;

	private DynamicComparator(String field, boolean sortAsc) {
		getterName = "get" + Character.toUpperCase(field.charAt(0))
				+ field.substring(1);
		this.sortAsc = sortAsc;
	}

	/**
	 * sortAsc true puts the smallest value first.
	 */
	public static void sort(List list, String field, boolean sortAsc) {
		Collections.sort(list, new DynamicComparator(field, sortAsc));
	}

	public int compare(Object o1, Object o2) {
		Comparable c1 = value(o1);
		Comparable c2 = value(o2);
		if (c1 == null || c2 == null)
			return c1 == c2 ? 0 : (c1 == null ? 1 : -1);
		int result = c1.compareTo(c2);
		return sortAsc ? result : -result;
	}

	private Comparable value(Object o) {
		try {
			Method getter = o.getClass().getMethod(getterName);
			return (Comparable) getter.invoke(o);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
