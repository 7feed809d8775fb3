/*
 * Shows search results as rows with a name and an exchange and sends row taps out as broadcasts.
 * list is what the rows show, and originList is the set that filtering starts from. The
 * constructor gives both fields the caller's list object. The filter keeps entries whose strike
 * price starts with the typed text and then swaps list for the result. A tap on a row sends an
 * "optionCalculate" broadcast with the tapped position, and isOption decides its type extra and
 * whether the trade and add views are shown.
 */
package com.rs.stoxkart_new.screen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.searchsymbol.GetSetSS;

import java.util.ArrayList;

public class ILBA_OC extends BaseAdapter implements Filterable {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GetSetSS> list;
	/**
	 * Unfiltered entries; performFiltering always reads from here, so a new query never narrows an
	 * earlier result.
	 */
	private ArrayList<GetSetSS> originList;
	private boolean isOption = false,isOptionSelect = false;
	public ILBA_OC(Context context, ArrayList<GetSetSS> list) {
		this.context = context;
		this.list = new ArrayList<>();
		this.list = list;
		this.originList = list;
		inflater = LayoutInflater.from(context);
	}
	public void setIsOptionSelect(boolean isOptionSelect){
		this.isOptionSelect = isOptionSelect;
	}
	public boolean isOption() {
		return isOption;
	}

	public void setIsOption(boolean isOption) {
		this.isOption = isOption;
	}


	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the entries and redraws; the new entries are copied in rather than the given list
	 * being kept.
	 */
	public void changeDataset(ArrayList<GetSetSS> list) {
		originList.clear();
		originList.addAll(list);
		this.list.clear();
		this.list.addAll(list);

		notifyDataSetChanged();
	}

	public ArrayList<GetSetSS> getList() {
		return originList;
	}

	/**
	 * A new row is inflated and its holder filled on every call, so convertView is never reused
	 * and each row gets fresh listeners.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder	holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.list_search_symbol, null);
		holder.symName = (TextView) convertView.findViewById(R.id.tvSymNameLSS);
		holder.exch = (TextView) convertView.findViewById(R.id.tvExchLSS);
		holder.trade = (TextView) convertView.findViewById(R.id.tvTradeN);
		holder.add = (TextView) convertView.findViewById(R.id.tvAddN);
		holder.tradeQuote = (RelativeLayout) convertView.findViewById(R.id.llTQLSS);
		holder.llMainLSS_NEW = (RelativeLayout) convertView.findViewById(R.id.llMainLSS);
		convertView.setTag(holder);

		OnClick onClick = new OnClick();
		// In option mode only the whole row is clickable and the trade and add area is hidden but
		// keeps its space.
		if(isOption){
			holder.llMainLSS_NEW.setOnClickListener(onClick);
			holder.trade.setOnClickListener(null);
			holder.add.setOnClickListener(null);
			holder.tradeQuote.setVisibility(View.INVISIBLE);
		}else{
			holder.trade.setOnClickListener(onClick);
			holder.add.setOnClickListener(onClick);
			holder.llMainLSS_NEW.setOnClickListener(onClick);
			holder.tradeQuote.setVisibility(View.VISIBLE);
		}
		GetSetSS obj = list.get(position);

		holder.symName.setText(obj.getName());
		holder.exch.setText(obj.getExch());
		holder.exch.setSelected(true);
		// The position is stored on the trade view too because the click handler reads the tag
		// from the tvTradeN child, not from the row.
		holder.trade.setTag(position);
		holder.add.setTag(position);
		holder.llMainLSS_NEW.setTag(position);
		return convertView;
	}

	private class ViewHolder {
		TextView symName,exch,trade,add;
		RelativeLayout tradeQuote,llMainLSS_NEW;
	}
	private class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only a tap on the row itself sends a broadcast; the listener on the trade and add
			// views does nothing.
			if(v.getId()== R.id.llMainLSS){
				TextView tdtv = (TextView) v.findViewById(R.id.tvTradeN);
				int pos = (int) tdtv.getTag();
				if(isOption){
					// The position sent indexes the list shown at the time, which may be a
					// filtered subset of originList.
					context.sendBroadcast(new Intent("optionCalculate").putExtra("type","main").putExtra("pos",pos));
				}else{
					// Outside option mode the same broadcast carries the type "optionSelect"
					// instead of "main".
					context.sendBroadcast(new Intent("optionCalculate").putExtra("type","optionSelect").putExtra("pos",pos));
				}

			}

		}
	}

	public Filter getFilter() {
		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				// Filtering replaces list with a new list, so later getCount and getItem calls use
				// the filtered entries.
				list = (ArrayList<GetSetSS>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<GetSetSS> FilteredArrList = new ArrayList<GetSetSS>();

				// Null or empty text restores the full originList.
				if (constraint == null || constraint.length() == 0) {

					results.values = originList;
					results.count = originList.size();
				} else {
					String s = constraint.toString().trim();
					for (GetSetSS string : originList) {
						// The text is trimmed and matched as a prefix of the strike price; for
						// example, "24" keeps "2400" and "24500" but not "1240".
						if (string.getStrikePrc().startsWith(s)) {
							FilteredArrList.add(string);
						}
					}

					results.values = FilteredArrList;
					results.count = FilteredArrList.size();
				}
				return results;
			}
		};
		return filter;
	}

}
