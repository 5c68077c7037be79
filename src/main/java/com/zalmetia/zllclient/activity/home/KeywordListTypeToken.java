/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<String> is still available at runtime
 * despite erasure.
 */
package com.zalmetia.zllclient.activity.home;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class KeywordListTypeToken extends TypeToken<ArrayList<String>> {
  final SearchActivity activity;

  KeywordListTypeToken(SearchActivity activity) {
    this.activity = activity;
  }
}
