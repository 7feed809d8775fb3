/*
 * Shows a list of security questions, collects the answers and submits them through LoginQAP, then
 * opens Main once the server accepts them. With an "object" extra, the questions come from the
 * GetSetAuthCheck question string and are parsed locally. With a "from" extra, they are fetched
 * from the server. On submit, a local set whose IsQuesSet is "0" is saved, another local set is
 * authenticated, and a fetched set is always saved. Answers are read from the adapter's map, and
 * the presenter's callbacks dismiss the progress dialog before navigating or showing an error.
 */
package com.rs.stoxkart_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.screen.Main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginQA extends Activity implements LoginQAP.LoginQAI, View.OnClickListener {
    @BindView(R.id.rvQuest)
    RecyclerView rvQuest;
    @BindView(R.id.btnSubQ)
    TextView btnSubQ;
    private LinearLayoutManager lvm;
    private ILBA_Quest adapQ;
    private ArrayList<GetSetQuest> listQ;
    private LoginQAP loginQAP;
    private String id, groupID, sessionID, jKey;
    private GetSetAuthCheck object;
    private Intent startIntent;
    private Dialog dialog;
    private HashMap<Integer, GetSetQuest> hashMap;
    /**
     * Screen index passed to Main as "whichScreen": 0 by default, or 5 when either notification
     * preference exists.
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.login_qa);
            startIntent = getIntent();
            ButterKnife.bind(this);
            init();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void init() {
        try {
            id = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref);
            groupID = StatMethod.getStrPref(this, StatVar.groupID_pref, StatVar.groupID_pref);
            sessionID = StatMethod.getStrPref(this, StatVar.sessionID_pref, StatVar.sessionID_pref);
            jKey = StatMethod.getStrPref(this, StatVar.transnID_pref, StatVar.transnID_pref);
            btnSubQ.setEnabled(true);

            // The second check looks up the researchNotiPref key inside the stradeeasyNotiPref
            // group.
            if (StatMethod.hasPrefKey(this, StatVar.researchNotiPref, StatVar.researchNotiPref) || StatMethod.hasPrefKey(this, StatVar.stradeeasyNotiPref, StatVar.researchNotiPref)) {
                pos = 5;
            }

            if (startIntent.hasExtra("object")) {
                object = (GetSetAuthCheck) startIntent.getSerializableExtra("object");

                // A null question set goes straight to Main and returns before the submit listener
                // is attached.
                if (object.getQuesSet() == null) {
                    gotoMain();
                    return;
                }

                // Entries are separated by "$$", and each entry is "code~question". For example,
                // "1~Pet$$2~City" yields codes 1 and 2. A non-numeric code or a missing "~"
                // throws, and the catch below then skips attaching the listener.
                String[] QASetAry = object.getQuesSet().split("\\$\\$");

                listQ = new ArrayList<GetSetQuest>();
                for (int i = 0; i < QASetAry.length; i++) {
                    GetSetQuest getSetQuest = new GetSetQuest();
                    String[] QuesSet = QASetAry[i].split("~");
                    getSetQuest.setNSecretQuestCode(Integer.valueOf(QuesSet[0]));
                    getSetQuest.setSSecretQuestion(QuesSet[1]);

                    listQ.add(getSetQuest);
                }

                fillList(listQ);
            } else if (startIntent.hasExtra("from")) {
                String userID = startIntent.getStringExtra("userID");
                loginQAP = new LoginQAP(this, this);
                loginQAP.getQuest(userID, groupID, sessionID, jKey);
            }
            btnSubQ.setOnClickListener(this);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successQuest(List<GetSetQuest> listQuest) {
        fillList(listQuest);
    }

    /**
     * Creates a new adapter on each call, so the answer map is reset along with the displayed
     * list.
     */
    private void fillList(List<GetSetQuest> listQuest) {
        try {
            lvm = new LinearLayoutManager(this);
            adapQ = new ILBA_Quest(listQuest);
            rvQuest.setAdapter(adapQ);
            rvQuest.setLayoutManager(lvm);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successSave(boolean success) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            if (success) {
                gotoMain();
            } else error();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successAuth(JSONObject jsonObject) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // A Param2 of "0" means the answers were accepted; any other value shows Param3 as the
            // message.
            String Param2 = jsonObject.getString("Param2");
            String Param3 = jsonObject.getString("Param3");

            if (Param2.equalsIgnoreCase("0")) {
                gotoMain();
            } else showError(Param3);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void internetError() {
        String message = getString(R.string.internetError);
        showError(message);
    }

    /**
     * Re-enables submit, which onClick disables, so the user can try again after any error.
     */
    private void showError(String message) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            btnSubQ.setEnabled(true);
            new StatUI(this).createOneBtnDialog(false, message).show();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void paramError() {
        String message = getString(R.string.paramError);
        showError(message);
    }

    @Override
    public void error() {
        String message = getString(R.string.stdErrMsg);
        showError(message);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnSubQ:
                    // Disables the button so repeated taps cannot send duplicate requests; only
                    // showError enables it again.
                    isButtonEnable();
                    StatMethod.hideKeyboard(this);
                    dialog = new StatUI(this).progressDialog("Loading...");
                    dialog.show();

                    if (startIntent.hasExtra("object")) {
                        // A local question set with IsQuesSet "0" is saved as new answers, and any
                        // other value is verified against the server.
                        if (object.getIsQuesSet().equalsIgnoreCase("0"))
                            validateQuest();
                        else authenticateUser();
                    } else validateQuest();
                    break;
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void authenticateUser() {
        try {
            // Answers follow the map's iteration order, not the on-screen order.
            hashMap = adapQ.getMapQA();
            Collection<GetSetQuest> values = hashMap.values();
            ArrayList<GetSetQuest> listOfValues = new ArrayList<GetSetQuest>(values.size());
            listOfValues.addAll(values);

            // Joins answers as code@@answer separated by "$$". For example, codes 3 and 7 with
            // answers "a" and "b" give "3@@a$$7@@b". Any empty answer stops with a message and
            // sends nothing.
            String ansAll = "";
            for (int i = 0; i < listOfValues.size(); i++) {
                if (listOfValues.get(i).getAns().equalsIgnoreCase("")) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    showError("Please answer all questions!");
                    return;
                } else {
                    ansAll = ansAll + listOfValues.get(i).getNSecretQuestCode() + "@@" + listOfValues.get(i).getAns();

                    if (i < listOfValues.size() - 1)
                        ansAll = ansAll + "$$";
                }
            }
            loginQAP = new LoginQAP(this, this);
            loginQAP.authenticateUser(id, groupID, sessionID, jKey, ansAll);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void validateQuest() {
        try {
            JSONArray questArray = new JSONArray();

            hashMap = adapQ.getMapQA();
            Collection<GetSetQuest> values = hashMap.values();
            ArrayList<GetSetQuest> listOfValues = new ArrayList<GetSetQuest>(values.size());
            listOfValues.addAll(values);

            for (int i = 0; i < listOfValues.size(); i++) {
                // Each answer becomes {questionId, questionAnswer}; an empty answer aborts before
                // any request is sent.
                JSONObject jsonObject = new JSONObject();
                GetSetQuest getSetQuest = listOfValues.get(i);
                if (getSetQuest.getAns().equalsIgnoreCase("")) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    showError("Please answer all questions!");
                    return;
                } else {
                    try {
                        jsonObject.put("questionId", getSetQuest.getNSecretQuestCode());
                        jsonObject.put("questionAnswer", getSetQuest.getAns());
                        questArray.put(jsonObject);
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }
            }

            loginQAP = new LoginQAP(this, this);
            loginQAP.saveQuest(id, groupID, sessionID, jKey, questArray);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
            // Shows the standard error so the button is re-enabled after a failure.
            error();
        }
    }

    private void gotoMain() {
        try {
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("whichScreen", pos);
            startActivity(intent);
            // finish removes this screen so Back does not return to it, and the call after it sets
            // the slide transition.
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Only ever disables the button; showError is what enables it again.
     */
    private void isButtonEnable() {
        if (btnSubQ.isEnabled())
            btnSubQ.setEnabled(false);
    }
}
