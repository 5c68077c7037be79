/*
 * Drop-down popup offering auction and sale search types; each option's click listener reports the
 * choice through SearchTypeListener and closes the popup. The constructor inflates the layout,
 * fixes the width at 100 dp converted to pixels, wraps the height and wires both options; toggle
 * shows it under a view or hides it.
 */
package com.zalmetia.zllclient.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.utils.DensityUtils;

/**
 * 搜索类型选择弹窗
 *
 */
public class SearchTypePopup extends PopupWindow {

    private View contentView;
    /**
     * Package-visible so the option listeners can read it; while null, a choice only dismisses the
     * popup.
     */
    SearchTypeListener listener;

    public void setListener(SearchTypeListener listener) {
        this.listener = listener;
    }

    public SearchTypePopup(Activity context) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwin_search_type, null);
        setContentView(contentView);
        this.setWidth(DensityUtils.dip2px(context, 100.0F));
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout auctionLayout = (LinearLayout) contentView.findViewById(R.id.auctionLayout);
        LinearLayout saleLayout = (LinearLayout) contentView.findViewById(R.id.saleLayout);
        auctionLayout.setOnClickListener(new AuctionOptionClickListener(this));
        saleLayout.setOnClickListener(new SaleOptionClickListener(this));
    }

    public void toggle(View clickView) {
        if (!isShowing()) {
            // Anchors at the view's bottom-left, shifted 6 pixels down.
            showAsDropDown(clickView, 0, 6);
        } else {
            dismiss();
        }
    }

    public interface SearchTypeListener {
        void onResult(boolean isAuction);
    }
}
