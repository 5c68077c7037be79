/*
 * Handles replies to the account detail request. On success it fills the balance figures when
 * memberAcct is present, replaces or extends the detail list, sets the empty hint and redraws the
 * adapter. On failure it rolls the page number back. Both paths end the pull-to-refresh and remove
 * the loading mask. It shares the fragment's pageNum, needLoad and isLoading fields with the ptr
 * handler and scroll listener.
 */
package com.zalmetia.zllclient.fragment.member;

import android.view.View;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Map;

class AccountDetailResponseListener extends ResponseListener {

    final AccountDetailFragment fragment;

    AccountDetailResponseListener(AccountDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        // Called first so the refresh header closes whatever the reply holds.
        fragment.ptrLayout.refreshComplete();

        if(!EmptyUtils.isEmpty(dataMap.get("memberAcct"))) {
            Map acctMap = (Map)dataMap.get("memberAcct");
            // Each amount is read with toString, so amt, amt_usable and amt_freeze must all be
            // present in a non-empty memberAcct map.
            fragment.balanceView.setText(acctMap.get("amt").toString());
            fragment.usableAmtView.setText(acctMap.get("amt_usable").toString());
            fragment.freezeAmtView.setText(acctMap.get("amt_freeze").toString());
        }

        // A page number of 0 or 1 counts as the first page, so the old rows are dropped; from page
        // 2 on, new rows are appended.
        if(fragment.pageNum < 2){
            fragment.dataList.clear();
        }

        if (!EmptyUtils.isEmpty(dataMap) && !EmptyUtils.isEmpty(dataMap.get("detList"))) {
            // A non-empty detList keeps needLoad true; a missing or empty one sets it false.
            fragment.needLoad = true;
            fragment.dataList.addAll((ArrayList) dataMap.get("detList"));
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.needLoad = false;
            // The scroll listener sets isLoading true and the ptr handler sets it false, so an
            // empty page reached by scrolling keeps the hint hidden while an empty refresh shows
            // it.
            if (fragment.isLoading) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.rootLayout.removeView(fragment.loadingMask);
    }

    @Override
    public void onFailure(String errorMsg) {
        fragment.ptrLayout.refreshComplete();
        fragment.rootLayout.removeView(fragment.loadingMask);
        // The page that failed is asked for again by the next load.
        fragment.needLoad = true;
        fragment.pageNum--;
    }
}
