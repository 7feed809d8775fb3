package com.rs.stoxkart_new.riskprofiler;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one risk-profile question with its options (QOption). score, answer, pos and
 * checked are not in the JSON: they hold the option the user picked.
 */
public class GetSetProfQues {

    @SerializedName("nQid")
    @Expose
    private int nQid;
    @SerializedName("sQuestion")
    @Expose
    private String sQuestion;
    /**
     * Null when the question JSON has no qOptions array.
     */
    @SerializedName("qOptions")
    @Expose
    private List<QOption> qOptions;
    private int score;
    private String answer;
    private int pos;
    private boolean checked;

    public int getnQid() {
        return nQid;
    }

    public String getsQuestion() {
        return sQuestion;
    }

    public List<QOption> getqOptions() {
        return qOptions;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
