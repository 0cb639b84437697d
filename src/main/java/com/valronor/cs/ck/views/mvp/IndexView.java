package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;

/**
 * Interface to show information you can use if you need to do paging with your results
 */
public interface IndexView extends RxSubscription {

    /**
     * Count and index are plain ints; no bound of index against count is enforced here.
     */
    void setCount(int count);

    void showIndexLabel(String label);

    void setIndex(int index);

}
