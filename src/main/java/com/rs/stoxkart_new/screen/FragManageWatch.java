/*
 * Lists the user's watchlist profiles and handles rename, delete, set-default and scrip removal.
 * The fragment passes itself as the callback to a fresh WatchlistP for each request. Every
 * finished request reports back through a WatchtlistI method, which dismisses the shared progress
 * dialog, shows a toast or an error dialog, and usually reloads the list. Row taps arrive from
 * ILBA_ManageWatch through sendObject, which opens an overflow popup handled by OverflowListener,
 * and through deleteScrip.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetWatchlist;
import com.rs.stoxkart_new.getset.GetSetWatchlistScrips;
import com.rs.stoxkart_new.global.MyListPopupWindow;
import com.rs.stoxkart_new.global.OverflowAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.WatchlistP;
import com.rs.stoxkart_new.utility.FBEvents;

import java.util.ArrayList;
import java.util.List;

public class FragManageWatch extends Fragment implements WatchlistP.WatchtlistI, ILBA_ManageWatch.SendObjectI,
		ILBA_ManageWatch.DeleteScripI {

	/**
	 * These three views are bound in onCreateView and are null after onDestroy unbinds them.
	 */
	RecyclerView rvManageWatch;
	ViewSwitcher vsMW;
	TextView tvLoadMW;
	/**
	 * Created once in init and attached to the RecyclerView each time a list arrives.
	 */
	private LinearLayoutManager lvm;
	/**
	 * Replaced with a new presenter for every request, so only the latest request's presenter is
	 * kept here.
	 */
	private WatchlistP watchlistP;
	private ILBA_ManageWatch adapMW;
	int listCount;
	/**
	 * Created just before a delete, rename or set-default request and dismissed by whichever
	 * callback answers it.
	 */
	private Dialog progDialog;
	/**
	 * Kept as a field so OverflowListener can close the popup after handling a choice.
	 */
	private MyListPopupWindow window;

	private ArrayList<GetSetWatchlistScrips> scripList;
	/**
	 * Copy of the last loaded profiles with any profile named "default" removed. It is the list
	 * the adapter shows.
	 */
	private ArrayList<GetSetWatchlist> listW;
	/**
	 * Name of the default profile, passed to the adapter. It is only updated when the list load
	 * was not triggered by a set-default call.
	 */
	private String defaultprofilename = "";
	Unbinder unbinder;
	/**
	 * Set true after a successful set-default, so the next list load copies the default name into
	 * StatVar.watchSpinner instead of defaultprofilename. successWatchList then clears it.
	 */
	private boolean isdefaultCall = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.manage_watch, null);
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	/**
	 * Shows the loading page of the ViewSwitcher until a non-empty list arrives.
	 */
	private void init() {
		tvLoadMW.setText(getString(R.string.stdLoad));
		vsMW.setDisplayedChild(0);

		lvm = new LinearLayoutManager(getActivity());

		callWatchlist();
	}

	/**
	 * Each call builds a new presenter bound to this fragment and the current activity.
	 */
	private void callWatchlist() {
		watchlistP = new WatchlistP(this, getActivity());
		watchlistP.watchlist();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try{
			if(getActivity() != null){
				TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
				tvTitle.setText(getString(R.string.manage_watchlist));
				getActivity().findViewById(R.id.action_alert).setVisibility(View.GONE);
				getActivity().findViewById(R.id.action_index).setVisibility(View.GONE);
				getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);

				((Main) getActivity()).ChangeHeaderColor(true);
				((Main) getActivity()).enableViews(true);
				FBEvents.screenTrack("Manage WatchList", "FragManageWatch");
			}
		}catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		// init runs even when the header setup above failed.
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(unbinder!=null) unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		callWatchlist();
	}

	@Override
	public void successSetDefault(String message) {
		try {
			// ifNotVisible() is true when the fragment is detached or hidden, so a late response is
			// dropped.
			if(ifNotVisible()) return;
			if (progDialog != null && progDialog.isShowing())
				progDialog.dismiss();

			// An empty server message gives no toast, but the list is still reloaded.
			if (!message.equalsIgnoreCase(""))
				new StatUI(getActivity()).showToast(message, Gravity.CENTER, Toast.LENGTH_SHORT, 0);

			callWatchlist();
			isdefaultCall = true;
			// Resets the shared StatVar.watchCount after the default profile changes.
			StatVar.watchCount = 0;
		}catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void successWatchList(List<GetSetWatchlist> list) {
		try {
			if(list != null && list.size() != 0) {
				listW = new ArrayList<GetSetWatchlist>();
				listW.addAll(list);
				GetSetWatchlist obj;
				String profileName;
				// The loop walks the original list while removing from the copy, so removals don't
				// shift the indices being read.
				for (int i = 0; i < list.size(); i++) {
					obj = list.get(i);
					profileName = obj.getProfileName();
					// The default name is recorded before the "default" removal below, so a
					// default profile named "default" still sets the name but is hidden from the
					// list.
					if (obj.isDefaultProfile()) {
						if (isdefaultCall)
							StatVar.watchSpinner = profileName;
						else
							defaultprofilename = profileName;
					}
					// The match ignores case, so "Default" or "DEFAULT" is hidden too.
					if (obj.getProfileName().equalsIgnoreCase("default")) {
						listW.remove(obj);
					}
				}
				isdefaultCall = false;
				// A new adapter is built on every load instead of updating the old one.
				adapMW = new ILBA_ManageWatch(this, this, getActivity(), listW, defaultprofilename);
				rvManageWatch.setAdapter(adapMW);
				rvManageWatch.setLayoutManager(lvm);
				// Page 1 shows the list; page 0 is the loading or empty-message page.
				vsMW.setDisplayedChild(1);
			}
		}catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * True when the fragment is detached or not visible. Callbacks use it to drop late responses
	 * before touching views.
	 */
	private boolean ifNotVisible() {
		return (getActivity() == null || !isVisible());
	}

	@Override
	public void successDeleteWatch() {
		try {
			if(ifNotVisible()) return;
			if (progDialog != null && progDialog.isShowing())
				progDialog.dismiss();

			new StatUI(getActivity())
					.showToast("Watchlist deleted successfully", Gravity.CENTER, Toast.LENGTH_SHORT, 0);

			// Reloads the list so the deleted profile disappears.
			callWatchlist();

		}catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void successRenameeWatch() {
		// Unlike the other success callbacks, this one has no exception guard.
		if (ifNotVisible())
			return;
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();

		new StatUI(getActivity())
				.showToast("Watchlist renamed successfully", Gravity.CENTER, Toast.LENGTH_SHORT, 0);

		callWatchlist();
	}

	/**
	 * This screen ignores scrip and add-watch results, so these callbacks are empty.
	 */
	@Override
	public void successGetScrips(List<GetSetWatchlistScrips> list) {

	}

	@Override
	public void successAddWatch() {

	}

	@Override
	public void errorWatch(int mode) {
		if (ifNotVisible())
			return;
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();

		switch (mode) {
			// The load ended with nothing to show, so the message replaces the loading text on
			// page 0.
			case 2:
				// success but no scrips are there
				tvLoadMW.setText("No scrips available at the moment");
				vsMW.setDisplayedChild(0);
				break;
			case 4:
				// failed to rename watchlist
				showErr("Not able to rename watchlist");
				break;
			case 5:
				// failed to delete watchlist
				showErr("Not able to delete watchlist");
				break;
			case 6:
				// failed to set default watchlist
				showErr("Not able to set default watchlist");
				break;
		}
	}

	/**
	 * Shows a one-button dialog over the current activity. It returns early when the fragment is
	 * gone, because the dialog needs a live activity.
	 */
	private void showErr(String errMsg) {
		if (ifNotVisible())
			return;
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();

		StatUI stat = new StatUI(getActivity());
		stat.createOneBtnDialog(false, errMsg).show();
	}

	@Override
	public void paramErrorWatch(int mode) {
		if (ifNotVisible())
			return;
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();
		String errMsg = getString(R.string.paramError);
		showErr(errMsg);
	}

	@Override
	public void internetErrorWatch(int mode) {
		if (ifNotVisible())
			return;
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();
		String errMsg = getString(R.string.internetError);
		showErr(errMsg);
	}

	@Override
	public void sendObject(GetSetWatchlist object, View view) {
		// Popup width in pixels, read from a dimension resource so it scales with screen density.
		int dW = getResources().getDimensionPixelSize(R.dimen.twohundreddp);
		window = new MyListPopupWindow(getActivity(), view, dW);
		OverflowAdapter adapter = new OverflowAdapter(getActivity(), R.array.overflow_array, null);
		window.setAdapter(adapter);
		// Each popup gets its own listener holding this row's profile, so the choice acts on the
		// row that was tapped.
		window.setOnItemClickListener(new OverflowListener(object));
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

		// A modal popup takes all touches until it is dismissed.
		window.setModal(true);
		window.show();
	}

	@Override
	public void deleteScrip(GetSetWatchlist object, int position, String value) {
		try{
			if(listW.size() == 0)
				return;
			switch (value) {
				case "deletescrip":
					Intent intent = new Intent(getActivity(), DeleteScrip.class);
					// Only the row position is passed on, so DeleteScrip works from the position
					// alone.
					intent.putExtra("pos", position);
					startActivity(intent);
					break;

				case "rename":
					createRenameDialog(object);
					break;

				case "deleteW":
					createDeleteDialog(object);
					break;
			}

		}catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	private void createDeleteDialog(final GetSetWatchlist object) {
		// Builds a confirmation dialog. It can only be closed with its two buttons, because back
		// and outside taps are disabled.
		try{
			final AlertDialog aDialog = new AlertDialog.Builder(getActivity()).create();
			aDialog.setCancelable(false);
			aDialog.setCanceledOnTouchOutside(false);

			// REMOVE TITLE BAR
			aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			LayoutInflater inflater = aDialog.getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.delete, null);
			TextView tvCancel = (TextView) dialogLayout.findViewById(R.id.tvCancel);
			TextView tvDeleteW = (TextView) dialogLayout.findViewById(R.id.tvDeleteW);

			tvCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					aDialog.dismiss();

				}
			});

			tvDeleteW.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					aDialog.dismiss();

					// The progress dialog is shown before the request, so the delete callbacks can
					// dismiss it.
					progDialog = new StatUI(getActivity()).progressDialog("Loading...");
					watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
					// The id is turned into a string by concatenation, and the profile name is
					// sent along with it.
					watchlistP.delWatch("" + object.getProfileId(), object.getProfileName());
				}
			});

			aDialog.setView(dialogLayout);
			aDialog.show();

		}catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Shows a non-cancelable rename dialog prefilled with the current name.
	 */
	private void createRenameDialog(final GetSetWatchlist object) {
		try{
			final AlertDialog adialog = new AlertDialog.Builder(getActivity()).create();
			adialog.setCancelable(false);
			adialog.setCanceledOnTouchOutside(false);
			// REMOVE TITLE BAR
			adialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			adialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			LayoutInflater inflater = adialog.getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.rename_dialog, null);

			final EditText etWatchR = (EditText) dialogLayout.findViewById(R.id.etWatchRW);
			TextView tvCanRW = (TextView) dialogLayout.findViewById(R.id.tvCanRW);
			TextView tvRenameW = (TextView) dialogLayout.findViewById(R.id.tvRenameW);
			etWatchR.setText(object.getProfileName());
			// Puts the cursor after the prefilled name so typing appends to it.
			etWatchR.setSelection(object.getProfileName().length());

			tvCanRW.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					adialog.dismiss();
				}
			});

			tvRenameW.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String newN = etWatchR.getText().toString().trim();
					// Surrounding spaces are trimmed first, so "   " is rejected and the rename
					// dialog stays open behind the error.
					if (newN.equals("")) {
						StatUI ui = new StatUI(getActivity());
						ui.createOneBtnDialog(false, "Please enter valid name!").show();
					} else {
						adialog.dismiss();
						progDialog = new StatUI(getActivity()).progressDialog("Loading...");
						watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
						// Sends both the old and the new name with the profile id.
						watchlistP.renameWatch("" + object.getProfileId(), object.getProfileName(),
								newN);
					}

				}
			});

			adialog.setView(dialogLayout);
			adialog.show();

		}catch (Exception e){
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Handles a choice in the overflow popup for the single profile captured at construction.
	 */
	private class OverflowListener implements AdapterView.OnItemClickListener {

		private GetSetWatchlist object;

		public OverflowListener(GetSetWatchlist object) {
			this.object = object;
		}

		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			try {

				if(getActivity() == null)
					return;

				// Positions 0, 1 and 2 follow the item order of R.array.overflow_array. Any other
				// position only closes the popup.
				switch (position) {
					case 0:
						FBEvents.screenTrack("Rename Watchlist", "FragManageWatch");
						createRenameDialog();
						break;

					case 1:
						// A delete confirmation with the same behaviour as createDeleteDialog,
						// plus an analytics event when deletion is confirmed.
						final AlertDialog aDialog = new AlertDialog.Builder(getActivity()).create();
						aDialog.setCancelable(false);
						aDialog.setCanceledOnTouchOutside(false);

						// REMOVE TITLE BAR
						aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT);

						LayoutInflater inflater = aDialog.getLayoutInflater();
						View dialogLayout = inflater.inflate(R.layout.delete, null);
						TextView tvCancel = (TextView) dialogLayout.findViewById(R.id.tvCancel);
						TextView tvDeleteW = (TextView) dialogLayout.findViewById(R.id.tvDeleteW);

						tvCancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								aDialog.dismiss();

							}
						});

						tvDeleteW.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								aDialog.dismiss();

								FBEvents.screenTrack("Delete Watchlist", "FragManageWatch");
								progDialog = new StatUI(getActivity()).progressDialog("Loading...");
								watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
								watchlistP.delWatch("" + object.getProfileId(), object.getProfileName());
							}
						});

						aDialog.setView(dialogLayout);
						aDialog.show();

						break;

					case 2:
						FBEvents.screenTrack("Set Default Watchlist", "FragManageWatch");
						progDialog = new StatUI(getActivity()).progressDialog("Loading...");
						watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
						// Only the profile id is sent. successSetDefault then reloads the list and
						// flags the default name for StatVar.
						watchlistP.setDefaultWatch("" + object.getProfileId());
						break;
				}

				// The popup is closed after the chosen dialog or request has been started.
				if (window != null)
					window.dismiss();
			} catch (Exception e) {
				StatMethod.sendCrashlytics(e);
			}

		}

		/**
		 * Same rename dialog as the outer method, but it uses the captured profile, so the popup
		 * needs no argument.
		 */
		private void createRenameDialog() {
			try{
				final AlertDialog adialog = new AlertDialog.Builder(getActivity()).create();
				adialog.setCancelable(false);
				adialog.setCanceledOnTouchOutside(false);
				// REMOVE TITLE BAR
				adialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				adialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);

				LayoutInflater inflater = adialog.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.rename_dialog, null);

				final EditText etWatchR = (EditText) dialogLayout.findViewById(R.id.etWatchRW);
				TextView tvCanRW = (TextView) dialogLayout.findViewById(R.id.tvCanRW);
				TextView tvRenameW = (TextView) dialogLayout.findViewById(R.id.tvRenameW);
				etWatchR.setText(object.getProfileName());
				etWatchR.setSelection(object.getProfileName().length());

				tvCanRW.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						adialog.dismiss();
					}
				});

				tvRenameW.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String newN = etWatchR.getText().toString().trim();
						if (newN.equals("")) {
							StatUI ui = new StatUI(getActivity());
							ui.createOneBtnDialog(false, "Please enter valid name!").show();
						} else {
							adialog.dismiss();
							progDialog = new StatUI(getActivity()).progressDialog("Loading...");
							watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
							watchlistP.renameWatch("" + object.getProfileId(), object.getProfileName(),
									newN);
						}

					}
				});

				adialog.setView(dialogLayout);
				adialog.show();

			}catch (Exception e){
				StatMethod.sendCrashlytics(e);
			}
		}
	}
}
