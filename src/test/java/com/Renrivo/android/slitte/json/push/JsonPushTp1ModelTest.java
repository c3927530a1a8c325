/*
 * Checks how Gson maps the short JSON keys of a push onto JsonPushTp1Model, for a full push and a
 * partial one.
 */
package com.Renrivo.android.slitte.json.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class JsonPushTp1ModelTest {

    @Test
    public void parsesEveryKeyAndLeavesMissingKeysNull() {
        // Keys: t the tapp id, u the url, l the location id, pl a free JSON object payload, i an
        // image with its own u and t, a the actions array.
        JsonPushTp1Model push = new Gson().fromJson("{\"t\":\"4711\",\"u\":\"https://example.org/news\",\"l\":\"78453\","
                + "\"pl\":{\"id\":7},\"i\":{\"u\":\"https://example.org/icon.png\",\"t\":2},\"a\":[{},{}]}", JsonPushTp1Model.class);
        assertEquals("4711", push.getTappId());
        assertEquals("https://example.org/news", push.getUrl());
        assertEquals("78453", push.getLocationId());
        assertEquals(7, push.getPayLoad().get("id").getAsInt());
        assertEquals("https://example.org/icon.png", push.getImage().getUrl());
        assertEquals(Integer.valueOf(2), push.getImage().getType());
        assertEquals(2, push.getActions().length);

        // Absent keys stay null, the image type included, since it is an Integer.
        JsonPushTp1Model partial = new Gson().fromJson("{\"t\":\"4711\",\"i\":{\"u\":\"icon.png\"}}", JsonPushTp1Model.class);
        assertNull(partial.getUrl());
        assertNull(partial.getLocationId());
        assertNull(partial.getPayLoad());
        assertNull(partial.getActions());
        assertNull(partial.getImage().getType());
    }
}
