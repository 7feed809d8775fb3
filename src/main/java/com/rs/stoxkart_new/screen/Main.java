/*
 * Runs the app's main screen. onCreate binds the views with ButterKnife, init wires the toolbar,
 * footer and action buttons and builds the drawer, and openScreen turns a screen number into a
 * fragment placed in flFrameMain. Drawer clicks reach openScreen through DRAWER_SCREENS, and
 * intents reach it through their extras at launch and in onNewIntent. IndicesP polls index values
 * between onResume and onPause and hands them to successIndex for the header. Logout runs from
 * confirmExit through LoginP.logOff to sucessLogOff, and isBackEnabled is the state shared by
 * enableViews and the toolbar button.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_MainDrawer;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.GetSetAuthCheck;
import com.rs.stoxkart_new.login.GetSetAuthCheckOtp;
import com.rs.stoxkart_new.login.GetSetEcipherCode;
import com.rs.stoxkart_new.login.GetSetRegEcipherCode;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.login.LoginP;
import com.rs.stoxkart_new.markets.FragMarkets;
import com.rs.stoxkart_new.markets.FragMarketsNew;
import com.rs.stoxkart_new.markets.GetSetIndices;
import com.rs.stoxkart_new.markets.IndicesP;
import com.rs.stoxkart_new.notification.NotifyP;
import com.rs.stoxkart_new.portfolio.FragPortfolio;
import com.rs.stoxkart_new.riskprofiler.FragRiskProfiler;
import com.rs.stoxkart_new.searchsymbol.FragSearch;
import com.rs.stoxkart_new.snapquote.FragResearch;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.trade_reports.FragBackOffice;
import com.rs.stoxkart_new.trade_reports.FragReports;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Hub screen: a drawer menu, an index header polled through IndicesP, footer shortcuts and the
 * frame flFrameMain that hosts every top-level fragment. The "whichScreen" extra ("which" from the
 * chart) and "subWhich" pick the first fragment; any other number opens the dashboard.
 */
public class Main extends AppCompatActivity implements IndicesP.IndicesI, LoginP.LoginI, View.OnClickListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.listGlobalMenu)
    ExpandableListView listView;
    @BindView(R.id.llIndexMH)
    RelativeLayout llIndexMH;
    @BindView(R.id.llMainI)
    LinearLayout llMainI;
    @BindView(R.id.ivExit)
    ImageView ivExit;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    /**
     * The slot fields keep index-specific names, but successIndex fills them by StatVar.idx1 to
     * idx4, so the name need not match the index shown.
     */
    @BindView(R.id.tvLtpN_I)
    TextView tvNiftyP;
    @BindView(R.id.tvChngN_I)
    TextView tvNiftyC;
    @BindView(R.id.tvPChngN_I)
    TextView tvNiftyPC;
    @BindView(R.id.tvLtpBN_I)
    TextView tvBNiftyP;
    @BindView(R.id.tvChngBN_I)
    TextView tvBNiftyC;
    @BindView(R.id.tvPChngBN_I)
    TextView tvBNiftyPC;
    @BindView(R.id.tvLtpS_I)
    TextView tvSensexP;
    @BindView(R.id.tvChngS_I)
    TextView tvSensexC;
    @BindView(R.id.tvPChngS_I)
    TextView tvSensexPC;
    @BindView(R.id.tvLtpU_I)
    TextView tvUsdP;
    @BindView(R.id.tvChngU_I)
    TextView tvUsdC;
    @BindView(R.id.tvPChngU_I)
    TextView tvUsdPC;
    @BindView(R.id.tvIdx1)
    TextView tvIdx1;
    @BindView(R.id.tvIdx2)
    TextView tvIdx2;
    @BindView(R.id.tvIdx3)
    TextView tvIdx3;
    @BindView(R.id.tvIdx4)
    TextView tvIdx4;
    @BindView(R.id.llBuySell)
    LinearLayout llBuySell;
    @BindView(R.id.llFundTran)
    LinearLayout llFundTran;
    @BindView(R.id.llCustCare)
    LinearLayout llCustCare;

    /**
     * Screen number opened by each drawer group of R.array.drawer_groups, at the same position.
     * Positions 1 to 3 are the ones ILBA_MainDrawer locks for guests, and 5 carries its "new"
     * label. A group's children (R.array.drawer_children) are passed on as subWhich.
     */
    private static final int[] DRAWER_SCREENS = {2, 1, 7, 8, 0, 13, 12, 10, 5, 6, 9, 14};
    /**
     * Filled by initDrawer. drawerChildren[i] holds group i's child labels, and the group click
     * listener reads its length to decide whether to expand.
     */
    private String[] drawerTitles;
    private String[][] drawerChildren;

    private Toolbar toolbar;
    private DrawerArrowDrawable navIcon;
    /**
     * Written only by enableViews and read by the toolbar's navigation click.
     */
    private boolean isBackEnabled = false;
    /**
     * Created in init; polling starts in onResume and stops in onPause.
     */
    private IndicesP indicesP;
    /**
     * The logoff progress dialog. It stays null when a non-client logs out, which is why
     * sucessLogOff checks it.
     */
    private Dialog dialog;
    /**
     * Index composition last handed over by the markets screens before they open IndexComposition.
     */
    private List<GetSetSymbol> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Binding must follow setContentView, because the bound views come from that layout and
        // init uses them straight away.
        ButterKnife.bind(this);
        init();
        // After a recreate (theme switch) the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            openScreen(getIntent(), false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that later getIntent calls see its extras, not the launch
        // ones.
        setIntent(intent);
        // Unlike the first launch, screens opened by a new intent go on the back stack, so Back
        // returns to the previous fragment.
        openScreen(intent, true);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        // Same choice as the quote screen: only "Theme2" selects the light theme.
        String thm = StatMethod.getStrPref(this, StatVar.useAlternativeTheme, StatVar.useAlternativeTheme);
        // The match ignores case, and a missing preference (null) falls through to the dark
        // AppTheme.
        if (thm != null && thm.equalsIgnoreCase("Theme2")) {
            theme.applyStyle(R.style.AppThemeLight, true);
        } else {
            theme.applyStyle(R.style.AppTheme, true);
        }
        return theme;
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Progress 0 draws the menu icon and 1 the back arrow; enableViews moves between them.
        navIcon = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(navIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackEnabled) {
                    onBackPressed();
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        ivExit.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        llBuySell.setOnClickListener(this);
        llFundTran.setOnClickListener(this);
        llCustCare.setOnClickListener(this);
        findViewById(R.id.action_fund).setOnClickListener(this);
        findViewById(R.id.action_alert).setOnClickListener(this);
        findViewById(R.id.action_index).setOnClickListener(this);

        // The drawer needs the bound listView, so this runs after ButterKnife.bind.
        initDrawer();
        indicesP = new IndicesP(this, this);
        // Registers this device's push token for the signed-in client.
        new NotifyP(this).getNotification();
    }

    private void initDrawer() {
        // Maps each group title to its children for the adapter, so two groups with the same title
        // would share one entry.
        HashMap<String, ArrayList> subList = new HashMap<>();
        drawerTitles = getResources().getStringArray(R.array.drawer_groups);
        // Each element of drawer_children is a reference to another string array, read by
        // getResourceId. It must have an entry for every group: a missing one yields id 0, and
        // getStringArray fails on that.
        TypedArray children = getResources().obtainTypedArray(R.array.drawer_children);
        drawerChildren = new String[drawerTitles.length][];
        int[] icons = new int[drawerTitles.length];
        for (int i = 0; i < drawerTitles.length; i++) {
            drawerChildren[i] = getResources().getStringArray(children.getResourceId(i, 0));
            subList.put(drawerTitles[i], new ArrayList<>(Arrays.asList(drawerChildren[i])));
            // Every group shows the same bullet.
            icons[i] = R.drawable.round_statusblue;
        }
        // TypedArray objects are pooled and must be recycled once read.
        children.recycle();
        listView.setAdapter(new ILBA_MainDrawer(this, drawerTitles, subList, icons, listView));
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups with children expand; the others open their screen at once.
                if (drawerChildren[groupPosition].length != 0) {
                    // Returning false leaves the ExpandableListView to expand or collapse the
                    // group itself.
                    return false;
                }
                drawer.closeDrawer(GravityCompat.START);
                // DRAWER_SCREENS is indexed by group position, so it needs at least as many
                // entries as drawer_groups; group 1, for example, opens screen 1 (reports).
                openScreen(DRAWER_SCREENS[groupPosition], 0, true);
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                drawer.closeDrawer(GravityCompat.START);
                // The child's position becomes subWhich. For example, group 0 child 2 gives
                // openScreen(2, 2, true), which opens the dashboard with subWhich 2.
                openScreen(DRAWER_SCREENS[groupPosition], childPosition, true);
                return true;
            }
        });
    }

    private void openScreen(Intent intent, boolean addToBackStack) {
        // "whichScreen" wins over "which", and with neither extra the value is 2, which takes the
        // default dashboard case. An intent carrying only which = 5 opens FragResearch.
        int which = intent.getIntExtra("whichScreen", intent.getIntExtra("which", 2));
        openScreen(which, intent.getIntExtra("subWhich", 0), addToBackStack);
    }

    /**
     * Puts the fragment for screen number which into flFrameMain; subWhich goes to it as its
     * starting tab. Reports, back office and portfolio need a logged-in client.
     */
    private void openScreen(int which, int subWhich, boolean addToBackStack) {
        try {
            // When the login check fails, nothing is replaced and the current fragment stays.
            if ((which == 1 || which == 7 || which == 8) && !StatMethod.checkUserIsLogin(this, true)) {
                return;
            }
            Fragment fragment;
            // There is no case 2, so 2 and any unknown number, such as 15, both open
            // FragMarketsNew.
            switch (which) {
                case 0:
                    fragment = new FragWatchlist();
                    break;
                case 1:
                    fragment = new FragReports();
                    break;
                case 3:
                    fragment = new FragSearch();
                    break;
                case 4:
                    // Customer support: the links screen.
                    fragment = new FragLinks();
                    break;
                case 5:
                    fragment = new FragResearch();
                    break;
                case 6:
                    fragment = new FragNotiAlerts();
                    break;
                case 7:
                    fragment = new FragBackOffice();
                    break;
                case 8:
                    fragment = new FragPortfolio();
                    break;
                case 9:
                    fragment = new FragManageFund();
                    break;
                case 10:
                    fragment = new FragAnalytic();
                    break;
                case 11:
                    fragment = new FragProfile();
                    break;
                case 12:
                    fragment = new FragMarkets();
                    break;
                case 13:
                    fragment = new FragRiskProfiler();
                    break;
                case 14:
                    fragment = new FragSettings();
                    break;
                default:
                    fragment = new FragMarketsNew();
                    break;
            }
            // Every fragment gets subWhich, even one that never reads it.
            Bundle args = new Bundle();
            args.putInt("subWhich", subWhich);
            fragment.setArguments(args);
            replaceFragment(fragment, addToBackStack);
        } catch (Exception e) {
            // Any failure while building or committing is reported rather than thrown, leaving the
            // frame as it was.
            StatMethod.sendCrashlytics(e);
        }
    }

    private void replaceFragment(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment flFrameMain holds before adding the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.flFrameMain, fragment);
        if (addToBackStack) {
            // The entry is named by the fragment's simple class name, so entries for the same
            // screen share a name.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commit schedules the change; the new fragment appears on a later pass of the main
        // thread.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts each time the activity returns to the front.
        indicesP.getIndices(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps index timers from running while another activity is in front.
        indicesP.killAllDataTimer();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it pops the fragment back stack or leaves
        // the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivExit:
                confirmExit();
                break;
            case R.id.ivSetting:
                // These shortcuts bypass openScreen, so their fragments get no subWhich argument
                // and no login check.
                replaceFragment(new FragSettings(), true);
                break;
            case R.id.llBuySell:
                replaceFragment(new FragSearch(), true);
                break;
            case R.id.llFundTran:
                replaceFragment(new FragFundTransfer(), true);
                break;
            case R.id.llCustCare:
                replaceFragment(new FragLinks(), true);
                break;
            case R.id.action_fund:
                replaceFragment(new FragManageFund(), true);
                break;
            case R.id.action_alert:
                // Alerts go through openScreen with subWhich 1, so the fragment opens on that tab
                // instead of tab 0.
                openScreen(6, 1, true);
                break;
            case R.id.action_index:
                // Shows or hides the index header each time it is tapped.
                llIndexMH.setVisibility(llIndexMH.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void confirmExit() {
        AlertDialog.Builder builder = new StatUI(this).createTwoBtnDialog(true, "Are you sure you want to logout?", "Yes", "No");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Only a client has a trading session to close on the server.
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    dialog = new StatUI(Main.this).progressDialog("Logging off...");
                    dialog.show();
                    // The dialog is dismissed later in sucessLogOff.
                    new LoginP(Main.this, Main.this).logOff();
                } else {
                    // Guests skip the server call and the dialog, so dialog can still be null
                    // there.
                    sucessLogOff();
                }
            }
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
    }

    /**
     * Shows the header bar in the app colour (true) or without a background (false).
     */
    public void ChangeHeaderColor(boolean isColored) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, isColored ? R.color.main_bg : R.color.transparent));
    }

    /**
     * true: sub-screen mode, the header button turns into a back arrow and the drawer is locked;
     * false: the header button opens the drawer.
     */
    public void enableViews(boolean enable) {
        isBackEnabled = enable;
        // The drawer lock stops a swipe from opening the drawer, because the button now means
        // back.
        navIcon.setProgress(enable ? 1f : 0f);
        drawer.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void setList(List<GetSetSymbol> list) {
        // Keeps the caller's list itself, not a copy.
        this.list = list;
    }

    public void gotoPlaceOrder(GetSetSymbol placeOrderObj, String buySell) {
        // Users who are not logged in stop here and no order screen opens.
        if (!StatMethod.checkUserIsLogin(this, true)) {
            return;
        }
        Intent intent = new Intent(this, PlaceOrder.class);
        intent.putExtra("whichScreen", 1);
        // putExtra accepts an object only as Serializable or Parcelable.
        intent.putExtra("object", placeOrderObj);
        intent.putExtra("buySell", buySell);
        startActivity(intent);
        // The transition must follow startActivity directly to apply to that launch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void gotoSnapQuote(GetSetSymbol detailsObj) {
        Intent intent = new Intent(this, Snapquote.class);
        intent.putExtra("object", detailsObj);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //region IndicesI
    /**
     * Header slots 1 to 4 show StatVar.idx1 to idx4; ticks for other indices are ignored.
     */
    @Override
    public void successIndex(List<GetSetIndices> list) {
        // Each polled batch is scanned in full, and indices that match no slot are skipped.
        for (GetSetIndices index : list) {
            int id = index.getiIdxId();
            // Because of the else-if chain, an index that equals two of idx1 to idx4 fills only
            // the first matching slot.
            if (id == StatVar.idx1) {
                fillIndex(index, tvIdx1, tvNiftyP, tvNiftyC, tvNiftyPC);
            } else if (id == StatVar.idx2) {
                fillIndex(index, tvIdx2, tvBNiftyP, tvBNiftyC, tvBNiftyPC);
            } else if (id == StatVar.idx3) {
                fillIndex(index, tvIdx3, tvUsdP, tvUsdC, tvUsdPC);
            } else if (id == StatVar.idx4) {
                fillIndex(index, tvIdx4, tvSensexP, tvSensexC, tvSensexPC);
            }
        }
    }

    private void fillIndex(GetSetIndices index, TextView tvName, TextView tvLtp, TextView tvChng, TextView tvPChng) {
        int id = index.getiIdxId();
        // Currency indices carry four decimals.
        DecimalFormat df = (id == StatVar.usdinr || id == StatVar.eurinr || id == StatVar.jpyinr)
                ? StatVar.CURRENCY_FORMATTER : StatVar.EQUITY_FORMATTER;
        tvName.setText(index.getsIndexName());
        tvLtp.setText(df.format(index.getfIndexValue()));
        tvChng.setText(df.format(index.getfChange()));
        tvPChng.setText("(" + StatVar.EQUITY_FORMATTER.format(index.getfPercentChange()) + "%)");
        // A zero change counts as a rise: 0.0 is not below 0, so it shows green_bid.
        int color = ContextCompat.getColor(this, index.getfChange() < 0 ? R.color.ask_red : R.color.green_bid);
        tvChng.setTextColor(color);
        tvPChng.setTextColor(color);
    }

    /**
     * Errors are ignored, so the header keeps its last values.
     */
    @Override
    public void errorIndex() {
    }

    @Override
    public void paramErrorIndex() {
    }

    @Override
    public void internetErrorIndex() {
    }
    //endregion

    //region LoginI
    /**
     * Called whatever the server answered: the session is closed locally and the login opens.
     */
    @Override
    public void sucessLogOff() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The flags are stored as the string "false", not as booleans.
        StatMethod.savePrefs(this, StatVar.isSession, StatVar.isSession, "false");
        StatMethod.savePrefs(this, StatVar.twoFAVerify, StatVar.twoFAVerify, "false");
        if (StatVar.webSocketNew != null) {
            // The static socket is closed and cleared so no live connection outlives the session.
            StatVar.webSocketNew.disconnectMinimize();
            StatVar.webSocketNew = null;
        }
        // CLEAR_TOP removes any activities above an existing Login in the task, and finish closes
        // this screen as well.
        startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * The remaining LoginI callbacks belong to the login flow and are left empty here because the
     * interface requires them.
     */
    @Override
    public void success(int status, String errCode, String postAuth) {
    }

    @Override
    public void successAuth(GetSetAuthCheck authCheck, GetSetAuthCheckOtp authCheckOtp, boolean gotoMAin) {
    }

    @Override
    public void sendEcipher(GetSetEcipherCode ecipherCode) {
    }

    @Override
    public void sendRegenateEcipher(GetSetRegEcipherCode regEcipherCode) {
    }

    @Override
    public void internetError() {
    }

    @Override
    public void paramError() {
    }

    @Override
    public void error(String statCode, String errMsg) {
    }

    @Override
    public void successGuestReg(JSONObject jsonObject) {
    }
    //endregion
}
