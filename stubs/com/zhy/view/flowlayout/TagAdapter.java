// Stand-in for TagAdapter (com.zhy.view.flowlayout, not served): the tags of a TagFlowLayout, one view per
// item of the list it holds; notifyDataChanged redraws them after the list changed.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private Runnable onDataChanged;

    /**
     * Only a List here; the library's TagAdapter also takes an array and keeps preselected
     * positions.
     */
    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
