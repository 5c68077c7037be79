/*
 * Holds the dictionary of code/value records in memory and answers lookups against it. The list is
 * parsed with fastjson only once, in the constructor, from the JSON that CodeValueListener stores
 * under "codeValues". An instance built before that string exists keeps an empty list for its
 * whole life. Lookups compare both key and value ignoring case, and key lookups come back sorted
 * by CodeValueSortComparator.
 */
package com.zalmetia.zllclient.c;

import android.content.Context;

import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.SpUtils;
import com.zalmetia.zllclient.model.CodeValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DESC：字典信息缓存
 */
public class CodeValueCache {

    private Context context;
    private List<CodeValue> codeValues;
    private Comparator<CodeValue> sortComparator = new CodeValueSortComparator(this);

    public CodeValueCache(Context context) {
        this.context = context;
        codeValues = new ArrayList<CodeValue>();
        // A missing key yields the default "", which skips parsing and leaves the empty ArrayList
        // in place.
        String codeValueJson = (String) SpUtils.get(this.context, "codeValues", "");
        if (!EmptyUtils.isEmpty(codeValueJson)) {
            //json解析
            codeValues = com.alibaba.fastjson.JSON.parseArray(codeValueJson, CodeValue.class);
            com.orhanobut.logger.Logger.json(codeValueJson);
        }
    }

    private static volatile CodeValueCache instance = null;

    /**
     * The single instance keeps the context from the first call; contexts passed on later calls
     * are ignored.
     */
    public static CodeValueCache getInstance(Context context) {
        if (null == instance) { // 创建单例
            synchronized (CodeValueCache.class) {
                if (instance == null) {
                    instance = new CodeValueCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据键查询值信息（获取有序的值对象集合）
     */
    public List<CodeValue> getCodeValuesByKey(String codeKey) {
        // Returns null when codeKey is empty or nothing is cached. Once both are present it
        // returns a new list, which may be empty. For key "bank", a record with key "BANK"
        // matches, because both sides are lowercased.
        List<CodeValue> targetList = null;
        if (!EmptyUtils.isEmpty(codeKey) && !EmptyUtils.isEmpty(codeValues)) {
            targetList = new ArrayList<CodeValue>();
            for (CodeValue codeValue : codeValues) {
                if (codeKey.toLowerCase().equals(codeValue.getCodeKey().toLowerCase())) {
                    targetList.add(codeValue);
                }
            }
            // The sort runs in place on the new list only, so the cached order that findCodeValue
            // walks is left untouched.
            if (!EmptyUtils.isEmpty(targetList)) {
                //值排序
                Collections.sort(targetList, sortComparator);
            }
            for (CodeValue codeValue : targetList) {
                com.orhanobut.logger.Logger.d((Object) codeValue.toString());
            }
        }
        return targetList;
    }

    /**
     * 根据键值对查询值信息
     */
    public CodeValue findCodeValue(String codeKey, String codeValue) {
        // Returns the first record, in stored order, whose key and value both match ignoring case.
        // It returns null when either argument is empty, the cache is empty, or nothing matches.
        CodeValue target = null;
        if (!EmptyUtils.isEmpty(codeKey) && !EmptyUtils.isEmpty(codeValue) && !EmptyUtils.isEmpty(codeValues)) {
            for (CodeValue cv : codeValues) {
                if (codeKey.toLowerCase().equals(cv.getCodeKey().toLowerCase())
                        && codeValue.toLowerCase().equals(cv.getCodeValue().toLowerCase())) {
                    target = cv;
                    break;
                }
            }
            if (null != target) {
                com.orhanobut.logger.Logger.d((Object) target.toString());
            }
        }
        return target;
    }

}
