package com.ralvodor.shefit.json.model;

import com.google.gson.annotations.SerializedName;

/**
 * One change on the server since a time: the kind of record, what was done to it, and the
 * record's key fields as a JSON string.
 */
public class Updates {

    @SerializedName("type")
    private String type;

    @SerializedName("action")
    private String action;

    @SerializedName("json")
    private String json;

    @SerializedName("created_at")
    private String createdAt;

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getJson() {
        return json;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
