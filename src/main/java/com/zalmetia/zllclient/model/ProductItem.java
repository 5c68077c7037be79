/*
 * A Parcelable bean. writeToParcel and the Parcel constructor must handle the same six fields in
 * the same order and with the same types, or later values shift when the item is rebuilt. For
 * example, swapping title and imgURL in only one of them would show the image address as the
 * title.
 */
package com.zalmetia.zllclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An auction lot or sale item as passed between screens in the "item" extra. bidCount is the bid
 * count of a lot and the remaining stock of a sale item.
 */
public class ProductItem implements Parcelable {

    private boolean isAuction;
    private String id;
    private String title;
    private String imgURL;
    private float price;
    private int bidCount;

    public ProductItem() {
    }

    /**
     * Sets all six fields at once, taking them in the same order as the parcel layout.
     */
    public ProductItem(boolean isAuction, String id, String title, String imgURL, float price, int bidCount) {
        this.isAuction = isAuction;
        this.id = id;
        this.title = title;
        this.imgURL = imgURL;
        this.price = price;
        this.bidCount = bidCount;
    }

    protected ProductItem(Parcel in) {
        // isAuction travels as a single byte; any nonzero byte reads back as true.
        isAuction = in.readByte() != 0;
        id = in.readString();
        title = in.readString();
        imgURL = in.readString();
        price = in.readFloat();
        bidCount = in.readInt();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so renaming or removing
     * it makes ProductItem extras unreadable.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel in) {
            return new ProductItem(in);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAuction ? 1 : 0));
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imgURL);
        dest.writeFloat(price);
        dest.writeInt(bidCount);
    }

    public boolean isAuction() {
        return isAuction;
    }

    public void setIsAuction(boolean isAuction) {
        this.isAuction = isAuction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }
}
