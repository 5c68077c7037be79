/*
 * A Parcelable bean for one room row. The Parcel constructor and writeToParcel handle the same
 * twelve fields in the same order, so adding a field means writing and reading it at the same
 * position in both. type travels as its enum constant name and is rebuilt with valueOf. A null
 * type is written as a null string and read back as null.
 */
package com.zalmetia.zllclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmetia.zllclient.base.RoomConstants;

/**
 * An auction or sale room (a "special") as listed and passed in the "special_item" extra. A
 * section header of the room lists is an item with only its type and kind set. price is the
 * lowest price of a sale room as text; day/hour/minute are the time left.
 */
public class SpecialItem implements Parcelable {

    private String id;
    private String title;
    private RoomConstants.RoomType type;
    private boolean isAuction;
    private boolean isPreview;
    private String imgURL;
    /**
     * View count of the room, parcelled as an int after imgURL.
     */
    private int hits;
    private int bidCount;
    /**
     * Text rather than a number, so it is passed through unchanged. It stays null on section
     * headers and on rows whose price was never set.
     */
    private String price;
    /**
     * day, hour and minute are stored as given. Nothing here keeps hour below 24 or minute below
     * 60.
     */
    private int day;
    private int hour;
    private int minute;

    /**
     * Used for rows that are filled field by field through the setters.
     */
    public SpecialItem() {
    }

    /**
     * Builds a section header. Only type and isAuction are set, the Strings stay null and the
     * counts stay 0.
     */
    public SpecialItem(RoomConstants.RoomType type, boolean isAuction) {
        this.type = type;
        this.isAuction = isAuction;
    }

    protected SpecialItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        String typeName = in.readString();
        // valueOf throws IllegalArgumentException for a name with no matching constant, so the
        // writer and reader must share the same RoomType constants.
        type = typeName == null ? null : RoomConstants.RoomType.valueOf(typeName);
        // Booleans travel as single bytes; any nonzero byte reads back as true.
        isAuction = in.readByte() != 0;
        isPreview = in.readByte() != 0;
        imgURL = in.readString();
        hits = in.readInt();
        bidCount = in.readInt();
        price = in.readString();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
    }

    /**
     * Looked up by name when an Intent extra or Bundle containing a SpecialItem is unparcelled, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<SpecialItem> CREATOR = new Creator<SpecialItem>() {
        @Override
        public SpecialItem createFromParcel(Parcel in) {
            return new SpecialItem(in);
        }

        @Override
        public SpecialItem[] newArray(int size) {
            return new SpecialItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // Writing name() rather than the ordinal means reordering RoomType constants does not
        // change what a parcel decodes to, though renaming one does.
        dest.writeString(type == null ? null : type.name());
        dest.writeByte((byte) (isAuction ? 1 : 0));
        dest.writeByte((byte) (isPreview ? 1 : 0));
        dest.writeString(imgURL);
        dest.writeInt(hits);
        dest.writeInt(bidCount);
        dest.writeString(price);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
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

    public RoomConstants.RoomType getType() {
        return type;
    }

    public void setType(RoomConstants.RoomType type) {
        this.type = type;
    }

    public boolean isAuction() {
        return isAuction;
    }

    public void setIsAuction(boolean isAuction) {
        this.isAuction = isAuction;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
