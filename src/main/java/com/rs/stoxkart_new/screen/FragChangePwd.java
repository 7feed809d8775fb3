/*
 * Shows a password-change form with user ID, old password, new password and confirm fields, checks
 * the input locally, and passes a valid request to ChangeP. Setup runs from onActivityCreated
 * through init, which configures the bound fields and wires the button to onClick, which then
 * calls valChange. ChangeP reports back through error, paramError, internetError or successPwdChg,
 * and these paths show a one-button dialog through showOneBtnDialog, which first dismisses the
 * progress dialog held in the dialog field. On success a SimplifiedLoginP is started; its
 * successSimplifiedCheck callback copies the response into StatVar and saved preferences, and the
 * other SimplifiedLoginI callbacks are empty.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.ChangeP;
import com.rs.stoxkart_new.simplified.SimplifiedLoginP;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class FragChangePwd extends Fragment implements View.OnClickListener,
		ChangeP.ChangeI, SimplifiedLoginP.SimplifiedLoginI {
	/**
	 * These views are filled by ButterKnife.bind in onCreateView and set to null by unbind, so
	 * they can be used only between those two calls.
	 */
	@BindView(R.id.tvText1)//userID
	EditText tvText1;
	@BindView(R.id.tvText2)//old pwd
	EditText tvText2;
	@BindView(R.id.tvText3)//new pwd

	EditText tvText3;
	@BindView(R.id.tvText4)//ConfirmPwd
	EditText tvText4;
	@BindView(R.id.llNewPwd)
	LinearLayout llNewPwd;
	@BindView(R.id.btnValidateL)
	TextView btnValidateL;
	/**
	 * Returned by ButterKnife.bind; onDestroy calls unbind on it, which clears the bound views.
	 */
	Unbinder unbinder;
	/**
	 * Holds the progress dialog created at the start of valChange; showOneBtnDialog dismisses it
	 * if it is still showing.
	 */
	private Dialog dialog;
	/**
	 * A new instance is created on each valid submission, with this fragment as its callback
	 * target.
	 */
	private ChangeP changeP;


	public FragChangePwd() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied.
		View view = inflater.inflate(R.layout.change_pwdf, null);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when onCreateView never ran, so the check avoids a NullPointerException.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title and menu item belong to the host activity; a missing view is reported to
		// Crashlytics, and init still runs afterwards.
		try{
			if (getActivity() != null) {
				((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.change_pwd).toUpperCase());
				getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
			}
		}catch (Exception e){StatMethod.sendCrashlytics(e);}
		init();
	}

	private void init() {
		if(getActivity()==null){return;}
		// Turns the user ID to upper case as it is typed; the later comparison with the new
		// password lowercases both sides anyway.
		tvText1.setFilters( new InputFilter[] {new InputFilter.AllCaps()});

		StatMethod.disableCopyPasteET(tvText1);
		StatMethod.disableCopyPasteET(tvText2);
		StatMethod.disableCopyPasteET(tvText3);
		tvText1.setHint("User ID");
		tvText2.setHint("Password");
		tvText3.setHint("New Password");
		tvText4.setHint("Confirm Password");
		btnValidateL.setText("Change");
		llNewPwd.setVisibility(View.VISIBLE);
		// Masks the three password fields; the user ID field keeps the input type set in the
		// layout.
		tvText2.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		tvText3.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		tvText4.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		btnValidateL.setOnClickListener(this);
	}

	private void valChange() {
		if(getActivity()==null){return;}
		// Created before any check runs; each failure message goes through showOneBtnDialog, which
		// dismisses this dialog if it is showing.
		dialog = new StatUI(getActivity()).progressDialog("Loading...");
		// Values are trimmed, so input of only spaces counts as empty, and the passwords are sent
		// to ChangeP without leading or trailing spaces.
		String s1 = tvText1.getText().toString().trim();
		String s2 = tvText2.getText().toString().trim();
		String s3 = tvText3.getText().toString().trim();
		String s4 = tvText4.getText().toString().trim();
		// The lookahead used with find() passes when the text holds at least one of @ # $ % ^ & +
		// = anywhere: "abc#12" passes and "abc123" fails.
		Pattern pattern = Pattern.compile("(?=.*[@#$%^&+=])");
		boolean passConfirm1 = pattern.matcher(s3).find();

		// The special-character check on the new password comes before the empty checks, so an
		// empty new password reports the special-character message, not the "please enter" one.
		if(!passConfirm1) {
			showOneBtnDialog("one special character Required");
			return;
		}
		// The checks run in order, and only the first one that fails shows a message.
		if (s1.equals("")) {
			showOneBtnDialog("Please enter user Id!");
		}

		else if (s2.equals("")) {
			showOneBtnDialog("Please enter old password");
		} else if (s3.equals("")) {
			showOneBtnDialog("Please enter new password!");
		} else if (s4.equals("")) {
			showOneBtnDialog("Please enter confirm password!");
		} else if (!s4.equals(s3)) {
			showOneBtnDialog("Confirm Password not same as New Password");
		} else if ((s3.length() < 6) || (s3.length() > 12)) {
			showOneBtnDialog("Password should be minimum 6 "
					+ "characters and not greater than 12");
		} else if (s1.toLowerCase().equals(s3.toLowerCase())) {
            showOneBtnDialog("User Id and Password should not be same");
		} else {
			changeP=new ChangeP(FragChangePwd.this,getActivity());
			// Sends the trimmed user ID, old password and new password; the confirm value is used
			// only for the local match.
			changeP.change(s1, s2, s3);
		}
	}

	/**
	 * Initialise positive button Dialog and display that Dialog
	 * @param msg : Api error message or  Internal error message
	 */
    private Dialog showOneBtnDialog(String msg){
		// This refers to the field, which holds the progress dialog; the message dialog created
		// below is a separate local and is not stored in the field.
		if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
		// Re-enables the submit button each time a message is shown.
		btnValidateL.setEnabled(true);
		Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(true, msg);
		dialog.show();
        return dialog;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnValidateL) {
			valChange();
		}
	}

	@Override
	public void error(String error) {
		// Clears only the new and confirm password fields before showing the error, which leaves
		// the user ID and old password in place for a retry.
		clearAll();
		showOneBtnDialog(error);
	}

	/**
	 * Clear all password text fields if Password change is executed
	 */
	private void clearAll(){
		tvText3.setText("");
		tvText4.setText("");
	}

	@Override
	public void successPwdChg(String error) {
        showOneBtnDialog(error);
		showOneBtnDialog(error);
        // After the success message, calls updatePwd on a SimplifiedLoginP bound to this fragment;
        // its results come back through the SimplifiedLoginI callbacks below.
        SimplifiedLoginP simplifiedLoginP=new SimplifiedLoginP(FragChangePwd.this,getActivity());
		simplifiedLoginP.updatePwd();
	}

	@Override
	public void paramError() {
		// Returns before getString, which needs the fragment to be attached to an activity.
		if(getActivity()==null){return;}
		clearAll();
		showOneBtnDialog(getString(R.string.internetError));
	}

	@Override
	public void internetError() {
		if(getActivity()==null){return;}
		clearAll();
		showOneBtnDialog(getString(R.string.internetError));
	}

	@Override
	public void successSimplifiedVerify() {

	}

	@Override
	public void successSimplifiedDelete(String msg) {

	}

	@Override
	public void successForgot(String msg) {

	}

	@Override
	public void errorSimplifiedReg(String error) {
	}

	@Override
	public void successSimplifiedReg(String msg) {

	}

	@Override
	public void successSimplifiedCheck(String response) {
		try{
			// getString throws when a key is absent, so a missing key stops the remaining
			// assignments and the exception goes to Crashlytics; fields already set keep their new
			// values.
			JSONObject jsonObject = new JSONObject(response);
			StatVar.simplifiedType=jsonObject.getString("type");
			StatVar.isSimplified=jsonObject.getString("reg_flag");
			StatVar.isDeviceSimplified=jsonObject.getString("device_regf");
			StatVar.simplifiedSalt=jsonObject.getString("salt");
			// Only reg_flag and type are saved to preferences; device_regf and salt are kept only
			// in StatVar.
			StatMethod.savePrefs(getContext(),StatVar.isSimplified_pref,StatVar.isSimplified_pref,StatVar.isSimplified);
			StatMethod.savePrefs(getContext(),StatVar.simplifiedType_pref,StatVar.simplifiedType_pref,StatVar.simplifiedType);
		}catch(Exception e){StatMethod.sendCrashlytics(e);}
	}

	@Override
	public void errorSimplifiedCheck() {

	}

	@Override
	public void errorSimplifiedLogin(String msg, String attempt) {

	}

	@Override
	public void successUnblock() {

	}


	@Override
	public void successSimplifiedLogin(int status, String error, String token) {

	}
}
