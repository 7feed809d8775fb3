/*
 * Security question item. Gson fills the code and text, while the adapter stores the user's answer
 * in ans.
 */
package com.rs.stoxkart_new.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetQuest {
    @SerializedName("nSecretQuestCode")
    @Expose
    private Integer nSecretQuestCode;
    @SerializedName("sSecretQuestion")
    @Expose
    private String sSecretQuestion;
    /**
     * Has no Gson annotations and starts as "", so binding a row before anything is typed sets
     * empty text instead of null.
     */
    private String ans = "";

    public Integer getNSecretQuestCode() {
        return nSecretQuestCode;
    }

    public void setNSecretQuestCode(Integer nSecretQuestCode) {
        this.nSecretQuestCode = nSecretQuestCode;
    }

    public String getSSecretQuestion() {
        return sSecretQuestion;
    }

    public void setSSecretQuestion(String sSecretQuestion) {
        this.sSecretQuestion = sSecretQuestion;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
