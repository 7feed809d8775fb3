package com.rs.stoxkart_new.markets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_SelectonView;
import com.rs.stoxkart_new.adapter.ILBA_TopMovers;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.custom.OnClickInterface;
import com.rs.stoxkart_new.getset.GetPosI;
import com.rs.stoxkart_new.getset.GetSetSelectionViews;
import com.rs.stoxkart_new.global.AppVar;
import com.rs.stoxkart_new.global.AppVarHandler;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.portfolio.FragPortfolio;
import com.rs.stoxkart_new.presenters.PortfolioP;
import com.rs.stoxkart_new.presenters.SymbolDetailP;
import com.rs.stoxkart_new.screen.FragManageFund;
import com.rs.stoxkart_new.screen.Risk_ProfilerP;
import com.rs.stoxkart_new.searchsymbol.FragSearch;
import com.rs.stoxkart_new.searchsymbol.GetSetSelectedTab;
import com.rs.stoxkart_new.searchsymbol.ILBA_Recents;
import com.rs.stoxkart_new.searchsymbol.ILBA_SS;
import com.rs.stoxkart_new.snapquote.PullFragment;
import com.rs.stoxkart_new.trade_reports.FragReports;
import com.rs.stoxkart_new.trade_reports.GetSetOrderbook;
import com.rs.stoxkart_new.trade_reports.LimitP;
import com.rs.stoxkart_new.trade_reports.OrderbookP;
import com.rs.stoxkart_new.trade_reports.PositionsP;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragMarketsNew extends PullFragment implements OrderbookP.OrderbookI,
      PositionsP.PositionsI, TopMoversOverviewP.TopMoversOverviewI, RsrchReccoP.RsrchReccoI, AdvDecP.AdvDecI, View.OnClickListener, PortfolioP.PortfolioI, LimitP.LimitI, ILBA_SS.ILBA_SSI, GetPosI, ILBA_Indices.IndexCompositionIM, IndexCompositionP.IndexCompositionI, OnClickInterface, TopMoversP.TopMoversI, SymbolDetailP.SymDetailI, ILBA_TopMovers.SendBuySellI, AlertsP.AlertsI, CorpP.CorpI, BulkBlockP.BulkI, ILBA_BulkB.SendObjectI, TabLayout.OnTabSelectedListener, IpoP.IpoI, ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener, MktStatusP.MktStatusI, FiiDiiP.FiiDiiI, MainP.MainI, NewsP.NewsI, ILBA_Recents.SendDetailsOnjI, Risk_ProfilerP.Risk_ProfilerI {

   //All Lables
   private TextView tvExname,tvfundT;

   //All LineraLayot
   private LinearLayout llMainNews, llStockVisited,llLimits,llMyPosition,llOrderStatus,llListHeader_CH,llStockGainLos,llGainLos,llPortValue;
   private LinearLayout tvPortM,editViews;


   //All Linear layouts
   private LinearLayout llPort,llAdvDec,llIndexes,rlExpand;

   //All RelativeLayout
   private RelativeLayout llMarketMS,llNews;

   //All Switches / viewswitchers
   private TextView tvMOpp,tvResearch,tvNews;
   private TextView tvAddPort;
   private ViewSwitcher viewSwitchReccos;
   private ImageSwitcher ivIndexVIGO;
   private RecyclerView rvVisitedList,rvReccos ;

   //All TabLayouts/ViewPagers etc based variables
   private TabLayout tabsNews;
   ViewPager viewPagerMkt;

   private Dialog dialog;

   private long execute =0,pending=0,others=0;
   private TextView tvNewsMo,tvOtherOver,tvPendingOver,tvExecuteOver;
   private View viewSensexD,viewNiftyD,viewNiftyBankD ;
   private LinearLayout llOther,llPending,llExecute,llSensexD,llNiftyD,llNiftyBankD;
   private ImageView[] ivArray;
   private int indexChartPos;


   private ILBA_SelectonView adapter;
   private AlertDialog addDialog;
   private AlertDialog.Builder builder;
   private AppVarHandler handler;
   private AppVar appObj;

   @Override
   public void onClick(View view) {
      try {
         // Returning here also skips the tab event below. Every branch needs the activity, either
         // for its fragment manager or as a context.
         if (getActivity() == null) return;

         switch (view.getId()) {
            case R.id.ivIndexVIGO:
               // The switcher is flipped before callIndicesVisibility runs, so that method reads
               // the new child. Child 0 hides the index block and child 1 shows it with a chart.
               if (ivIndexVIGO.getDisplayedChild() == 0) {
                  ivIndexVIGO.setDisplayedChild(1);
               } else {
                  ivIndexVIGO.setDisplayedChild(0);
               }
               callIndicesVisibility(indexChartPos);
               break;

            case R.id.tvAddPort:
               // executePendingTransactions runs the replacement at once, before the tab event
               // below is posted.
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragSearch").commit();
               getActivity().getSupportFragmentManager().executePendingTransactions();
               break;
            case R.id.llLimits:
               // Report and fund screens open only after the login check passes. Otherwise the
               // click changes nothing beyond posting the tab event.
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  // subWhich picks the screen FragReports opens with. Limits uses 4, order status
                  // uses 0 and positions use 2.
                  bundle.putInt("subWhich", 4);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llOrderStatus:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  fragReports.setArguments(bundle);

                  // This is the same screen as the other order-status entries, but it goes on the
                  // back stack under a different name. Popping by name must use "FragLimit" here.
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragLimit").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llMyPosition:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 2);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llNews:
            case R.id.tvNewsMo:
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNewsAll()).addToBackStack("FragNews").commit();
               getActivity().getSupportFragmentManager().executePendingTransactions();
               break;
            case R.id.tvfundT:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragManageFund()).addToBackStack("FragFundTransfer").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llPortValue:
            case R.id.tvPortM:
               // a failure here is reported, the tab event is still posted
               try {
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPortfolio()).addToBackStack("FragPortfolio").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               } catch (Exception e) {
                  StatMethod.sendCrashlytics(e);
               }
               break;
            case R.id.llGainLos:
               // Gainers and losers go to page 1 of the market pager, while movers and stock
               // gain/loss go to page 2.
               viewPagerMkt.setCurrentItem(1);
               break;
            case R.id.llMarketMS:
            case R.id.llStockGainLos:
               viewPagerMkt.setCurrentItem(2);
               break;
            case R.id.rvVisitedList:
            case R.id.llStockVisited:
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch()).addToBackStack("FragSearch").commit();
               getActivity().getSupportFragmentManager().executePendingTransactions();
               break;
            // News and Research swap the news body with the recommendation list and its header.
            // The list header is visible only with Research.
            case R.id.tvNews:
               viewSwitchReccos.setVisibility(View.GONE);
               tvNews.setSelected(true);
               tvResearch.setSelected(false);
               tvMOpp.setSelected(false);
               llMainNews.setVisibility(View.VISIBLE);
               rvReccos.setVisibility(View.GONE);
               llListHeader_CH.setVisibility(View.GONE);
               break;
            case R.id.tvResearch:
               viewSwitchReccos.setVisibility(View.VISIBLE);
               tvNews.setSelected(false);
               tvResearch.setSelected(true);
               tvMOpp.setSelected(false);
               rvReccos.setVisibility(View.VISIBLE);
               llMainNews.setVisibility(View.GONE);
               llListHeader_CH.setVisibility(View.VISIBLE);
               break;
            // This tab clears the other two tabs and hides every recommendation and news view.
            // Only a toast is shown.
            case R.id.tvMOpp:
               viewSwitchReccos.setVisibility(View.GONE);
               rvReccos.setVisibility(View.GONE);
               llMainNews.setVisibility(View.GONE);
               llListHeader_CH.setVisibility(View.GONE);
               tvNews.setSelected(false);
               tvResearch.setSelected(false);
               tvMOpp.setSelected(true);
               StatUI.showToast(getActivity(), "Coming Soon!!");
               break;
            case R.id.editViews:
               // a failure here is reported, the tab event is still posted
               try {
                  builder = new AlertDialog.Builder(getActivity());
                  addDialog = builder.create();
                  // The dialog only closes through Apply or Clear, not by a touch outside it.
                  addDialog.setCanceledOnTouchOutside(false);
                  addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  View addDialogLayout = addDialog.getLayoutInflater().inflate(R.layout.custom_dashboard, null);
                  TextView tvApply = (TextView) addDialogLayout.findViewById(R.id.tvApply);
                  TextView tvCancel = (TextView) addDialogLayout.findViewById(R.id.tvClear);
                  RecyclerView rvCustList = (RecyclerView) addDialogLayout.findViewById(R.id.rvCustlist);
                  rvCustList.setLayoutManager(new LinearLayoutManager(getActivity()));
                  ArrayList<GetSetSelectionViews> list = new ArrayList<>();
                  // The default list is used when no app object exists. It is also used when the
                  // stored list is missing or empty, or when its first entry has an empty key.
                  if (appObj == null) {
                     list = getDefaultList();
                  } else {
                     list = getfromShared();
                     if (list == null || list.size() == 0 || list.get(0).getKey().equals("")) {
                        list = getDefaultList();
                     }
                  }

                  adapter = new ILBA_SelectonView(getActivity(), list);
                  rvCustList.setAdapter(adapter);
                  addDialog.setView(addDialogLayout);
                  addDialog.show();
                  tvApply.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                        // Apply writes the chosen list twice, once through the handler's object
                        // file and once as a string preference, both under StatVar.fileName. It
                        // then updates the dashboard before closing the progress dialog and this
                        // dialog.
                        dialog = new StatUI(getActivity()).progressDialog("Applying Changes..");
                        ArrayList<GetSetSelectionViews> list = adapter.getList();
                        // A fresh list replaces the old selection rather than adding to it, so
                        // repeated applies do not grow it.
                        appObj.selection_List = new ArrayList<>();
                        appObj.selection_List.addAll(list);
                        handler.writeObject(StatVar.fileName, appObj);
                        StatMethod.saveListInStrPref(getActivity(), StatVar.fileName, list);
                        updateViews(list);
                        dialog.dismiss();
                        addDialog.dismiss();
                     }
                  });
                  tvCancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                        addDialog.dismiss();
                     }
                  });
               } catch (Exception e) {
                  StatMethod.sendCrashlytics(e);
               }
               break;
            case R.id.llNiftyD:
               // The three index tiles are exclusive. Each one selects itself, clears the other
               // two, shows only its own underline and moves the dot indicator. It also stores its
               // position for the next switcher flip.
               llNiftyD.setSelected(true);
               tvExname.setText("NSE ");
               llSensexD.setSelected(false);
               llNiftyBankD.setSelected(false);
               viewNiftyD.setVisibility(View.VISIBLE);
               viewSensexD.setVisibility(View.INVISIBLE);
               viewNiftyBankD.setVisibility(View.INVISIBLE);
               setDotIndicator(0);
               indexChartPos = 0;
               callIndicesVisibility(indexChartPos);
               break;
            case R.id.llSensexD:
               tvExname.setText("BSE ");
               llSensexD.setSelected(true);
               llNiftyD.setSelected(false);
               llNiftyBankD.setSelected(false);
               viewNiftyD.setVisibility(View.INVISIBLE);
               viewSensexD.setVisibility(View.VISIBLE);
               viewNiftyBankD.setVisibility(View.INVISIBLE);
               setDotIndicator(1);
               indexChartPos = 1;
               callIndicesVisibility(indexChartPos);
               break;
            case R.id.llNiftyBankD:
               // Both Nifty tiles label the exchange "NSE ", and only Sensex uses "BSE ".
               tvExname.setText("NSE ");
               llNiftyBankD.setSelected(true);
               llSensexD.setSelected(false);
               llNiftyD.setSelected(false);
               viewNiftyD.setVisibility(View.INVISIBLE);
               viewSensexD.setVisibility(View.INVISIBLE);
               viewNiftyBankD.setVisibility(View.VISIBLE);
               setDotIndicator(2);
               indexChartPos = 2;
               callIndicesVisibility(indexChartPos);
               break;
            case R.id.llExecute:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  // spinItem is passed along with subWhich 0. Executed uses 2, pending uses 1 and
                  // other uses 4.
                  bundle.putInt("spinItem", 2);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llPending:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  bundle.putInt("spinItem", 1);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
            case R.id.llOther:
               if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                  FragReports fragReports = new FragReports();
                  Bundle bundle = new Bundle();
                  bundle.putInt("subWhich", 0);
                  bundle.putInt("spinItem", 4);
                  fragReports.setArguments(bundle);

                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragReports").commit();
                  getActivity().getSupportFragmentManager().executePendingTransactions();
               }
               break;
         }
         // Posted after every handled click, including the ones that replace this fragment. An
         // exception thrown earlier in the switch skips this post, except in the two branches that
         // catch their own errors.
         EventBus.getDefault().post(new GetSetSelectedTab(true));
      } catch (Exception e) {
         StatMethod.sendCrashlytics(e);
      }
   }

   private ArrayList<GetSetSelectionViews> getfromShared() {
      // The cast relies on getListFromStrPref returning an ArrayList for this array class.
      return (ArrayList<GetSetSelectionViews>) StatMethod.getListFromStrPref(getActivity(), StatVar.fileName, GetSetSelectionViews[].class);
   }

   /**
    * Entries are applied in list order. If a key appears twice, the later entry decides the final
    * visibility. Keys must match these literal strings exactly, and an unknown key changes
    * nothing.
    */
   private void updateViews(ArrayList<GetSetSelectionViews> list) {
      for (GetSetSelectionViews getSelectionViews : list) {
         String key = getSelectionViews.getKey();
         if (getSelectionViews.isValue()) {
            switch (key) {
               case "Advance/Decline":
                  llAdvDec.setVisibility(View.VISIBLE);
                  break;
               case "Indices":
                  llIndexes.setVisibility(View.VISIBLE);
                  break;
               case "Market Movers & Shakers":
                  rlExpand.setVisibility(View.VISIBLE);
                  break;
               case "My Portfolio":
                  llPort.setVisibility(View.VISIBLE);
                  break;
               // News controls two views, the tab strip and the news body, and both are shown or
               // hidden together.
               case "News":
                  tabsNews.setVisibility(View.VISIBLE);
                  llMainNews.setVisibility(View.VISIBLE);
                  break;
               case "Research":
                  tvResearch.setVisibility(View.VISIBLE);
                  break;
               case "Stocks Last Visited":
                  llStockVisited.setVisibility(View.VISIBLE);
                  break;
               case "Order Status":
                  llOrderStatus.setVisibility(View.VISIBLE);
                  break;
               case "Limits":
                  llLimits.setVisibility(View.VISIBLE);
                  break;
               case "My Position":
                  llMyPosition.setVisibility(View.VISIBLE);
                  break;
            }
         } else {
            // Hidden keys are first mapped to a slot number and then hidden by slot. An unmatched
            // key keeps -1, which matches no case below.
            int pos = -1;
            switch (key) {
               case "Advance/Decline":
                  pos = 1;
                  break;
               case "Indices":
                  pos = 0;
                  break;
               case "Market Movers & Shakers":
                  pos = 2;
                  break;
               case "My Portfolio":
                  pos = 3;
                  break;
               case "News":
                  pos = 9;
                  break;
               case "Research":
                  pos = 8;
                  break;
               case "Stocks Last Visited":
                  pos = 4;
                  break;
               case "Order Status":
                  pos = 5;
                  break;
               case "Limits":
                  pos = 6;
                  break;
               case "My Position":
                  pos = 7;
                  break;
            }

            switch (pos) {

               case 0:
                  llIndexes.setVisibility(View.GONE);
                  break;
               case 1:
                  llAdvDec.setVisibility(View.GONE);
                  break;
               case 2:
                  rlExpand.setVisibility(View.GONE);
                  break;
               case 3:
                  llPort.setVisibility(View.GONE);
                  break;
               case 4:
                  llStockVisited.setVisibility(View.GONE);
                  break;
               case 5:
                  llOrderStatus.setVisibility(View.GONE);
                  break;
               case 6:
                  llLimits.setVisibility(View.GONE);
                  break;
               case 7:
                  llMyPosition.setVisibility(View.GONE);
                  break;
               case 8:
                  tvResearch.setVisibility(View.GONE);
                  break;
               case 9:
                  tabsNews.setVisibility(View.GONE);
                  llMainNews.setVisibility(View.GONE);
                  break;
            }
         }
      }
   }


   @Override
   public void successOrder(List<GetSetOrderbook> list) {
      // Nothing is counted or displayed when ifVisible() returns true.
      if (ifVisible()) return;

      // The counters are fields and are not cleared here, so each call adds to the totals already
      // shown. For example, 3 executed orders followed by a call with 2 more shows 5. Any status
      // other than "executed" or "pending", compared without case, counts as other.
      for (int i = 0; i < list.size(); i++) {
         GetSetOrderbook getset = list.get(i);
         // getOrdStat() must not be null here. A null status throws before any text is updated.
         if (getset.getOrdStat().equalsIgnoreCase("executed")) {
            execute = execute + 1;
         } else if (getset.getOrdStat().equalsIgnoreCase("pending")) {
            pending = pending + 1;
         } else {
            others = others + 1;
         }
      }
      tvExecuteOver.setText("" + execute);
      tvPendingOver.setText("" + pending);
      tvOtherOver.setText("" + others);
   }

   private void callIndicesVisibility(int pos) {
      try {
         int displayedChild = ivIndexVIGO.getDisplayedChild();
         // Indices are repopulated for either child. Only child 1 also builds the chart, so a
         // hidden block is still refreshed with data when it is shown again.
         populateIndices(pos);
         if (displayedChild == 0) {
            llIndexes.setVisibility(View.GONE);
         } else {
            llIndexes.setVisibility(View.VISIBLE);
            populateChart(pos);
         }
      } catch (Exception e) {
         StatMethod.sendCrashlytics(e);
      }
   }

   /**
    * ivArray must hold at least three views. A position outside 0 to 2 leaves all dots as they
    * were.
    */
   private void setDotIndicator(int pos) {
      switch (pos) {
         case 0:
            ivArray[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white));
            ivArray[1].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            ivArray[2].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            break;
         case 1:
            ivArray[1].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white));
            ivArray[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            ivArray[2].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            break;
         case 2:
            ivArray[2].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white));
            ivArray[1].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            ivArray[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_dullgray));
            break;
      }


   }


}
