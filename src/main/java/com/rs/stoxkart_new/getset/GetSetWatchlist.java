/*
 * Describes one watchlist profile that Gson reads from JSON: its id, name, sequence number, scrip
 * count and whether it is the default. There are only getters, so values come solely from
 * deserialisation, and any key the response omits leaves 0, false or null.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetWatchlist {

    @SerializedName("DefaultProfile")
    @Expose
    private boolean defaultProfile;
    @SerializedName("ProfileId")
    @Expose
    private int profileId;
    @SerializedName("ProfileName")
    @Expose
    private String profileName;
    @SerializedName("SequenceNum")
    @Expose
    private long sequenceNum;
    @SerializedName("ScripCount")
    @Expose
    private long scripCount;

    public int getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public long getSequenceNum() {
        return sequenceNum;
    }

    public boolean isDefaultProfile() {
        return defaultProfile;
    }

    public long getScripCount() {
        return scripCount;
    }

}
