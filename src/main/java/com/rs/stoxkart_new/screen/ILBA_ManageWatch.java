/*
 * Lists watchlist profiles, each with its scrip count out of 50 and icons for options, rename and
 * delete. Binding tags every clickable view with the row position and routes all of their clicks
 * to this adapter's onClick. onClick picks the action by the view id, looks up the profile at the
 * tagged position and hands it to the host. The options icon goes through SendObjectI. Delete,
 * rename and tapping the name go through DeleteScripI with a type string.
 */
package com.rs.stoxkart_new.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_ManageWatch extends RecyclerView.Adapter<ILBA_ManageWatch.ViewHolder> implements View.OnClickListener {
	private Context context;
	/**
	 * Private copy of the profiles given at construction; positions in view tags index into this
	 * list.
	 */
	private ArrayList<GetSetWatchlist> list;
	private LayoutInflater inflater;
	private SendObjectI sendObjectI;
	private DeleteScripI deleteScripI;
	private int listCount;
	/**
	 * Name of the profile drawn in the highlight colour; the match ignores case.
	 */
	private String defaultprofilename = "";

	public ILBA_ManageWatch(SendObjectI sendObjectI,DeleteScripI deleteScripI, Activity context, ArrayList<GetSetWatchlist> list, String defaultprofilename) {
		this.context = context;
		this.list = new ArrayList<GetSetWatchlist>();
		this.list.addAll(list);
		this.sendObjectI = sendObjectI;
		this.deleteScripI = deleteScripI;
		inflater = LayoutInflater.from(context);
		this.defaultprofilename = defaultprofilename;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvListSize;
		ImageView imgOptM, ivRename, ivDelete;
		TextView llDeleteScrip;
		ColorStateList nameTextColors;
		public ViewHolder(View view) {
			super(view);
			tvListSize = (TextView) view.findViewById(R.id.tvListSize);
			imgOptM = (ImageView) view.findViewById(R.id.imgOptM);
			ivRename = (ImageView) view.findViewById(R.id.ivRename);
			ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
			llDeleteScrip = (TextView) view.findViewById(R.id.llDeleteScrip);
			// The layout's original text colours are kept so a row that is not the highlighted
			// profile can be restored after recycling.
			nameTextColors = llDeleteScrip.getTextColors();

		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.row_manage_watch, parent, false);
		ViewHolder vh = new ViewHolder(v);

		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// Any exception while binding is reported through StatMethod and the row is left as far as
		// it got.
		try {

			final GetSetWatchlist value = list.get(position);
			// The profile matching defaultprofilename is coloured; other profiles get the
			// layout's original colour back, so a recycled row does not keep it.
			if (defaultprofilename.equalsIgnoreCase(value.getProfileName())) {
				holder.llDeleteScrip.setTextColor(Color.parseColor("#FBB15C"));
			}else {
				holder.llDeleteScrip.setTextColor(holder.nameTextColors);
			}
			holder.llDeleteScrip.setText(value.getProfileName());
			// The count is shown against a fixed maximum of 50; for example, 12 scrips shows as
			// "(12/50)".
			holder.tvListSize.setText("(" + value.getScripCount() + "/50)");
			holder.imgOptM.setTag(position);
			holder.imgOptM.setOnClickListener(this);

			// A profile named "default", in any case, gets no options icon; INVISIBLE keeps its
			// space so the row layout does not shift.
			if (value.getProfileName().equalsIgnoreCase("default")) {
				holder.imgOptM.setVisibility(View.INVISIBLE);
			} else {
				holder.imgOptM.setVisibility(View.VISIBLE);
			}

			holder.ivDelete.setTag(position);
			holder.ivDelete.setOnClickListener(this);

			holder.ivRename.setTag(position);
			holder.ivRename.setOnClickListener(this);

			holder.llDeleteScrip.setTag(position);
			holder.llDeleteScrip.setOnClickListener(this);

		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.imgOptM:

				int iimgOptM = (Integer) view.getTag();
				GetSetWatchlist valuesShare = list.get(iimgOptM);
				// findViewById on the clicked view returns that view itself, so the host gets the
				// options icon as its anchor.
				View anchorView = (View) view.findViewById(R.id.imgOptM);
				sendObjectI.sendObject(valuesShare,anchorView);
				break;

			case R.id.ivDelete:

				int pos = (Integer) view.getTag();
				GetSetWatchlist list1 = list.get(pos);
				// The three DeleteScripI calls differ only in the type string: "deleteW" for the
				// delete icon, "rename" for the rename icon and "deletescrip" for the profile
				// name.
				deleteScripI.deleteScrip(list1,pos,"deleteW");
				break;

			case R.id.ivRename:
				int posR = (Integer) view.getTag();
				GetSetWatchlist list2 = list.get(posR);
				deleteScripI.deleteScrip(list2,posR,"rename");
				break;

			case R.id.llDeleteScrip:
				int posD = (Integer) view.getTag();
				GetSetWatchlist list3 = list.get(posD);
				deleteScripI.deleteScrip(list3,posD,"deletescrip");
				break;
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so an id names whichever profile sits at that position.
		return position;
	}


	//interface for sending object from this adapter to its host
	public interface SendObjectI{
		/**
		 * Host callback for the options icon; it receives the profile and the icon view to anchor
		 * its options against.
		 */
		void sendObject(GetSetWatchlist list,View anchorView);
	}

	public interface DeleteScripI{
		/**
		 * Host callback for delete, rename and name taps; pos is the row position and type names
		 * the action.
		 */
		void deleteScrip(GetSetWatchlist list, int pos, String type);
	}
}
