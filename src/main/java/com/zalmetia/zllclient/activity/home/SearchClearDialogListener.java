package com.zalmetia.zllclient.activity.home;

import android.view.View;

import com.bigkoo.alertview.OnItemClickListener;
import com.zalmetia.zllclient.utils.SpUtils;

class SearchClearDialogListener
  implements OnItemClickListener
{
  final SearchActivity activity;

  SearchClearDialogListener(SearchActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(Object object, int position)
  {
    // Only item 0 clears. The in-memory keywords, the stored "search_keywords" entry and the
    // adapter are cleared together, then the button is hidden.
    if (position == 0)
    {
      this.activity.searchHistory.clear();
      SpUtils.remove(this.activity.asContext(), "search_keywords");
      this.activity.historyAdapter.notifyDataSetChanged();
      this.activity.clearBtn.setVisibility(View.GONE);
    }
  }
}
