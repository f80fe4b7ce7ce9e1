package org.zenvano.resources;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Finds the app's resources by name: strings, and the arrays of resources or texts in res/values.
 */
public class ApplicationResources {

	private Context context;

	public ApplicationResources(Context context) {
		this.context = context;
	}

	/** The id of the string resource with this name. */
	public int getIdentifierByName(String name) {
		return getIdentifier(name, "string");
	}

	/** The number of resources in the array with this name. */
	public int getObtainListsCount(String list) {
		TypedArray items = context.getResources().obtainTypedArray(getIdentifier(list, "array"));
		int count = items.length();
		items.recycle();
		return count;
	}

	/** The id of the resource at this index of the array with this name. */
	public int getObtainListsIdentifier(String list, int index) {
		TypedArray items = context.getResources().obtainTypedArray(getIdentifier(list, "array"));
		int id = items.getResourceId(index, 0);
		items.recycle();
		return id;
	}

	/** The number of texts in the string array with this name. */
	public int getStringListsCount(String list) {
		return context.getResources().getStringArray(getIdentifier(list, "array")).length;
	}

	/** The text at this index of the string array with this name. */
	public String getStringListsIdentifier(String list, int index) {
		return context.getResources().getStringArray(getIdentifier(list, "array"))[index];
	}

	private int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
