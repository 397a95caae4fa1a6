/*
 * Plain holder for four text values of a placed order; each getter returns exactly what its setter
 * stored, and each field is null until set because nothing parses or validates them.
 */
package com.tx.gxw.bean;

public class PlaceOrder {
	private String bespeakTotalPrice;
	private String createTime;
	private String earnest;
	private String orderNo;
	public String getBespeakTotalPrice() {
		return bespeakTotalPrice;
	}
	public void setBespeakTotalPrice(String bespeakTotalPrice) {
		this.bespeakTotalPrice = bespeakTotalPrice;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getEarnest() {
		return earnest;
	}
	public void setEarnest(String earnest) {
		this.earnest = earnest;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
}
