/*
 * Sets up process-wide services once in onCreate, then serves as a shared in-memory store for the
 * logged-in member and the province, city and area lists. The steps run in a fixed order: publish
 * the instance, configure the two image libraries, set default status layouts, start push and
 * customer service, load reference data, and last attempt automatic login.
 */
package com.zalmetia.zllclient.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meiqia.core.MQManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.c.MemberSession;
import com.zalmetia.zllclient.c.ReferenceDataLoader;
import com.zalmetia.zllclient.custom.LoadingAndRetryManager;
import com.zalmetia.zllclient.model.Member;
import com.zalmetia.zllclient.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序对象：持有登录会员和地区数据，启动时初始化图片加载、推送、客服、参考数据并自动登录。
 */
public class ZLLApplication extends Application {

    /** 美洽的AppKey */
    private static final String MEIQIA_APP_KEY = "YOUR_MEIQIA_APP_KEY";

    /**
     * Null until onCreate runs, so getInstance must not be used before the application is created.
     */
    private static ZLLApplication instance;

    /** 当前登录的会员，未登录时为null（只保存在内存中） */
    private Member currentMember;
    /**
     * The region lists start empty rather than null; the getters return these same list objects,
     * so a change made by one caller is seen by every other reader.
     */
    private List<Region> provinces = new ArrayList<Region>();
    private List<Region> cities = new ArrayList<Region>();
    private List<Region> areas = new ArrayList<Region>();

    public static ZLLApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code started by the steps below can already reach the application
        // through getInstance.
        instance = this;

        // 图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Fresco.initialize(this);

        // 加载中、重试、空数据的默认布局
        LoadingAndRetryManager.loadingLayoutId = R.layout.base_loading;
        LoadingAndRetryManager.retryLayoutId = R.layout.base_retry;
        LoadingAndRetryManager.emptyLayoutId = R.layout.base_empty;

        // 极光推送
        JPushInterface.init(this);
        // 美洽客服
        MQManager.init(this, MEIQIA_APP_KEY, new ZllAppMeiqiaListener(this));

        // 字典和地区数据
        ReferenceDataLoader referenceDataLoader = new ReferenceDataLoader(this);
        referenceDataLoader.loadCodeValues();
        referenceDataLoader.loadRegions();

        // 自动登录
        new MemberSession(this).autoLogin();
    }

    public Member getCurrentMember() {
        return currentMember;
    }

    public void setCurrentMember(Member currentMember) {
        this.currentMember = currentMember;
    }

    public List<Region> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Region> provinces) {
        this.provinces = provinces;
    }

    public List<Region> getCities() {
        return cities;
    }

    public void setCities(List<Region> cities) {
        this.cities = cities;
    }

    public List<Region> getAreas() {
        return areas;
    }

    public void setAreas(List<Region> areas) {
        this.areas = areas;
    }
}
