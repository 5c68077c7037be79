/*
 * Feeds three listeners server replies that lack optional fields and checks that each still passes
 * a map to the wrapped ResponseListener. The map holds the data object when there is one, the
 * message when the reply has only sts and msg, and sts with no newId key when no id comes back.
 */
package com.zalmetia.zllclient.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalmetia.zllclient.listener.ResponseListener;

import org.junit.Test;

import java.util.Map;

/** Replies the server may give without the optional parts: every listener still hands a result on. */
public class ReplyListenersTest {

    /**
     * Keeps the map from the last onSuccess. Failures are ignored, so a listener that fails
     * instead leaves data null and the asserts throw.
     */
    private static class Capture extends ResponseListener {
        Map<?, ?> data;

        @Override
        public void onSuccess(Map<?, ?> data) {
            this.data = data;
        }

        @Override
        public void onFailure(String content) {
        }
    }

    @Test
    public void repliesWithoutDataOrErr() {
        Capture logistics = new Capture();
        new ResultListListener(null, logistics).onSuccess("{\"sts\":0,\"data\":{\"msg\":\"暂无物流信息\"}}");
        assertEquals("暂无物流信息", logistics.data.get("msg"));

        Capture status = new Capture();
        new StatusNewIdListener(null, status).onSuccess("{\"sts\":0,\"msg\":\"操作失败\"}");
        assertEquals("操作失败", status.data.get("msg"));

        Capture added = new Capture();
        new StatusMapListener(null, added).onSuccess("{\"sts\":1,\"msg\":\"ok\"}");
        // The map holds sts as the string "1", not the number from the JSON.
        assertEquals("1", added.data.get("sts"));
        assertFalse(added.data.containsKey("newId"));
    }
}
