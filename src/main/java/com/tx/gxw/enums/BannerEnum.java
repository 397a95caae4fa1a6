/*
 * Pairs banner placement codes 1 to 6 with their labels. valueof returns the constant whose code
 * matches, e.g. 4 gives HOME_FRUIT, and returns null for codes outside 1 to 6.
 */
package com.tx.gxw.enums;

import java.text.MessageFormat;

public enum BannerEnum {
	HOME(1,"首页Banner"),
	SHOP_TOP(2,"商城顶部"),
	HOME_MEET(3,"首页肉类推荐图"),
	HOME_FRUIT(4,"首页水果推荐图"),
	SHOP_MEET(5,"肉类商城图"),
	SHOP_FRUIT(6,"水果商城图");
	
	
	private int status;
	private String statusDesc;
	
	private BannerEnum(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static BannerEnum valueof(int status){
		for (BannerEnum i : values()) {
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
