/*
 * Holder of the push subscription list; it starts as an empty list, so getDatas is non-null unless
 * setDatas passes null.
 */
package com.Renrivo.android.slitte.data.model;

import java.util.ArrayList;

public class MyChaynsPushDatas {
    private ArrayList<MyChaynsPushData> datas = new ArrayList<>();

    public ArrayList<MyChaynsPushData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<MyChaynsPushData> datas) {
        this.datas = datas;
    }
}
