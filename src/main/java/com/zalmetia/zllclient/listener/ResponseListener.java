/*
 * Callback base for responses: subclasses must handle failure, while the success overloads for
 * string, list, map or boolean payloads default to doing nothing.
 */
package com.zalmetia.zllclient.listener;

import java.util.List;
import java.util.Map;

public abstract class ResponseListener {
	
	public abstract void onFailure(String content);
	
	public void onSuccess(String content) {}
	
	public void onSuccess(List<?> items){}

	public void onSuccess(Map<?, ?> data){}
	
	public void onSuccess(Boolean result){}
}
