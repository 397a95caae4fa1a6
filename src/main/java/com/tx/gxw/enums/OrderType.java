/*
 * Pairs order type codes 301, 201 and 101 with labels. valueof matches the code itself, not the
 * ordinal, so valueof(201) gives FUTURES and any other code gives null.
 */
package com.tx.gxw.enums;

import java.text.MessageFormat;

public enum OrderType {
	CASH(301,"现货"),
	FUTURES(201,"期货"),
	INTENTION(101,"意向");
	
	private int status;
	private String statusDesc;
	
	private OrderType(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static OrderType valueof(int status){
		for (OrderType i : values()) {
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
	public String getStatusDesc(Object... args) {
		return MessageFormat.format(statusDesc, args);
	}
}
