/*
 * Shows categories in a RecyclerView, each with its name and an icon whose drawable resource id
 * comes from the category's value. Clicks reach the optional OnItemClickListener through
 * CategoryClickListener, which looks up the row's position at click time.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.model.Category;

import java.util.List;

/**
 * 描述：商品分类列表的显示
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Category> categories;

    /**
     * Package-visible so CategoryClickListener can call it; set it before rows are bound, since
     * binding attaches click handling only when it is non-null.
     */
    OnItemClickListener clickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Category category = categories.get(position);
        // The category value must be a valid drawable resource id, because it is passed straight
        // to setImageResource.
        categoryViewHolder.iconView.setImageResource(category.getValue());
        categoryViewHolder.nameText.setText(category.getName());
        // A row bound while no listener is set gets no click handler until it is bound again.
        if (clickListener != null) {
            categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, categoryViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Finds the icon and name views once per created holder, so binds only set values.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ivCategory);
            nameText = (TextView) itemView.findViewById(R.id.tvCategory);
        }

    }
}
