/*
 * Adapts a list of group names and their child names into an expandable two-level list, drawing
 * every shown value from mapL by string key. Each header shows its group name and the value mapL
 * holds under that name. Each child row looks up a value by group position, using the child name,
 * "C" plus the name, or "Co" plus the name, and colors it by sign. Binding a header registers the
 * adapter as the list's expand listener. When another group with children opens, that listener
 * collapses the one opened before.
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

public class ILBA_MgnUtL extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener{
	private int[] drawableArray;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Group names in display order; each one is also the key into sub_list for its children and
	 * into mapL for its header value.
	 */
	private String[] array;
	/**
	 * Maps each group name to its child names; getChildrenCount and getChild look a group's list
	 * up directly, so every name in array needs an entry here.
	 */
	private HashMap<String, ArrayList> sub_list;
	/**
	 * Position of the last expanded group that has children, or -1 before any such group has
	 * opened; only onGroupExpand reads and writes it.
	 */
	private int grp_pos = -1;
	private ExpandableListView listView;
    private HashMap<String,String> mapL;


	public ILBA_MgnUtL(Context context, String[] array, HashMap<String, ArrayList> sub_list, ExpandableListView ev, HashMap<String, String> mapL) {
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

		// For a child named "X" these read the keys "X", "CX" and "CoX"; the group position
		// decides which of them is shown.
		String subLItem = mapL.get(subitem);
		String txtCL1 = mapL.get("C"+subitem);
		String CoL = mapL.get("Co"+subitem);

		// The list holds four copies of one value, so childPosition 0 to 3 all show subLItem; the
		// branches for groups 1 to 3 hold three copies, covering positions 0 to 2.
		if (groupPosition == 0) {
			ArrayList<String> list = new ArrayList<>();
			list.add(subLItem);
			list.add(subLItem);
			list.add(subLItem);
			list.add(subLItem);
			holder.tvSublistD.setText(list.get(childPosition));

		} else if (groupPosition == 1) {
			ArrayList<String> list = new ArrayList<>();

			list.add(subLItem);
			list.add(subLItem);
			list.add(subLItem);
			holder.tvSublistD.setText(list.get(childPosition));

		} else if (groupPosition == 2) {
			ArrayList<String> list = new ArrayList<>();

			list.add(txtCL1);
			list.add(txtCL1);
			list.add(txtCL1);
			holder.tvSublistD.setText(list.get(childPosition));

		} else if (groupPosition == 3) {
			ArrayList<String> list = new ArrayList<>();

			list.add(CoL);
			list.add(CoL);
			list.add(CoL);
			holder.tvSublistD.setText(list.get(childPosition));
		}

		// The shown text is parsed as a double to pick its color, so "-12.5" gives ask_red, "3"
		// gives green_bid and "0" gives dark_gray.
		double pricedouble = Double.parseDouble(holder.tvSublistD.getText().toString());
		if (pricedouble < 0) {
			holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
		} else if (pricedouble > 0) {
			holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
		} else {
			holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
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
	 * Header rows use tvListName, tvListVal, imgAddGL and tvPlusL; child rows use tvSubListName,
	 * llChildLaytMD and tvSublistD.
	 */
	class ViewHolder {
		ImageView imgAddGL, ivListItem;
		TextView tvListName, tvListVal, tvPlusL, tvSubListName,tvSublistD;
		LinearLayout llChildLaytMD;
	}
}
