/*
 * Opens a customer-service chat screen. getInstance keeps one shared launcher and replaces its
 * Context on every call. startChat then builds the client info sent with the chat: the app
 * channel, any extra fields, and either a guest name or the member's name, phone, email and an
 * MD5-derived customized id. It starts the chat Activity from that Context.
 */
package com.zalmetia.zllclient.base;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.utils.DigestUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**美洽客服
 */
public class ChatLauncher {

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ChatLauncher instance = null;
    private Context context = null;

    // 构造函数
    public ChatLauncher(Context context) {
        this.context = context;
    }

    // 单例 双重锁机制
    public static ChatLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatLauncher.class) {
                if (instance == null) {
                    instance = new ChatLauncher(context);
                }
            }
        }
        // Each call hands in its own screen, so a chat never starts from one that has finished.
        instance.context = context;

        return instance;
    }

    /**
     *
     * @param member 已经登陆的会员信息，游客为null
     * @param extralinfo 额外信息
     */
    public void startChat(Member member, Map<String, String> extralinfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("应用渠道", com.umeng.analytics.AnalyticsConfig.getChannel(context)); //上传应用渠道

        if (extralinfo != null) {
            map.putAll(extralinfo);//如果定义了额外的就上传
        }

        Intent intent;
        // name, tel and email are written after the extra info, so they replace same-named keys
        // passed in; the channel entry, written first, can itself be replaced by the extra info.
        if (member == null) {
            //游客
            map.put("name", "游客");

            //创建会话Intent
            intent = new MQIntentBuilder(context)
                    .setClientInfo(map)
                    .build();
        } else {
            //会员
            map.put("name", member.getName());
            map.put("tel", EmptyUtils.isEmpty(member.getMobile()) ? "" : member.getMobile());
            map.put("email", EmptyUtils.isEmpty(member.getEmail()) ? "" : member.getEmail());

            //创建会话Intent
            intent = new MQIntentBuilder(context)
                    .setCustomizedId(DigestUtils.md5(member.getmID()))
                    .setClientInfo(map)
                    .build();
        }


        context.startActivity(intent);
    }
}
