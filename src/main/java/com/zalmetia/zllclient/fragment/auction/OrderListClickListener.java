/*
 * Opens the member's order list from the bid screen, asking for the pay view, with a slide-in
 * animation.
 */
package com.zalmetia.zllclient.fragment.auction;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.member.OrderListActivity;

class OrderListClickListener implements View.OnClickListener
{
	final BidAuctionFragment fragment;
	
	OrderListClickListener( BidAuctionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.activity, OrderListActivity.class);
		// The "href" extra set to "pay" tells the order list which view to open.
		intent.putExtra("href", "pay");
		ActivityOptions options = ActivityOptions.
				makeCustomAnimation(fragment.activity, R.anim.slide_right_in, R.anim.slide_right_out);
		// Starts from the hosting activity, not the fragment, so the custom animation bundle is
		// used for the transition.
		fragment.activity.startActivity(intent, options.toBundle());
	}
}
