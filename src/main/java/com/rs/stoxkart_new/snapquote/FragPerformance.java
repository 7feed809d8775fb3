/*
 * Shows a symbol's percentage change over several periods, each as a coloured label plus a pair of
 * progress bars: the pos bar fills for a gain, and the neg bar, turned 180 degrees, fills for a
 * loss or zero. onActivityCreated reads the GetSetSymbol from the arguments, asks TechnicalP for
 * end-of-day data, and draws the one-day row from cached live values when the websocket flag is
 * set. The one-day row is also drawn by the first GetSetValues event received over EventBus
 * between onStart and onStop. The week, month and year rows are drawn only when TechnicalP calls
 * back successTech. Both fill paths share the animation fields and pass any exception to
 * StatMethod.sendCrashlytics.
 */
package com.rs.stoxkart_new.snapquote;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements TechnicalP.TechnicalI so that the TechnicalP built in onActivityCreated, which
 * receives this fragment, can deliver its result to successTech.
 */
public class FragPerformance extends Fragment implements TechnicalP.TechnicalI {

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroy to release the bound
     * views; it stays null if onCreateView never ran.
     */
    Unbinder unbinder;
    /**
     * Latest percentage changes on display: dChg comes from a GetSetValues quote and the others
     * from the first GetSetTech record. Each is read only within the method that has just set it.
     */
    double dChg = 0, w1Chg = 0, w2Chg = 0,m1Chg=0,m3Chg=0,w52Chg=0,yr2Chg=0;

    /**
     * Each period has a neg/pos ProgressBar pair and a TextView, bound by id from
     * R.layout.performance. They stay null until onCreateView binds them and are set back to null
     * after onDestroy unbinds them.
     */
    @BindView(R.id.negPDay1)
    ProgressBar negPDay1;
    @BindView(R.id.posPDay1)
    ProgressBar posPDay1;
    @BindView(R.id.negPWeek1)
    ProgressBar negPWeek1;
    @BindView(R.id.posPWeek1)
    ProgressBar posPWeek1;
    @BindView(R.id.negPWeek2)
    ProgressBar negPWeek2;
    @BindView(R.id.posPWeek2)
    ProgressBar posPWeek2;
    @BindView(R.id.negPMonth1)
    ProgressBar negPMonth1;
    @BindView(R.id.posPMonth1)
    ProgressBar posPMonth1;
    @BindView(R.id.negPWeek52)
    ProgressBar negPWeek52;
    @BindView(R.id.posPWeek52)
    ProgressBar posPWeek52;
    @BindView(R.id.tvDchg)
    TextView tvDchg;
    @BindView(R.id.tvW1Chng)
    TextView tvW1Chng;
    @BindView(R.id.tvW2Chng)
    TextView tvW2Chng;
    @BindView(R.id.tvM1Chng)
    TextView tvM1Chng;
    @BindView(R.id.tvW52Chng)
    TextView tvW52Chng;
    @BindView(R.id.negPMonth3)
    ProgressBar negPMonth3;
    @BindView(R.id.posPMonth3)
    ProgressBar posPMonth3;
    @BindView(R.id.tvM3Chng)
    TextView tvM3Chng;
    @BindView(R.id.negPYear2)
    ProgressBar negPYear2;
    @BindView(R.id.posPYear2)
    ProgressBar posPYear2;
    @BindView(R.id.tvYear2)
    TextView tvYear2;
    /**
     * Each bar pair overwrites both animator fields, so after a fill they refer only to the last
     * pair animated: the day bars in fillPerformance, or the two-year bars in successTech.
     */
    private ObjectAnimator animation1;
    private ObjectAnimator animation;
    /**
     * True until onValObj applies the first GetSetValues event; nothing in this class sets it back
     * to true, so later live quotes do not redraw the day row.
     */
    private boolean check = true;
    /**
     * The symbol passed in the arguments Bundle under the key "object"; it stays null when no
     * arguments were set.
     */
    private GetSetSymbol object;
    private TechnicalP technicalP;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = inflater.inflate(R.layout.performance, null);
        // bind assigns every @BindView field from rootView, so neither fill method may touch views
        // before this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedState) {
        super.onActivityCreated(savedState);


        // Every step below sits inside one try block. An exception anywhere, for example a
        // non-numeric security id, skips the remaining steps, including the cached websocket fill,
        // and is handed to sendCrashlytics.
        try {
            if (getActivity() == null) return;
            //use getArguments() to query for the parameters you expect
            Bundle arg = getArguments();
            if (arg != null) {
                object = (GetSetSymbol) arg.getSerializable("object");
            }

            // This fragment is passed to TechnicalP as the callback target, so the response
            // arrives in successTech.
            technicalP = new TechnicalP(this, getActivity());
            //Master Object.
            ESI_Master masterObj = new ESI_Master();
            String exch = object.getExch();
            String segment = object.getSeg();
            JSONArray ScripId_JSArry = new JSONArray();
            // Derivative symbols (seg "D" in any case) are looked up by their underlying security
            // id; all others use their own id under segment "E". Example: seg "d" is normalised to
            // "D" before getSegID, and the underlying id is added to the array.
            if (segment.equalsIgnoreCase("D")) {
                segment = "D";
                ScripId_JSArry.put(object.getUnderlyingSecID());
            } else {
                segment = "E";
                ScripId_JSArry.put(object.getSecID());
            }
            int segment_Id = masterObj.getSegID(exch, segment);

            // The underlying id is appended as an int, after the string id added above. parseInt
            // throws NumberFormatException for a non-numeric id, and in that case getTech is never
            // called.
            ScripId_JSArry.put(Integer.parseInt(object.getUnderlyingSecID()));


            // Starts the end-of-day request; the segment id is sent as a decimal string.
            technicalP.getTech(object.getExch(), segment_Id + "", ScripId_JSArry);


            // With the websocket feed on and a cached quote in StatVar.rsdata, the day row is
            // drawn at once instead of waiting for an event. check stays true, so the first
            // EventBus event still redraws the row.
            if (StatVar.isWebsocket) {
                if (StatVar.rsdata != null) {
                    fillPerformance(StatVar.rsdata);

                }
            }


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);


        }
    }

    /**
     * Runs on the main thread for each GetSetValues posted while the fragment is registered. When
     * the activity is null, the method returns before clearing check, so the next event still
     * counts as the first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valobject) {
        if (getActivity() == null) return;

        if (check)
            fillPerformance(valobject);
        check = false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop, so quotes posted while the
        // fragment is stopped are missed. EventBus.register requires a @Subscribe method on this
        // class, and onValObj provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Colours and animates only the day row. The label is df.format(dChg) followed by "%", in
     * green_bid above zero, ask_red below zero and black at exactly zero.
     */
    private void fillPerformance(GetSetValues valobject) {
        try {
            if (getActivity() == null) return;
            DecimalFormat df = StatVar.EQUITY_FORMATTER;

            // parseDouble throws on a null or non-numeric percentage, which ends the method before
            // any view changes.
            dChg = Double.parseDouble(valobject.getPercChng());
            if (dChg > 0) {
                tvDchg.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (dChg < 0) {
                    tvDchg.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvDchg.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvDchg.setText(df.format(dChg) + "%");
            // Bar targets are the change truncated toward zero. Example +2.7: posPDay1 runs 0→2
            // and negPDay1 runs 2→0 over 3000 ms. Example -3.4: the int cast gives -3 and abs
            // gives 3, so posPDay1 runs 3→0 and negPDay1 runs 0→3 over 2500 ms. Any change smaller
            // than 1 in size gives 0, which leaves both bars empty.
            if (dChg > 0) {
                animation = ObjectAnimator.ofInt(posPDay1, "progress", 0, (int) ((dChg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPDay1, "progress", (int) ((dChg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPDay1, "progress", Math.abs((int) ((dChg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());


                animation1 = ObjectAnimator.ofInt(negPDay1, "progress", 0, Math.abs((int) ((dChg))));
                // The 180-degree turn makes the neg bar fill from its opposite end. The gain
                // branch never resets this rotation, so it persists on the view.
                negPDay1.setRotation(180);
                animation1.setDuration(2500);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreateView never ran. The binding's unbind may be called only
        // once.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Draws the six longer-period rows from the first GetSetTech record and ignores any further
     * records. It returns without changes when the fragment is not visible or the list is null or
     * empty.
     */
    @Override
    public void successTech(List<GetSetTech> techList) {
        try {
            // ifNotVisible returns true when the fragment is NOT visible, so this line exits early
            // for hidden fragments.
            if (ifNotVisible()) return;
            if (techList == null || techList.size() == 0) return;
            GetSetTech techObject = techList.get(0);

            DecimalFormat df = StatVar.EQUITY_FORMATTER;


            w1Chg = techObject.getStockEodData().getW1PerChange();
            w2Chg = techObject.getStockEodData().getW2PerChange();
            m1Chg = techObject.getStockEodData().getM1PerChange();
            m3Chg = techObject.getStockEodData().getM3PerChange();
            // The 52-week row shows the one-year figure from getY1PerChange.
            w52Chg = techObject.getStockEodData().getY1PerChange();
            yr2Chg = techObject.getStockEodData().getY2PerChange();

            // Each label follows the day-row sign rule: green_bid above zero, ask_red below zero
            // and black at exactly zero, with the text being df.format(value) followed by "%".
            if (w1Chg > 0) {
                tvW1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (w1Chg < 0) {
                    tvW1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvW1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvW1Chng.setText(df.format(w1Chg) + "%");


            if (w2Chg > 0) {
                tvW2Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (w2Chg < 0) {
                    tvW2Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvW2Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvW2Chng.setText(df.format(w2Chg) + "%");


            if (m1Chg > 0) {
                tvM1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (m1Chg < 0) {
                    tvM1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvM1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvM1Chng.setText(df.format(m1Chg) + "%");

            if (m3Chg > 0) {
                tvM3Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (m3Chg < 0) {
                    tvM3Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvM3Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvM3Chng.setText(df.format(m3Chg) + "%");


            if (w52Chg > 0) {
                tvW52Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (w52Chg < 0) {
                    tvW52Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvW52Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvW52Chng.setText(df.format(w52Chg) + "%");



            if (yr2Chg > 0) {
                tvYear2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            } else {
                if (yr2Chg < 0) {
                    tvYear2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                } else {
                    tvYear2.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
            tvYear2.setText(df.format(yr2Chg) + "%");

            // Each pair follows the day-row scheme. For a gain, the pos bar animates up from 0 and
            // the neg bar down to 0 over 3000 ms. For zero or a loss, the neg bar is rotated and
            // animates up to the absolute truncated value over 2500 ms. Example: w1Chg = -0.6
            // truncates to 0, so both bars stay empty.
            if (w1Chg > 0) {
                animation = ObjectAnimator.ofInt(posPWeek1, "progress", 0, (int) ((w1Chg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPWeek1, "progress", (int) ((w1Chg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPWeek1, "progress", Math.abs((int) ((w1Chg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());


                animation1 = ObjectAnimator.ofInt(negPWeek1, "progress", 0, Math.abs((int) ((w1Chg))));
                animation1.setDuration(2500);
                negPWeek1.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            if (w2Chg > 0) {
                animation = ObjectAnimator.ofInt(posPWeek2, "progress", 0, (int) ((w2Chg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPWeek2, "progress", (int) ((w2Chg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPWeek2, "progress", Math.abs((int) ((w2Chg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPWeek2, "progress", 0, Math.abs((int) ((w2Chg))));
                animation1.setDuration(2500);
                negPWeek2.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            if (m1Chg > 0) {
                animation = ObjectAnimator.ofInt(posPMonth1, "progress", 0, (int) ((m1Chg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPMonth1, "progress", (int) ((m1Chg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPMonth1, "progress", Math.abs((int) ((m1Chg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPMonth1, "progress", 0, Math.abs((int) ((m1Chg))));
                animation1.setDuration(2500);
                negPMonth1.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            if (m3Chg > 0) {
                animation = ObjectAnimator.ofInt(posPMonth3, "progress", 0, (int) ((m3Chg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPMonth3, "progress", (int) ((m3Chg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPMonth3, "progress", Math.abs((int) ((m3Chg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPMonth3, "progress", 0, Math.abs((int) ((m3Chg))));
                animation1.setDuration(2500);
                negPMonth3.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            if (w52Chg > 0) {
                animation = ObjectAnimator.ofInt(posPWeek52, "progress", 0, (int) ((w52Chg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPWeek52, "progress", (int) ((w52Chg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPWeek52, "progress", Math.abs((int) ((w52Chg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPWeek52, "progress", 0, Math.abs((int) ((w52Chg))));
                animation1.setDuration(2500);
                negPWeek52.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            if (yr2Chg > 0) {
                animation = ObjectAnimator.ofInt(posPYear2, "progress", 0, (int) ((yr2Chg)));
                animation.setDuration(3000);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPYear2, "progress", (int) ((yr2Chg)), 0);
                animation1.setDuration(3000);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();

            } else {
                animation = ObjectAnimator.ofInt(posPYear2, "progress", Math.abs((int) ((yr2Chg))), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPYear2, "progress", 0, Math.abs((int) ((yr2Chg))));
                animation1.setDuration(2500);
                negPYear2.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
        }catch (Exception e)
        {
// An exception from any step stops the remaining rows; labels and bars already updated keep their
// new state.
StatMethod.sendCrashlytics(e);

        }

    }



    /**
     * Returns true when the activity is gone or the fragment is not currently visible.
     */
    private boolean ifNotVisible() {
        boolean notVisible = false;
        // isVisible() is true only while the fragment is added, not hidden, and has an attached,
        // shown view. A null activity also counts as not visible.
        if (getActivity() == null || !isVisible())
            notVisible = true;
        return notVisible;

    }

}
