/*
 * Handles the region response from ApiClient.selectRegion. The reply holds three lists in order:
 * provinces at index 0, cities at 1 and areas at 2. Each list is serialized with the loader's Gson
 * and stored under provinceValues, cityValues and areaValues. It is then parsed back with the
 * ArrayList<Region> type and set on ZLLApplication.
 */
package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Region;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * DESC：地区数据请求回调
 */
class RegionListener extends ResponseListener {

    final ReferenceDataLoader loader;
    final Type type;

    RegionListener(ReferenceDataLoader loader, Type type) {
        this.loader = loader;
        this.type = type;
    }

    @Override
    public void onSuccess(List<?> response) {
        //缓存地区数据
        if (!EmptyUtils.isEmpty(response)) {

            // A response with fewer than three elements throws IndexOutOfBoundsException here. The
            // casts are unchecked, so the element types are not verified until the lists are used.
            ArrayList<Region> pArray = (ArrayList<Region>) response.get(0);
            ArrayList<Region> cArray = (ArrayList<Region>) response.get(1);
            ArrayList<Region> aArray = (ArrayList<Region>) response.get(2);

            // Building the lists by parsing the stored JSON means ZLLApplication holds exactly
            // what loadRegions would later build from the cache.
            String provinceJson = loader.gson.toJson(pArray);
            String cityJson = loader.gson.toJson(cArray);
            String areaJson = loader.gson.toJson(aArray);

            SpUtils.put(loader.context, "provinceValues", provinceJson);
            SpUtils.put(loader.context, "cityValues", cityJson);
            SpUtils.put(loader.context, "areaValues", areaJson);

            //构造列表
            ZLLApplication.getInstance().setProvinces(loader.gson.fromJson(provinceJson, type));
            ZLLApplication.getInstance().setCities(loader.gson.fromJson(cityJson, type));
            ZLLApplication.getInstance().setAreas(loader.gson.fromJson(areaJson, type));

            com.orhanobut.logger.Logger.d((Object) "地区数据获取成功");
            com.orhanobut.logger.Logger.d((Object) ("省份个数：" + ZLLApplication.getInstance().getProvinces().size()));
            com.orhanobut.logger.Logger.d((Object) ("城市个数：" + ZLLApplication.getInstance().getCities().size()));
            com.orhanobut.logger.Logger.d((Object) ("地区个数：" + ZLLApplication.getInstance().getAreas().size()));
        }
    }

    @Override
    public void onFailure(String msg) {
        com.orhanobut.logger.Logger.e("地区数据获取失败，原因：" + msg);
    }

}
