/*
 * Applies the reply to the withdrawal list request to WithdrawDetailFragment. It ends the refresh,
 * then rebuilds or extends the withdrawal rows. It replaces the card list, current card, account
 * amounts and status names when the reply has them, and redraws the adapter. On success
 * canLoadMore follows whether the page had rows; on failure it is set back to true and page steps
 * back by one.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

class WithdrawDetailResponseListener extends ResponseListener {

    final WithdrawDetailFragment fragment;

    WithdrawDetailResponseListener(WithdrawDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        fragment.ptrFrameLayout.refreshComplete();

        // loadData has already incremented page, so page 1 is the first page and replaces the
        // rows; page 2 and up append.
        if (fragment.page < 2) {
            fragment.withdrawList.clear();
        }

        // Cleared first so a reply without cardList leaves an empty list; with cardList, the field
        // points to the reply's list instead.
        fragment.accountList.clear();
        if (!EmptyUtils.isEmpty(dataMap.get("cardList"))) {
            fragment.accountList = (ArrayList) dataMap.get("cardList");
        }

        // Same pattern as the card list: cleared first, then replaced only when currCard is
        // present.
        fragment.currentCard.clear();
        if (!EmptyUtils.isEmpty(dataMap.get("currCard"))) {
            fragment.currentCard = (Map) dataMap.get("currCard");
        }

        if (!EmptyUtils.isEmpty(dataMap.get("list"))) {
            // Rows reopen loadData for the next page; an empty or missing list leaves it closed.
            fragment.canLoadMore = true;
            fragment.withdrawList.addAll((ArrayList) dataMap.get("list"));
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.canLoadMore = false;
            // hideEmptyHint overrides the hint for an empty reply, keeping it hidden.
            if (fragment.hideEmptyHint) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }

        if(!EmptyUtils.isEmpty(dataMap.get("memberAcct"))){
            fragment.memberAccount = (Map) dataMap.get("memberAcct");
            // The withdrawing amount is shown exactly as the server sends it.
            fragment.withdrawingAmtView.setText(fragment.memberAccount.get("amt_drawing").toString());
            try {
                // Usable minus withdrawing: for example 500.00 and 120.50 give 379.5. Float text
                // has no fixed two decimals, and a parse error leaves the old text.
                float amtUsable = Float.parseFloat(fragment.memberAccount.get("amt_usable").toString())
                        - Float.parseFloat(fragment.memberAccount.get("amt_drawing").toString());
                fragment.usableAmtView.setText(amtUsable + "");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!EmptyUtils.isEmpty(dataMap.get("drawStsAr"))){
            fragment.drawStatusMap = (Map) dataMap.get("drawStsAr");
            // The adapter gets the status names before the redraw below.
            fragment.adapter.setStatusNames(fragment.drawStatusMap);
        }
        fragment.adapter.notifyDataSetChanged();
        // Runs after every success, whether or not the reply had rows.
        fragment.hideLoading();
    }

    @Override
    public void onFailure(String errorMsg) {
        // The spinner and loading view close first, even though no data changed.
        fragment.ptrFrameLayout.refreshComplete();
        fragment.hideLoading();
        // The page that failed is asked for again by the next load.
        fragment.canLoadMore = true;
        fragment.page--;
    }
}
