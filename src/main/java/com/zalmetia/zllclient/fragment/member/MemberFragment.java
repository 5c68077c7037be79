/*
 * Drives the member centre screen. onLazyInit finds the profile, count and badge views and routes
 * every tappable area to onClick, which opens the matching screen, the share sheet, the hotline
 * dialog or online chat. loadCounts fetches the counts whenever the fragment resumes or becomes
 * visible while a member is logged in, and a listener built with this fragment handles the reply.
 * Online chat passes through EasyPermissions: it starts at once if storage and audio permission
 * are already held, otherwise after the grant arrives under request code 1. Each open method casts
 * the host activity to MainActivity.
 */
package com.zalmetia.zllclient.fragment.member;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQUtils;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.member.AddressListActivity;
import com.zalmetia.zllclient.activity.member.CouponActivity;
import com.zalmetia.zllclient.activity.member.CuurIntListActivity;
import com.zalmetia.zllclient.activity.member.FavListActivity;
import com.zalmetia.zllclient.activity.member.OrderListActivity;
import com.zalmetia.zllclient.activity.member.SetMoreActivity;
import com.zalmetia.zllclient.activity.member.SubscriptionListActivity;
import com.zalmetia.zllclient.activity.member.WalletAmtActivity;
import com.zalmetia.zllclient.base.ChatLauncher;
import com.zalmetia.zllclient.base.ShareHelper;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.BadgeView;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.model.Share;
import com.zalmetia.zllclient.utils.ClickThrottle;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.StorageUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心
 */
public class MemberFragment extends LazyFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Captured in onLazyInit. It is used for the API call, the permission checks and the denial
     * tip, and is cast to Activity when permissions are requested.
     */
    private Context hostContext;
    /**
     * Null until onResumeLazy or setUserVisibleHint copies it from the current member, just before
     * each loadCounts call.
     */
    private String userId;

    TextView userNameView;
    TextView levelTagView;
    TextView amtView;
    TextView couponCountView;
    TextView currentPointsView;
    private TextView callNumberView;

    private ImageView iconPay;
    private ImageView iconSend;
    private ImageView iconReceive;
    private ImageView iconRefund;

    /**
     * One badge per order-status icon, created at the end of onLazyInit and updated through
     * setBadgeCount.
     */
    BadgeView payBadge, sendBadge, receiveBadge, refundBadge;

    public static MemberFragment newInstance(boolean lazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);

        hostContext = getHostContext();
        inflateLayout(R.layout.fragment_member);

        View view = getRootView();
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        levelTagView = (TextView) view.findViewById(R.id.tv_lev_tag);
        iconPay = (ImageView) view.findViewById(R.id.icon_wait_pay);
        iconSend = (ImageView) view.findViewById(R.id.icon_wait_send);
        iconReceive = (ImageView) view.findViewById(R.id.icon_wait_receive);
        iconRefund = (ImageView) view.findViewById(R.id.icon_wait_refund);
        amtView = (TextView) view.findViewById(R.id.tv_amt);
        couponCountView = (TextView) view.findViewById(R.id.tv_couponCot);
        currentPointsView = (TextView) view.findViewById(R.id.tv_int_curr);
        callNumberView = (TextView) view.findViewById(R.id.call_number);

        view.findViewById(R.id.layout_call_number).setOnClickListener(this);
        view.findViewById(R.id.layout_online_kefu).setOnClickListener(this);
        view.findViewById(R.id.icon_share).setOnClickListener(this);
        view.findViewById(R.id.layout_address_manager).setOnClickListener(this);
        view.findViewById(R.id.layout_my_subscribe).setOnClickListener(this);
        view.findViewById(R.id.layout_my_favorite).setOnClickListener(this);
        view.findViewById(R.id.layout_member_int_cuur).setOnClickListener(this);
        view.findViewById(R.id.img_member_set).setOnClickListener(this);
        view.findViewById(R.id.layout_coupon).setOnClickListener(this);
        view.findViewById(R.id.layout_amt).setOnClickListener(this);
        view.findViewById(R.id.layout_wallet).setOnClickListener(this);
        view.findViewById(R.id.layout_all_order).setOnClickListener(this);
        view.findViewById(R.id.layout_wait_pay).setOnClickListener(this);
        view.findViewById(R.id.layout_wait_send).setOnClickListener(this);
        view.findViewById(R.id.layout_wait_confirm).setOnClickListener(this);
        view.findViewById(R.id.layout_wait_refund).setOnClickListener(this);

        // Each BadgeView is bound to an icon found above, so those lookups must run first.
        payBadge = new BadgeView(getContext(), iconPay);
        sendBadge = new BadgeView(getContext(), iconSend);
        receiveBadge = new BadgeView(getContext(), iconReceive);
        refundBadge = new BadgeView(getContext(), iconRefund);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Both checks are needed: with no member there is no id to send, and a hidden fragment
        // skips the request. setUserVisibleHint repeats the same check, so becoming visible also
        // reloads the counts.
        if (!EmptyUtils.isNull(ZLLApplication.getInstance().getCurrentMember()) && isVisibleToUser()) {
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
            loadCounts();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!EmptyUtils.isNull(ZLLApplication.getInstance().getCurrentMember()) && isVisibleToUser()) {
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
            loadCounts();
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Drops the handler's pending messages with what = 1, so nothing queued runs after the
        // view is gone.
        handler.removeMessages(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Forwards the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied and, once all permissions for the code are granted, re-runs the
        // method annotated with @AfterPermissionGranted for that code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown when the user refuses any of the requested chat permissions.
        MQUtils.show(hostContext, R.string.mq_permission_denied_tip);
    }

    /**
     * The value 1 must match the request code passed to requestPermissions below. EasyPermissions
     * then calls this method again after a grant, and this time hasPermissions succeeds.
     */
    @AfterPermissionGranted(1)
    private void requestChatPermission() {
        //检查权限
        String[] chatPerms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        if (EasyPermissions.hasPermissions(hostContext, chatPerms)) {
            startOnlineChat();
        } else {
            // Precondition: hostContext must be an Activity, or this cast throws
            // ClassCastException.
            EasyPermissions.requestPermissions((Activity) hostContext, getString(R.string.mq_runtime_permission_tip), 1, chatPerms);
        }
    }

    /**
     * 加载会员消息
     */
    public void loadCounts() {
        // userId must already be set; both callers assign it right before calling, and otherwise
        // "app_mid" is sent as null.
        Map<String, String> param = new HashMap<>();
        param.put("app_mid", userId);

        apiClient.getMemberIndex(new MemberResponseListener(this), hostContext, param);
    }

    /**
     * 设置角标数
     * @param count
     */
    public void setBadgeCount(int count, BadgeView badgeView) {
        String strNum = String.valueOf(count);
        // Worked examples: 0 or a negative count hides the badge, 7 shows "7", and 120 shows
        // "99+".
        if (count > 0) {
            if (count > 99) strNum = "99+";
            badgeView.setTextSize(10);
            badgeView.setText(strNum);
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    public void showServicePhoneDialog(final String strPhoneNum) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        // The number is appended straight after the hotline label, with no separator.
        builder.setMessage("客服热线" + strPhoneNum);
        // The dial listener receives the number shown in the dialog; the negative button is
        // handled by DismissClickListener.
        builder.setPositiveButton("呼叫", new DialPhoneClickListener(this, strPhoneNum));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * 收货地址管理
     */
    public void openAddressList() {
        // This assumes the fragment is attached to a MainActivity. If it is detached,
        // getActivity() is null and the startActivity call fails.
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, AddressListActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    /**
     * 我的订阅
     */
    public void openSubscribeList() {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, SubscriptionListActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    public void openFavList() {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, FavListActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    public void openIntCurrList() {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, CuurIntListActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    public void openSettings() {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, SetMoreActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    public void openOrderList(String strSts) {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, OrderListActivity.class);
        // A null or empty status opens the list without "href": the all-orders entry passes null,
        // while the status entries pass "pay", "send", "confirm" or "refund".
        if (!EmptyUtils.isEmpty(strSts)) {
            intent.putExtra("href", strSts);
        }
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    public void openCouponList() {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, CouponActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    public void openWalletList() {
        MainActivity activity = (MainActivity) getActivity();
        Intent intent = new Intent(activity, WalletAmtActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(activity,
                R.anim.slide_right_in, R.anim.slide_right_out);

        activity.startActivity(intent, options.toBundle());
    }

    /**
     * 打开在线客服
     */
    private void startOnlineChat() {
        // The map holds a single entry naming where the chat was opened. It is passed along with
        // the current member.
        Map map = new HashMap<String, String>();
        map.put("请求入口", "个人中心");
        ChatLauncher.getInstance(getContext()).startChat(ZLLApplication.getInstance().getCurrentMember(), map);
    }

    /**
     * The handler is created when the fragment is constructed and owned by it; onDestroyViewLazy
     * clears its what = 1 messages.
     */
    Handler handler = new MemberMessageHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_share:
                // Each throttled case does nothing when ClickThrottle.isFastClick() returns true,
                // so a rapid second tap opens nothing extra.
                if (!ClickThrottle.isFastClick()) {
                    Share share = new Share();
                    share.setTitle(getString(R.string.app_name));
                    share.setTitleURL("http://www.shop.example");
                    share.setText("一个可以捡漏的APP，海量藏品随手拍卖！ http://www.shop.example/Home/Page/appdown.html");
                    share.setUrl("http://www.shop.example/Home/Page/appdown.html");
                    share.setSiteURL("http://www.shop.example");
                    share.setSite(getString(R.string.app_name));
                    // The image path is added only if the icon file exists in storage. The full
                    // path joins getSdcardPath() with the same relative name that was checked.
                    if (StorageUtils.isFileExist("zalmetia/app_icon.jpg")) {
                        share.setImagePath(StorageUtils.getSdcardPath() + "zalmetia/app_icon.jpg");
                    }
                    ShareHelper.getInstance(getContext()).share(share);
                }
                break;
            case R.id.img_member_set:
                if (!ClickThrottle.isFastClick()) {
                    openSettings();
                }
                break;
            case R.id.layout_all_order:
                if (!ClickThrottle.isFastClick()) {
                    openOrderList(null);
                }
                break;
            case R.id.layout_wait_pay:
                if (!ClickThrottle.isFastClick()) {
                    openOrderList("pay");
                }
                break;
            case R.id.layout_wait_send:
                if (!ClickThrottle.isFastClick()) {
                    openOrderList("send");
                }
                break;
            case R.id.layout_wait_confirm:
                if (!ClickThrottle.isFastClick()) {
                    openOrderList("confirm");
                }
                break;
            case R.id.layout_wait_refund:
                if (!ClickThrottle.isFastClick()) {
                    openOrderList("refund");
                }
                break;
            // The wallet and amount areas both open the wallet screen.
            case R.id.layout_wallet:
                if (!ClickThrottle.isFastClick()) {
                    openWalletList();
                }
                break;
            case R.id.layout_amt:
                if (!ClickThrottle.isFastClick()) {
                    openWalletList();
                }
                break;
            case R.id.layout_coupon:
                if (!ClickThrottle.isFastClick()) {
                    openCouponList();
                }
                break;
            case R.id.layout_member_int_cuur:
                if (!ClickThrottle.isFastClick()) {
                    openIntCurrList();
                }
                break;
            case R.id.layout_my_favorite:
                if (!ClickThrottle.isFastClick()) {
                    openFavList();
                }
                break;
            case R.id.layout_my_subscribe:
                if (!ClickThrottle.isFastClick()) {
                    openSubscribeList();
                }
                break;
            case R.id.layout_address_manager:
                if (!ClickThrottle.isFastClick()) {
                    openAddressList();
                }
                break;
            case R.id.layout_online_kefu:
                // This case goes straight to the permission check, without the tap throttle.
                requestChatPermission();//在线客服
                break;
            case R.id.layout_call_number:
                // The number is whatever callNumberView currently shows. While it is empty, the
                // tap does nothing.
                String phoneNumber = callNumberView.getText().toString();
                if (!EmptyUtils.isEmpty(phoneNumber)) {
                    showServicePhoneDialog(phoneNumber);
                }
                break;
        }
    }
}
