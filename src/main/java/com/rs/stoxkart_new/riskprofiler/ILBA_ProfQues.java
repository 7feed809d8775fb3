/*
 * Shows a list of questions as RecyclerView rows, each with up to three radio options, and records
 * the chosen option on the question object. onBindViewHolder fills the question text and option
 * labels and re-checks any earlier choice. onCheckedChanged then finds the question through the
 * position stored as the RadioGroup tag, writes the option's score, id and 1-based slot to it, and
 * calls SendDataI.sendData with that position. The adapter keeps its own list holding the same
 * question objects, so getList exposes the recorded answers. Exceptions in these steps are
 * reported through StatMethod.sendCrashlytics and not rethrown.
 */
package com.rs.stoxkart_new.riskprofiler;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class ILBA_ProfQues extends RecyclerView.Adapter<ILBA_ProfQues.ViewHolder> implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * A separate ArrayList filled with the caller's items: adding to or removing from the caller's
     * list does not affect it, but changes to the items themselves are shared.
     */
    private List<GetSetProfQues> list;
    private List<GetSetProfQues> listScore;
    private Context context;
    private SendDataI sendDataI;
    private LayoutInflater inflater;

    /**
     * sendDI is called on every option change made in a row.
     */
    public ILBA_ProfQues(Context context, List<GetSetProfQues> lst, SendDataI sendDI) {
        try {
            this.context = context;
            list = new ArrayList<GetSetProfQues>();
            list.addAll(lst);
            listScore = new ArrayList<GetSetProfQues>();
            sendDataI = sendDI;
            inflater = LayoutInflater.from(context);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Replaces the rows with a copy of lst and redraws every row, with the activity becoming the
     * new context; a null lst throws at lst.size() before assignment, so the old list stays.
     */
    public void dataSetChanged(ArrayList<GetSetProfQues> lst, Activity activity) {
        try {
            context = activity;
            list = new ArrayList<GetSetProfQues>(lst.size());
            list.addAll(lst);
            notifyDataSetChanged();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * A cursor into the current question's options, meaningful only within one onBindViewHolder
     * call, which resets it first.
     */
    int count = 0;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {
            GetSetProfQues objgetset = list.get(position);
            holder.tvQuest.setText((position + 1) + ". " + objgetset.getsQuestion());

            // option index always starts from the first option of this question
            count = 0;
            // Each non-empty option text moves count to the next option: with texts "A","B","C",
            // rbOpt1 shows index 0, rbOpt2 index 1 and rbOpt3 index 2. An empty text leaves count
            // unchanged, so if option 0 is empty the next two checks read option 0 again and all
            // three buttons are hidden. Fewer options than these reads need make get throw, and
            // the row stays partly filled.
            if (!objgetset.getqOptions().get(count).getOptText().equalsIgnoreCase("")) {
                holder.rbOpt1.setText(objgetset.getqOptions().get(count).getOptText());
                count++;
            } else
                holder.rbOpt1.setVisibility(View.GONE);
            if (!objgetset.getqOptions().get(count).getOptText().equalsIgnoreCase("")) {
                holder.rbOpt2.setText(objgetset.getqOptions().get(count).getOptText());
                count++;
            } else
                holder.rbOpt2.setVisibility(View.GONE);
            if (!objgetset.getqOptions().get(count).getOptText().equalsIgnoreCase("")) {
                holder.rbOpt3.setText(objgetset.getqOptions().get(count).getOptText());
                count = 0;
            } else
                holder.rbOpt3.setVisibility(View.GONE);

            // Each row stores its adapter position as a tag; onCheckedChanged reads the
            // RadioGroup's tag to know which question changed.
            holder.rgOptions.setTag(position);
            holder.rbOpt1.setTag(position);
            holder.rbOpt2.setTag(position);
            holder.rbOpt3.setTag(position);
            holder.tvQuest.setTag(position);

            // getPos holds the 1-based slot written by onCheckedChanged; values other than 1 to 3
            // leave no button checked.
            if (objgetset.isChecked()) {
                switch (objgetset.getPos()) {
                    case 1:
                        holder.rbOpt1.setChecked(true);
                        break;
                    case 2:
                        holder.rbOpt2.setChecked(true);
                        break;
                    case 3:
                        holder.rbOpt3.setChecked(true);
                        break;
                }
            }

            // Attached after the saved choice is restored, so on a newly created holder the
            // restoring setChecked does not reach onCheckedChanged.
            holder.rgOptions.setOnCheckedChangeListener(this);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = inflater.inflate(R.layout.list_que_ans_risk, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuest;
        RadioGroup rgOptions;
        RadioButton rbOpt1, rbOpt2, rbOpt3, rbOpt4;

        public ViewHolder(View v) {
            super(v);

            try {
                tvQuest = (TextView) v.findViewById(R.id.tvQueR);
                rgOptions = (RadioGroup) v.findViewById(R.id.rgOptions);
                rbOpt1 = (RadioButton) v.findViewById(R.id.rbOpt1);
                rbOpt2 = (RadioButton) v.findViewById(R.id.rbOpt2);
                rbOpt3 = (RadioButton) v.findViewById(R.id.rbOpt3);
                // rbOpt4 is looked up, but onBindViewHolder never sets its text, and its case in
                // onCheckedChanged stores nothing.
                rbOpt4 = (RadioButton) v.findViewById(R.id.rbOpt4);
                // Holders are not recycled into other positions, so one row's checked state and
                // hidden buttons do not carry over to another question.
                setIsRecyclable(false);
            } catch (Exception ex) {
                StatMethod.sendCrashlytics(ex);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see each question's recorded score,
     * answer and pos.
     */
    public List<GetSetProfQues> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return list.size();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        try {
            // The tag is the Integer set in onBindViewHolder; the cast unboxes it.
            int pos = (int) radioGroup.getTag();
            GetSetProfQues objgetset = list.get(pos);

            // i is the id of the newly checked RadioButton. Each option case copies that option's
            // score and id and sets pos to its 1-based slot (rbOpt2 gives 2), so onBindViewHolder
            // can re-check it. It also marks the question as answered.
            switch (i) {
                case R.id.rbOpt1:
                    objgetset.setScore(objgetset.getqOptions().get(0).getOptScore());
                    objgetset.setAnswer(objgetset.getqOptions().get(0).getOptId());
                    objgetset.setPos(1);
                    objgetset.setChecked(true);
                    list.set(pos, objgetset);
                    break;
                case R.id.rbOpt2:
                    if (objgetset.getqOptions().size() > 0) {
                        objgetset.setScore(objgetset.getqOptions().get(1).getOptScore());
                        objgetset.setAnswer(objgetset.getqOptions().get(1).getOptId());
                        objgetset.setPos(2);
                        objgetset.setChecked(true);
                        list.set(pos, objgetset);
                    }
                    break;
                case R.id.rbOpt3:
                    if (objgetset.getqOptions().size() > 1) {
                        objgetset.setScore(objgetset.getqOptions().get(2).getOptScore());
                        objgetset.setAnswer(objgetset.getqOptions().get(2).getOptId());
                        objgetset.setPos(3);
                        objgetset.setChecked(true);
                        list.set(pos, objgetset);
                    }
                    break;
                case R.id.rbOpt4:
                    break;
            }
            // Runs after every change, including rbOpt4 and ids that match no case, so the
            // listener can be told of a position whose data did not change.
            sendDataI.sendData(pos);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Callback to the adapter's owner; pos is the list position of the question whose choice
     * changed.
     */
    public interface SendDataI {
        public void sendData(int pos);
    }

}
