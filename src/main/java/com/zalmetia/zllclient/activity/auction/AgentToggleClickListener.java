/*
 * Flips the activity's shared agentEnabled flag on each click, then shows or hides the tips view
 * and swaps the agent button icon to match.
 */
package com.zalmetia.zllclient.activity.auction;

import android.view.View;

import com.zalmetia.zllclient.R;

class AgentToggleClickListener implements View.OnClickListener {
    final AuctionDetailActivity activity;

    AgentToggleClickListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first because both lines below read the new value;
        // BidSubmitClickListener later sends this flag along with the bid.
        activity.agentEnabled = !activity.agentEnabled;
        activity.agentTipsView.setVisibility(activity.agentEnabled ? View.VISIBLE : View.INVISIBLE);
        activity.agentButton.setImageResource(activity.agentEnabled ? R.mipmap.ic_agent_selected : R.mipmap.ic_agent_normal);
    }
}
