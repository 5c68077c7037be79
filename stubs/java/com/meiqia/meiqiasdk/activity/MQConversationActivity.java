/*
 * Stand-in for the Meiqia SDK (customer-service chat; outside service, not served): the chat
 * screen. No chat service is reachable, so it says so and closes at once (declare it with
 * android:theme="@android:style/Theme.NoDisplay").
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Customer-service chat is not available.", Toast.LENGTH_SHORT).show();
        finish();
    }
}
