/*
 * Looks up each drawer view of MainActivity by id in the given root view and assigns it to the
 * matching field, then clears those fields again on unbind. The base binding runs first in the
 * constructor and last in unbind, so base fields are set before these and cleared after them. Each
 * required lookup fails with an exception naming the field when the view is missing or has another
 * type, so the layout must contain every id listed.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.views.widgets.ScrimInsetsFrameLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text is used only to name the field in the failure message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mAccountTextView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_account_information_display_name, "field 'mAccountTextView'", TextView.class);
    target.mPathTextView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_account_information_email, "field 'mPathTextView'", TextView.class);
    target.mEdition = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_edition, "field 'mEdition'", TextView.class);
    target.mNavigationDrawerAccountSection = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_account_section, "field 'mNavigationDrawerAccountSection'", LinearLayout.class);
    target.mNavigationDrawerItemsListLinearLayoutHome = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items_list_linearLayout_home, "field 'mNavigationDrawerItemsListLinearLayoutHome'", FrameLayout.class);
    target.mNavItemLayoutBrowse = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items_list_linearLayout_browse, "field 'mNavItemLayoutBrowse'", FrameLayout.class);
    // Dividers and the main view are bound as plain View, so no type check applies to them.
    target.mBrowseDivider = Utils.findRequiredView(source, R.id.navigation_drawer_divider_browse, "field 'mBrowseDivider'");
    target.mNavigationDrawerLinearLayoutEntriesRootView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_linearLayout_entries_root_view, "field 'mNavigationDrawerLinearLayoutEntriesRootView'", LinearLayout.class);
    target.mScrimInsetsFrameLayout = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_layout, "field 'mScrimInsetsFrameLayout'", ScrimInsetsFrameLayout.class);
    target.mMainView = Utils.findRequiredView(source, R.id.mainView, "field 'mMainView'");
    target.mSwitchOrg = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items_list_linearLayout_switch_organization, "field 'mSwitchOrg'", FrameLayout.class);
    target.mSwitchOrgDivider = Utils.findRequiredView(source, R.id.navigation_drawer_divider_switch_organization, "field 'mSwitchOrgDivider'");
    target.mTools = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items_list_linearLayout_nursing_tools, "field 'mTools'", FrameLayout.class);
    target.mToolsDivider = Utils.findRequiredView(source, R.id.navigation_drawer_divider_nursing_tools, "field 'mToolsDivider'");
    target.mChangeRole = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items_list_linearLayout_change_role, "field 'mChangeRole'", FrameLayout.class);
    target.mChangeRoleDivider = Utils.findRequiredView(source, R.id.navigation_drawer_divider_change_role, "field 'mChangeRoleDivider'");
    target.mDebugMenu = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_items_list_linearLayout_debug, "field 'mDebugMenu'", FrameLayout.class);
    target.mDebugDivider = Utils.findRequiredView(source, R.id.navigation_drawer_divider_debug, "field 'mDebugDivider'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mDrawerLayout = null;
    target.mAccountTextView = null;
    target.mPathTextView = null;
    target.mEdition = null;
    target.mNavigationDrawerAccountSection = null;
    target.mNavigationDrawerItemsListLinearLayoutHome = null;
    target.mNavItemLayoutBrowse = null;
    target.mBrowseDivider = null;
    target.mNavigationDrawerLinearLayoutEntriesRootView = null;
    target.mScrimInsetsFrameLayout = null;
    target.mMainView = null;
    target.mSwitchOrg = null;
    target.mSwitchOrgDivider = null;
    target.mTools = null;
    target.mToolsDivider = null;
    target.mChangeRole = null;
    target.mChangeRoleDivider = null;
    target.mDebugMenu = null;
    target.mDebugDivider = null;

    // The base class clears its own fields last.
    super.unbind();
  }
}
