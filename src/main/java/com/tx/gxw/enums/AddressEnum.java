/*
 * Maps each city radio-button view id to a city label. valueof scans values() for a matching id
 * and returns null when none matches, so callers must check the result.
 */
package com.tx.gxw.enums;

import com.tx.gxw.R;

import java.text.MessageFormat;

public enum AddressEnum {

	BJ(R.id.rb_bj,"北京"),
	TJ(R.id.rb_tj,"天津"),
	SH(R.id.rb_sh,"上海"),
	GZ(R.id.rb_gz,"广州"),
	SZ(R.id.rb_sz,"深圳"),;
	
	private int status;
	private String statusDesc;
	
	private AddressEnum(int status, String statusDesc) {
		this.status = status;
		this.statusDesc = statusDesc;
	}

	public static AddressEnum valueof(int status){
		for (AddressEnum i : values()) {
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
