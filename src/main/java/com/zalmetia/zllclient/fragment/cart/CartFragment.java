/*
 * Shows the shopping cart as supplier groups with their auctions, a total price and a checkout
 * button, or, when the cart is empty, a panel of recommended auctions in a grid. onLazyInit
 * inflates the layout, creates the lists, reads the display metrics, wires the views and starts
 * the cart load. Load responses go to CartLoadListener and RecommendLoadListener. Check, quantity
 * and delete callbacks from CartSuppAdapter change the shared Auction objects, recompute the total
 * text and send quantity or delete requests. Checking anything inside one supplier clears every
 * other supplier, so a selection never spans suppliers. Checkout builds a dash-joined id string
 * and places an order, and startConfirmOrder hands an order and the checked auctions to the
 * confirmation screen.
 */
package com.zalmetia.zllclient.fragment.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.MainActivity;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.activity.sale.SaleDetailActivity;
import com.zalmetia.zllclient.adapter.CartSuppAdapter;
import com.zalmetia.zllclient.adapter.HotAuctionAdapter;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.custom.LazyFragment;
import com.zalmetia.zllclient.event.CartUpdateEvent;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.EventBusUtils;
import com.zalmetia.zllclient.utils.ToastUtils;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;
import com.zalmetia.zllclient.model.ProductItem;
import com.zalmetia.zllclient.model.Supp;
import com.zalmetia.zllclient.model2.CartCountEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartFragment extends LazyFragment implements AdapterView.OnItemClickListener, CartItemCallback
{
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout    ptrFrameLayout;
    @Bind(R.id.tipsLayout)
    RelativeLayout           tipsLayout;                // 如果购物车数据为空则显示改布局

    @Bind(R.id.listView)
    ListView                 listView;
    @Bind(R.id.pricePanel)
    LinearLayout             pricePanel;

    @Bind(R.id.recommendPanel)
    LinearLayout             recommendPanel;

    @Bind(R.id.gridView)
    GridView                 mGridView;
    @Bind(R.id.tvTotalPrice)
    TextView                 tvTotal;
    @Bind(R.id.btnBuy)
    Button                   btnBuy;
    CartSuppAdapter          cartAdapter;
    HotAuctionAdapter        gridAdapter;

    private MainActivity     activity;

    /**
     * supps and auctions are assigned only in onLazyInit, before initViews builds the adapters on
     * them. Within this class they stay the same list objects the adapters were given.
     */
    List<Supp>               supps;
    List<Auction>            auctions;

    /**
     * The handler is created with the fragment. onDestroyViewLazy removes its pending messages
     * with what 1.
     */
    Handler                  handler = new LoadingHideHandler( this );

    /**
     * The member id sent with every request. It is read from the current member when loading, and
     * again on resume or a visibility change.
     */
    private String           userId;

    /**
     * Filled in onLazyInit and used to turn dp sizes into pixels for the grid.
     */
    private DisplayMetrics   metrics;

    /**
     * A running quantity total that is posted as CartCountEvent. It is reset to 0 in onLazyInit
     * and changed here by the +, - and remove callbacks.
     */
    int                      selectedCount;

    /**
     * The lazy-load flag is stored in the arguments bundle, so it survives when the system
     * recreates the fragment.
     */
    public static CartFragment newInstance( boolean isLazyLoad )
    {
        Bundle args = new Bundle();
        args.putBoolean( "intent_boolean_lazyLoad", isLazyLoad );
        CartFragment fragment = new CartFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    protected void onLazyInit( Bundle savedInstanceState )
    {
        super.onLazyInit( savedInstanceState );
        // initViews uses the bound view fields, so the layout is inflated first. The lists and
        // metrics are also set up before initViews, and loadCartData runs last.
        inflateLayout( R.layout.fragment_cart );

        selectedCount = 0;
        supps = new ArrayList<Supp>();
        auctions = new ArrayList<Auction>();
        activity = ( MainActivity ) getActivity();
        metrics = new DisplayMetrics();
        // Metrics must be filled before initViews reads density.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
        initViews();
        loadCartData();
    }

    private void initViews()
    {
        ptrFrameLayout.setLastUpdateTimeRelateObject( this );
        // The refresh header stays visible for at least 1000 ms, even when the load returns
        // sooner.
        ptrFrameLayout.setLoadingMinTime( 1000 );
        ptrFrameLayout.setPtrHandler( new CartRefreshHandler( this ) );
        cartAdapter = new CartSuppAdapter( supps, context, this );
        listView.setAdapter( cartAdapter );

        // 转换 dip为px
        final float scale = metrics.density;
        // 115 dp in pixels; for example, density 2.0 gives 230 px.
        int columnWidth = ( int ) ( scale * 115 );

        /** 热卖拍品 */
        gridAdapter = new HotAuctionAdapter( auctions, context );
        mGridView.setAdapter( gridAdapter );
        mGridView.setColumnWidth( columnWidth );
        mGridView.setHorizontalSpacing( 5 );
        // Zero columns until updateGridLayout sets one column per recommended item.
        mGridView.setNumColumns( 0 );
        mGridView.setOnItemClickListener( this );
        btnBuy.setOnClickListener( new CheckoutClickListener( this ) );
    }

    /** 动态设置GridView 控件的大小 */
    final void updateGridLayout()
    {
        // 获取GridView的数目
        int items = auctions.size();
        // All items go in one row, one column per item, at 122 dp per item minus 10 dp. For
        // example, 4 items at density 2.0 give a width of 976 − 20 = 956 px.
        int width = 122;
        // 转换 dip为px
        final float scale = metrics.density;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ( int ) ( items * width * scale ) - ( int ) ( 10 * scale ), LinearLayout.LayoutParams.MATCH_PARENT );
        mGridView.setLayoutParams( params );
        // A 112 dp column plus 10 dp spacing equals the 122 dp per item used for the width above.
        mGridView.setColumnWidth( ( int ) ( 112 * scale ) );
        mGridView.setStretchMode( GridView.NO_STRETCH );
        mGridView.setNumColumns( items );
        mGridView.setHorizontalSpacing( ( int ) ( 10 * scale ) );
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResumeLazy()
    {
        super.onResumeLazy();
        // userId is refreshed only when a member is logged in and the fragment is visible.
        if ( !EmptyUtils.isNull( ZLLApplication.getInstance().getCurrentMember() ) && isVisibleToUser() ) {
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
        }
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );
        // The guard calls isVisibleToUser() rather than reading the parameter.
        if ( !EmptyUtils.isNull( ZLLApplication.getInstance().getCurrentMember() ) && isVisibleToUser() ) {
            userId = ZLLApplication.getInstance().getCurrentMember().getmID();
        }
    }

    @Override
    public void onDestroyViewLazy()
    {
        super.onDestroyViewLazy();
        // Pending what-1 messages are dropped, so none reaches the fragment after its views are
        // gone.
        handler.removeMessages( 1 );
    }

    /** 加载购物车中的数据 */
    public void loadCartData()
    {
        // Unlike the resume and visibility paths, this reads the current member without a null
        // check, so a logged-in member is required whenever the cart loads.
        userId = ZLLApplication.getInstance().getCurrentMember().getmID();
        apiClient.getShopCart( new CartLoadListener( this ), context, userId );
    }

    /** 商品详情页加入购物车或立即购买后重新加载购物车 */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onCartUpdate( CartUpdateEvent event )
    {
        loadCartData();
    }

    /** 当购物车状态发生变化时重新加载,例如购物车中的数据变成0 */
    final void loadRecommended()
    {
        apiClient.getBargainRecommended( new RecommendLoadListener( this ), context, userId );
    }

    final void updateEmptyState()
    {
        // This depends only on supps, so it has to be called again after supps changes;
        // removeAuctionRow does this when a supplier empties.
        if ( supps.size() > 0 ) {
            pricePanel.setVisibility( View.VISIBLE );
            // 隐藏为空时的布局
            tipsLayout.setVisibility( View.GONE );
            // 隐藏推荐拍品
            recommendPanel.setVisibility( View.GONE );
        } else {
            // 隐藏价格
            pricePanel.setVisibility( View.GONE );
            // 显示为空时的布局
            tipsLayout.setVisibility( View.VISIBLE );
            // 显示推荐拍品
            recommendPanel.setVisibility( View.VISIBLE );
        }
    }

    /** 去结算入口 */
    final void checkout()
    {
        // Every checked auction is counted here, including ones isAuctionValid rejects, whereas
        // the total adds only valid ones.
        List<Auction> checkedAuctions = this.getCheckedAuctions();
        if ( checkedAuctions.size() == 0 ) {
            ToastUtils.show( context, context.getString( R.string.tip_choose_goods ), Toast.LENGTH_SHORT );
            return;
        }

        // For example, ids 12 and 15 give "12-15-", with a trailing dash.
        String ids = buildIdString( checkedAuctions );
        Order order = new Order();
        Map<String, String> map = new HashMap<String, String>();
        map.put( "app_mid", userId );
        map.put( "ids", ids );
        map.put( "busiType", "BA" );
        // The empty Order goes to OrderInfoListener together with the request, which receives the
        // server's answer.
        apiClient.placeOrder( new OrderInfoListener( this, order ), context, map );
    }

    /*************************** 辅助函数 ***************************/
    /** 该件拍品是否有效以及可购买, true 有效，否则为无效 */
    private boolean isAuctionValid( Auction auction )
    {
        // go_number and number must both be integer strings or parseInt throws, and done_tag must
        // be non-null. For example, stock 3 with quantity 5 is invalid, and done_tag "finish" is
        // invalid whatever the stock.
        int available = Integer.parseInt( auction.getGo_number() );
        int buy_number = Integer.parseInt( auction.getNumber() );
        boolean inStock = available >= buy_number;
        boolean notFinished = !auction.getDone_tag().equals( "finish" );
        return inStock && notFinished;
    }

    private String getTotalPriceText()
    {
        // The total sums price × quantity over auctions that are both checked and valid. For
        // example, checked valid rows at 9.9 × 2 and 5 × 1 give 24.8 after rounding.
        double totalPrice = 0d;
        for ( int i = 0; i < supps.size(); i++ ) {
            List<Auction> auctions = supps.get( i ).getAucList();
            for ( int j = 0; j < auctions.size(); j++ ) {
                boolean valid = isAuctionValid( auctions.get( j ) );
                if ( auctions.get( j ).isChecked() && valid ) {
                    float salePrice = auctions.get( j ).getPriceSale();
                    totalPrice += salePrice * Integer.parseInt( auctions.get( j ).getNumber() );
                }
            }
        }
        return context.getString( R.string.tv_price ) + roundToTwoDecimals( totalPrice );

    }

    /** 结果保留两个小数点，四舍五入法 */
    private double roundToTwoDecimals( Double d )
    {
        // new BigDecimal(double) keeps the exact binary value, and the half-up rule judges that
        // value. For example, 1.005 is stored just below 1.005, so it rounds to 1.0.
        BigDecimal bd = new BigDecimal( d );
        return bd.setScale( 2, BigDecimal.ROUND_HALF_UP ).doubleValue();
    }

    private List<Auction> getCheckedAuctions()
    {
        // Checked auctions are collected in supplier order, then item order, with no validity
        // check. Both checkout and startConfirmOrder call this, each reading the check marks as
        // they stand at that moment.
        List<Auction> checkedAuctions = new ArrayList<Auction>();
        for ( int i = 0; i < supps.size(); i++ ) {
            List<Auction> auctions = supps.get( i ).getAucList();
            for ( int j = 0; j < auctions.size(); j++ ) {
                if ( auctions.get( j ).isChecked() ) {
                    checkedAuctions.add( auctions.get( j ) );
                }
            }
        }
        return checkedAuctions;
    }

    /** 修改购买数量 */
    private void updateBuyNum( String auctionId, int buyer_num, int stock_num )
    {
        // buyNum carries the new quantity and origNum the stock count read from go_number. The
        // reply goes to SilentCartListener.
        Map<String, String> params = new HashMap<String, String>();
        params.put( "app_mid", userId );
        params.put( "id", auctionId );
        params.put( "buyNum", buyer_num + "" );
        params.put( "origNum", stock_num + "" );

        apiClient.setBuyNum( new SilentCartListener( this ), context, params );
    }

    /** 删除拍品 */
    private void deleteAuction( String auctionId )
    {
        // The reply goes to SilentDeleteListener. The caller removes the row locally without
        // waiting for it.
        Map<String, String> params = new HashMap<String, String>();
        params.put( "app_mid", userId );
        params.put( "id", auctionId );
        apiClient.deleteCartItem( new SilentDeleteListener( this ), context, params );
    }

    private String buildIdString( List<Auction> auctions )
    {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < auctions.size(); i++ ) {
            sb.append( auctions.get( i ).getId() + "-" );
        }
        return sb.toString();
    }

    void startConfirmOrder( Order order )
    {
        Intent intent = new Intent( activity, ConfirmOrderActivity.class );
        // The checked auctions are read again at this point rather than taken from checkout. The
        // Serializable cast relies on the ArrayList that getCheckedAuctions returns.
        List<Auction> list = getCheckedAuctions();
        intent.putExtra( "order", order );
        intent.putExtra( "auctionList", (Serializable) list );
        intent.putExtra( "from", activity.getActivityName() );
        intent.putExtra( "currentItem", 1 );
        activity.startActivityKeepingExtras( intent );
    }

    /**********************************************************************/
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        /** 在购物车中点击热推拍品，打开拍品详情页面 */
        Intent intent = new Intent( activity, SaleDetailActivity.class );
        // position indexes auctions, the list behind gridAdapter, so it matches the tapped grid
        // cell.
        Auction auction = auctions.get( position );
        ProductItem item = new ProductItem();
        item.setTitle( auction.getName() );
        item.setId( "" + auction.getId() );

        intent.putExtra( "item", item );
        intent.putExtra( "from", activity.getActivityName() );
        intent.putExtra( "currentItem", 1 );
        activity.startActivityKeepingExtras( intent );
    }

    @Override
    public void openSaleDetail( View view, String auctionId, String auctionName )
    {
        // Unlike onItemClick, this adds no from or currentItem extras.
        Intent intent = new Intent( activity, SaleDetailActivity.class );
        ProductItem item = new ProductItem();
        item.setTitle( auctionName );
        item.setId( auctionId );
        intent.putExtra( "item", item );
        activity.startActivityKeepingExtras( intent );
    }

    @Override
    public void setSuppEditMode( List<CartSuppAdapter.CartItemHolder> auctionViewList, int supplier_index, boolean isEdit )
    {
        // 整个拍品布局都是编辑状态状态
        supps.get( supplier_index ).setIsEdit( isEdit );
        // auctionViewList must hold one holder for every auction of this supplier, in the same
        // order, or get(i) throws.
        List<Auction> auctions = supps.get( supplier_index ).getAucList();
        for ( int i = 0; i < auctions.size(); i++ ) {
            auctions.get( i ).setIsEdit( isEdit );
            if ( isEdit ) {
                auctionViewList.get( i ).editLayout.setVisibility( View.VISIBLE );
                auctionViewList.get( i ).detailLayout.setVisibility( View.GONE );
                auctionViewList.get( i ).leftText.setVisibility( View.GONE );
            } else {
                /**
                 * 非编辑状态时，需手动将点击删除或者+，-的数量恢复过来，即从auctions 中取出num 数量的值
                 */
                auctionViewList.get( i ).numberLabel.setText( context.getString( R.string.mul ) + auctions.get( i ).getNumber() );
                auctionViewList.get( i ).leftText.setVisibility( View.VISIBLE );
                auctionViewList.get( i ).editLayout.setVisibility( View.GONE );
                auctionViewList.get( i ).detailLayout.setVisibility( View.VISIBLE );
            }

        }
    }

    @Override
    public void onItemCheckedChanged( int supplier_index, int auction_index, boolean isChecked )
    {
        // The supplier box ends up checked only when every valid auction is checked, and invalid
        // ones are ignored. For example, a checked valid A and an unchecked invalid B leave the
        // supplier checked.
        boolean allAuctionsChecked = true;
        List<Auction> auctions = supps.get( supplier_index ).getAucList();

        auctions.get( auction_index ).setIsChecked( isChecked );
        for ( int i = 0; i < auctions.size(); i++ ) {
            boolean valid = isAuctionValid( auctions.get( i ) );
            if ( !auctions.get( i ).isChecked() && valid ) {
                allAuctionsChecked = false;
            }
        }
        if ( !allAuctionsChecked ) {
            supps.get( supplier_index ).setIsChecked( false );
        } else {
            supps.get( supplier_index ).setIsChecked( true );
        }

        // Every other supplier and all its auctions are unchecked, so the selection and the total
        // never span suppliers.
        for ( int j = 0; j < supps.size(); j++ ) {
            if ( supplier_index != j ) {
                supps.get( j ).setIsChecked( false );
                for ( int k = 0; k < supps.get( j ).getAucList().size(); k++ ) {
                    supps.get( j ).getAucList().get( k ).setIsChecked( false );
                }
            }
        }
        cartAdapter.notifyDataSetChanged();
        tvTotal.setText( getTotalPriceText() );
    }

    @Override
    public void onSuppCheckedChanged( int supplier_index, boolean isChecked )
    {
        supps.get( supplier_index ).setIsChecked( isChecked );
        // Only valid auctions follow the supplier's box; an invalid one keeps its previous check
        // state within this supplier.
        for ( int i = 0; i < supps.get( supplier_index ).getAucList().size(); i++ ) {
            boolean valid = isAuctionValid( supps.get( supplier_index ).getAucList().get( i ) );
            if ( valid ) {
                supps.get( supplier_index ).getAucList().get( i ).setIsChecked( isChecked );
            }
        }
        for ( int j = 0; j < supps.size(); j++ ) {
            List<Auction> tempList = supps.get( j ).getAucList();
            if ( supplier_index != j ) {
                supps.get( j ).setIsChecked( false );
                for ( int k = 0; k < tempList.size(); k++ ) {
                    tempList.get( k ).setIsChecked( false );
                }
            }
        }
        cartAdapter.notifyDataSetChanged();
        tvTotal.setText( getTotalPriceText() );
    }

    @Override
    public void increaseBuyNum( LinearLayout layout, List<Auction> auctions, final int suppIndex, final int auctionIndex )
    {
        EditText edit = ( EditText ) layout.findViewById( R.id.et_buy_num );
        // Stock and quantity are parsed from their strings on every press. Nothing changes once
        // quantity reaches stock; for example, stock 2 at quantity 2 ignores +.
        int stockNumber = Integer.parseInt( auctions.get( auctionIndex ).getGo_number() );
        int buyNumber = Integer.parseInt( auctions.get( auctionIndex ).getNumber() );
        if ( buyNumber >= stockNumber ) {
            // 什么也不做
        } else {
            buyNumber++;
            // selectedCount moves by one, matching the one-unit change in quantity.
            selectedCount++;
            EventBusUtils.post( new CartCountEvent( selectedCount ) );
            edit.setText( "" + ( buyNumber ) );
            // important:保存最新的buyer_num 以便与刷新存进去
            auctions.get( auctionIndex ).setNumber( "" + buyNumber );
            tvTotal.setText( getTotalPriceText() );

            /** 更新到服务器 */
            updateBuyNum( auctions.get( auctionIndex ).getId(), buyNumber, stockNumber );
        }
    }

    @Override
    public void decreaseBuyNum( CartSuppAdapter.CartItemHolder holder, List<Auction> auctions, final int suppIndex, final int auctionIndex )
    {
        EditText edit = holder.numberEdit;
        CheckBox box = holder.checkBox;
        TextView soldOut = holder.soldOutText;
        int stockNumber = Integer.parseInt( auctions.get( auctionIndex ).getGo_number() );
        int buyNumber = Integer.parseInt( auctions.get( auctionIndex ).getNumber() );
        // Quantity never drops below 1 through this path; at 1 the press is ignored.
        if ( buyNumber <= 1 ) {

        } else {
            buyNumber--;
            selectedCount--;
            EventBusUtils.post( new CartCountEvent( selectedCount ) );
            edit.setText( "" + ( buyNumber ) );
            /** 更新到服务器 */
            updateBuyNum( auctions.get( auctionIndex ).getId(), buyNumber, stockNumber );
            // important:保存最新的buyer_num 以便与刷新存进去
            auctions.get( auctionIndex ).setNumber( "" + buyNumber );
            // Once quantity is at or below stock, the checkbox returns and the sold-out label
            // hides; for example, stock 3 with quantity lowered from 4 to 3.
            if ( stockNumber >= buyNumber ) {
                box.setVisibility( View.VISIBLE );
                soldOut.setVisibility( View.GONE );
            }
            tvTotal.setText( getTotalPriceText() );
        }
    }

    @Override
    public void removeAuctionRow( final List<Auction> auctions, final int suppIndex, final int auctionIndex )
    {
        // selectedCount drops by the row's whole quantity; for example, removing a row of 3 lowers
        // it by 3.
        selectedCount -= Integer.parseInt( auctions.get( auctionIndex ).getNumber() );
        EventBusUtils.post( new CartCountEvent( selectedCount ) );
        // 从数据库中删除该拍品
        deleteAuction( auctions.get( auctionIndex ).getId() );
        // 删除页面数据
        auctions.remove( auctionIndex );
        // When a supplier's last auction goes, the supplier itself is removed and recommendations
        // load. auctions must be that supplier's own list for suppIndex to point at the right
        // supplier.
        if ( auctions.size() == 0 ) {
            /** 重新加载推荐拍品 */
            supps.remove( suppIndex );
            loadRecommended();
            updateEmptyState();
        }
        cartAdapter.notifyDataSetChanged();
        // The total is recomputed after the removal, so a removed checked row no longer counts.
        tvTotal.setText( getTotalPriceText() );

    }
}
