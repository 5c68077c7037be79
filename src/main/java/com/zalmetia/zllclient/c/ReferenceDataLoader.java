/*
 * Loads reference data: the code dictionary and the province, city and area lists. Each loader
 * reads its cached JSON first and calls ApiClient only when nothing is cached. It hands the reply
 * to CodeValueListener or RegionListener, which write the cache. The context and gson fields are
 * package-private because those listeners reuse them.
 */
package com.zalmetia.zllclient.c;

import android.content.Context;

import com.google.gson.Gson;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.base.ApiClient;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;

import java.lang.reflect.Type;

/**
 * DESC：参考数据加载
 */
public class ReferenceDataLoader {

    Context context;
    private ApiClient apiClient;
    final Gson gson = new Gson();

    public ReferenceDataLoader(Context context) {
        this.context = context;
        apiClient = ApiClient.getInstance();
    }

    //字典信息
    public void loadCodeValues() {
        // Any non-empty cached dictionary is kept as is; no request is made to refresh it.
        String codeValueJson = (String) SpUtils.get(context, "codeValues", "");
        if (EmptyUtils.isEmpty(codeValueJson)) {
            com.orhanobut.logger.Logger.d((Object) "字典信息为空，等待获取...");
            apiClient.selectCommonCode(new CodeValueListener(this), context);
        }
    }

    //地区信息
    public void loadRegions() {
        // RegionTypeToken yields the type ArrayList<Region>. That type parses the cached JSON here
        // and is also passed on to RegionListener for the same job.
        Type listRegionType = new RegionTypeToken(this).getType();
        String provinceJson = (String) SpUtils.get(context, "provinceValues", "");
        // Only the province key is checked. City and area JSON are then read, relying on
        // RegionListener having written all three keys together.
        if (!EmptyUtils.isEmpty(provinceJson)) {
            com.orhanobut.logger.Logger.d((Object) "地区数据已缓存");
            //构造列表
            ZLLApplication.getInstance().setProvinces(gson.fromJson(provinceJson, listRegionType));
            provinceJson = (String) SpUtils.get(context, "cityValues", "");
            ZLLApplication.getInstance().setCities(gson.fromJson(provinceJson, listRegionType));
            provinceJson = (String) SpUtils.get(context, "areaValues", "");
            ZLLApplication.getInstance().setAreas(gson.fromJson(provinceJson, listRegionType));
            com.orhanobut.logger.Logger.d((Object) ("省份个数：" + ZLLApplication.getInstance().getProvinces().size()));
            com.orhanobut.logger.Logger.d((Object) ("城市个数：" + ZLLApplication.getInstance().getCities().size()));
            com.orhanobut.logger.Logger.d((Object) ("地区个数：" + ZLLApplication.getInstance().getAreas().size()));
        } else {
            com.orhanobut.logger.Logger.d((Object) "地区数据为空，等待获取...");
            apiClient.selectRegion(new RegionListener(this, listRegionType), context);
        }
    }

}
