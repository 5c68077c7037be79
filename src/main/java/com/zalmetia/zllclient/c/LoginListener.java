/*
 * Callback for the automatic login request sent by MemberSession.autoLogin. It carries the account
 * and password, so that a successful reply can be stored together with them through
 * saveMemberInfo.
 */
package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.listener.ResponseListener;

import java.util.Map;

/**
 * DESC：自动登录请求回调
 */
class LoginListener extends ResponseListener {

    final MemberSession session;
    final String acct;
    final String pwd;

    LoginListener(MemberSession session, String acct, String pwd) {
        this.session = session;
        this.acct = acct;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess(Map<?, ?> response) {
        super.onSuccess(response);
        // Success needs sts to equal the string "1" and a non-null data entry, which is then cast
        // to Map.
        if ("1".equals(response.get("sts")) && !EmptyUtils.isNull(response.get("data"))) {
            // 获取响应中的map
            Map data = (Map) response.get("data");
            session.saveMemberInfo(data, acct, pwd);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
