/*
 * Holds one order's values and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same sequence, so the two
 * lists must always change together. Integer fields go through writeValue/readValue so a null
 * survives the trip, Strings go through writeString/readString, and the boolean is packed into one
 * byte. Beyond that round trip the class only stores what its setters receive and checks or
 * converts nothing.
 */
package com.tx.gxw.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class Order  implements Parcelable{
	/**
	 * Counts and codes stay boxed as Integer, so a missing value stays null rather than becoming
	 * 0, both in memory and after a parcel round trip.
	 */
	private Integer buyNum;
	private Integer columnId;
	/**
	 * Money amounts such as earnest, totalPrice, unitPrice and finalMoney are kept as the text
	 * they were set to; nothing in this class parses or adds them.
	 */
	private String earnest;
    private Integer isEval;	
    private Integer isPay;
    private Integer isPayE;
    private Integer isPayF;
    private String orderId;
	private String orderNo;
	private Integer orderStatus;
	private String orderStatusDesc;
	private String orderTime;
	private Integer orderType;
	private String orderTypeDesc;
	private String packSize;
	private Integer postFee;
	private String proId;
	private String productImagUrl;
	private String productName;
	private String productPlace;
	private String totalPrice;
	private String unitPrice;
	private String finalMoney;
	/**
	 * Starts false on every new order; as a primitive it is never null and is parcelled as a
	 * single byte.
	 */
	private boolean isCheck = false;
	private int isCm;
	public Integer getBuyNum() {
		return this.buyNum;
	}
	public void setBuyNum(Integer buyNum) {
		this.buyNum = buyNum;
	}
	public Integer getColumnId() {
		return this.columnId;
	}
	public void setColumnId(Integer columnId) {
		this.columnId = columnId;
	}
	public String getEarnest() {
		return this.earnest;
	}
	public void setEarnest(String earnest) {
		this.earnest = earnest;
	}
	public Integer getIsEval() {
		return this.isEval;
	}
	public void setIsEval(Integer isEval) {
		this.isEval = isEval;
	}
	public Integer getIsPay() {
		return this.isPay;
	}
	public void setIsPay(Integer isPay) {
		this.isPay = isPay;
	}
	public Integer getIsPayE() {
		return this.isPayE;
	}
	public void setIsPayE(Integer isPayE) {
		this.isPayE = isPayE;
	}
	public Integer getIsPayF() {
		return this.isPayF;
	}
	public void setIsPayF(Integer isPayF) {
		this.isPayF = isPayF;
	}
	public String getOrderId() {
		return this.orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return this.orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public Integer getOrderStatus() {
		return this.orderStatus;
	}
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderStatusDesc() {
		return this.orderStatusDesc;
	}
	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}
	public String getOrderTime() {
		return this.orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public Integer getOrderType() {
		return this.orderType;
	}
	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}
	public String getOrderTypeDesc() {
		return this.orderTypeDesc;
	}
	public void setOrderTypeDesc(String orderTypeDesc) {
		this.orderTypeDesc = orderTypeDesc;
	}
	public String getPackSize() {
		return this.packSize;
	}
	public void setPackSize(String packSize) {
		this.packSize = packSize;
	}
	public Integer getPostFee() {
		return this.postFee;
	}
	public void setPostFee(Integer postFee) {
		this.postFee = postFee;
	}
	public String getProId() {
		return this.proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getProductImagUrl() {
		return this.productImagUrl;
	}
	public void setProductImagUrl(String productImagUrl) {
		this.productImagUrl = productImagUrl;
	}
	public String getProductName() {
		return this.productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductPlace() {
		return this.productPlace;
	}
	public void setProductPlace(String productPlace) {
		this.productPlace = productPlace;
	}
	public String getTotalPrice() {
		return this.totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getUnitPrice() {
		return this.unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getFinalMoney() {
		return this.finalMoney;
	}
	public void setFinalMoney(String finalMoney) {
		this.finalMoney = finalMoney;
	}
	public boolean isCheck() {
		return this.isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public int getIsCm() {
		return isCm;
	}
	public void setIsCm(int isCm) {
		this.isCm = isCm;
	}
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor, which is the only content flag
		// Parcelable defines.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write sequence is the parcel layout: each line pairs with the read at the same
		// position in Order(Parcel). A new field must be added at the same spot in both methods.
		// The flags argument is not used.
		dest.writeValue(this.buyNum);
		dest.writeValue(this.columnId);
		dest.writeString(this.earnest);
		dest.writeValue(this.isEval);
		dest.writeValue(this.isPay);
		dest.writeValue(this.isPayE);
		dest.writeValue(this.isPayF);
		dest.writeString(this.orderId);
		dest.writeString(this.orderNo);
		dest.writeValue(this.orderStatus);
		dest.writeString(this.orderStatusDesc);
		dest.writeString(this.orderTime);
		dest.writeValue(this.orderType);
		dest.writeString(this.orderTypeDesc);
		dest.writeString(this.packSize);
		dest.writeValue(this.postFee);
		dest.writeString(this.proId);
		dest.writeString(this.productImagUrl);
		dest.writeString(this.productName);
		dest.writeString(this.productPlace);
		dest.writeString(this.totalPrice);
		dest.writeString(this.unitPrice);
		dest.writeString(this.finalMoney);
		// Stored as 1 or 0; the reader treats any nonzero byte as true.
		dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
		dest.writeInt(this.isCm);
	}
	/**
	 * For callers that fill the order through setters; until then Integer and String fields are
	 * null, isCheck is false and isCm is 0.
	 */
	public Order() {
	}
	/**
	 * Rebuilds an order from a parcel written by writeToParcel. Reading in any other sequence
	 * would give values to the wrong fields or fail an Integer cast.
	 */
	protected Order(Parcel in) {
		// Integer's class loader lets readValue rebuild the boxed value, and a null written by
		// writeValue comes back as null.
		this.buyNum = (Integer) in.readValue(Integer.class.getClassLoader());
		this.columnId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.earnest = in.readString();
		this.isEval = (Integer) in.readValue(Integer.class.getClassLoader());
		this.isPay = (Integer) in.readValue(Integer.class.getClassLoader());
		this.isPayE = (Integer) in.readValue(Integer.class.getClassLoader());
		this.isPayF = (Integer) in.readValue(Integer.class.getClassLoader());
		this.orderId = in.readString();
		this.orderNo = in.readString();
		this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.orderStatusDesc = in.readString();
		this.orderTime = in.readString();
		this.orderType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.orderTypeDesc = in.readString();
		this.packSize = in.readString();
		this.postFee = (Integer) in.readValue(Integer.class.getClassLoader());
		this.proId = in.readString();
		this.productImagUrl = in.readString();
		this.productName = in.readString();
		this.productPlace = in.readString();
		this.totalPrice = in.readString();
		this.unitPrice = in.readString();
		this.finalMoney = in.readString();
		this.isCheck = in.readByte() != 0;
		this.isCm = in.readInt();
	}
	/**
	 * Android finds this static field by name to unparcel orders. createFromParcel delegates to
	 * the protected constructor, and newArray returns a typed array of empty slots, e.g. size 3
	 * gives three nulls.
	 */
	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel source) {
			return new Order(source);
		}
		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};
	

}
