package org.dortedor.struct;

import java.util.ArrayList;

import org.dortedor.object.I_Object;

/**
 * The items of a scope chain that are called one after the other.
 */
public class MultiCallItems {

	private final ArrayList<I_Object> items = new ArrayList<>();


	@Override
	public String toString() {
		return "MultiCallItems" + this.items;
	}
}
