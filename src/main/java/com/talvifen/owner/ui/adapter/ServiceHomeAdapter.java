/*
 * Adds nothing to ServiceAdapter; it passes the list and context through, so home grid cells
 * render identically.
 */
package com.talvifen.owner.ui.adapter;

import android.content.Context;

import com.lornetro.model.Service;

import java.util.ArrayList;

/**
 * 首页顶部的服务宫格（房屋维修、管道疏通、水电暖维修……），格子与 ServiceAdapter 相同。
 */
public class ServiceHomeAdapter extends ServiceAdapter {

    public ServiceHomeAdapter(ArrayList<Service> data, Context context) {
        super(data, context);
    }
}
