/*
 * Serializable order record that gathers the item name, receiver contact details, prices, courier
 * choice, payment choice and balance or points amounts in one place. Every field is a String with
 * a plain getter and setter and no validation, so callers must parse numeric amounts, and any
 * field is null until set. Nothing in the class computes totals: values such as orderPrice and
 * coPrice are only stored, never combined here.
 */
package com.zalmetia.zllclient.model;

import java.io.Serializable;

public class Order implements Serializable{
		
	private String orderName;//商品名称	
	private String receiveName;//收货人姓名
	private String receiveAddress;//收货地址
	private String receiveMobile;//收货人手机
	/**
	 * Prices are text, so adding a 10.00 price and a 5.00 courier fee needs parsing first; plain
	 * string concatenation would give 10.005.00.
	 */
	private String orderPrice;//商品价格
	private String coPrice;//快递费用
	private String orderId;//订单号
	/**
	 * The creation time is stored as an unparsed string.
	 */
	private String time_crt;//创建时间
	private String coSendId;//快递公司id

	public String getCoType() {
		return coType;
	}

	public void setCoType(String coType) {
		this.coType = coType;
	}

	/**
	 * useAmt and amt_usable_use are separate fields, so setting one leaves the other unchanged.
	 */
	private String coType;//快递类型
	private String useMargin;//可用余额
	private String useAmt;//可用积分
	/**
	 * payNeed and payType are stored as given, and no check ties the chosen payment type to the
	 * amount.
	 */
	private String payNeed;//充积分或余额
	private String payType;//支付方式
	private String amt;//总积分
	private String curAddrId;//当前地址id
	private String ids;//购物车id
	private String busiType;//订单类别
	private String amt_usable_use;//可用积分
	/**
	 * margin and useMargin are independent fields, and nothing here relates the deposit to the
	 * usable balance.
	 */
	private String margin;//保证金

	public String getAmt_usable_use() {
		return amt_usable_use;
	}

	public void setAmt_usable_use(String amt_usable_use) {
		this.amt_usable_use = amt_usable_use;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTime_crt(String time_crt) {
		this.time_crt = time_crt;
	}

	public String getTime_crt() {
		return time_crt;
	}

	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getCurAddrId() {
		return curAddrId;
	}

	public void setCurAddrId(String curAddrId) {
		this.curAddrId = curAddrId;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayNeed() {
		return payNeed;
	}

	public void setPayNeed(String payNeed) {
		this.payNeed = payNeed;
	}

	public String getUseAmt() {
		return useAmt;
	}

	public void setUseAmt(String useAmt) {
		this.useAmt = useAmt;
	}

	public String getUseMargin() {
		return useMargin;
	}

	public void setUseMargin(String useMargin) {
		this.useMargin = useMargin;
	}

	public String getCoSendId() {
		return coSendId;
	}

	public void setCoSendId(String coSendId) {
		this.coSendId = coSendId;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiveMobile() {
		return receiveMobile;
	}

	public void setReceiveMobile(String receiveMobile) {
		this.receiveMobile = receiveMobile;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getCoPrice() {
		return coPrice;
	}

	public void setCoPrice(String coPrice) {
		this.coPrice = coPrice;
	}
}
