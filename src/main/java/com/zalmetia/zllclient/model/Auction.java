/*
 * Serializable auction item record holding lot identifiers, image references, status strings, a
 * sale price, start and end dates, and two UI flags for checked and edit state. All state lives in
 * private fields exposed through plain getters and setters with no validation, so reference fields
 * stay null until set, priceSale starts at 0 and the flags start at false. Most values are kept as
 * strings rather than parsed numbers.
 */
package com.zalmetia.zllclient.model;

import java.io.Serializable;
import java.util.Date;

public class Auction implements Serializable{
	/**
	 * Held as a float, unlike the text fields around it, so it defaults to 0 rather than null and
	 * carries float rounding.
	 */
	private float priceSale;
	public float getPriceSale() {
		return priceSale;
	}

	public void setPriceSale(float priceSale) {
		this.priceSale = priceSale;
	}

	/**
	 * Start and end times are held as Date objects, and the getters return the stored reference
	 * itself, so a caller that mutates the returned Date changes this record.
	 */
	private Date time_b;
	private Date time_e;

	public Date getTime_b() {
		return time_b;
	}

	public void setTime_b(Date time_b) {
		this.time_b = time_b;
	}

	public Date getTime_e() {
		return time_e;
	}

	public void setTime_e(Date time_e) {
		this.time_e = time_e;
	}
	//拍卖编号
	private String id;
	//拍卖编号
	private String number;
	private String go_number;
	//拍品编号

	public String getGo_number() {
		return go_number;
	}

	public void setGo_number(String go_number) {
		this.go_number = go_number;
	}
	public String getPic_fst() {
		return pic_fst;
	}

	public void setPic_fst(String pic_fst) {
		this.pic_fst = pic_fst;
	}
	private String pic_fst;
	// 首张图片

	public String getDone_tag() {
		return done_tag;
	}

	public void setDone_tag(String done_tag) {
		this.done_tag = done_tag;
	}

	public String getDone_tag_desc() {
		return done_tag_desc;
	}

	public void setDone_tag_desc(String done_tag_desc) {
		this.done_tag_desc = done_tag_desc;
	}
	/**
	 * Raw status code; done_tag_desc holds its readable text, and the two are set independently,
	 * so nothing keeps them in step.
	 */
	private String done_tag;
	private String done_tag_desc;//拍品状态描述
	private String go_id;
	//拍品id
	private String su_id;
	//供应商id
	private String ba_ro_id;
	//拍卖专场id
	private String pic_lst;
	//最后图片
	private String name;
	//拍品名
	private String is_able;
	//是否有效
	private String time_vaild;
	//有效时间

	public void setId(String id) {
		this.id = id;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setGo_id(String go_id) {
		this.go_id = go_id;
	}

	public void setSu_id(String su_id) {
		this.su_id = su_id;
	}

	public void setBa_ro_id(String ba_ro_id) {
		this.ba_ro_id = ba_ro_id;
	}

	public void setPic_lst(String pic_lst) {
		this.pic_lst = pic_lst;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getGo_id() {
		return go_id;
	}

	public String getSu_id() {
		return su_id;
	}

	public String getBa_ro_id() {
		return ba_ro_id;
	}

	public String getPic_lst() {
		return pic_lst;
	}

	public String getName() {
		return name;
	}

	public String getIs_able() {
		return is_able;
	}

	public void setIs_able(String is_able) {
		this.is_able = is_able;
	}

	public String getTime_vaild() {
		return time_vaild;
	}

	public void setTime_vaild(String time_vaild) {
		this.time_vaild = time_vaild;
	}

	public String getCrt_timestamp() {
		return crt_timestamp;
	}

	public void setCrt_timestamp(String crt_timestamp) {
		this.crt_timestamp = crt_timestamp;
	}

	public String getAu_id() {
		return au_id;
	}

	public void setAu_id(String au_id) {
		this.au_id = au_id;
	}
	//创建时间
	private String crt_timestamp;
	//拍卖id
	private String au_id;

	/**
	 * Per-item selection and edit-mode state kept on the model; because these flags are not
	 * transient, they are serialized with the rest of the record.
	 */
	private boolean isChecked;
	private boolean isEdit;
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isEdit() {
		return isEdit;
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}	
}
