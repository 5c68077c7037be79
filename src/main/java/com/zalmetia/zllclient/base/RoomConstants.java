/*
 * Groups room constants; RoomType offers four values.
 */
package com.zalmetia.zllclient.base;

public class RoomConstants
{
    public static enum RoomType
    {
        AUCTION, SALE, PREVIEW, EMPTY;
    }

}
