/*
 * Maps string names to int resource ids so code can refer to them by name; the class has no
 * methods and no state beyond these constants. Some entries copy their value from R.string, so
 * they follow whatever the resource table assigns, while the rest are written as fixed numbers in
 * this source.
 */
package app.update.ui;

/**
 * String resource ids.
 */
public final class UpdateStrings {
    /**
     * A fixed number, unlike the R.string entries that follow it, so it changes only when edited
     * here.
     */
    public static final int skip_update_button = 2131755585;
    /**
     * The six entries from here take their ids from R.string in this package.
     */
    public static final int update_available_title = R.string.update_available_title;
    public static final int update_required_title = R.string.update_required_title;
    public static final int alert_title = R.string.alert_title;
    public static final int close_app_button = R.string.close_app_button;
    public static final int download_update_button = R.string.download_update_button;
    public static final int ok_button = R.string.ok_button;
    /**
     * Every entry from here to the end is a fixed number as well.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    public static final int app_name = 2131755065;
    public static final int search_menu_title = 2131755576;
    public static final int status_bar_notification_info_overflow = 2131755590;

}
