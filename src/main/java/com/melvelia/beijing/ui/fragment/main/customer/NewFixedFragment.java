/*
 * Shows the user's fixed-term holdings by swapping an empty or a full child fragment into its own
 * layout. onCreate enables the options menu and posts a binder that pairs the "getUserFixed"
 * action and a fresh request id with a reply handler. onResume and hiding then post requests under
 * that same id. Replies are parsed into NewUserFixed, which decides which child to show. The menu
 * item opens an intro web page.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.NewUserFixed;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.WebViewActivity;
import com.melvelia.beijing.ui.fragment.FixedEmptyFragment;
import com.melvelia.beijing.ui.fragment.FixedFullFragment;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;

public class NewFixedFragment extends MainBaseFragment
{
  /**
   * Container in this fragment's own layout that receives the empty or full child fragment.
   */
  int containerId = R.id.content_frame;
  /**
   * Set in onCreate and reused by every later request, so their replies match the handler
   * registered there. It stays 0 until onCreate runs.
   */
  public int requestId;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container)
  {
    return inflater.inflate(R.layout.activity_new_fixed, container, false);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // When the main activity's skipRefresh is set, this resume skips the reload. Otherwise a
    // request goes out with fillEmptyList false.
    if (!getMainActivity().skipRefresh)
      postEvent(new ApiRequest(getActivity(), "getUserFixed", this.requestId, PayloadBuilder.build(this.requestId, ImmutableMap.of("fillEmptyList", Boolean.FALSE))));
  }

  @Override
  public void onVisibilityChanged(boolean visible)
  {
    // A request is sent only when the fragment becomes hidden, not when it is shown.
    if (!visible)
      postEvent(new ApiRequest(getActivity(), "getUserFixed", this.requestId, PayloadBuilder.build(this.requestId, ImmutableMap.of("fillEmptyList", Boolean.FALSE))));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // The fragment's menu items are inflated before the superclass adds its own.
    inflater.inflate(R.menu.menu_fixed, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // This runs before onResume, so requestId is already set when the first request is posted.
    loadFixedData();
  }

  private void loadFixedData()
  {
    FragmentActivity activity = getActivity();
    // Each load takes the next value of the shared counter, so replies can be matched to this
    // request. For example, lastRequestId 7 gives requestId 8 and leaves lastRequestId at 8.
    int id = UserState.lastRequestId + 1;
    UserState.lastRequestId = id;
    requestId = id;
    // Posts a binding of the action name and this id to the handler below. Replies arrive in
    // onMessage, and errors arrive in handleError.
    postEvent(new ActionBinder(activity, new ErrorHandler(this, "getUserFixed", id)
    {
      @Override
      protected void onMessage(String message)
      {
        NewUserFixed fixed = new Gson().fromJson(message, NewUserFixed.class);
        // With no earnings and no total, any listed items are cleared. For example, totalEarning 0
        // and total 0 empty a 3-item list.
        if ((fixed.data.totalEarning <= 0) && (fixed.data.total <= 0) && (fixed.data.list != null))
          fixed.data.list.clear();
        Bundle bundle = new Bundle();
        // The empty view is shown only when there is no history and the repay list is null or
        // empty. For example, historyCount 0 with 2 repay entries still shows the full view.
        if ((fixed.data.historyCount <= 0) && ((fixed.data.repayList == null) || (fixed.data.repayList.size() <= 0)))
        {
          Fragment fragment = Fragment.instantiate(NewFixedFragment.this.getActivity(), FixedEmptyFragment.class.getName());
          // commitAllowingStateLoss lets the swap happen even after state was saved, at the risk
          // of the change not surviving a restore.
          NewFixedFragment.this.getChildFragmentManager().beginTransaction().replace(NewFixedFragment.this.containerId, fragment).commitAllowingStateLoss();
        }else{
            // The full view receives the parsed object as a Serializable argument under the
            // "NewUserFixed" key.
            bundle.putSerializable("NewUserFixed", fixed);
            Fragment fragment = Fragment.instantiate(NewFixedFragment.this.getActivity(), FixedFullFragment.class.getName(), bundle);
            NewFixedFragment.this.getChildFragmentManager().beginTransaction().replace(NewFixedFragment.this.containerId, fragment).commitAllowingStateLoss();
        }


      }

      // Errors are ignored, and no child fragment is changed.
      @Override
      protected void handleError(int code, Throwable throwable)
      {
      }
    }));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    // There is no break, so after the launch control reaches the super call, whose result is
    // returned.
    case R.id.menu_fixed:
      Intent intent = new Intent(getActivity(), WebViewActivity.class);
      // The page to open is the intro URL from UrlConfig, passed as the "pageUrl" extra.
      intent.putExtra("pageUrl", UrlConfig.fixedIntroUrl);
      startActivity(intent);
    }
    return super.onOptionsItemSelected(item);
  }
}
