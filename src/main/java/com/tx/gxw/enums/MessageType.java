/*
 * Pairs message-type codes 1 to 6 with descriptions. valueof returns the matching constant, or
 * null for an unknown code.
 */
package com.tx.gxw.enums;

import java.text.MessageFormat;

/**
 * 
 * @ 消息类型枚举
 */
public enum MessageType {
	KHJL(1,"客户交流"),
	SQWL(2,"申请物流通知"),
	ORDERMESSAGE(3,"下单成功系统推送"),
	PAYMENTMESSAGE(4,"付款成功推送"),
	REFUNDMESSAGE(5,"退款成功推送"),
	ORDERSUCEESS(6,"收货成功推送");
	
	private int status;
	private String statusDesc;
	
	private MessageType(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static MessageType valueof(int status){
		for (MessageType i : values()) {
			if (status == i.getStatus()) {
				return i;
			}
		}
		return null;
	}
	
	public int getStatus() {
		return status;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	/**
	 * MessageFormat replaces only {n} placeholders. None of these descriptions contains a
	 * placeholder or a quote, so any arguments are ignored and the text comes back unchanged.
	 */
	public String getStatusDesc(Object... args) {
		return MessageFormat.format(statusDesc, args);
	}
}
