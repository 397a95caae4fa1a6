/*
 * Carries product-detail values in plain fields with matching getters and setters. No method
 * computes anything, so each getter returns the last value set or the field's default. columnId
 * starts at 1, while the other int fields start at 0.
 */
package com.tx.gxw.bean;

public class ProDetailWeb {

	/**
	 * int fields read as 0 until set, so 0 cannot be told apart from a value that was never
	 * supplied.
	 */
	private int proType;
	/**
	 * proId and productId are separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	private String proId;
	/**
	 * buyNum is held as text here, not as a number.
	 */
	private String buyNum;
	
	private String detailUtl;
	private int messageType;
	private String proName;
	//商品栏目类型
	private int columnId=1;
	//是否没登录
	private int err_noLogin;
	//用户超时
	private int err_timeOut;
	/**
	 * unitPrice is stored as text; nothing in this class parses it.
	 */
	private String unitPrice;
	private String subject;
	private String labelTitle;
	private String productId;

	public String getLabelTitle() {
		return labelTitle;
	}
	public void setLabelTitle(String labelTitle) {
		this.labelTitle = labelTitle;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getDetailUtl() {
		return detailUtl;
	}
	public void setDetailUtl(String detailUtl) {
		this.detailUtl = detailUtl;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public int getProType() {
		return proType;
	}
	public void setProType(int proType) {
		this.proType = proType;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public int getErr_noLogin() {
		return err_noLogin;
	}
	public void setErr_noLogin(int err_noLogin) {
		this.err_noLogin = err_noLogin;
	}
	public int getErr_timeOut() {
		return err_timeOut;
	}
	public void setErr_timeOut(int err_timeOut) {
		this.err_timeOut = err_timeOut;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	/**
	 * Returns 1 unless setColumnId was called, because the field is initialised to 1.
	 */
	public int getColumnId() {
		return columnId;
	}
	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	
}
