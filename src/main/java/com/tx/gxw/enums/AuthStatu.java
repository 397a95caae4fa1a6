/*
 * Pairs account-review codes 0 to 4 with display messages. valueof scans the constants in turn and
 * returns null for any other code, such as 5 or -1.
 */
package com.tx.gxw.enums;

import java.text.MessageFormat;

public enum AuthStatu {

    AUTH0(0,"您的账户正在等待审核"),
    AUTH1(1,"账号审核通过"),
    AUTH2(2,"您的账户审核未通过，请修改后重新提交审核"),
    AUTH3(3,"请您登录"),
    AUTH4(4,"未登录");
	
	
	private int status;
	private String statusDesc;
	
	private AuthStatu(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static AuthStatu valueof(int status){
		for (AuthStatu i : values()) {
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
