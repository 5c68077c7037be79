/*
 * Lists search keywords in a RecyclerView, one text row per string, with the first row in the
 * theme's silver colour and the others black. Click handling is optional: once a
 * SearchItemClickListener is set, each bind attaches a SearchHistoryClickListener, which reports
 * the clicked row view and its current adapter position.
 */
package com.zalmetia.zllclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.ThemeColors;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {
  private Context context;          //上下文环境
  private List<String> keywords;    //关键词

  /**
   * 构造方法
   */
  public SearchHistoryAdapter(Context context, List<String> keywords) {
    this.context = context;
    // Held by reference, so the caller's later changes appear once the RecyclerView is notified.
    this.keywords = keywords;
  }

  /**
   * Package-private so that SearchHistoryClickListener can call it.
   */
  SearchItemClickListener listener;    //监听器

  public void setListener(SearchItemClickListener listener) {
    // Only rows bound after this call get a click listener, because the listener is attached in
    // onBindViewHolder.
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_search_history_list, viewGroup, false);
    return new SearchHistoryViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    SearchHistoryViewHolder holder = (SearchHistoryViewHolder) viewHolder;
    holder.keywordView.setText(keywords.get(i));
    // Both branches set a colour, because a recycled holder keeps whatever colour it last had.
    if (i == 0) {
      holder.keywordView.setTextColor(ThemeColors.COLOR_SILVER);
    } else {
      holder.keywordView.setTextColor(Color.BLACK);
    }
    // 设置监听器
    if (listener != null) {
      // A new listener is made on each bind; it reads the position from the holder at click time
      // rather than capturing i.
      holder.itemView.setOnClickListener(new SearchHistoryClickListener(this, holder));
    }
  }

  /**
   * 返回关键词数量
   */
  @Override
  public int getItemCount() {
    return keywords.size();
  }

  /**
   * 关键词Item持有者
   */
  class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView keywordView;  //关键词

    public SearchHistoryViewHolder(View itemView) {
      super(itemView);
      // Looked up once when the holder is created.
      keywordView = (TextView) itemView.findViewById(R.id.tvSearch);
    }
  }

  /**
   * 搜索历史Item单击监听器
   */
  public interface SearchItemClickListener {
    /**
     * pos is the holder's adapter position when the click happens.
     */
    public void onItemClick(View view, int pos);
  }
}
