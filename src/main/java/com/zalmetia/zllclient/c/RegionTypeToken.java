/*
 * Subclasses Gson's TypeToken so that getType returns the full generic type ArrayList<Region> for
 * parsing region JSON.
 */
package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.model.Region;

import java.util.ArrayList;

/**
 * DESC：地区列表类型
 */
class RegionTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Region>> {

    final ReferenceDataLoader loader;

    RegionTypeToken(ReferenceDataLoader loader) {
        this.loader = loader;
    }
}
