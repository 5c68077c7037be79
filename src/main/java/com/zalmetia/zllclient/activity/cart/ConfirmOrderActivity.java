/*
 * Shows the confirmation step of a cart checkout. It reads the auction list and the order from the
 * launching intent. It lists the auctions between a header (receiver details) and a footer
 * (delivery time, message), then requests the member's address list. Header and footer rows open
 * the time, address-select or address-add screens for a result, and onActivityResult writes the
 * chosen time or address back into the views and the order. Confirm builds a parameter map from
 * the footer fields and the order and submits it through apiClient, and startPayOrder hands the
 * order to the payment screen.
 */
package com.zalmetia.zllclient.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.member.AddressAddActivity;
import com.zalmetia.zllclient.activity.member.AddressSelectActivity;
import com.zalmetia.zllclient.adapter.AuctionAdapter;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Address;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	private String memberId;
	private ListView listView;
	private TextView receiverName;
	private TextView receiverAddress;
	private TextView receiverTel;
	private TextView priceText;
	private Button confirmButton;
	private TextView receiveTime;
	private EditText billMessage;
	private View headerView;
	private View footerView;
	private RelativeLayout sendTimeLayout;
	RelativeLayout addAddressLayout;
	RelativeLayout titleLayout;
	List<Auction> auctions;
	private AuctionAdapter adapter;
	Address address;
	Order order;
	com.bigkoo.svprogresshud.SVProgressHUD progressHud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		setTitle(getString(R.string.cart_confirm_order));
		context = getApplicationContext();
		// Needs a current member, since a null one throws here; the id is sent as app_mid in both
		// the address request and the order submit.
		memberId = ZLLApplication.getInstance().getCurrentMember().getmID();
		progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(
				this);
		initViews();
		// Unchecked cast of the serializable extra; this list is what the adapter displays.
		auctions = (List<Auction>) getIntent().getSerializableExtra(
				"auctionList");
		// The order extra must be present, because getAmt is called on it right away.
		order = (Order) getIntent().getSerializableExtra("order");
		// 价格
		if (!EmptyUtils.isEmpty(order.getAmt())) {
			// The amount string is parsed as a float, so "12.50" is shown as the label plus
			// "12.5", and a non-numeric amount throws NumberFormatException.
			priceText.setText(getString(R.string.tv_price)
					+ Float.parseFloat(order.getAmt()));
		} else {
			// Falls back to a preformatted totalPrice extra when the order has no amount.
			priceText.setText(getIntent().getStringExtra("totalPrice"));
		}

		adapter = new AuctionAdapter(auctions, context);
		// Header and footer are added before setAdapter, because older platform versions throw
		// when they are added after an adapter is set. They are not selectable, so they never come
		// to ConfirmItemClickListener as items.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		confirmButton.setOnClickListener(this);
		sendTimeLayout.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		addAddressLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new ConfirmItemClickListener(this));
		showProgress();
		loadOrderInfo();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every launch uses request code 0, so only the result code tells them apart: 1 carries a
		// receiveTime string and 2 carries an Address; a null data intent would throw.
		if (resultCode == 1) {
			receiveTime.setText(data.getStringExtra("receiveTime"));
		}
		if (resultCode == 2) {
			// 地址已选择或添加
			address = (Address) data.getSerializableExtra("address");
			// Storing the id on the order makes submitOrder send it as me_ad_id.
			order.setCurAddrId(address.getAddrID());
			showAddress(address);
			// Once an address exists, the header swaps the add-address row for the address title
			// row, which opens the select screen.
			addAddressLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
		}
	}

	// 获取增加订单页面信息
	final void loadOrderInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_mid", memberId);
		// The reply is handled asynchronously by AddressResponseListener, which is given this
		// activity.
		apiClient.getAddressList(new AddressResponseListener(
				this), context, params);
	}

	// 展示地址
	void showAddress(Address address) {
		receiverName.setText(address.getName());
		// Parts are joined with no separators, so province, city, area and street run together in
		// one string.
		receiverAddress.setText(address.getProvince() + address.getCity()
				+ address.getArea() + address.getAddress());
		receiverTel.setText(address.getMobile());
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_settle);
		priceText = (TextView) findViewById(R.id.tv_price);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		// Inflated against listView for layout params but not attached, since addHeaderView
		// attaches it later.
		headerView = getLayoutInflater().inflate(R.layout.activity_confirm_head,
				listView, false);
		receiverName = (TextView) headerView.findViewById(R.id.cart_receiver_name);
		receiverAddress = (TextView) headerView
				.findViewById(R.id.cart_receiver_address);
		receiverTel = (TextView) headerView.findViewById(R.id.cart_receiver_tel);
		addAddressLayout = (RelativeLayout) headerView
				.findViewById(R.id.cart_confirm_add_address);
		titleLayout = (RelativeLayout) headerView.findViewById(R.id.rl_confirm_title);

		footerView = getLayoutInflater().inflate(R.layout.activity_confirm_footer,
				listView, false);
		sendTimeLayout = (RelativeLayout) footerView
				.findViewById(R.id.rl_sendTime);
		receiveTime = (TextView) footerView.findViewById(R.id.receive_time);
		billMessage = (EditText) footerView.findViewById(R.id.bill_message);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			// An empty receiver address means no address has been shown yet; prefixing "" turns
			// the CharSequence into a String.
			if (("" + receiverAddress.getText()).equals("")) {
				ToastUtils.show(context, getString(R.string.tip_add_address), Toast.LENGTH_SHORT);
			} else {
				// 填写订单表单递交下单
				submitOrder(address);
			}
		}
		if (v.getId() == R.id.rl_sendTime) {
			Intent intent = new Intent(this, ReceiveTimeActivity.class);
			startActivityForResultKeepingExtras(intent, 0);
		}
		if (v.getId() == R.id.rl_confirm_title) {
			Intent intent = new Intent(this, AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("select", "confirmOrder");
			intent.putExtras(bundle);
			startActivityForResultKeepingExtras(intent, 0);
		}
		if (v.getId() == R.id.cart_confirm_add_address) {
			Intent intent = new Intent(this, AddressAddActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isAdd", true);
			bundle.putString("select", "confirmOrder");
			intent.putExtras(bundle);
			startActivityForResultKeepingExtras(intent, 0);
		}
	}

	// 填写订单的表单,递交下单
	private void submitOrder(Address address) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_mid", memberId);
		// Text fields are converted with "" + so that an empty field is sent as an empty string.
		params.put("logistics_desc", "" + receiveTime.getText());
		params.put("message", "" + billMessage.getText());
		// Bill title and content are always sent empty.
		params.put("bill_title", "");
		params.put("bill_cont", "");
		params.put("amt", order.getAmt());
		params.put("ids", order.getIds());
		params.put("busi_type", order.getBusiType());
		// The order's current address id is sent: the settlement's default until an address is picked
		// on the select or add screen. The loaded address is used only when the order has none.
		if (order.getCurAddrId() == null) {
			// 订单没有当前地址时使用所选地址
			params.put("me_ad_id", address.getAddrID());
		} else {
			params.put("me_ad_id", order.getCurAddrId());
		}

		// Only when the order has no address id and the passed address has no id either, a toast
		// is shown and no request is made.
		if (params.get("me_ad_id") == null) {
			Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
		} else {
			// The progress HUD is shown before the asynchronous submit, whose reply goes to
			// SubmitOrderResponseListener.
			progressHud.show();
			apiClient.submitOrder(new SubmitOrderResponseListener(
					this), context, params);
		}
	}

	// 进入支付订单界面
	final void startPayOrder() {
		Intent intent = new Intent(this, PayOrderActivity.class);
		// The order is put into the intent as an extra, the only data PayOrderActivity receives
		// from here.
		intent.putExtra("order", order);
		startActivityKeepingExtras(intent);
	}
}
