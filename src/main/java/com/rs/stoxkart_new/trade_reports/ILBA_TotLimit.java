/*
 * Shows an expandable list of limit figures. Group names come from array, and each group's
 * children are the name list stored under that group's name in sub_list. Both group and child
 * values are looked up by name in map. A group header shows its name, its value and a "+" or "-"
 * for its expanded state. A child row shows its name and its value, coloured by sign. The adapter
 * registers itself as the list's expand listener and collapses the previously expanded group, so
 * only one group with children is open at a time.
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

public class ILBA_TotLimit  extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {

    private LayoutInflater layoutInflater;
    /**
     * Group names in display order; each name is also a key in sub_list and map.
     */
    private String array[];
    private HashMap<String,ArrayList> sub_list;
    private Context context;
    /**
     * Index of the last group expanded that has children, or -1 before any such expansion;
     * onGroupExpand uses it to collapse that group when another opens.
     */
    private int grp_pos=-1;

    /**
     * Display values keyed by group name for headers and by child name for child rows.
     */
    private HashMap<String,String> map;

    private ExpandableListView listView;

    private int []drawableArray;

    public ILBA_TotLimit(Context context, String array[], HashMap<String,ArrayList> sub_list, ExpandableListView listView, HashMap<String,String> map) {

        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.array=array;

        this.drawableArray=drawableArray;
        this.sub_list=sub_list;
        this.listView=listView;
        this.map=map;
    }

    @Override
    public int getGroupCount() {
        return array.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // Every name in array must have a list in sub_list; a missing key makes this lookup fail
        // on null.
        return sub_list.get(array[i]).size();
    }

    @Override
    public Object getGroup(int i) {
        return sub_list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return sub_list.get(array[i]).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new header view and holder are built only when the list offers no recycled view;
        // otherwise the holder saved in the view's tag is reused.
        if(convertView == null)
        {
            holder     = new ViewHolder();

            convertView    = layoutInflater.inflate(R.layout.listdrawerlimit, null);

            holder.tvListName= (TextView) convertView.findViewById(R.id.tvListitem);
            holder.tvListVal= (TextView) convertView.findViewById(R.id.tvListVal);

            holder.imgAddGL= (ImageView) convertView.findViewById(R.id.imgAddGL);
            holder.tvPlusL= (TextView) convertView.findViewById(R.id.tvPlusL);
            convertView.setTag(holder);
        }else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // The expand listener is set again on each header bind, which makes sure it is in place
        // before the user can expand any group.
        listView.setOnGroupExpandListener(this);

        if (getChildrenCount(groupPosition) != 0) {
            if (array[groupPosition].toLowerCase().equals("nse")) {

            } else if (array[groupPosition].toLowerCase().equals("bse")) {

            }
        }

        // The "-" and "+" marker follows the list's expanded state; the background is cleared only
        // for collapsed headers.
        if (isExpanded) // group is expanded
        {
            holder.tvPlusL.setText("-");

        } else // group is collapsed
        {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            holder.tvPlusL.setText("+");

               }


        // The header value comes from map under the group's own name; a missing key leaves the
        // value text empty.
        holder.tvListVal.setText(map.get(array[groupPosition]));
        holder.tvListName.setText(array[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children must be Strings, because this cast fails for any other type. A new view is
        // inflated on every call, even when a recycled one is passed in.
        final String text     = (String) getChild ( groupPosition, childPosition );
        ViewHolder holder = new ViewHolder();

        convertView    = layoutInflater.inflate(R.layout.draw_list_limit, null);
        holder.tvSubListName = (TextView) convertView.findViewById(R.id.tvSubListName);
        holder.llChildLaytMD = (LinearLayout)convertView.findViewById(R.id.llChildLaytMD);
        holder.tvSublistD = (TextView) convertView.findViewById(R.id.tvSublistD);

        final DecimalFormat df=StatVar.EQUITY_FORMATTER;

        // Group 0 fills three entries and other groups two, padded up to the child index. All
        // entries hold the same value for the child name.
        if(groupPosition==0) {

            ArrayList arr = new ArrayList() ;
            arr.add(map.get(text));
            arr.add(map.get(text));
            arr.add(map.get(text));
            while (arr.size() <= childPosition) arr.add(map.get(text));


            holder.tvSublistD.setText((CharSequence) arr.get(childPosition));


        }else {

            ArrayList arr = new ArrayList() ;
            arr.add(map.get(text));
            arr.add(map.get(text));
            while (arr.size() <= childPosition) arr.add(map.get(text));


            holder.tvSublistD.setText((CharSequence) arr.get(childPosition));


        }


        // The shown value must parse as a number; empty or non-numeric text makes parseDouble
        // throw. For example, -250.5 shows red, 120 shows green and 0 shows dark gray.
        double ans= Double.parseDouble(holder.tvSublistD.getText().toString());
        if(ans<0){
            holder.tvSublistD.setTextColor(ContextCompat.getColor(context,R.color.ask_red));
        }
        else if(ans>0){
            holder.tvSublistD.setTextColor(ContextCompat.getColor(context,R.color.green_bid));
        }
        else{
            holder.tvSublistD.setTextColor(ContextCompat.getColor(context,R.color.dark_gray));
        }
        convertView.setTag(holder);

        holder.tvSubListName.setText(text);



        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding a group with children collapses the one opened before it. Example: with group
        // 1 open, expanding group 3 collapses group 1 and sets grp_pos to 3. Groups with no
        // children leave grp_pos unchanged and collapse nothing.
        if (getChildrenCount ( groupPosition ) != 0) {
            if (grp_pos != -1 && grp_pos != groupPosition) {
                listView.collapseGroup(grp_pos);
            }
            grp_pos = groupPosition;
        }
    }

    class ViewHolder {
        TextView tvListName;
        TextView tvListVal;
        TextView tvPlusL;
        TextView tvSublistD;
        ImageView imgAddGL;


        ImageView ivListItem;

        TextView tvSubListName;
        LinearLayout llChildLaytMD;
    }

}
