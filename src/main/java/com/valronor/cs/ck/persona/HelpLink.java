/*
 * Maps each help menu entry to the web address it opens, exposed through url.
 */
package com.valronor.cs.ck.persona;

import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;

public enum HelpLink {

    HELP(R.string.help_feedback_help_label, "https://help.example/app/answers/list/p/9702"),

    FEEDBACK(R.string.help_feedback_leave_feedback_label, "http://survey.example/");

    public final String url;

    HelpLink(@StringRes int labelRes, String link) {
        this.url = link;
    }

}
