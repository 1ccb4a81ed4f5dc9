/*
 * Maps numeric device types to category ids and collects a list of categories, each tied to a
 * room. The constructor fills hashMap from the grouped type arrays, and getCategoryByDevtype reads
 * it. setCategory appends to categoryList, which getCategory returns directly as the live list
 * rather than a copy.
 */
package com.kf1.mlinklib.https.util;

import com.kf1.mlinklib.https.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryUtil {

    /**
     * Keys are device types and values are category ids from 1 to 10. No type appears in two
     * groups, so no put overwrites another.
     */
    private Map<Integer, Integer> hashMap = new HashMap<>();
    /**
     * Index i holds the category id for the i-th group filled in the constructor: light is 1,
     * curtain is 2, and so on up to finger lock at 10. The constructor never reads the trailing
     * 99.
     */
    private int[] Category = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 99};
    private int[] Category_Light = {20, 21, 22};
    private int[] Category_Curtain = {24};
    private int[] Category_Power = {25, 26, 30, 31};
    private int[] Category_AirCondition = {23, 40, 100 };
    private int[] Category_FreshAir = {53 , 101 };
    private int[] Category_FloorHeating = {54 , 102 };
    private int[] Category_Muisc = {45 , 105};
    private int[] Category_Security = { 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80 };
    /**
     * Here 99 is a device type, and it maps to category 9. The 99 that getCategoryByDevtype
     * returns for unknown types is a category value, not a device type.
     */
    private int[] Category_Environment = { 81, 82, 83, 84, 85, 86, 87, 88, 89, 90 ,91, 92, 93, 94, 95, 96, 97, 98, 99 };
    private int[] Category_FingerLock = {2};
    private List<CategoryEntity> categoryList = new ArrayList<>();

    public CategoryUtil(){
        for (int i = 0; i < Category_Light.length; i++) {
            hashMap.put(Category_Light[i], Category[0]);
        }
        for (int i = 0; i < Category_Curtain.length; i++) {
            hashMap.put(Category_Curtain[i], Category[1]);
        }
        for (int i = 0; i < Category_Power.length; i++) {
            hashMap.put(Category_Power[i], Category[2]);
        }
        for (int i = 0; i < Category_AirCondition.length; i++) {
            hashMap.put(Category_AirCondition[i], Category[3]);
        }
        for (int i = 0; i < Category_FreshAir.length; i++) {
            hashMap.put(Category_FreshAir[i], Category[4]);
        }
        for (int i = 0; i < Category_FloorHeating.length; i++) {
            hashMap.put(Category_FloorHeating[i], Category[5]);
        }
        for (int i = 0; i < Category_Muisc.length; i++) {
            hashMap.put(Category_Muisc[i], Category[6]);
        }
        for (int i = 0; i < Category_Security.length; i++) {
            hashMap.put(Category_Security[i], Category[7]);
        }
        for (int i = 0; i < Category_Environment.length; i++) {
            hashMap.put(Category_Environment[i], Category[8]);
        }
        for (int i = 0; i < Category_FingerLock.length; i++) {
            hashMap.put(Category_FingerLock[i], Category[9]);
        }
    }

    /**
     * 通过设备类型获取对应的分类
     * @param devType 设备类型
     * @return category
     */
    public int getCategoryByDevtype(int devType) {
        // 99 is the default for types absent from the map. For example, 23 gives 4, 2 gives 10 and
        // 50 gives 99. Because the keys are unique, this linear scan gives the same result as
        // hashMap.get.
        int category = 99;
        for (Map.Entry<Integer, Integer> o: hashMap.entrySet()) {
            if (o.getKey() == devType) {
                category = o.getValue();
                break;
            }
        }
        return  category;
    }

    /**
     * 获取分类列表
     * @return 分类列表
     */
    public List<CategoryEntity> getCategory(){
        // Callers receive the internal list itself, so any change they make alters the state this
        // class uses for its duplicate check.
        return categoryList;
    }

    /**
     * 增加分类，仅在显示且列表中尚无相同分类时加入
     * @param type 分类类型
     * @param home 用户房间
     * @param isShow 是否显示
     */
    public void setCategory(int type, long home, String isShow) {
        CategoryEntity entity;
        // isExit starts true, so nothing is added unless isShow is exactly "1". A null or any
        // other value skips both the scan and the add.
        boolean isExit = true;
        if (isShow != null && isShow.equals("1")) {
            isExit = false;
            for (Iterator iterator = categoryList.iterator(); iterator.hasNext();) {
                entity = (CategoryEntity) iterator.next();
                // A duplicate must match both the id and the room, so the same category id can
                // appear once per room.
                if (entity.getId() == type && entity.getRoom_uid() == home) {
                    isExit = true;
                    break;
                }
            }
        }
        if (!isExit) {
            entity = new CategoryEntity();
            entity.setId(type);
            entity.setRoom_uid(home);
            categoryList.add(entity);
        }
    }
}
