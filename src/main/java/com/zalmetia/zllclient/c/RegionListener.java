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

            ArrayList<Region> pArray = (ArrayList<Region>) response.get(0);
            ArrayList<Region> cArray = (ArrayList<Region>) response.get(1);
            ArrayList<Region> aArray = (ArrayList<Region>) response.get(2);

            String provinceJson = loader.gson.a(pArray);
            String cityJson = loader.gson.a(cArray);
            String areaJson = loader.gson.a(aArray);

            SpUtils.put(loader.context, "provinceValues", provinceJson);
            SpUtils.put(loader.context, "cityValues", cityJson);
            SpUtils.put(loader.context, "areaValues", areaJson);

            //构造列表
            ZLLApplication.getInstance().setProvinces((List) loader.gson.a(provinceJson, type));
            ZLLApplication.getInstance().setCities((List) loader.gson.a(cityJson, type));
            ZLLApplication.getInstance().setAreas((List) loader.gson.a(areaJson, type));

            com.d.a.a_2.a((Object) "地区数据获取成功");
            com.d.a.a_2.a((Object) ("省份个数：" + ZLLApplication.getInstance().getProvinces().size()));
            com.d.a.a_2.a((Object) ("城市个数：" + ZLLApplication.getInstance().getCities().size()));
            com.d.a.a_2.a((Object) ("地区个数：" + ZLLApplication.getInstance().getAreas().size()));
        }
    }

    @Override
    public void onFailure(String msg) {
        com.d.a.a_2.d("地区数据获取失败，原因：" + msg);
    }

}
