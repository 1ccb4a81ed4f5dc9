/*
 * Builds the groups of a goods filter menu as a map from group title to its TypeFilter entries,
 * plus a title list giving display order. The one-argument overloads include the type group;
 * passing false leaves it out of both results. Map keys and titles use the same literal strings,
 * so each title can look up its group.
 */
package com.lornetro.view.rlvmulti.sublist;

import com.lornetro.model.GoodsTypeFilter.TypeFilter;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterUtils {
    public static HashMap<String, ArrayList<TypeFilter>> getFilters(ArrayList<TypeFilter> arrayList) {
        return getFilters(arrayList, true);
    }

    public static HashMap<String, ArrayList<TypeFilter>> getFilters(ArrayList<TypeFilter> arrayList, boolean needType) {
        // A HashMap keeps no order, which is why display order comes from getFiltersTitle instead.
        HashMap<String, ArrayList<TypeFilter>> filters = new HashMap<>();
        ArrayList<TypeFilter> filter1 = new ArrayList<>();
        filter1.add(new TypeFilter("", "全部商品"));
        filters.put("全部商品", filter1);
        if (needType){
            ArrayList<TypeFilter> filter2 = new ArrayList<>();
            filter2.add(new TypeFilter("", "新品"));
            filter2.add(new TypeFilter("", "促销"));
            filter2.add(new TypeFilter("", "可用券"));
            filters.put("类型", filter2);
        }
        if (arrayList != null) {
            // The caller's list goes in as is, so later edits to it show in the map; with null no
            // category key is added.
            filters.put("品类", arrayList);
        }
        return filters;
    }

    public static ArrayList<String> getFiltersTitle() {
        return getFiltersTitle(true);
    }

    public static ArrayList<String> getFiltersTitle(boolean needType) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部商品");
        if (needType) {
            titles.add("类型");
        }
        titles.add("品类");
        return titles;
    }

}
