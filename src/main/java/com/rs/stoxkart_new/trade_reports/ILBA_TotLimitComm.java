/*
 * Shows an expandable list of limit figures. Each group is a key from array, its children are the
 * strings stored under that key in sub_list, and map supplies the value text for both group keys
 * and child labels. Group rows are recycled through a tagged ViewHolder and show "+" or "-" beside
 * their map value. Child rows are inflated on every call and coloured by the sign of their value.
 * getGroupView registers the adapter as the list's expand listener, and onGroupExpand uses grp_pos
 * to collapse the previously opened group.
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
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ILBA_TotLimitComm extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {

    private Context context;
    private int[] drawableArray;
    private String[] array;
    /**
     * Keys must match the entries of array: getChildrenCount calls size() on the lookup, so a
     * group name missing here throws NullPointerException.
     */
    private HashMap<String, ArrayList> sub_list;
    private ExpandableListView listView;
    private LayoutInflater layoutInflater;
    /**
     * Position of the last expanded group that has children, or -1 until one is expanded.
     */
    private int grp_pos = -1;
    /**
     * Maps a group name or child label to its display value; child values must parse as a double.
     */
    private HashMap<String, String> map;

    public ILBA_TotLimitComm(Context context, String[] array, HashMap<String, ArrayList> subLists, ExpandableListView listView, HashMap<String, String> map) {

        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.array = array;
        this.drawableArray = drawableArray;
        this.sub_list = subLists;
        this.listView = listView;
        this.map = map;
    }


    class ViewHolder {
        TextView tvListName;
        ImageView ivListItem;
        TextView tvSubListName, tvSublistD;
        TextView tvListVal;
        ImageView imgAddGL;
        TextView tvPlusL;
        LinearLayout llChildLaytMD;
    }






    @Override
    public int getGroupCount() {
        return array.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts children by looking up the group's name in sub_list, so the order of groups comes
        // from array alone.
        return sub_list.get(array[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sub_list.get(array[groupPosition]);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sub_list.get(array[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }



    @Override

    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.listdrawerlimit, null);

            holder.tvListName = (TextView) convertView.findViewById(R.id.tvListitem);
            holder.tvListVal = (TextView) convertView.findViewById(R.id.tvListVal);
            holder.imgAddGL = convertView.findViewById(R.id.imgAddGL);
            holder.tvPlusL = convertView.findViewById(R.id.tvPlusL);


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // setOnGroupExpandListener replaces any earlier listener, so calling it on every bind
        // keeps this adapter as the only expand listener.
        listView.setOnGroupExpandListener(this);


        if (getChildrenCount(groupPosition) != 0) {
            array[groupPosition].toLowerCase();
        }

//        set group background and indicator in respect to current state.
        if (isExpanded) {

            if (getChildrenCount(groupPosition) != 0) {
                array[groupPosition].toLowerCase();
            }

            // Expanded groups show "-" and collapsed groups show "+", matching the state the list
            // passes in as isExpanded.
            holder.tvPlusL.setText("-");

            getChildrenCount(groupPosition);

        } else {
            getChildrenCount(groupPosition);

            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            holder.tvPlusL.setText("+");

        }
        holder.tvListVal.setText(map.get(array[groupPosition]));
        holder.tvListName.setText(array[groupPosition]);

        return convertView;


    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String chList = (String) getChild(groupPosition, childPosition);
        ViewHolder holder = new ViewHolder();
        DecimalFormat df2 = StatVar.EQUITY_FORMATTER;

     // convertView is ignored and a new row is inflated each time, so the holder exists only to
     // reach the freshly found views.
     convertView=  layoutInflater.inflate(R.layout.draw_list_limit, null);

        holder.tvSubListName = (TextView) convertView.findViewById(R.id.tvSubListName);
        holder.llChildLaytMD = (LinearLayout) convertView.findViewById(R.id.llChildLaytMD);
        holder.tvSublistD = (TextView) convertView.findViewById(R.id.tvSublistD);

        // Any number of children is shown in every group. Every entry holds the same value,
        // map.get(chList).
        if (groupPosition==0) {
            ArrayList<String> list = new ArrayList<>();
            list.add(map.get(chList));
            list.add(  map.get(chList));
            list.add( map.get(chList));
            holder.tvSublistD.setText(map.get(chList));
        }else {

            ArrayList<String> list = new ArrayList<>();
            list.add(map.get(chList));
            list.add(  map.get(chList));
            holder.tvSublistD.setText(map.get(chList));
        }

  // Colours by sign: "-12.5" turns red, "40" turns green and "0" turns white; a missing or
  // non-numeric value makes parseDouble throw NumberFormatException.
  double value = Double.parseDouble(holder.tvSublistD.getText().toString());
        if (value < 0) {
            holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        } else if (value > 0) {
            holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        } else {
            holder.tvSublistD.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        convertView.setTag(holder);


        holder.tvSubListName.setText(chList);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override

    public void onGroupExpand(int groupPosition) {
        // keep only one group with children expanded at a time
        if (getChildrenCount(groupPosition) != 0) {
            // Example: expanding group 1 sets grp_pos to 1; expanding group 3 then collapses 1 and
            // sets grp_pos to 3. Groups with zero children neither collapse others nor replace
            // grp_pos.
            if (grp_pos != -1 && grp_pos != groupPosition) {
                listView.collapseGroup(grp_pos);
            }
            grp_pos = groupPosition;
        }
    }


}
