/*
 * Shows three market index rows, each with a name, a last value, a change and a percent change,
 * filled from data pushed back by MainP through the MainP.MainI callbacks. The "which" argument is
 * read first and then handed to MainP, so it must be set before init runs. It also selects which
 * index ids and formatters successIndexMain uses. The MainP instance is shared across the
 * lifecycle methods: onPause kills its data timers and onResume calls getIndex again, with
 * timersStopped recording that a pause happened in between. On each update the new last value is
 * compared with the text still shown, and the last-value text is colored green or red from that
 * comparison.
 */
package com.rs.stoxkart_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives index data through the MainP.MainI callbacks. All of its work inside callbacks and
 * lifecycle methods is wrapped in try/catch blocks that report exceptions to Crashlytics, so a bad
 * update leaves the previous values on screen instead of crashing the screen.
 */
public class FragIndex extends Fragment implements MainP.MainI {
    @BindView(R.id.rlIndex1M)
    RelativeLayout rlIndex1M;
    @BindView(R.id.rlIndex2M)
    RelativeLayout rlInde21M;
    @BindView(R.id.rlIndex3M)
    RelativeLayout rlIndex3M;

    @BindView(R.id.tvIndex1M)
    TextView tvIName1;
    @BindView(R.id.tvIndex1ltpM)
    TextView tvLtp1;
    @BindView(R.id.tvIndex1ChngM)
    TextView tvChng1;
    @BindView(R.id.tvIndex1PerChngM)
    TextView tvPC1;

    @BindView(R.id.tvIndex2M)
    TextView tvIName2;
    @BindView(R.id.tvIndex2ltpM)
    TextView tvLtp2;
    @BindView(R.id.tvIndex2ChngM)
    TextView tvChng2;
    @BindView(R.id.tvIndex2PerChngM)
    TextView tvPC2;

    @BindView(R.id.tvIndex3M)
    TextView tvIName3;
    @BindView(R.id.tvIndex3ltpM)
    TextView tvLtp3;
    @BindView(R.id.tvIndex3ChngM)
    TextView tvChng3;
    @BindView(R.id.tvIndex3PerChngM)
    TextView tvPC3;

    private ImageView[] ivArray;
    /**
     * Selects the index set. 0 maps ids 51, 13 and 25 to rows one to three, and 1 maps ids 50, 48
     * and 49. Any other value makes successIndexMain leave every row unchanged, though it is still
     * passed to MainP.
     */
    private int which = 0;
    Unbinder unbinder;
    private MainP mainP;
    /**
     * Set only after onPause has actually killed the timers. This keeps onResume from calling
     * getIndex a second time right after init has already started loading.
     */
    private boolean timersStopped = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.index, null);
        // The returned Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // With no arguments the method returns before init, so mainP stays null and nothing is
            // loaded. The null checks in onResume, onPause and onDestroy cover this case.
            if (getArguments() == null)
                return;
            // A missing "which" key falls back to 0, the first index set.
            which = getArguments().getInt("which", 0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        try {
            // Without an attached activity no MainP is built, because MainP needs it as its
            // context.
            if (getActivity() == null)
                return;
            // Passes this fragment as the callback, so results arrive in successIndexMain or
            // successMCXIndex.
            mainP = new MainP(this, getActivity(), which);
            mainP.getIndex();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void onResume() {
        super.onResume();
        try {
            // Skipped on the first resume after creation because timersStopped is still false;
            // init has already requested the data.
            if (timersStopped && mainP != null) {
                timersStopped = false;
                mainP.getIndex();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Timers are stopped on pause. onResume starts them again when the fragment returns
            // to the foreground.
            if (mainP != null) {
                mainP.killAllDataTimer();
                timersStopped = true;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            // Bound views are released first, and the timers are killed after. Any callback that
            // still arrives then hits null views, and that exception is caught and reported.
            if (unbinder != null)
                unbinder.unbind();
            if (mainP != null)
                mainP.killAllDataTimer();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successIndexMain(List<GetSetIndex> lsi) {
        try {
            DecimalFormat df;
            // Case 0 formats every number with the equity formatter. Case 1 uses the currency
            // formatter for the index value and the equity formatter for change and percent
            // change.
            switch (which) {
                case 0:
                    df = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex gs : lsi) {
                        int iIdxId = gs.getIIdxId();
                        if (iIdxId == 51) {
                            // Must run before tvLtp1 gets its new text, because compare reads the
                            // old text. For example, an old "100.50" and a new "101.00" give
                            // green_bid, and an old "101.00" and a new "100.50" give ask_red.
                            int compareCol = compare(tvLtp1.getText().toString(), df.format(gs.getFIndexValue()));
                            tvIName1.setText(gs.getSIndexName());
                            tvLtp1.setText(df.format(gs.getFIndexValue()));
                            tvLtp1.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                            tvChng1.setText(df.format(gs.getFChange()));
                            tvPC1.setText("(" + df.format(gs.getFPercentChange()) + "%)");
                            // The sign is taken from the text form of the change. Any value whose
                            // text starts with "-" colors both change views red, and zero or a
                            // positive value colors them green.
                            if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            } else {
                                tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                        } else if (iIdxId == 13) {
                            int compareCol = compare(tvLtp2.getText().toString(), df.format(gs.getFIndexValue()));
                            tvIName2.setText(gs.getSIndexName());
                            tvLtp2.setText(df.format(gs.getFIndexValue()));
                            tvLtp2.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                            tvChng2.setText(df.format(gs.getFChange()));
                            tvPC2.setText("(" + df.format(gs.getFPercentChange()) + "%)");
                            if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            } else {
                                tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                        } else if (iIdxId == 25) {
                            int compareCol = compare(tvLtp3.getText().toString(), df.format(gs.getFIndexValue()));
                            tvIName3.setText(gs.getSIndexName());
                            tvLtp3.setText(df.format(gs.getFIndexValue()));
                            tvLtp3.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                            tvChng3.setText(df.format(gs.getFChange()));
                            tvPC3.setText("(" + df.format(gs.getFPercentChange()) + "%)");
                            if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            } else {
                                tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                        }
                    }
                    break;
                case 1:
                    df = StatVar.CURRENCY_FORMATTER;
                    // The change and percent change use this equity formatter, while the index
                    // value on the lines below uses the currency formatter.
                    DecimalFormat dfc = StatVar.EQUITY_FORMATTER;
                    for (GetSetIndex gs : lsi) {
                        int iIdxId = gs.getIIdxId();
                        if (iIdxId == 50) {
                            int compareCol = compare(tvLtp1.getText().toString(), df.format(gs.getFIndexValue()));
                            tvIName1.setText(gs.getSIndexName());
                            tvLtp1.setText(df.format(gs.getFIndexValue()));
                            tvLtp1.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                            tvChng1.setText(dfc.format(gs.getFChange()));
                            tvPC1.setText("(" + dfc.format(gs.getFPercentChange()) + "%)");
                            if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            } else {
                                tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                        } else if (iIdxId == 48) {
                            int compareCol = compare(tvLtp2.getText().toString(), df.format(gs.getFIndexValue()));
                            tvIName2.setText(gs.getSIndexName());
                            tvLtp2.setText(df.format(gs.getFIndexValue()));
                            tvLtp2.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                            tvChng2.setText(dfc.format(gs.getFChange()));
                            tvPC2.setText("(" + dfc.format(gs.getFPercentChange()) + "%)");
                            if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            } else {
                                tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                        } else if (iIdxId == 49) {
                            int compareCol = compare(tvLtp3.getText().toString(), df.format(gs.getFIndexValue()));
                            tvIName3.setText(gs.getSIndexName());
                            tvLtp3.setText(df.format(gs.getFIndexValue()));
                            tvLtp3.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                            tvChng3.setText(dfc.format(gs.getFChange()));
                            tvPC3.setText("(" + dfc.format(gs.getFPercentChange()) + "%)");
                            if (String.valueOf(gs.getFChange()).startsWith("-")) {
                                tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                                tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            } else {
                                tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                                tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMCXIndex(final ArrayList<GetSetMcxDash> lsi) {
        try {
            // If the fragment is detached, getActivity() returns null and the resulting exception
            // is caught by the outer handler, so this update is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int compareCol;

                        int i = 0;
                        // An empty list throws here. The inner catch reports it, and no row
                        // changes.
                        GetSetMcxDash gs = lsi.get(i);
                        // The last value is passed through as the string MainP supplied. A text
                        // that is not a plain number makes compare return the neutral text color.
                        compareCol = compare(tvLtp1.getText().toString(), gs.getLtp());
                        tvIName1.setText(gs.getSymbol());
                        tvLtp1.setText(gs.getLtp());
                        tvLtp1.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                        tvChng1.setText(gs.getPriceChange());
                        tvPC1.setText("(" + gs.getPc() + "%)");
                        // Unlike successIndexMain, the red or green choice here comes from the
                        // sign of the percent-change string, and the same color is applied to both
                        // change views.
                        if (gs.getPc().startsWith("-")) {
                            tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvChng1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            tvPC1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        }
                        i = 1;
                        // Stops once the list runs out. For example, a list of size 1 gives 1 < 2
                        // and returns, so rows two and three keep their earlier values.
                        if (lsi.size() < i + 1)
                            return;
                        gs = lsi.get(i);
                        compareCol = compare(tvLtp2.getText().toString(), gs.getLtp());
                        tvIName2.setText(gs.getSymbol());
                        tvLtp2.setText(gs.getLtp());
                        tvLtp2.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                        tvChng2.setText(gs.getPriceChange());
                        tvPC2.setText("(" + gs.getPc() + "%)");
                        if (gs.getPc().startsWith("-")) {
                            tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvChng2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            tvPC2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        }
                        i = 2;
                        if (lsi.size() < i + 1)
                            return;
                        gs = lsi.get(i);
                        compareCol = compare(tvLtp3.getText().toString(), gs.getLtp());
                        tvIName3.setText(gs.getSymbol());
                        tvLtp3.setText(gs.getLtp());
                        tvLtp3.setTextColor(ContextCompat.getColor(getActivity(), compareCol));
                        tvChng3.setText(gs.getPriceChange());
                        tvPC3.setText("(" + gs.getPc() + "%)");
                        if (gs.getPc().startsWith("-")) {
                            tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                        } else {
                            tvChng3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                            tvPC3.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Returns a color resource id, not a color; callers resolve it with ContextCompat.getColor.
     * Only a strictly higher new value gives green_bid. Equal values, such as "100" against "100",
     * fall to ask_red.
     */
    private int compare(String old, String curr) {
        double oldD, currD;
        try {
            // Double.parseDouble throws on empty text or on text with grouping characters such as
            // "1,234.5". Either case goes to the catch block below.
            oldD = Double.parseDouble(old);
            currD = Double.parseDouble(curr);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            // The neutral textColor is used whenever either side cannot be parsed, and each such
            // failure is also reported to Crashlytics.
            return R.color.textColor;

        }
        if (oldD < currD)
            return R.color.green_bid;
        else
            return R.color.ask_red;
    }

}
