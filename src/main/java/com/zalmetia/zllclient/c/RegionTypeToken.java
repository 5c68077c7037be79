package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.model.Region;

import java.util.ArrayList;

/**
 * DESC：地区列表类型
 */
class RegionTypeToken extends com.google.a.d.a_2<ArrayList<Region>> {

    final ReferenceDataLoader loader;

    RegionTypeToken(ReferenceDataLoader loader) {
        this.loader = loader;
    }
}
