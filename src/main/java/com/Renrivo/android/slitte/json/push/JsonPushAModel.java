package com.Renrivo.android.slitte.json.push;

/**
 * Gson model of one action of a push notification (key "a"); nothing reads its content yet.
 */
public class JsonPushAModel {
}
