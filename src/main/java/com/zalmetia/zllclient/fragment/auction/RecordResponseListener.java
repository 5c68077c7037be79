/*
 * Turns a record-page response into BitAuction rows for the record list. Page 1 replaces the list
 * and later pages append to it; each row gets a deal-status text looked up from the response's
 * code list and a leading or outbid label. It then updates the empty view, tells the load-more
 * container whether more pages may follow, notifies the adapter and signals the handler to hide
 * the loading view.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.BitAuction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RecordResponseListener extends ResponseListener
{
	final AuctionRecordFragment fragment;
	
	RecordResponseListener( AuctionRecordFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Map<?, ?> map) {
		// Ends the pull-to-refresh animation first, whatever the response holds.
		fragment.refreshLayout.refreshComplete();
		if (!EmptyUtils.isEmpty(map)) {
			// Page 1 comes from the first load or a refresh, so old rows are dropped; later pages
			// append.
			if (fragment.page == 1) fragment.records.clear();
			if (!EmptyUtils.isNull(map.get("list"))) {
				List<HashMap<String,Object>> pageRows = JsonUtils.toMapList((com.alibaba.fastjson.JSONArray) map.get("list"));
				List<String> dealStsCodes = (List<String>) map.get("dealStsCode");
				for (int i = 0; i < pageRows.size(); i++) {
					Map<String,Object> row = pageRows.get(i);

					// deal_sts is an index into dealStsCode; for a row with deal_sts 2 the text is
					// the third entry of that list.
					String dealSts = ""+dealStsCodes.get(Integer.parseInt(""+row.get("deal_sts")));
					String priceCur = ""+row.get("price_cur");
					String maxBid = ""+row.get("max_bid");
					// Outbid when the current price is above the member's maximum bid: price 120
					// against bid 100 gives auction_out, while equal values give auction_lead.
					String leadingStatus = Float.parseFloat(priceCur)>Float.parseFloat(maxBid)?
							fragment.hostContext.getString(R.string.auction_out):
							fragment.hostContext.getString(R.string.auction_lead);

					// "@200w" is appended to the first picture's address.
					BitAuction bitAuction = new BitAuction(""+row.get("au_id"),row.get("pic_fst")+"@200w",
							""+row.get("name"), priceCur, ""+row.get("me_cot"), maxBid,""+row.get("deal_sts"),
							dealSts, leadingStatus);
					fragment.records.add(bitAuction);
				}
				boolean hasNoMore = EmptyUtils.isEmpty(pageRows);
				boolean listEmpty = EmptyUtils.isEmpty(fragment.records);
				if (listEmpty) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyView.setVisibility(View.GONE);
				}
				// The first argument tells whether the whole list is empty, the second whether this
				// page brought records, so an empty page ends the loading of more.
				fragment.loadMoreContainer.loadMoreFinish(listEmpty, hasNoMore?false:true);
				fragment.adapter.notifyDataSetChanged();
			} else {
				// A response without a list ends load-more and marks the list as empty.
				fragment.loadMoreContainer.loadMoreFinish(true, false);
			}
			fragment.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(String content) {
		fragment.refreshLayout.refreshComplete();
		fragment.handler.sendEmptyMessage(1);
		// On failure, load-more is stopped so the list does not keep asking for pages.
		fragment.loadMoreContainer.loadMoreFinish(true,false);
	}
}
