/*
 * Unwraps a goods search reply for one of two result kinds fixed at construction, auction or
 * bargain. On sts 1 the matching array in data becomes a list of maps under its own key, and any
 * other sts sends msg to onFailure.
 */
package com.zalmetia.zllclient.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.ResponseResult;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

class GoodsSearchListener extends ResponseListener {

	final ApiClient owner;
	/**
	 * Fixed per request, so the other kind's array is ignored even if the reply carries it.
	 */
	final boolean isAuction;
	final ResponseListener listener;

	GoodsSearchListener(ApiClient owner, boolean isAuction,
			ResponseListener listener) {
		this.owner = owner;
		this.isAuction = isAuction;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String responseStr) {
		ResponseResult resultObj = JSON.parseObject(responseStr,
				ResponseResult.class);
		if (resultObj.getSts() == 1) {
			Map<String, Object> dataMap = new HashMap<String, Object>();

			// data must be a JSON object or absent; an array here makes the cast throw.
			JSONObject obj = (JSONObject) resultObj.getData();
			if (!EmptyUtils.isEmpty(obj)) {
				if (isAuction) {
					if (!EmptyUtils.isEmpty(obj.get("auction"))) {
						dataMap.put("auction", JsonUtils.toMapList((JSONArray) obj.get("auction")));
					}
				} else {
					if (!EmptyUtils.isEmpty(obj.get("bargain"))) {
						dataMap.put("bargain", JsonUtils.toMapList((JSONArray) obj.get("bargain")));
					}
				}
			}

			// An empty search still succeeds, with an empty map, so callers must check for the key
			// rather than wait for a failure.
			listener.onSuccess(dataMap);
		} else {
			listener.onFailure(resultObj.getMsg());
		}
	}

	@Override
	public void onFailure(String msg) {
		listener.onFailure(msg);
	}
}
