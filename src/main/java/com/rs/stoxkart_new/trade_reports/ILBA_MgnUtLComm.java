/*
 * Adapts group names and their child names into an expandable two-level list, with header values
 * read from mapL under each group name. Only children in group 2 get a value written, taken from
 * mapL under "Co" plus the child name. Every child value is then colored by its sign, and zero is
 * shown in white. Binding a header registers the adapter as the expand listener, so opening one
 * group with children collapses the previously opened one.
 */
package com.rs.stoxkart_new.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ILBA_MgnUtLComm extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener{
	private int[] drawableArray;
	private Context context;
	private LayoutInflater layoutInflater;
	private String[] array;
	/**
	 * Maps each group name in array to its list of child names; child count and child lookup both
	 * index it by that name, so each group needs an entry.
	 */
	private HashMap<String, ArrayList> sub_list;
	/**
	 * Last expanded group that had children, or -1 until one opens; only onGroupExpand changes it.
	 */
	private int grp_pos = -1;
	private ExpandableListView listView;
    private HashMap<String,String> mapL;


	public ILBA_MgnUtLComm(Context context, String[] array, HashMap<String, ArrayList> sub_list,
                           ExpandableListView ev, HashMap<String, String> mapL) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
		this.array = array;
		this.drawableArray = drawableArray;
		this.sub_list = sub_list;
		this.listView = ev;
		this.mapL = mapL;
	}
	
	@Override
	public int getGroupCount() {
		return array.length;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String subitem = (String) getChild(groupPosition, childPosition);
		ViewHolder holder = new ViewHolder();
		convertView = layoutInflater.inflate(R.layout.draw_list_limit, null);

		holder.tvSubListName = (TextView) convertView.findViewById(R.id.tvSubListName);
		holder.llChildLaytMD = (LinearLayout) convertView.findViewById(R.id.llChildLaytMD);
		holder.tvSublistD = (TextView) convertView.findViewById(R.id.tvSublistD);

		// For groups 0 and 1 no value is written, so the text parsed below is whatever tvSublistD
		// holds in the inflated layout.
		if (groupPosition == 0) {

		} else if (groupPosition == 1) {

		} else if (groupPosition == 2) {
			ArrayList<String> list = new ArrayList<>();
			// The list holds a single entry, the value for this child, so it is read at index 0
			// for every childPosition in group 2.
			list.add(mapL.get("Co"+subitem));
			holder.tvSublistD.setText(list.get(0));

		}

		// Color follows the parsed sign: "-4" gives ask_red, "7.5" gives green_bid and "0" gives
		// white.
		double pricedouble = Double.parseDouble(holder.tvSublistD.getText().toString());
		if (pricedouble < 0) {
			holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
		} else if (pricedouble > 0) {
			holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
		} else {
			holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.white));
		}

		convertView.setTag(holder);
		holder.tvSubListName.setText(subitem);
		return convertView;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sub_list.get(array[groupPosition]).get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		// Size of the child list stored under the group's name, so a group whose list is empty
		// shows no children.
		return sub_list.get(array[groupPosition]).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return sub_list.get(groupPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.listdrawerlimit, null);
			holder.tvListName = (TextView) convertView.findViewById(R.id.tvListitem);
			holder.tvListVal = (TextView) convertView.findViewById(R.id.tvListVal);
			holder.imgAddGL = (ImageView) convertView.findViewById(R.id.imgAddGL);
			holder.tvPlusL = (TextView) convertView.findViewById(R.id.tvPlusL);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		listView.setOnGroupExpandListener(this);

		if (getChildrenCount(groupPosition) != 0) {
			String exchange_text = array[groupPosition].toLowerCase();

		}
		if (isExpanded) {

			if (getChildrenCount(groupPosition) != 0) {
				String exchange_text = array[groupPosition].toLowerCase();

			}
			holder.tvPlusL.setText("-");
			getChildrenCount(groupPosition);

		} else {
			getChildrenCount(groupPosition);
			convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			holder.tvPlusL.setText("+");
		}
		holder.tvListVal.setText(mapL.get(array[groupPosition]));
        holder.tvListName.setText(array[groupPosition]);
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
	public void onGroupExpand(int groupPosition) {

		if (getChildrenCount(groupPosition) != 0) {
			if (grp_pos != -1 && grp_pos != groupPosition) {
				listView.collapseGroup(grp_pos);
			}
			grp_pos = groupPosition;
		}
	}
	/**
	 * Group headers fill tvListName, tvListVal, imgAddGL and tvPlusL; child rows fill
	 * tvSubListName, llChildLaytMD and tvSublistD.
	 */
	class ViewHolder {
		ImageView imgAddGL, ivListItem;
		TextView tvListName, tvListVal, tvPlusL, tvSubListName,tvSublistD;
		LinearLayout llChildLaytMD;
	}
}
