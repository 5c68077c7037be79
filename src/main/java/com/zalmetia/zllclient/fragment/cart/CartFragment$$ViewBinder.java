/*
 * Butter Knife binder for CartFragment. bind looks up each required view by id in the source,
 * casts it and stores it in the matching package-visible field of the fragment. unbind sets the
 * same eight fields back to null, so bind must run before any of those fields are used.
 */
package com.zalmetia.zllclient.fragment.cart;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmetia.zllclient.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( ButterKnife.Finder finder, final T target, Object source )
    {
        // findRequiredView fails with a message naming the field when the id is absent, so the
        // inflated layout must contain all eight ids.
        target.ptrFrameLayout = ( PtrClassicFrameLayout ) finder.castView( (View) finder.findRequiredView( source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'" ), R.id.ptrFrameLayout, "field 'ptrFrameLayout'" );
        target.tipsLayout = ( RelativeLayout ) finder.castView( (View) finder.findRequiredView( source, R.id.tipsLayout, "field 'tipsLayout'" ), R.id.tipsLayout, "field 'tipsLayout'" );
        target.listView = ( ListView ) finder.castView( (View) finder.findRequiredView( source, R.id.listView, "field 'listView'" ), R.id.listView, "field 'listView'" );
        target.pricePanel = ( LinearLayout ) finder.castView( (View) finder.findRequiredView( source, R.id.pricePanel, "field 'pricePanel'" ), R.id.pricePanel, "field 'pricePanel'" );
        target.recommendPanel = ( LinearLayout ) finder.castView( (View) finder.findRequiredView( source, R.id.recommendPanel, "field 'recommendPanel'" ), R.id.recommendPanel, "field 'recommendPanel'" );
        // The ids and field names differ here: gridView goes to mGridView, and tvTotalPrice
        // (below) goes to tvTotal. The messages name the fields.
        target.mGridView = ( GridView ) finder.castView( (View) finder.findRequiredView( source, R.id.gridView, "field 'mGridView'" ), R.id.gridView, "field 'mGridView'" );
        target.tvTotal = ( TextView ) finder.castView( (View) finder.findRequiredView( source, R.id.tvTotalPrice, "field 'tvTotal'" ), R.id.tvTotalPrice, "field 'tvTotal'" );
        target.btnBuy = ( Button ) finder.castView( (View) finder.findRequiredView( source, R.id.btnBuy, "field 'btnBuy'" ), R.id.btnBuy, "field 'btnBuy'" );
    }

    @Override
    public void unbind( T target )
    {
        // After unbind the fragment holds no references to these views, and any later use of these
        // fields finds null.
        target.ptrFrameLayout = null;
        target.tipsLayout = null;
        target.listView = null;
        target.pricePanel = null;
        target.recommendPanel = null;
        target.mGridView = null;
        target.tvTotal = null;
        target.btnBuy = null;
    }

}
