/*
 * Maps a push message's JSON, whose keys are one or two letters, onto fields through Gson's
 * SerializedName annotations and exposes them through read-only getters. The nested icon object
 * and the action array are parsed the same way, while the "pl" object is kept as an unparsed
 * JsonObject for the caller to read.
 */
package com.Renrivo.android.slitte.json.push;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class JsonPushTp1Model {

    @SerializedName("t")
    private String tappId;

    @SerializedName("u")
    private String url;

    @SerializedName("i")
    private JsonPushTp1Icon image;

    @SerializedName("a")
    private JsonPushAModel[] actions;

    @SerializedName("l")
    private String locationId;

    @SerializedName("pl")
    private JsonObject payLoad;

    public  String getTappId()
    {
        return tappId;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getPayLoad() {
        return payLoad;
    }

    public JsonPushAModel[] getActions()
    {
        return actions;
    }

    public JsonPushTp1Icon getImage()
    {
        return image;
    }

    public String getLocationId()
    {
        return locationId;
    }

    public class JsonPushTp1Icon
    {
        @SerializedName("u")
        private String url;

        /**
         * Boxed Integer, so an icon without a "t" key yields null rather than zero.
         */
        @SerializedName("t")
        private Integer type;

        public String getUrl() {
            return url;
        }

        public Integer getType() {
            return type;
        }
    }
}
