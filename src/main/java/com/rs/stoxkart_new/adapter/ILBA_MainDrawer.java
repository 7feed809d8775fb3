/*
 * Supplies the navigation drawer's two-level menu to an ExpandableListView. Group titles and icons
 * come from parallel arrays indexed by position, and each group's child labels come from sub_list,
 * keyed by the group's title. getGroupView styles each header from its expanded state, its child
 * count and StatVar.userType, and it also registers the adapter as the list's expand listener.
 * onGroupExpand then collapses the group that was open before, so opening one group that has
 * children closes the previous one.
 */
package com.rs.stoxkart_new.adapter;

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

import java.util.ArrayList;
import java.util.HashMap;

public class ILBA_MainDrawer extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {
    private Context context;
    /**
     * Group titles; each title must be a key in sub_list and have a drawable at the same index in
     * drawableArray.
     */
    private String[] array;
    /**
     * Maps a group title to its child list; the lists must hold Strings, since getChildView casts
     * each child to String.
     */
    private HashMap<String, ArrayList> sub_list;
    private LayoutInflater layoutInflater;

    private int[] drawableArray;
    /**
     * Held so onGroupExpand can collapse another group and getGroupView can attach the expand
     * listener.
     */
    private ExpandableListView listView;

    public ILBA_MainDrawer(Context context, String[] array,
                            HashMap<String, ArrayList> sub_list, int[] drawableArray, ExpandableListView listView) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.drawableArray = drawableArray;
        this.sub_list = sub_list;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return array.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the group up by its title, so a title with no entry in sub_list throws
        // NullPointerException here and in every caller, such as getGroupView.
        return sub_list.get(array[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sub_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sub_list.get(array[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not assume ids
        // survive data changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new header view and holder are built only when there is no recycled view; otherwise
        // the holder stored in the tag is reused, so every field set below must be reset on each
        // call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.listdrawermenu,
                    null);

            holder.listItem = (TextView) convertView.findViewById(R.id.tvListitemParent);
            holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
            holder.ivListItem = (ImageView) convertView.findViewById(R.id.ivListItemLDI);
            holder.imgAddGL = (ImageView) convertView.findViewById(R.id.imgAddGL);
            holder.imgNew = (ImageView) convertView.findViewById(R.id.imgNew);
            holder.viewChild = convertView.findViewById(R.id.viewChild);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Re-registered on every header draw; setting a listener replaces any earlier one, so this
        // adapter receives the expand events.
        listView.setOnGroupExpandListener(this);

        // Clears any image left by a recycled row; the icon itself is applied as the background
        // further down.
        holder.ivListItem.setImageResource(0);
        if (getChildrenCount(groupPosition) != 0) {
            array[groupPosition].toLowerCase();
        }
        if (isExpanded) {
            if (getChildrenCount(groupPosition) != 0) {
                array[groupPosition].toLowerCase();
            }
            // Groups without children get a transparent indicator in both states, so only groups
            // that can expand show an arrow.
            if (getChildrenCount(groupPosition) == 0) {
                holder.imgAddGL.setImageResource(R.color.transparent);
            } else {
                // An expanded header with children gets the whole row tinted and an up arrow; a
                // collapsed one gets the down arrow with a transparent row and parent layout.
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_submit));
                holder.imgAddGL.setImageResource(R.drawable.up_arrow);
            }
        } else {
            if (getChildrenCount(groupPosition) == 0) {
                holder.imgAddGL.setImageResource(R.color.transparent);
            } else {
                holder.imgAddGL.setImageResource(R.drawable.down_arrow_dash_orange);
                holder.llParent.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
                holder.imgAddGL.setScaleY((float) 1.0);
            }
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
        // groups 1-3 are locked for non-client users
        if (!StatVar.userType.equalsIgnoreCase("c"))
        {
            // Runs after the arrow logic, so the lock image replaces the arrow for these groups.
            if(groupPosition == 1 || groupPosition == 2 || groupPosition == 3)
                    holder.imgAddGL.setImageResource(R.drawable.lock);
        }

        //shows new label only for client
        if (StatVar.userType.equalsIgnoreCase("c"))
        {
            // When userType is not "c", this block is skipped and imgNew's visibility stays as the
            // layout or the recycled view left it.
            if(groupPosition == 5)
                holder.imgNew.setVisibility(View.VISIBLE);
            else
                holder.imgNew.setVisibility(View.GONE);
        }

        holder.listItem.setText(array[groupPosition]);
        // The icon is taken from drawableArray at the title's index, so drawableArray must be at
        // least as long as array.
        holder.ivListItem.setBackgroundResource(drawableArray[groupPosition]);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This cast requires each child list entry to be a String.
        final String child = (String) getChild(groupPosition,
                childPosition);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.draw_list_item,
                    null);
            holder.child_list = (TextView) convertView.findViewById(R.id.expandedListItem);
            holder.llChildLaytMD = (LinearLayout) convertView.findViewById(R.id.llChildLaytMD);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.child_list.setText(child);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared by group and child rows; group rows fill the header fields, and child rows fill only
     * child_list and llChildLaytMD.
     */
    class ViewHolder {
        TextView child_list;
        TextView listItem;
        LinearLayout llParent;
        ImageView ivListItem,imgNew;
        ImageView imgAddGL;
        LinearLayout llChildLaytMD;
        View viewChild, viewD;
    }

    /**
     * Position of the last expanded group that has children, or -1 before any such group has
     * opened.
     */
    private int grp_pos = -1;
    private int grp_pos_view = -1;

    @Override
    public void onGroupExpand(int grp_pos) {
        // Collapse the previously expanded group so only one stays open
        if (getChildrenCount(grp_pos) != 0) {
            // Example: with group 2 open, expanding group 4 collapses 2 and records 4. Expanding a
            // group with no children leaves both the record and the open group unchanged.
            if (this.grp_pos != -1 && this.grp_pos != grp_pos) {
                listView.collapseGroup(this.grp_pos);
            }
            this.grp_pos = grp_pos;
        }
    }

    private boolean isFirst = true;
}
