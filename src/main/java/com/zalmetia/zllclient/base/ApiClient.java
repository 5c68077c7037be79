/*
 * Sends every app request to one server through OkHttpUtils and routes each reply to a listener.
 * Each endpoint method builds its parameter map, picks a path and GET or POST, and wraps the
 * caller's listener in a reply-specific listener that also gets this client. requestGet and
 * requestPost then add the common fields through addCommonParams, prefix the base from serverUrl,
 * tag the call with the Context, and hand the reply to GetResponseCallback or
 * PostResponseCallback. The only shared state is the singleton. Each request computes its own
 * token and base address. cancelRequests drops pending calls tagged with a Context, so callers
 * should pass the same screen context to both.
 */
package com.zalmetia.zllclient.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.utils.AppUtils;
import com.zalmetia.zllclient.utils.DigestUtils;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Volatile so that a thread seeing a non-null reference outside the lock also sees a fully
     * built client, which the double check in getInstance relies on.
     */
    private static volatile ApiClient instance = null;

    public static ApiClient getInstance() {
        // The unlocked null test keeps the common path free of locking. The second test inside the
        // lock stops two threads that both saw null from each building a client.
        if (null == instance) {
            synchronized (ApiClient.class) {
                if (null == instance) {
                    instance = new ApiClient();

                }
            }
        }
        return instance;
    }

    // Server address: system property zll.server.url, read on every request.
    static String serverUrl() {
        // The base is joined to the path with no separator, so every path passed to requestGet or
        // requestPost must start with a slash, e.g. the base followed by "/Home/Index/index".
        return System.getProperty("zll.server.url", "https://www.auction-shop.example");
    }

    public void requestGet(final String url, Map<String, String> params, ResponseListener listener, Context context) {
        Logger.i("requestGet URL:" + serverUrl() + url);
        // Only key names are logged here, so parameter values, including the token, stay out of
        // this line.
        Logger.i(JSON.toJSONString(addCommonParams(params).keySet()));
        // addCommonParams runs a second time here, so the map actually sent carries a token
        // computed on this call rather than the one made for the log line. It writes into the same
        // map, so the keys match. The Context serves as the request tag that cancelRequests later
        // matches, and the connect, read and write timeouts are each 30000 ms.
        OkHttpUtils.get().url(serverUrl() + url).tag(context).params(addCommonParams(params)).build().connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L).execute(new GetResponseCallback(this, listener));
    }

    public void requestPost(final String url, Map<String, String> params, ResponseListener listener, Context context) {
        Logger.i("requestPost URL:" + serverUrl() + url);
        Logger.i(JSON.toJSONString(addCommonParams(params).keySet()));
        // Same steps as requestGet, except the parameters go with a POST and the reply goes to
        // PostResponseCallback.
        OkHttpUtils.post().url(serverUrl() + url).tag(context).params(addCommonParams(params)).build().connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L).execute(new PostResponseCallback(this, listener));
    }

    /**
     * Works on the caller's map in place when it has entries, so that map comes back holding the
     * common keys. Only when EmptyUtils reports it empty, as with the endpoints that pass null, is
     * a fresh HashMap used. put overwrites, so a caller key with one of these names is replaced by
     * the common value.
     */
    private Map<String, String> addCommonParams(Map<String, String> param) {
        if (EmptyUtils.isEmpty(param)) {
            param = new HashMap<String, String>();
        }

        // These five keys go on every request. apitype, mytheme and app_device are fixed strings,
        // while token and ver are computed on each call.
        param.put("apitype", "app");
        param.put("mytheme", "weixin");
        param.put("token", createToken());
        param.put("app_device", "android");
        // Reads the version through the application context, so ZLLApplication must already have
        // its instance set before the first request.
        param.put("ver", AppUtils.getVersionName(ZLLApplication.getInstance().getApplicationContext()));

        return param;
    }

    // Token is the MD5 of the sorted pieces of the current time and a shared salt
    private String createToken() {
        // Worked example: for a time string "1234567890123" the pieces are "123456" (first six
        // digits) and "78" (digits seven and eight). The last five digits are dropped, so the
        // token stays the same for each 100000 ms block, about 100 seconds.
        String curTime = "" + System.currentTimeMillis();
        String[] tempTokenAry = new String[] {curTime.substring(0, 6), curTime.substring(6, 8), "YOUR_TOKEN_SALT"};
        // Arrays.sort orders the three strings lexicographically, so "123456" comes before "78"
        // because '1' sorts before '7'. Where the salt falls depends only on its own characters.
        Arrays.sort(tempTokenAry);
        StringBuffer sbToken = new StringBuffer();
        for (int i = 0; i < tempTokenAry.length; i++) {
            sbToken.append(tempTokenAry[i]);
        }
        // The sorted pieces are joined with no separator before hashing.
        return DigestUtils.md5(sbToken.toString());
    }

    public void cancelRequests(Context context) {
        // Cancels every pending request tagged with this Context, whether it was sent by
        // requestGet or requestPost. It only matches requests made with that same Context.
        OkHttpUtils.getInstance().cancelTag(context);
    }

    public void selectCommonCode(ResponseListener listener, Context context) {
        // Endpoints that pass null rely on addCommonParams to create the map, so these requests
        // carry only the common keys.
        requestGet("/Home/Public/selectCommonCode", null, new MapListListener(this, listener), context);
    }

    public void selectRegion(ResponseListener listener, Context context) {
        requestGet("/Home/Public/selectRegion", null, new RegionListListener(this, listener), context);
    }

    public void getHomeIndex(ResponseListener listener, Context context) {
        requestGet("/Home/Index/index", null, new HomeDataListener(this, listener), context);
    }

    /**
     * ty is sent exactly as given. The auction and bargain room lists differ only in path and in
     * the wrapping listener.
     */
    public void getAuctionRoomList(ResponseListener listener, Context context, String ty) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ty", ty);
        requestPost("/Home/Auction/roomlst", params, new AuctionRoomListCallback(this, listener), context);
    }

    public void getBargainRoomList(ResponseListener listener, Context context, String ty) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ty", ty);
        requestPost("/Home/Bargain/roomlst", params, new BargainRoomListCallback(this, listener), context);
    }

    public void getTomorrow(ResponseListener listener, Context context) {
        requestPost("/Home/Index/tomorrow", null, new PreviewRoomListCallback(this, listener), context);
    }

    public void getSide(ResponseListener listener, Context context) {
        requestGet("/Home/Public/side", null, new GoodsTypeListCallback(this, listener), context);
    }

    /**
     * datatime and p are always sent; each optional filter is sent only when it has content. p is
     * the page number as decimal text, so curPage 2 gives "2". datatime holds the current
     * millisecond count, so no two searches send identical parameters. price travels under the key
     * pno and results under filter. isAuction picks the auction or bargain search path and is also
     * handed to GoodsSearchListener.
     */
    public void searchGoods(ResponseListener listener, Context context, String search, String price, String roomNo, String sort, String desc, String results, int curPage, boolean isAuction) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("datatime", System.currentTimeMillis() + "");
        params.put("p", curPage + "");
        if (!EmptyUtils.isEmpty(price)) {
            params.put("pno", price);
        }
        if (!EmptyUtils.isEmpty(search)) {
            params.put("search", search);
        }
        if (!EmptyUtils.isEmpty(roomNo)) {
            params.put("no", roomNo);
        }
        if (!EmptyUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!EmptyUtils.isEmpty(desc)) {
            params.put("desc", desc);
        }
        if (!EmptyUtils.isEmpty(results)) {
            params.put("filter", results);
        }

        requestGet(isAuction ? "/Home/Auction/search" : "/Home/Bargain/search", params, new GoodsSearchListener(this, isAuction, listener), context);
    }

    /**
     * no is always put, even when null or empty, unlike sort and desc. isAuction chooses the path
     * and is passed on to RoomListListener, which uses it to pick auctionLst or bargainLst out of
     * the reply.
     */
    public void getRoom(ResponseListener listener, Context context, String no, String sort, String desc, boolean isAuction) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("no", no);
        if (!EmptyUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!EmptyUtils.isEmpty(desc)) {
            params.put("desc", desc);
        }
        requestGet(isAuction ? "/Home/Auction/room" : "/Home/Bargain/room", params, new RoomListListener(this, isAuction, listener), context);
    }

    /**
     * The item id is sent under the key no. app_mid is added only when present, so details can be
     * requested without it.
     */
    public void getGoodsDetail(ResponseListener listener, Context context, String id, String app_mid, boolean isAuction) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("no", id);
        if (!EmptyUtils.isEmpty(app_mid)) {
            params.put("app_mid", app_mid);
        }
        requestGet(isAuction ? "/Home/Auction/detail" : "/Home/Bargain/detail", params, new GoodsDetailListener(this, isAuction, listener), context);
    }

    public void setBargainFavorite(ResponseListener listener, Context context, String app_mid, String id, boolean isCancelFavorite) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", app_mid);
        params.put("id", id);
        // opt is always sent: "cancel" when removing the favorite, otherwise an empty value.
        params.put("opt", isCancelFavorite ? "cancel" : "");
        requestPost("/Home/Bargain/fav", params, new BooleanResultListener(this, listener), context);
    }

    public void setSubscribe(ResponseListener listener, Context context, String app_mid, String su_id, boolean isCancel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", app_mid);
        params.put("su_id", su_id);
        // Subscribing and cancelling go to different paths with the same parameters and the same
        // StatusResultListener.
        requestPost(isCancel ? "/Home/Member/cancelSubscribe" : "/Home/Member/subscribe", params, new StatusResultListener(this, listener), context);
    }

    public void addBargainToCart(ResponseListener listener, Context context, String app_mid, String baId, String buyNum, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", app_mid);
        params.put("baId", baId);
        params.put("buyNum", buyNum);
        if (!EmptyUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // type is sent only when present but is always given to AddToCartListener, so the listener
        // sees the value even when it was left out of the request.
        requestPost("/Home/Bargain/cart", params, new AddToCartListener(this, type, listener), context);
    }

    public void getAllAuctionDetail(ResponseListener listener, Context context, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        requestGet("/Home/Auction/getAllDet", params, new MapListListener(this, listener), context);
    }

    public void placeBid(ResponseListener listener, Context context, String app_mid, String id, String bid, boolean autoRaise) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", app_mid);
        params.put("auId", id);
        params.put("newBid", bid);
        // The item id goes under auId and the amount under newBid. agent is "1" when the bid
        // should raise automatically, otherwise "0". The bid is sent as a GET.
        params.put("agent", autoRaise ? "1" : "0");
        requestGet("/Home/Auction/bid", params, new ActionResultListener(this, listener), context);
    }

    public void getShopCart(ResponseListener listener, Context context, String app_mid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", app_mid);
        requestGet("/Home/Order/shopcart", params, new CartDataListener(this, listener), context);
    }

    /**
     * From here on most endpoints take the caller's prepared map as is, and addCommonParams then
     * adds the common keys into that same map.
     */
    public void getMemberIndex(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index", params, new DataResultListener(this, listener), context);
    }

    public void getAddressList(ResponseListener listener, Context context, Map<String, String> params) {
        // Uses the same crtorder path and GET as submitOrder. Only the caller's params and the
        // reading listener differ.
        requestGet("/Home/Order/crtorder", params, new AddressListListener(this, listener), context);
    }

    public void addAddress(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/addAddr", params, new StatusMapListener(this, listener), context);
    }

    public void setDefaultAddress(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/setAddrDefault", params, new DefaultAddressListener(this, listener), context);
    }

    public void deleteAddress(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/delAddr", params, new MsgOnlyListener(this, listener), context);
    }

    public void getSubscribeList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_subscribe", params, new SubscribeListListener(this, listener), context);
    }

    public void deleteSubscribe(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/del_subscribe", params, new MsgOnlyListener(this, listener), context);
    }

    public void submitOrder(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Order/crtorder", params, new ResultDataListener(this, listener), context);
    }

    public void deleteCartItem(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/delCart", params, new DataMsgListener(this, listener), context);
    }

    public void getFavoriteList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_fav", params, new GoodsFavsListener(this, listener), context);
    }

    public void setBuyNum(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/setBuyNum", params, new DataMsgListener(this, listener), context);
    }

    public void placeOrder(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/order", params, new MapResultListener(this, listener), context);
    }

    public void deleteFavorite(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/delFavGoods", params, new MsgOnlyListener(this, listener), context);
    }

    public void getScoreList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_score", params, new IntegralDetailListener(this, listener), context);
    }

    public void getBargainRecommended(ResponseListener listener, Context context, String app_mid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", app_mid);
        requestGet("/Home/Bargain/goodsRecommended", params, new RecommendListListener(this, listener), context);
    }

    public void login(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/loginAction", params, new ErrorMapListener(this, listener), context);
    }

    public void requestResetCode(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/mobileCode4Reset", params, new DataPassListener(this, listener), context);
    }

    public void resetPassword(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/resetPwdApp", params, new MsgOnlyListener(this, listener), context);
    }

    public void payByTransfer(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/transferpayAction", params, new StatusOnlyListener(this, listener), context);
    }

    public void register(ResponseListener listener, Context context, Map<String, String> params) {
        // Registration uses the same ErrorMapListener as login, so both replies go through the
        // same kind of listener.
        requestPost("/Home/Member/regAction", params, new ErrorMapListener(this, listener), context);
    }

    public void submitFeedback(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Page/feedbackAction", params, new MsgOnlyListener(this, listener), context);
    }

    public void changePassword(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/index_pwd_action", params, new ErrMsgPassListener(this, listener), context);
    }

    public void changeEmail(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/index_email_action", params, new DataMsgPassListener(this, listener), context);
    }

    public void requestMobileCode(ResponseListener listener, Context context, Map<String, String> params) {
        // Uses the same DataPassListener as requestResetCode. The two differ only in path and in
        // what the caller puts in params.
        requestPost("/Home/Member/mobileCode", params, new DataPassListener(this, listener), context);
    }

    public void changeMobile(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/index_mobile_action", params, new ErrMsgSimpleListener(this, listener), context);
    }

    public void changeInfo(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/index_info_action", params, new ErrMsgStatusListener(this, listener), context);
    }

    public void getOrderList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_order", params, new OrderListResponseListener(this, listener), context);
    }

    public void refundOrder(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/refundAction", params, new MsgStatusListener(this, listener), context);
    }

    public void getLogistics(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Order/logistics", params, new ResultListListener(this, listener), context);
    }

    public void postUnrefund(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/unrefundPost", params, new StatusMsgOnlyListener(this, listener), context);
    }

    public void remindDelivery(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/remindDelivery", params, new StatusMsgPlainListener(this, listener), context);
    }

    public void confirmReceipt(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/confirmPost", params, new MsgOnlyListener(this, listener), context);
    }

    public void closeOrder(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/closeAction", params, new MsgOnlyPlainListener(this, listener), context);
    }

    public void getCouponList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_coupon", params, new ListStatusListener(this, listener), context);
    }

    public void recharge(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/rechargePost", params, new DataStatusListener(this, listener), context);
    }

    public void getAccountList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_acct", params, new DetailMemberListener(this, listener), context);
    }

    public void getDrawList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_draw", params, new DrawListListener(this, listener), context);
    }

    public void addDraw(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/addDrawAction", params, new DataStatusAltListener(this, listener), context);
    }

    public void closeDraw(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/closeDrawPost", params, new MsgOnlyListener(this, listener), context);
    }

    public void getCardList(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Member/index_card", params, new ListResultListener(this, listener), context);
    }

    public void setDefaultCard(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/setDefaultPost", params, new DataMsgListener(this, listener), context);
    }

    public void stopCard(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/stopPost", params, new StatusDataCallback(this, listener), context);
    }

    public void recoverCard(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/recoverPost", params, new StatusPayloadCallback(this, listener), context);
    }

    public void deleteCard(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/deleteCardPost", params, new StatusResultCallback(this, listener), context);
    }

    public void addDrawCard(ResponseListener listener, Context context, Map<String, String> params) {
        // addDrawCard and addBankDrawCard post to the same path and differ only in the listener
        // that reads the reply.
        requestPost("/Home/Member/addDrawCardAction", params, new ErrorStatusCallback(this, listener), context);
    }

    public void addBankDrawCard(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Member/addDrawCardAction", params, new ErrorDetailCallback(this, listener), context);
    }

    public void payWithWxPay(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Order/appWxPay", params, new StatusMsgCallback(this, listener), context);
    }

    public void confirmOrder(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/orderConfirm", params, new StatusErrorMapCallback(this, listener), context);
    }

    public void getOrderSuccess(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/ordersuccess", params, new StatusErrorMsgCallback(this, listener), context);
    }

    public void getAuctionReceived(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Order/auctionrecd", params, new ResponseDataCallback(this, listener), context);
    }

    public void getAuctionCart(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Order/auctioncart", params, new ResponseDataPassCallback(this, listener), context);
    }

    public void deleteAuctionCart(ResponseListener listener, Context context, Map<String, String> params) {
        // Auction cart items are removed through delAuctionCart, a separate path from delCart,
        // which deleteCartItem uses for the ordinary cart.
        requestPost("/Home/Order/delAuctionCart", params, new StatusOkCallback(this, listener), context);
    }

    public void getRefundInfo(ResponseListener listener, Context context, Map<String, String> params) {
        requestGet("/Home/Order/refundinfo", params, new RefundLogisticsCallback(this, listener), context);
    }

    public void submitRefundReturn(ResponseListener listener, Context context, Map<String, String> params) {
        requestPost("/Home/Order/refundReturnAction", params, new ErrorPayloadCallback(this, listener), context);
    }

}
