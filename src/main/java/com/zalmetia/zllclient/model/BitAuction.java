/*
 * Auction bid summary in which every value, including times, prices and counts, is a String, so
 * callers must parse values before comparing them or doing arithmetic. It can be built empty and
 * filled through setters, or built with the nine-argument constructor, which sets only the summary
 * fields. Unlike Auction, it does not implement Serializable.
 */
package com.zalmetia.zllclient.model;

public class BitAuction {
	/**
	 * Timestamps are kept as unparsed strings in whatever format the caller stores.
	 */
	private String time_b;
	private String time_e;
	private String time_d;
	private String price_b;

	public String getDeal_str() {
		return deal_str;
	}

	public void setDeal_str(String deal_str) {
		this.deal_str = deal_str;
	}

	/**
	 * deal_str sits alongside deal_sts; both are stored exactly as given, and nothing here derives
	 * one from the other.
	 */
	private String deal_str;

	public String getMySts() {
		return mySts;
	}

	public void setMySts(String mySts) {
		this.mySts = mySts;
	}

	private String mySts;

	public String getBidCot() {
		return bidCot;
	}

	public void setBidCot(String bidCot) {
		this.bidCot = bidCot;
	}

	private String bidCot;

	public String getMax_bid() {
		return max_bid;
	}

	public void setMax_bid(String max_bid) {
		this.max_bid = max_bid;
	}

	public String getDeal_sts() {
		return deal_sts;
	}

	public void setDeal_sts(String deal_sts) {
		this.deal_sts = deal_sts;
	}

	private String max_bid;
	private String deal_sts;

	public String getTime_b() {
		return time_b;
	}

	public void setTime_b(String time_b) {
		this.time_b = time_b;
	}

	public String getTime_e() {
		return time_e;
	}

	public void setTime_e(String time_e) {
		this.time_e = time_e;
	}

	public String getTime_d() {
		return time_d;
	}

	public void setTime_d(String time_d) {
		this.time_d = time_d;
	}

	public String getPrice_b() {
		return price_b;
	}

	public void setPrice_b(String price_b) {
		this.price_b = price_b;
	}

	public String getPic_fst() {
		return pic_fst;
	}

	public void setPic_fst(String pic_fst) {
		this.pic_fst = pic_fst;
	}

	private String pic_fst;
	private String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice_cur() {
		return price_cur;
	}

	public void setPrice_cur(String price_cur) {
		this.price_cur = price_cur;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMe_cot() {
		return me_cot;
	}

	public void setMe_cot(String me_cot) {
		this.me_cot = me_cot;
	}

	public String getBid_me_id() {
		return bid_me_id;
	}

	public void setBid_me_id(String bid_me_id) {
		this.bid_me_id = bid_me_id;
	}

	public String getPic_lst() {
		return pic_lst;
	}

	public void setPic_lst(String pic_lst) {
		this.pic_lst = pic_lst;
	}

	public String getAu_id() {
		return au_id;
	}

	public void setAu_id(String au_id) {
		this.au_id = au_id;
	}

	private String au_id;         //拍卖id
	private String time;          //结束时间
	private String price_cur;     //当前价格
	private String name;          //拍品名称
	private String me_cot;        //出价次数
	private String bid_me_id;     //拍卖成员id
	private String pic_lst;       //图片

	/**
	 * Fills nine summary fields in the order given; time_b, time_e, time_d, price_b, bidCot, id,
	 * time, bid_me_id and pic_lst stay null until set. All arguments are strings, so swapping two
	 * of them, for example price_cur and me_cot, still compiles.
	 */
	public BitAuction(String au_id, String pic_fst, String name, String price_cur, String me_cot
	,String max_bid,String deal_sts,String deal_str,String mySts) {
		this.au_id = au_id;
		this.pic_fst = pic_fst;
		this.name = name;
		this.price_cur = price_cur;
		this.me_cot = me_cot;
		this.max_bid = max_bid;
		this.deal_sts = deal_sts;
		this.deal_str = deal_str;
		this.mySts = mySts;
	}

	/**
	 * Leaves every field null, so the record can be built through setters.
	 */
	public BitAuction(){
		
	}

}
