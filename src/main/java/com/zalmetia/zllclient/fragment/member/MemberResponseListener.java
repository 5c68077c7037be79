/*
 * Fills the member page from the member info reply: name and level, four order badge counts,
 * usable balance, coupon count and current points. Each group is read only when its map is
 * non-empty. The badge and account groups sit in try blocks, so a missing or non-numeric value
 * stops the rest of that group but not the other groups. Success and failure both end by sending
 * 0x1 to the fragment's handler, which hides the loading indicator.
 */
package com.zalmetia.zllclient.fragment.member;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

class MemberResponseListener extends ResponseListener {
    final MemberFragment fragment;

    MemberResponseListener(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Map<?, ?> dataMap) {
        super.onSuccess(dataMap);
        if (!EmptyUtils.isEmpty(dataMap)) {
            Map member = (Map) dataMap.get("member");
            if (!EmptyUtils.isEmpty(member)) {
                fragment.userNameView.setText(member.get("name").toString());
                fragment.levelTagView.setText(member.get("level_tag").toString());
            }

            Map orderInfo = (Map) dataMap.get("orderInfo");
            if (!EmptyUtils.isEmpty(orderInfo)) {
                try {
                    // Counts are parsed in order; if num_send is missing, the pay badge is already
                    // set and the send, confirm and refund badges are skipped.
                    fragment.setBadgeCount(Integer.parseInt(orderInfo.get("num_pay").toString()), fragment.payBadge);
                    fragment.setBadgeCount(Integer.parseInt(orderInfo.get("num_send").toString()), fragment.sendBadge);
                    fragment.setBadgeCount(Integer.parseInt(orderInfo.get("num_confirm").toString()), fragment.receiveBadge);
                    fragment.setBadgeCount(Integer.parseInt(orderInfo.get("num_refund").toString()), fragment.refundBadge);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Map acct = (Map) dataMap.get("memberAcct");
            try {
                // Read inside the try so a missing couponCot is caught here instead of failing the
                // whole reply.
                String couponCount = dataMap.get("couponCot").toString();
                if (!EmptyUtils.isEmpty(acct) && !EmptyUtils.isEmpty(couponCount)) {
                    fragment.amtView.setText(acct.get("amt_usable").toString());
                    fragment.couponCountView.setText(couponCount);
                    // Points are parsed as a float and truncated toward zero, for example "120.8"
                    // shows as 120; int_curr is parsed last, so a bad value still leaves amount
                    // and coupon count set.
                    fragment.currentPointsView.setText(String.valueOf((int)Float.parseFloat(acct.get("int_curr").toString())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent after the whole block, so the loading indicator is hidden even when dataMap is
        // empty.
        fragment.handler.sendEmptyMessage(0x1);
    }

    @Override
    public void onFailure(String errorMsg) {
        fragment.handler.sendEmptyMessage(0x1);
    }
}
