/*
 * Buffers messages bound for JavaScript in arrival order; readMessages drains the whole buffer at
 * once, serialising it as one JSON array, and returns null when nothing is queued.
 */
package com.rennetro.android.hybrid.message;

import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.GsonUtil;

import java.util.LinkedList;

/**
 *@des js消息队列，维护Java与JS交互的消息
 */
public class NativeToJsMessageQueue {
	private final LinkedList<JsMessage> queue = new LinkedList<>();

	public void addMessage(JsMessage msg) {
		queue.add(msg);
	}

	public String readMessages() {
		String message = null;
		if (!queue.isEmpty()) {
			message = GsonUtil.toJson(queue);
			queue.clear();
		}
		return message;
	}

	public boolean isEmpty() {
		return this.queue.isEmpty();
	}
}
