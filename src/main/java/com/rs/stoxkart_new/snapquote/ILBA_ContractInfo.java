/*
 * Shows one row per GetSetSymInfo entry, with the entry's key as the label and its value beside
 * it. The list is copied at construction, and rows are recycled through a ViewHolder kept in each
 * row's tag.
 */
package com.rs.stoxkart_new.snapquote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.stoxkart_new.R;

import java.util.ArrayList;
import java.util.List;

public class ILBA_ContractInfo extends BaseAdapter {
	private ArrayList<GetSetSymInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public ILBA_ContractInfo(List<GetSetSymInfo> list, Context context) {
		this.list = new ArrayList<GetSetSymInfo>();
		this.list.addAll(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, since entries carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View res;
		// The two TextViews are looked up only for new rows; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			res = inflater.inflate(R.layout.list_contractinfo, null);

			holder.tvLabel = (TextView) res.findViewById(R.id.tvLabelLCI);
			holder.tvValue = (TextView) res.findViewById(R.id.tvValueLCI);

			res.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			res = convertView;
		}

		GetSetSymInfo getSetSymInfo = list.get(position);

		String label = getSetSymInfo.getKey();
		String value = getSetSymInfo.getValue();

		holder.tvLabel.setText(label);
		holder.tvValue.setText(value);

		return res;
	}

	private class ViewHolder {
		private TextView tvLabel, tvValue;
	}

}
