/*
 * Toggles a supplier's edit mode from the button's current text: if it reads the edit string, the
 * label becomes finish and the callback gets doEdit true, otherwise the label returns to edit and
 * the callback gets false. The label changes even when no callback is set.
 */
package com.zalmetia.zllclient.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalmetia.zllclient.R;

class EditButtonClickListener implements View.OnClickListener {

    final CartSuppAdapter adapter;
    final CartSuppAdapter.SuppHolder holder;
    final int position;

    EditButtonClickListener(CartSuppAdapter adapter, CartSuppAdapter.SuppHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String current = ((TextView) view).getText().toString();
        String edit = adapter.context.getResources().getString(R.string.edit);
        String done = adapter.context.getResources().getString(R.string.finish);
        boolean doEdit = current.equals(edit);
        holder.editButton.setText(!doEdit ? edit : done);
        if (adapter.callback != null) {
            adapter.callback.setSuppEditMode(holder.itemHolders, position, doEdit);
        }
    }
}
