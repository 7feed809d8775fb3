/*
 * RecyclerView adapter that lists security questions, each with a masked answer field. Every
 * holder owns a single TextWatcher, and onBindViewHolder points it at the bound row. Typing
 * therefore writes the trimmed answer back into that row's GetSetQuest and records the item in
 * mapQA under its question code. Callers collect the answers through getMapQA.
 */
package com.rs.stoxkart_new.login;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.HashMap;
import java.util.List;

public class ILBA_Quest extends RecyclerView.Adapter<ILBA_Quest.ViewHolder> {
    private List<GetSetQuest> list;
    /**
     * Keyed by question code. A later edit of the same question replaces the earlier entry, and
     * two items sharing a code would overwrite each other.
     */
    private HashMap<Integer, GetSetQuest> mapQA;

    public ILBA_Quest(List<GetSetQuest> list) {
        this.list = list;
        mapQA = new HashMap<>();
    }

    public HashMap<Integer, GetSetQuest> getMapQA() {
        return mapQA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_quest, null);
        // The watcher is created once per holder and attached in the constructor, so rebinding
        // never stacks extra listeners.
        return new ViewHolder(view, new TextChangeListener());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            GetSetQuest getSetQuest = list.get(position);

            // Set on every bind so each answer field shows masked text.
            holder.etAns.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            holder.tvQuest.setText(getSetQuest.getSSecretQuestion());
            holder.etAns.setTag(getSetQuest.getNSecretQuestCode());
            // The position must be updated before setText. setText fires the watcher, which must
            // write to this row and not the row the holder showed before. As a side effect,
            // binding row 2 with an empty answer already puts its code into mapQA with "".
            holder.tListener.updatePosition(holder.getAdapterPosition());

            holder.etAns.setText(list.get(holder.getAdapterPosition()).getAns());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type. Holders are pooled by type, so a
     * holder is never moved to a different question.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQuest;
        private EditText etAns;
        private TextChangeListener tListener;

        public ViewHolder(View v, TextChangeListener listener) {
            super(v);
            try {
                tvQuest = (TextView) v.findViewById(R.id.tvQuest);
                etAns = (EditText) v.findViewById(R.id.etAns);
                tListener = listener;
                etAns.addTextChangedListener(listener);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Shared by all text edits in one holder. position is the only state, and it is kept current
     * by onBindViewHolder.
     */
    private class TextChangeListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Trims the text before storing it, so "  abc " is saved as "abc". An invalid
                // position throws, and the exception is only reported to crash logging.
                GetSetQuest contact = list.get(position);
                contact.setAns(s.toString().trim());
                mapQA.put(contact.getNSecretQuestCode(), contact);
                list.set(position, contact);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
