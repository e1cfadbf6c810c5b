/*
 * An ArrayAdapter that shows each item's toString in a built-in one-line row; setData replaces
 * every item.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

class ItemAdapter extends ArrayAdapter<Object> {
	ItemAdapter(ArrayList list, Context context, ListView listView) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	void setData(ArrayList list) {
		clear();
		addAll(list);
	}
}
