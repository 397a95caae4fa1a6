/*
 * Stores one recommended product's listing values as plain fields with getters and setters;
 * nothing is computed or validated. String fields are null until set, and columnId, dealType and
 * stockNum are primitive ints that read as 0 until set.
 */
package com.tx.gxw.bean;

public class Recommend {

	private String arrivalPort;
	private String arrivalTime;
	private String catalogId;
	/**
	 * An unset column id reads as 0 here, unlike ProDetailWeb, where it starts at 1.
	 */
	private int columnId;
	private int dealType;
	/**
	 * expPrice and priceUnit are separate text fields; this class neither combines nor parses
	 * them.
	 */
	private String expPrice;
	private String packSize;
	private String priceUnit;
	private String proId;
	private String proName;
	private String proPic;
	private String proSn;
	private String shipTime;
	/**
	 * A plain int with no range check, so a negative count passed to setStockNum is stored as
	 * given.
	 */
	private int stockNum;
	
	public String getArrivalPort() {
		return arrivalPort;
	}
	public void setArrivalPort(String arrivalPort) {
		this.arrivalPort = arrivalPort;
	}
	public String getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	public String getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	
	public int getColumnId() {
		return columnId;
	}
	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	public int getDealType() {
		return dealType;
	}
	public void setDealType(int dealType) {
		this.dealType = dealType;
	}
	public String getExpPrice() {
		return expPrice;
	}
	public void setExpPrice(String expPrice) {
		this.expPrice = expPrice;
	}
	public String getPackSize() {
		return packSize;
	}
	public void setPackSize(String packSize) {
		this.packSize = packSize;
	}
	public String getPriceUnit() {
		return priceUnit;
	}
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public String getProPic() {
		return proPic;
	}
	public void setProPic(String proPic) {
		this.proPic = proPic;
	}
	public String getProSn() {
		return proSn;
	}
	public void setProSn(String proSn) {
		this.proSn = proSn;
	}
	public String getShipTime() {
		return shipTime;
	}
	public void setShipTime(String shipTime) {
		this.shipTime = shipTime;
	}
	public int getStockNum() {
		return stockNum;
	}
	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}
	
	
}
