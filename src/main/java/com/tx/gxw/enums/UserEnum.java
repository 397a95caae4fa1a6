/*
 * Pairs user role codes 1 to 5 with role labels, declared out of numeric order. valueof matches on
 * the code, so valueof(1) returns BOSS, and it returns null for unknown codes.
 */
package com.tx.gxw.enums;

import java.text.MessageFormat;

public enum UserEnum {

	BUSINESS(4,"业务人员"),
	FINANCIALSTAFF(3,"财务人员"),
	BOSS(1,"老板"),
	MANAGER(2,"管理员"),
	CHECK(5,"未审核通过");
	
	private int status;
	private String statusDesc;
	
	private UserEnum(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static UserEnum valueof(int status){
		for (UserEnum i : values()) {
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
