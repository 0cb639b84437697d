package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;
import com.valronor.cs.ck.persona.ContentLocale;

import java.util.List;

/**
 * View to show the user a list of options to choose from.
 */
public interface OptionsView extends RxSubscription {

    /**
     * Enabled and visible are separate flags, so items can be shown while disabled.
     */
    void setEnabled(boolean enabled);

    void showHeader(String header);

    void showItems(List<ContentLocale> optionItems);

    void showTotal(int count);

    void showOptionSubtitle(String subtitle);

    /**
     * Independent of setEnabled; callers set both flags explicitly.
     */
    void setVisible(boolean isVisible);

    void showTags(List<String> tags);

    void showDate(String date);
}
