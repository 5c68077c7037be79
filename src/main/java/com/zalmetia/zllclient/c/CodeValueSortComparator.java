/*
 * Orders CodeValue records ascending by getSort, for CodeValueCache.getCodeValuesByKey. The
 * Comparator is raw, so compare casts both arguments to CodeValue before comparing.
 */
package com.zalmetia.zllclient.c;

import com.zalmetia.zllclient.model.CodeValue;

import java.util.Comparator;

/**
 * DESC：字典值排序比较器
 */
class CodeValueSortComparator implements Comparator {

    final CodeValueCache cache;

    CodeValueSortComparator(CodeValueCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        CodeValue a = (CodeValue) lhs;
        CodeValue b = (CodeValue) rhs;
        return compareSort(a, b);
    }

    public int compareSort(CodeValue a, CodeValue b) {
        return a.getSort().compareTo(b.getSort());
    }
}
