/*
 * Lets the user draw a new unlock pattern, checks it, and hands it to ConPattern for confirmation.
 * The lock view listener keeps the drawn pattern in patternNumbers unless a check rejects it. Next
 * then sends that pattern on, together with the "from" value received at start. Before starting
 * ConPattern, the screen registers a receiver for "ConPat-finish", so it closes itself once
 * confirmation is done. Back either just finishes (from settings) or opens Main with the session
 * kept.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.List;

import rs.cyrpto.CryptoLib;

public class RegPattern extends Activity
{
  /**
   * True when the starting intent carries "patternNo", the old pattern that the new one must
   * differ from.
   */
  private boolean availNo;
  // Closes this screen once the confirmation screen reports completion.
  BroadcastReceiver conPatFinish = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent)
    {
      if (intent.getAction().equalsIgnoreCase("ConPat-finish"))
        RegPattern.this.finish();
    }
  };

  private CryptoLib cryptoLib;
  private Dialog dialog;
  private String from;
  private String imei;
  private String loginID;
  PatternLockView mPatternLockView;
  private String pan;
  private String patNo;
  String patternNumbers;
  private String token;
  TextView tvBackP;
  TextView tvNextP;
  TextView tvRegPatternMsg;
  Unbinder unbinder;
  private String TAG = "screen.PatternCode";
  private int iScreenTracker = -1;
  private int iScreenTracker1 = -1;

  /**
   * Opens Main and closes this screen; clearSession decides whether the stored isSession flag
   * becomes "false" or "true".
   */
  private void gotoMain(boolean clearSession)
  {
    try
    {
      Intent intent = new Intent(this, Main.class);
      if (clearSession)
        StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "false");
      else
        StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "true");
      this.iScreenTracker = StatMethod.getIntPref(this, StatVar.screenTracker, StatVar.screenTracker);
      this.iScreenTracker1 = StatMethod.getIntPref(this, StatVar.screenTracker1, StatVar.screenTracker1);
      // whichScreen prefers screenTracker, then screenTracker1, then 2; for example, stored values
      // -1 and 5 give 5.
      if (this.iScreenTracker != -1)
        intent.putExtra("whichScreen", this.iScreenTracker);
      else if (this.iScreenTracker1 != -1)
        intent.putExtra("whichScreen", this.iScreenTracker1);
      else
        intent.putExtra("whichScreen", 2);
      startActivity(intent);
      finish();
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    catch (Exception e)
    {
      StatMethod.sendCrashlytics(e);
    }
  }

  private void init()
  {
    this.mPatternLockView.addPatternLockListener(new PatternLockViewListener()
    {
      public void onCleared()
      {
      }

      // Called once a pattern is drawn; the result stays in patternNumbers unless a check below
      // rejects it.
      public void onComplete(List<PatternLockView.Dot> pattern)
      {
        // The string has one character per dot, so its length is the number of dots joined.
        RegPattern.this.patternNumbers = PatternLockUtils.patternToString(RegPattern.this.mPatternLockView, pattern);
        // When an old pattern is present, only the sameness check runs here, and the dot-count
        // check is left to Next.
        if (RegPattern.this.availNo)
        {
          if (RegPattern.this.patternNumbers.equalsIgnoreCase(RegPattern.this.patNo))
          {
            StatUI.showToast(RegPattern.this, "New PatternCode Cannot be Same as Old PatternCode !");
            // Set to null so that Next refuses to move on with the rejected pattern.
            RegPattern.this.patternNumbers = null;
            RegPattern.this.mPatternLockView.clearPattern();
          }
        }
        else if (RegPattern.this.patternNumbers.length() < 4)
        {
          // The short pattern still stays in patternNumbers, but Next's length check rejects it.
          StatUI.showToast(RegPattern.this, "Kindly select minimum 4 dots");
          RegPattern.this.mPatternLockView.clearPattern();
        }
      }

      public void onProgress(List<PatternLockView.Dot> progressPattern)
      {
      }

      public void onStarted()
      {
      }
    });
    this.tvBackP.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Screens launched from settings simply close; any other source goes to Main with the
        // session kept.
        if (RegPattern.this.from.equalsIgnoreCase("setting-reg"))
          RegPattern.this.finish();
        else
          RegPattern.this.gotoMain(false);
      }
    });
    this.tvNextP.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if ((RegPattern.this.patternNumbers != null) && (RegPattern.this.patternNumbers.length() >= 4))
        {
          // Unregistering first keeps the receiver registered only once, even after repeated Next
          // taps. The error from unregistering a receiver that was never registered is swallowed
          // in unRegReceiver.
          RegPattern.this.unRegReceiver();
          RegPattern.this.regReceiver();
          Intent intent = new Intent(RegPattern.this, ConPattern.class);
          intent.putExtra("PatternNum", RegPattern.this.patternNumbers);
          intent.putExtra("from", RegPattern.this.from);
          RegPattern.this.startActivity(intent);
          RegPattern.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
          StatUI.showToast(RegPattern.this, "Kindly select minimum 4 dots !");
        }
      }
    });
  }

  private void regReceiver()
  {
    try
    {
      registerReceiver(this.conPatFinish, new IntentFilter("ConPat-finish"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void unRegReceiver()
  {
    try
    {
      unregisterReceiver(this.conPatFinish);
    }
    catch (Exception e)
    {
    }
  }

  public void onBackPressed()
  {
    try
    {
      super.onBackPressed();
      finish();
    }
    catch (Exception e)
    {
      StatMethod.sendCrashlytics(e);
    }
  }

  /**
   * Views are bound before init, since init attaches listeners to them.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reg_pattern);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    this.from = intent.getStringExtra("from");
    // Only the presence of the extra decides; a null value there never matches a drawn pattern.
    this.availNo = intent.hasExtra("patternNo");
    if (this.availNo)
      this.patNo = intent.getStringExtra("patternNo");
    // from must be present in the intent, since this and the click handlers call equalsIgnoreCase
    // on it.
    if (!this.from.equalsIgnoreCase("login-splash"))
    {
      this.from.equalsIgnoreCase("setting-reg");
    }
    this.loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
    this.imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
    this.token = ((MyApplication)getApplication()).getTokenID();
    this.cryptoLib = new CryptoLib(false);
    init();
  }

  protected void onPause()
  {
    super.onPause();
  }

  public void onResume()
  {
    super.onResume();
  }
}
