/*
 * Pairs image category codes 1 to 5 with descriptions. valueof finds a constant by its code and
 * returns null when none matches, e.g. for 0.
 */
package com.tx.gxw.enums;

import java.text.MessageFormat;

/**
 * 
 * @ 图片枚举
 */
public enum Img {
	
	CARD(1,"身份证"),
	QYYZ(2,"企业营业执照"),
	SYGD(3,"首页滚动图片"),
	PRODUCT(4,"产品图片"),
	HEAD(5,"头像");
	
	private int status;
	private String statusDesc;
	
	private Img(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static Img valueof(int status){
		for (Img i : values()) {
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
