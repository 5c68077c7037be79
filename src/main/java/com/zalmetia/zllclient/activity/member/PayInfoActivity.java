/*
 * Shows payment details for one order from optional intent extras: trade status, order number,
 * order name and a transfer picture. Each view is filled only when its extra is present. The
 * picture shows as a thumbnail and also goes into imageList, which a tap on it passes whole to
 * ImagePreviewActivity.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.ImagePreviewActivity;
import com.zalmetia.zllclient.base.BaseActivity;

import java.util.ArrayList;

/**
 * 付款信息
 */

public class PayInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView tradeStatusView;

    private TextView orderNoView;

    private TextView orderNameView;

    private ImageView transferPicView;

    private ArrayList<String> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info);

        setTitle("付款信息");

        tradeStatusView = (TextView) findViewById(R.id.tv_trade_status_desc);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        orderNameView = (TextView) findViewById(R.id.tv_order_name);

        transferPicView = (ImageView) findViewById(R.id.img_transfer_pic);
        transferPicView.setOnClickListener(this);

        // imageList is always null on a fresh onCreate, so this creates an empty list before any
        // image is added.
        if(imageList == null){
            imageList = new ArrayList<>();
        }


        Intent i = getIntent();
        if (i.hasExtra("trade_status_desc")) {
            tradeStatusView.setText(i.getStringExtra("trade_status_desc"));
        }

        if (i.hasExtra("order_no")) {
            orderNoView.setText(i.getStringExtra("order_no"));
        }

        if (i.hasExtra("order_name")) {
            orderNameView.setText(i.getStringExtra("order_name"));
        }

        if (i.hasExtra("transfer_pic")) {
            // The thumbnail loads the URL with "@200w" appended, while the preview list keeps the
            // plain URL.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(i.getStringExtra("transfer_pic") + "@200w", transferPicView);
            imageList.add(i.getStringExtra("transfer_pic"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_transfer_pic:

                Intent intent = new Intent(this, ImagePreviewActivity.class);
                // Without a transfer_pic extra the list is empty, and the preview still opens with
                // no images.
                intent.putStringArrayListExtra("images", imageList);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

}
