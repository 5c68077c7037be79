/*
 * Collects free-text feedback and sends it, with the member's name and the member's mobile as
 * contact, through apiClient.submitFeedback. onCreate loads the current member, builds the
 * progress HUD and opens the keyboard on the text box. The submit action sits in the options menu
 * and calls submitFeedback, which checks the fields before showing the HUD and sending.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    Context context;

    /**
     * 进度指示框
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    EditText contentInput;

    private Member member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        setTitle("意见反馈");

        // The member is read once here, so later profile edits are not seen until the screen is
        // recreated.
        member = ZLLApplication.getInstance().getCurrentMember();

        context = this.getApplicationContext();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        contentInput = (EditText) findViewById(R.id.et_feedback_contents);

        KeyboardUtils.showKeyboard(contentInput, context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bar_action_feedback_submit, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_feedback_submit:
                submitFeedback();
                break;
        }
        // super is called for every item, including after a submit.
        return super.onOptionsItemSelected(item);
    }

    //调用隐藏输入法方法
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(contentInput, context);
        super.onBackPressed();
    }

    /**
     * 发送意见反馈
     */
    public void submitFeedback() {
        Map<String,String> options = new HashMap<String,String>();

        // Checks run name, then mobile, then content; the first empty one shows a toast and stops.
        // The name and mobile checks share one message.
        if (! EmptyUtils.isEmpty(member.getName())) {
            options.put("name", member.getName());
        } else {
            Toast.makeText(context, "会员资料不完善，请修改会员资料", Toast.LENGTH_SHORT).show();
            return;
        }

        if (! EmptyUtils.isEmpty(member.getMobile())) {
            options.put("contact", member.getMobile());
        } else {
            Toast.makeText(context, "会员资料不完善，请修改会员资料", Toast.LENGTH_SHORT).show();
            return;
        }

        if (! EmptyUtils.isEmpty(contentInput.getText().toString())) {
            options.put("content", contentInput.getText().toString());
        } else {
            Toast.makeText(context, "反馈意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The HUD appears only after all three checks pass; FeedBackCallback receives this
        // activity.
        progressHud.showWithStatus("正在提交...");
        apiClient.submitFeedback(new FeedBackCallback(this), context, options);

    }

}
