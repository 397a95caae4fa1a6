/*
 * String constants kept in an interface so any class can reference them as shared keys.
 */
package com.tx.gxw.utils;

/**
 * <p/>放置一些常量
 */
public interface GConst {

    String MSG_TOTAL = "un_read_msg_total";//总未读消息数
    String ORDER_CENTER = "order_center";  //是否设置为已访问过订单中心? 是否需要该工作方式? 是否需要设置场景?当我们进入订单中心，然后出来，订单中心做了修改，我们活动界面需要重新调用请求
    String ORDER_CENTER_REFRESH = "order_center_refresh";//刷新订单中心
    String G_EXIT = "gxw_exit";
}
