/*
 * Wraps the text in a MessageEvent and posts it to the default EventBus, so only subscribers
 * registered there receive it.
 */
package com.eb.meiye.util;

import com.eb.baselibrary.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送一条字符串消息, 由各页面的 handlerEventMessage(MessageEvent) 按内容处理
 */
public class EventBusUtil {

    public static void postMsg(String msg) {
        EventBus.getDefault().post(new MessageEvent(msg));
    }
}
