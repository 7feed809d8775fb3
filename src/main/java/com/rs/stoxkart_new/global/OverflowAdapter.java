/*
 * List adapter whose rows are the strings of one string-array resource, each shown in a
 * list_menu_watch row; the row count equals the array length.
 */
package com.rs.stoxkart_new.global;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

public class OverflowAdapter extends BaseAdapter {
	private String[] strArray;
	private Context context;
	private LayoutInflater inflater;
	private int[] imgArray;

	public OverflowAdapter(Context c, int resID, int[] imgArray) {
		this.context = c;
		strArray = context.getResources().getStringArray(resID);
		this.imgArray = imgArray;
		inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return strArray.length;
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so click handlers must use the
	 * position to index the string array.
	 */
	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Inflates a new row on every call rather than reusing the passed-in view.
	 */
	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		view = inflater.inflate(R.layout.list_menu_watch, null);
		Viewholder holder = new Viewholder();

		holder.tv = (TextView) view.findViewById(R.id.tvNameLMW);

		view.setTag(holder);

		holder.tv.setText(strArray[pos]);

		return view;
	}

	private class Viewholder {
		TextView tv;
	}
}
