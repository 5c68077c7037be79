/*
 * Lets the user pick one of three delivery time options. The chosen option's label goes back to
 * the caller as the receiveTime extra with result code 1, and the screen closes.
 */
package com.zalmetia.zllclient.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;

public class ReceiveTimeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_time);
		setTitle(this.getString(R.string.cart_receive_time));

		findViewById(R.id.cart_time_no_limit).setOnClickListener(this);

		findViewById(R.id.cart_time_m_f).setOnClickListener(this);

		findViewById(R.id.cart_time_holiday).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each option maps to its own string resource, so the caller receives display text rather
		// than a code.
		String selectedDate = "";
		if (v.getId() == R.id.cart_time_no_limit) {
			selectedDate = this.getString(R.string.cart_time_no_limit);
		}
		if (v.getId() == R.id.cart_time_m_f) {
			selectedDate = this.getString(R.string.cart_time_m_f);
		}
		if (v.getId() == R.id.cart_time_holiday) {
			selectedDate = this.getString(R.string.cart_time_holiday);
		}
		Intent intent = new Intent();
		intent.putExtra("receiveTime", selectedDate);
		// Result code 1 with the extra is returned on every click, and the screen finishes at
		// once.
		setResult(1, intent);
		ReceiveTimeActivity.this.finishWithAnimation();
	}

}
