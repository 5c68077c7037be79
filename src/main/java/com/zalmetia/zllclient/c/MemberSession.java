/*
 * Manages the logged-in member. It replays a stored account and password as a login request and
 * turns the server's member map into a Member set on ZLLApplication. When no member is present, it
 * sends the user to LoginActivity. The round trip runs autoLogin, then ApiClient.login, then
 * LoginListener.onSuccess, then saveMemberInfo, which writes the credentials back so the next
 * start can log in again.
 */
package com.zalmetia.zllclient.c;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.member.LoginActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.base.ApiClient;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.model.Member;

import java.util.HashMap;
import java.util.Map;

/**
 * DESC：登录状态会话信息
 */
public class MemberSession {

    private ApiClient apiClient;
    private Context context;

    public MemberSession(Context context) {
        this.context = context;
        apiClient = ApiClient.getInstance();
    }

    //自动登录
    public void autoLogin() {
        // 首先判断账号密码是否保存在SP中
        if (!SpUtils.contains(context, "acct") || !SpUtils.contains(context, "pwd")) {
            return;
        } else {
            // Both keys exist past this point, yet either may hold an empty string, so the empty
            // check below still decides whether a request is sent.
            final String acct = (String) SpUtils.get(context, "acct", "");
            final String pwd = (String) SpUtils.get(context, "pwd", "");
            if (!EmptyUtils.isEmpty(acct) && !EmptyUtils.isEmpty(pwd)) {
                Map<String, String> params = new HashMap<>();
                params.put("acct", acct);
                params.put("pwd", pwd);
                // The push registration id is added, with device_type Android, only when the push
                // SDK already has one. Otherwise the login carries the account and password alone.
                String registrationId = JPushInterface.getRegistrationID(context);
                if (!EmptyUtils.isEmpty(registrationId)) {
                    params.put("device_type", "Android");
                    params.put("pushid", registrationId);
                    com.orhanobut.logger.Logger.d((Object) ("push_id:" + registrationId));
                }
                //登录
                apiClient.login(new LoginListener(this, acct, pwd), context, params);
            }
        }
    }

    /**
     * 登录成功后，储存member数据
     */
    public void saveMemberInfo(Map data, String acct, String pwd) {
        // Each field is copied only when its entry is non-null, and every field but cart_num goes
        // through toString, so a numeric id such as 42 is stored as "42".
        if (!EmptyUtils.isEmpty(data)) {
            Member member = new Member();
            if (!EmptyUtils.isNull(data.get("id"))) {
                member.setmID(data.get("id").toString());
            }
            if (!EmptyUtils.isNull(data.get("me_le_id"))) {
                member.setMeLeId(data.get("me_le_id").toString());
            }
            if (!EmptyUtils.isNull(data.get("nickname"))) {
                member.setNickName(data.get("nickname").toString());
            }
            if (!EmptyUtils.isNull(data.get("name"))) {
                member.setName(data.get("name").toString());
            }
            if (!EmptyUtils.isNull(data.get("sex"))) {
                member.setSex(data.get("sex").toString());
            }
            if (!EmptyUtils.isNull(data.get("mobile"))) {
                member.setMobile(data.get("mobile").toString());
            }
            if (!EmptyUtils.isNull(data.get("tel"))) {
                member.setTel(data.get("tel").toString());
            }
            if (!EmptyUtils.isNull(data.get("email"))) {
                member.setEmail(data.get("email").toString());
            }
            if (!EmptyUtils.isNull(data.get("wx_id"))) {
                member.setWxId(data.get("wx_id").toString());
            }
            if (!EmptyUtils.isNull(data.get("last_time"))) {
                member.setLastTime(data.get("last_time").toString());
            }
            if (!EmptyUtils.isNull(data.get("last_ip"))) {
                member.setLastIp(data.get("last_ip").toString());
            }
            if (!EmptyUtils.isNull(data.get("login_num"))) {
                member.setLoginNum(data.get("login_num").toString());
            }
            if (!EmptyUtils.isNull(data.get("cart_num"))) {
                // cart_num must arrive as an Integer; any other numeric type here throws
                // ClassCastException.
                member.setCartNum(((Integer) data.get("cart_num")));
            }
            if (!EmptyUtils.isNull(data.get("level_tag"))) {
                member.setLevelTag(data.get("level_tag").toString());
            }
            // member was created above, so this test always passes once data is non-empty, and the
            // credentials are saved on every such call.
            if (!EmptyUtils.isNull(member)) {
                ZLLApplication.getInstance().setCurrentMember(member);
                //保存账号密码信息
                SpUtils.put(context, "acct", acct);
                SpUtils.put(context, "pwd", pwd);
                // acctRecord keeps the account under a key separate from acct.
                SpUtils.put(context, "acctRecord", acct);
            }

        }
    }

    /**
     * 获取登录会员信息
     */
    public String getMemberIdOrLogin(Context context, boolean needBack) {
        // Returns the current member id. When no member is set, it instead starts LoginActivity
        // with a slide-from-bottom animation and returns null, so callers must treat null as not
        // logged in. The context argument, not the field, starts the activity, and needBack is
        // passed as the isNeedBack extra.
        String mid = null;
        Member member = ZLLApplication.getInstance().getCurrentMember();
        if (EmptyUtils.isNull(member)) {
            Intent intent = new Intent(context, LoginActivity.class);
            //是否需要返回响应
            intent.putExtra("isNeedBack", needBack);
            context.startActivity(intent,
                    ActivityOptions.makeCustomAnimation(context,
                            R.anim.slide_bottom_in, R.anim.slide_bottom_out).toBundle());
        } else {
            mid = member.getmID();
        }
        return mid;
    }

}
