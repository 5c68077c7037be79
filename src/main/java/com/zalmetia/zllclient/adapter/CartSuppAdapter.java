/*
 * Builds the shopping cart list: one ListView row per supplier, each with a checkbox, an edit or
 * finish toggle and a LinearLayout into which a fresh row per Auction is inflated on every bind.
 * User actions on these rows are not handled here but passed to the CartItemCallback through small
 * listener objects that capture the adapter plus the group and item indexes. The public touched
 * flag is shared with CartTouchListener and CartSuppCheckListener, so only a supplier checkbox
 * change that follows a touch reaches the callback. Per-item CartItemHolders are rebuilt on each
 * bind and kept in the SuppHolder for the edit toggle.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.fragment.cart.CartItemCallback;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Supp;

import java.util.ArrayList;
import java.util.List;

public class CartSuppAdapter extends BaseAdapter implements ListAdapter {

    private List<Supp> supps;
    private LayoutInflater inflater;
    /**
     * Package-visible so the listener classes can read resources and reach the callback through
     * the adapter.
     */
    Context context;
    CartItemCallback callback;
    /**
     * Set true by CartTouchListener on any touch of a supplier checkbox and cleared by
     * CartSuppCheckListener once it reports a change; while it is false, supplier check changes
     * made in code, such as setChecked during binding, are not reported.
     */
    public boolean touched = false;

    public CartSuppAdapter(List<Supp> supps, Context context, CartItemCallback callback) {
        super();
        this.supps = supps;
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return supps.size();
    }

    @Override
    public Object getItem(int position) {
        return supps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int groupPosition, View suppView, ViewGroup parent) {
        SuppHolder suppHolder = null;
        if (suppView == null) {
            suppHolder = new SuppHolder();
            suppView = inflater.inflate(R.layout.item_cart_supp_list, parent, false);
            suppHolder.nameText = (TextView) suppView.findViewById(R.id.car_suppName);
            suppHolder.editButton = (TextView) suppView.findViewById(R.id.car_edit);
            suppHolder.checkBox = (CheckBox) suppView.findViewById(R.id.supp_checkbox);
            suppHolder.itemsLayout = (LinearLayout) suppView.findViewById(R.id.itemsLayout);
            suppView.setTag(suppHolder);
        } else {
            suppHolder = (SuppHolder) suppView.getTag();
        }
        suppHolder.nameText.setText(context.getResources().getString(R.string.car_name_supp) + supps.get(groupPosition).getName());
        // Applied before this bind's check listener is attached; the touched gate keeps this from
        // being reported as a user change.
        suppHolder.checkBox.setChecked(supps.get(groupPosition).isChecked());
        suppHolder.checkBox.setOnTouchListener(new CartTouchListener(this));
        suppHolder.checkBox.setOnCheckedChangeListener(new CartSuppCheckListener(this, groupPosition));
        if (supps.get(groupPosition).isEdit()) {
            suppHolder.editButton.setText(context.getResources().getString(R.string.finish));
        } else {
            suppHolder.editButton.setText(context.getResources().getString(R.string.edit));
        }
        suppHolder.editButton.setOnClickListener(new EditButtonClickListener(this, suppHolder, groupPosition));
        // Item rows are never recycled: they are removed and re-inflated on every bind, so a
        // hidden checkbox or shown label cannot carry over from one item to another.
        suppHolder.itemsLayout.removeAllViews();

        List aucList = supps.get(groupPosition).getAucList();
        // Replaced with a new list on each bind, so the edit toggle always receives holders for
        // the rows now shown.
        List itemHolders = suppHolder.itemHolders = new ArrayList();

        for (int j = 0; j < aucList.size(); j++) {
            LinearLayout linearLayout = (LinearLayout) (inflater.inflate(R.layout.item_cart_list, suppHolder.itemsLayout, false));
            TextView nameText = (TextView) linearLayout.findViewById(R.id.tv_name);
            nameText.setText(((Auction) aucList.get(j)).getName());

            TextView priceText = (TextView) linearLayout.findViewById(R.id.tv_price);
            priceText.setText(context.getString(R.string.tv_price) + ((Auction) aucList.get(j)).getPriceSale());

            TextView numberLabel = (TextView) linearLayout.findViewById(R.id.tv_num);
            numberLabel.setText(context.getString(R.string.mul) + ((Auction) aucList.get(j)).getNumber());
            TextView leftText = (TextView) linearLayout.findViewById(R.id.tv_left);
            leftText.setText(context.getString(R.string.car_left) + ((Auction) aucList.get(j)).getGo_number());

            EditText numberEdit = (EditText) linearLayout.findViewById(R.id.et_buy_num);
            numberEdit.setText(((Auction) aucList.get(j)).getNumber() + "");

            LinearLayout editLayout = (LinearLayout) linearLayout.findViewById(R.id.ll_detail_edit);
            LinearLayout detailLayout = (LinearLayout) linearLayout.findViewById(R.id.ll_detail);

            CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.cb_item);

            TextView soldOutText = (TextView) linearLayout.findViewById(R.id.tv_sold_out);

            // Remaining stock and cart quantity must both parse as integers. Zero stock shows sold
            // out; otherwise stock below the quantity, for example 3 left with 5 in the cart,
            // shows inventory shortage. In both cases the checkbox is hidden so the item cannot be
            // selected.
            if (Integer.parseInt(((Auction) aucList.get(j)).getGo_number()) == 0) {
                checkBox.setVisibility(View.GONE);
                soldOutText.setText(context.getString(R.string.sold_out));
                soldOutText.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(((Auction) aucList.get(j)).getGo_number()) < Integer.parseInt(((Auction) aucList.get(j)).getNumber())) {
                checkBox.setVisibility(View.GONE);
                soldOutText.setText(R.string.inventory_shortage);
                soldOutText.setVisibility(View.VISIBLE);
            }
            // Tested after the stock checks, so a finished item shows invalid even when it is also
            // sold out or short; the done tag must not be null.
            if (((Auction) aucList.get(j)).getDone_tag().equals("finish")) {
                checkBox.setVisibility(View.GONE);
                soldOutText.setText(context.getString(R.string.invalid));
                soldOutText.setVisibility(View.VISIBLE);
            }

            CartItemHolder itemHolder = new CartItemHolder(
                    numberLabel, numberEdit, checkBox, leftText,
                    editLayout, detailLayout, soldOutText);
            itemHolders.add(itemHolder);
            // The item's own edit flag picks which of its two layouts is visible, independent of
            // the supplier label set above.
            if (((Auction) aucList.get(j)).isEdit()) {
                editLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
            } else {
                editLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
            }


            // Each button's listener is bound to this item's group and index j; subtract receives
            // the item holder, add receives the whole row layout.
            linearLayout.findViewById(R.id.btn_sub).setOnClickListener(new SubButtonClickListener(this, itemHolder, aucList, groupPosition, j));
            linearLayout.findViewById(R.id.btn_add).setOnClickListener(new AddButtonClickListener(this, linearLayout, aucList, groupPosition, j));
            linearLayout.findViewById(R.id.btn_delete).setOnClickListener(new DeleteButtonClickListener(this, aucList, groupPosition, j));
            SimpleDraweeView imageView = (SimpleDraweeView) linearLayout.findViewById(R.id.imageView);
            imageView.setImageURI(Uri.parse(((Auction) aucList.get(j)).getPic_fst()));
            linearLayout.setOnClickListener(new CartItemClickListener(this, linearLayout, aucList, j));
            // Set while this fresh checkbox has no listener yet, so restoring the saved state
            // triggers no callback.
            checkBox.setChecked(((Auction) aucList.get(j)).isChecked());
            checkBox.setOnCheckedChangeListener(new CartItemCheckListener(this, groupPosition, j));
            suppHolder.itemsLayout.addView(linearLayout);
        }
        return suppView;
    }

    /**
     * Cached as the supplier row's tag so recycled supplier rows skip the view lookups.
     */
    static class SuppHolder {
        public TextView nameText;
        public TextView editButton;
        public CheckBox checkBox;
        public LinearLayout itemsLayout;
        public List<CartItemHolder> itemHolders;
    }

    /**
     * Views of one inflated item row, handed to the callback when edit mode or the quantity
     * changes.
     */
    public static class CartItemHolder {
        public TextView numberLabel;
        public EditText numberEdit;
        public CheckBox checkBox;
        public TextView leftText;
        public LinearLayout editLayout;
        public LinearLayout detailLayout;
        public TextView soldOutText;

        public CartItemHolder(TextView numberLabel, EditText numberEdit, CheckBox checkBox, TextView leftText, LinearLayout editLayout, LinearLayout detailLayout, TextView soldOutText) {
            super();
            this.numberLabel = numberLabel;
            this.numberEdit = numberEdit;
            this.checkBox = checkBox;
            this.leftText = leftText;
            this.editLayout = editLayout;
            this.detailLayout = detailLayout;
            this.soldOutText = soldOutText;
        }
    }
}
