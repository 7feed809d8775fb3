/*
 * Lets the user enter a new four-digit PIN and passes it to ConPin for confirmation. The
 * PinLockView listener does the work. onPinChange and onEmpty swap four pairs of slot views to
 * mirror how many digits are typed, and onComplete checks the PIN and starts ConPin. Before
 * launching ConPin from onComplete, the screen registers a receiver for "ConPin-finish", so it
 * closes once confirmation ends. The Next button offers the same launch, and the button labelled
 * "Back" leads out to settings or to Main.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.custompin.IndicatorDots;
import com.rs.stoxkart_new.custom.custompin.PinLockListener;
import com.rs.stoxkart_new.custom.custompin.PinLockView;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.MyApplication;

public class RegPin extends Activity
{
  public static final String TAG = "PinLockView";
  /**
   * Set when the starting intent has a "pinNo" extra; the new PIN must then differ from that old
   * PIN.
   */
  private boolean availNo;
  // Closes this screen once the confirmation screen reports completion.
  BroadcastReceiver conPinFinish = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent)
    {
      if (intent.getAction().equalsIgnoreCase("ConPin-finish"))
        RegPin.this.finish();
    }
  };

  private String from;
  private String imei;
  private String loginID;
  private String token;
  private int iScreenTracker = -1;
  private int iScreenTracker1 = -1;
  /**
   * Time of the last accepted completion on the elapsedRealtime clock, used to drop repeats that
   * arrive within one second.
   */
  private long lastClickTime = 0L;
  private String pan;
  /**
   * Last PIN passed to onComplete; Next only proceeds when it has at least four characters.
   */
  private String pinNo = "";
  /**
   * Old PIN from the intent, read only when availNo is true.
   */
  private String pinNumber;

  PinLockView mPinLockView;

  IndicatorDots mIndicatorDots;

  TextView tvNextR;

  TextView tvRegPinMsg;

  TextView tvRegLaterP;

  /**
   * For each slot N, onPinChange shows exactly one of viewN and viewNS: viewNS for typed positions
   * and viewN for the rest.
   */
  View view1;

  View view1S;

  View view2;

  View view2S;

  View view3;

  View view3S;

  View view4;

  View view4S;

  /**
   * Opens Main and ends this screen; clearSession chooses whether isSession is stored as "false"
   * or "true".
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
      // whichScreen falls back from screenTracker to screenTracker1 to 2; for example, -1 and -1
      // give 2.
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
    this.mPinLockView.attachIndicatorDots(this.mIndicatorDots);
    this.mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.textColor));
    this.mPinLockView.setPinLockListener(new PinLockListener()
    {
      // Runs when the PIN view reports a full entry. With an old PIN, the new one must differ from
      // it, and then it must be at least four characters long before ConPin starts.
      public void onComplete(String pin)
      {
        // Ignore completions arriving within one second of the previous one
        if (SystemClock.elapsedRealtime() - RegPin.this.lastClickTime < 1000L)
          return;
        // Stamped before the checks, so a rejected entry also starts the one-second window.
        RegPin.this.lastClickTime = SystemClock.elapsedRealtime();
        if (RegPin.this.availNo)
        {
          // pinNumber must be non-null here, or this call throws; it comes from the "pinNo" extra.
          if (RegPin.this.pinNumber.equalsIgnoreCase(pin))
          {
            StatUI.showToast(RegPin.this, "New PIN Cannot be Same as Old PIN !");
            // Resets the entry without saving it, so pinNo keeps its previous value.
            RegPin.this.mPinLockView.resetPinLockView();
            return;
          }
          RegPin.this.pinNo = pin;
          if ((RegPin.this.pinNo == null) || (RegPin.this.pinNo.length() < 4))
          {
            StatUI.showToast(RegPin.this, "Kindly Enter a Four Digit PIN !");
            RegPin.this.mPinLockView.resetPinLockView();
            return;
          }
          // Unregistering and then registering leaves exactly one registration, even after several
          // completions. unRegReceiver ignores the error when no registration exists yet.
          RegPin.this.unRegReceiver();
          RegPin.this.regReceiver();
          Intent intent = new Intent(RegPin.this, ConPin.class);
          // Any source other than settings or the two forgot flows is passed on as "login-splash".
          if (RegPin.this.from.equalsIgnoreCase("setting-reg"))
          {
            intent.putExtra("from", "setting-reg");
          }
          else if ((RegPin.this.from.equalsIgnoreCase("forgot-pin")) || (RegPin.this.from.equalsIgnoreCase("forgot-pat")))
          {
            intent.putExtra("from", RegPin.this.from);
          }
          else
          {
            intent.putExtra("from", "login-splash");
          }
          intent.putExtra("PinNo", RegPin.this.pinNo);
          RegPin.this.startActivity(intent);
          RegPin.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
          // Without an old PIN, the from value is passed to ConPin unchanged.
          RegPin.this.pinNo = pin;
          if ((RegPin.this.pinNo == null) || (RegPin.this.pinNo.length() < 4))
          {
            StatUI.showToast(RegPin.this, "Kindly Enter a Four Digit PIN !");
            RegPin.this.mPinLockView.resetPinLockView();
            return;
          }
          RegPin.this.unRegReceiver();
          RegPin.this.regReceiver();
          Intent intent = new Intent(RegPin.this, ConPin.class);
          intent.putExtra("from", RegPin.this.from);
          intent.putExtra("PinNo", RegPin.this.pinNo);
          RegPin.this.startActivity(intent);
          RegPin.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
      }

      // Called when the entry is cleared; it shows the same all-empty slot state as the default
      // branch of onPinChange.
      public void onEmpty()
      {
        RegPin.this.view1.setVisibility(View.VISIBLE);
        RegPin.this.view2.setVisibility(View.VISIBLE);
        RegPin.this.view3.setVisibility(View.VISIBLE);
        RegPin.this.view4.setVisibility(View.VISIBLE);
        RegPin.this.view1S.setVisibility(View.GONE);
        RegPin.this.view2S.setVisibility(View.GONE);
        RegPin.this.view3S.setVisibility(View.GONE);
        RegPin.this.view4S.setVisibility(View.GONE);
      }

      // Sets the slots from pinLength: the first pinLength slots show viewNS and the rest show
      // viewN. For example, 3 hides view1 to view3 and view4S, and shows view1S to view3S and
      // view4. Any length outside 1 to 4, such as 0, shows all four viewN.
      public void onPinChange(int pinLength, String intermediatePin)
      {
        try
        {
          if (pinLength != 1)
          {
            if (pinLength != 2)
            {
              if (pinLength != 3)
              {
                if (pinLength != 4)
                {
                  RegPin.this.view1.setVisibility(View.VISIBLE);
                  RegPin.this.view2.setVisibility(View.VISIBLE);
                  RegPin.this.view3.setVisibility(View.VISIBLE);
                  RegPin.this.view4.setVisibility(View.VISIBLE);
                  RegPin.this.view1S.setVisibility(View.GONE);
                  RegPin.this.view2S.setVisibility(View.GONE);
                  RegPin.this.view3S.setVisibility(View.GONE);
                  RegPin.this.view4S.setVisibility(View.GONE);
                }
                else
                {
                  RegPin.this.view1.setVisibility(View.GONE);
                  RegPin.this.view2.setVisibility(View.GONE);
                  RegPin.this.view3.setVisibility(View.GONE);
                  RegPin.this.view4.setVisibility(View.GONE);
                  RegPin.this.view1S.setVisibility(View.VISIBLE);
                  RegPin.this.view2S.setVisibility(View.VISIBLE);
                  RegPin.this.view3S.setVisibility(View.VISIBLE);
                  RegPin.this.view4S.setVisibility(View.VISIBLE);
                }
              }
              else
              {
                RegPin.this.view1.setVisibility(View.GONE);
                RegPin.this.view2.setVisibility(View.GONE);
                RegPin.this.view3.setVisibility(View.GONE);
                RegPin.this.view4.setVisibility(View.VISIBLE);
                RegPin.this.view1S.setVisibility(View.VISIBLE);
                RegPin.this.view2S.setVisibility(View.VISIBLE);
                RegPin.this.view3S.setVisibility(View.VISIBLE);
                RegPin.this.view4S.setVisibility(View.GONE);
              }
            }
            else
            {
              RegPin.this.view1.setVisibility(View.GONE);
              RegPin.this.view2.setVisibility(View.GONE);
              RegPin.this.view3.setVisibility(View.VISIBLE);
              RegPin.this.view4.setVisibility(View.VISIBLE);
              RegPin.this.view1S.setVisibility(View.VISIBLE);
              RegPin.this.view2S.setVisibility(View.VISIBLE);
              RegPin.this.view3S.setVisibility(View.GONE);
              RegPin.this.view4S.setVisibility(View.GONE);
            }
          }
          else
          {
            RegPin.this.view1.setVisibility(View.GONE);
            RegPin.this.view2.setVisibility(View.VISIBLE);
            RegPin.this.view3.setVisibility(View.VISIBLE);
            RegPin.this.view4.setVisibility(View.VISIBLE);
            RegPin.this.view1S.setVisibility(View.VISIBLE);
            RegPin.this.view2S.setVisibility(View.GONE);
            RegPin.this.view3S.setVisibility(View.GONE);
            RegPin.this.view4S.setVisibility(View.GONE);
          }
        }
        catch (Exception e)
        {
          // Errors while toggling are passed to StatMethod.sendCrashlytics rather than thrown out
          // of the input callback.
          StatMethod.sendCrashlytics(e);
        }
      }
    });
    this.tvNextR.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // pinNo is filled only in onComplete, so before any completion this branch shows the toast
        // and resets the entry.
        if ((RegPin.this.pinNo != null) && (RegPin.this.pinNo.length() >= 4))
        {
          Intent intent = new Intent(RegPin.this, ConPin.class);
          // Unlike onComplete, the forgot flows are not passed on here and are reported as
          // "login-splash".
          if (RegPin.this.from.equalsIgnoreCase("setting-reg"))
            intent.putExtra("from", "setting-reg");
          else
            intent.putExtra("from", "login-splash");
          intent.putExtra("PinNo", RegPin.this.pinNo);
          RegPin.this.startActivity(intent);
          RegPin.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
          StatUI.showToast(RegPin.this, "Kindly Enter a Four Digit PIN !");
          RegPin.this.mPinLockView.resetPinLockView();
        }
      }
    });
    this.tvRegLaterP.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Screens launched from settings just close; other sources go to Main with the session
        // kept.
        if (RegPin.this.from.equalsIgnoreCase("setting-reg"))
          RegPin.this.finish();
        else
          RegPin.this.gotoMain(false);
      }
    });
  }

  private void regReceiver()
  {
    try
    {
      registerReceiver(this.conPinFinish, new IntentFilter("ConPin-finish"));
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
      // Unregistering a receiver that is not registered throws IllegalArgumentException, which is
      // ignored here so the first call causes no error.
      unregisterReceiver(this.conPinFinish);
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
   * Views are bound before the "Back" label is set and before init, because both use the bound
   * fields.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reg_pin);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    // from must be present, since several handlers call equalsIgnoreCase on it and would throw on
    // null.
    this.from = intent.getStringExtra("from");
    this.availNo = intent.hasExtra("pinNo");
    if (this.availNo)
      this.pinNumber = intent.getStringExtra("pinNo");
    this.tvRegLaterP.setText("Back");
    this.loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
    this.imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
    this.token = ((MyApplication)getApplication()).getTokenID();
    init();
  }
}
