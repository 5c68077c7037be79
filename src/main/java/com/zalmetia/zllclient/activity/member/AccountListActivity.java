/*
 * Lists the accounts passed in the "account_list" extra and returns the one the user taps.
 * onCreate reads the extra into accountList, or shows the empty tip. setupRecyclerView then hands
 * that same field to the adapter, which calls back onItemClick with a position into it. The chosen
 * account map goes back to the caller as the activity result.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.adapter.WithdrawAccountAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.custom.BottomSpacingItemDecoration;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class AccountListActivity extends BaseActivity
  implements WithdrawAccountAdapter.OnWithdrawAccountClickListener
{
  private TextView emptyTipView;
  private Context context;
  private RecyclerView recyclerView;
  /**
   * Holds one Map per account, in the order the adapter shows them, and onItemClick indexes it
   * directly by position.
   */
  private ArrayList accountList;
  private WithdrawAccountAdapter accountAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_list);
    setTitle("选择账户");
    // The application context outlives this activity and is only used here to build the layout
    // manager.
    this.context = getApplicationContext();
    this.emptyTipView = ((TextView)findViewById(R.id.tv_account_empty));
    this.accountList = new ArrayList();
    Intent intent = getIntent();

    // The tip shows when the extra is absent, null or empty. In that case accountList stays an
    // empty list, never null, so the adapter always gets a list.
    if ((intent.hasExtra("account_list")) && (!EmptyUtils.isEmpty(intent.getSerializableExtra("account_list")))) {
      this.emptyTipView.setVisibility(View.GONE);
      this.accountList = ((ArrayList)intent.getSerializableExtra("account_list"));
    } else {
      this.emptyTipView.setVisibility(View.VISIBLE);
    }
    setupRecyclerView();
  }

  private void setupRecyclerView() {
    this.accountAdapter = new WithdrawAccountAdapter();
    // Must run after onCreate has settled accountList, since the extra may replace the initial
    // empty list.
    this.accountAdapter.setItems(this.accountList);
    this.accountAdapter.setMode("account_select");
    this.accountAdapter.setOnAccountClickListener(this);

    this.recyclerView = ((RecyclerView)findViewById(R.id.rv_account_list));
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    this.recyclerView.setAdapter(this.accountAdapter);
    this.recyclerView.addItemDecoration(new BottomSpacingItemDecoration(1));
  }

  @Override
  public void onItemClick(View view, int position)
  {
    Map account = (Map)this.accountList.get(position);
    Intent intent = new Intent();
    intent.putExtra("account", (Serializable)account);
    // The calling activity receives result code 2 with the chosen map under the extra "account",
    // and finishWithAnimation then closes this screen.
    setResult(2, intent);
    finishWithAnimation();
  }
  /**
   * Only selection is handled on this screen, and the other account actions are left empty.
   */
  @Override
  public void onSetDefaultClick(View view, int position) {
  }
  @Override
  public void onStopClick(View view, int position) {
  }
  @Override
  public void onRecoverClick(View view, int position) {
  }
  @Override
  public void onDeleteClick(View view, int position) {
  }
}
