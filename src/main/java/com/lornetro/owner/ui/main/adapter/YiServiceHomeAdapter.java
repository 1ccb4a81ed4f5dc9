/*
 * Feeds a RecyclerView with a mixed list of plain objects and picks each row's layout from the
 * entry's runtime class. Strings become section titles or divider lines, and four bean classes
 * become icon cells. setData replaces the list and rebinds everything. getItemViewType,
 * onCreateViewHolder, the ViewHolder constructor and onBindViewHolder all branch on the same type
 * constants, so each holder only finds the views its own type needs. In a grid, icon cells take
 * one column while titles and dividers fill the row, and clicks on icon cells notify the
 * registered listener, with the property-service and neighbour cells also recording the item as
 * recently used and opening a screen chosen by its display name.
 */
package com.lornetro.owner.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.model.RecentlyUsedBean;
import com.lornetro.model.ShoppingMallJuJiaListBean;
import com.lornetro.owner.ui.homepage.classificationInfo.RecentlyUsedUtil;
import com.lornetro.owner.ui.main.bean.YouLinHuDongBean;
import com.lornetro.owner.ui.main.brushCode.BrushCodeActivity;
import com.lornetro.owner.ui.opendoor.HasFaceActivity;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.opendoor.RemoteOpenDoorActivity;
import com.lornetro.owner.ui.opendoor.UpdateFaceActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.owner.ui.visitorsopendoor.VisitorsOpenDoorActivity;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;
import com.lornetro.weight.HousePhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class YiServiceHomeAdapter extends RecyclerView.Adapter {

    /**
     * Used to start activities, load icons and show toasts for every clickable cell type.
     */
    private Context mContext;
    /**
     * Set only when the constructor receives an Activity; stays null otherwise, and
     * showPhoneDialog then shows nothing.
     */
    private Activity mActivity;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;

    /**
     * Owned by the adapter: setData copies entries in, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    private List<Object> mList = new ArrayList<>();


    /**
     * Each id is distinct and is shared by getItemViewType, onCreateViewHolder, the ViewHolder
     * constructor and onBindViewHolder, so all four must change together.
     */
    public static final int TITLETYPE = 256;
    public static final int ICONTYPE = 257;
    public static final int RECENTLYUSEDTYPE = 258; // 最近使用


    public static final int WUYESERVICETYPE = 259; //物业服务
    public static final int VIEWTYPE = 260;
    public static final int YOULINHUDONGTYPE = 261; //友邻互动

    public YiServiceHomeAdapter(Context context) {
        this.mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A String equal to "line" is a divider, and any other String is shown as title text.
        if (mList.get(position) instanceof String) {
            if ("line".equals(mList.get(position))) {
                return VIEWTYPE;
            } else {
                return TITLETYPE;
            }
        } else if (mList.get(position) instanceof ShoppingMallJuJiaListBean.Data.ServiceList.ChildList) {
            return ICONTYPE;
        } else if (mList.get(position) instanceof RecentlyUsedBean) {
            return RECENTLYUSEDTYPE;
        } else if (mList.get(position) instanceof HomeGjDialogIcon.Data.HomeServiceList) {
            return WUYESERVICETYPE;
        } else if (mList.get(position) instanceof YouLinHuDongBean) {
            return YOULINHUDONGTYPE;
        }
        // An entry of any other class falls back to the base adapter's default type 0, which
        // matches none of the constants above, so the list is expected to hold only the handled
        // classes.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // All four icon types share one cell layout; only titles and dividers use their own
        // layouts. For an unmatched type the view stays null.
        switch (viewType) {
            case TITLETYPE:
                view = inflater.inflate(R.layout.service_type_one, parent, false);
                break;

            case ICONTYPE:
                view = inflater.inflate(R.layout.service_type_two, parent, false);
                break;

            case RECENTLYUSEDTYPE:
                view = inflater.inflate(R.layout.service_type_two, parent, false);
                break;

            case WUYESERVICETYPE:
                view = inflater.inflate(R.layout.service_type_two, parent, false);
                break;

            case YOULINHUDONGTYPE:
                view = inflater.inflate(R.layout.service_type_two, parent, false);
                break;

            case VIEWTYPE:
                view = inflater.inflate(R.layout.service_type_three, parent, false);
                break;
        }
        // The view type is passed along so the holder looks up only the views that exist in that
        // layout.
        YiServiceHomeAdapter.ViewHolder viewHolder = new YiServiceHomeAdapter.ViewHolder(view, viewType);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the entry itself, so the cast to the holder's fields only
        // works if this holder was created for the same type.
        int itemViewType = this.getItemViewType(position);
        final Object objects = mList.get(position);
        ViewHolder mholder = (ViewHolder) holder;
        switch (itemViewType) {
            case TITLETYPE:
                String text = (String) objects;
                mholder.tvTitle.setText(text);
                break;

            case ICONTYPE:
                final ShoppingMallJuJiaListBean.Data.ServiceList.ChildList childList = (ShoppingMallJuJiaListBean.Data.ServiceList.ChildList) objects;
                mholder.tvName.setText(childList.getName());
                ImageLoaderUtils.displayImage(childList.getIcon(), mholder.ivIcon, false);

                // The click listener is set again on every bind because holders are recycled, and
                // each new listener captures the entry now at this position.
                mholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.serviceItemClickListen(childList);
                        }
                    }
                });

                break;
            case RECENTLYUSEDTYPE:
                final RecentlyUsedBean bean = (RecentlyUsedBean) objects;
                // Entries whose iconType is "1" get their icon from RecentlyUsedUtil by name; any
                // other value, including null, loads iconUrl instead.
                if ("1".equals(bean.iconType)) {
                    RecentlyUsedUtil.showServiceIconForName(mContext, bean, mholder.ivIcon);
                } else {
                    ImageLoaderUtils.displayImage(bean.iconUrl, mholder.ivIcon, false);
                }
                mholder.tvName.setText(bean.name);
                mholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.recentlyItemClickListen(bean);
                        }

                    }
                });

                break;
            case WUYESERVICETYPE:
                final HomeGjDialogIcon.Data.HomeServiceList around = (HomeGjDialogIcon.Data.HomeServiceList) objects;
                // iconNativeImage is a drawable resource id, not a URL, so it is set directly with
                // no image loader.
                mholder.ivIcon.setImageResource(around.iconNativeImage);
                mholder.tvName.setText(around.iconNativeName);
                mholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order on click: notify the listener, record the item as recently used,
                        // then navigate.
                        if (listener != null) {
                            listener.wuyeServiceItemClickListen();
                        }

                        // Recorded before the name switch, so a name with no matching case is
                        // still saved although nothing opens.
                        RecentlyUsedUtil.saveServiceRecentlyUsed(around.iconNativeName, "1");

                        // The switch needs a non-null iconNativeName, since a switch on a null
                        // String throws NullPointerException.
                        switch (around.iconNativeName) {
                            case "一键开门":
                                mContext.startActivity(new Intent(mContext, OpenDoorActivity.class));
                                break;
                            case "一码通行":
                                // The same stored token check guards all three door cases that use
                                // it: an empty or missing token shows a toast and opens no screen.
                                if (PublicFunction.getPrefString("smart_door_token", "").isEmpty()) {
                                    ToastUtil.show(mContext, "目前账号未开通，请联系物业管家申请");
                                } else {

                                    mContext.startActivity(new Intent(mContext, BrushCodeActivity.class));
                                }
                                break;


                            case "刷脸通行":
                                //刷脸开门

                                if (PublicFunction.getPrefString("smart_door_token", "").isEmpty()) {
                                    ToastUtil.show(mContext, "目前账号未开通，请联系物业管家申请");
                                } else {
                                    // With a token present, an empty stored face value opens
                                    // UpdateFaceActivity and any other value opens
                                    // HasFaceActivity.
                                    if ("".equals(PublicFunction.getPrefString("smartDoor_FACE", ""))) {
                                        mContext.startActivity(new Intent(mContext, UpdateFaceActivity.class));
                                    } else {
                                        mContext.startActivity(new Intent(mContext, HasFaceActivity.class));
                                    }
                                }
                                break;
                            case "公区报事":
                                PublicFunction.processNativeIcon(mContext, 12, 1);
                                break;
                            case "户内报修":
                                PublicFunction.processNativeIcon(mContext, 12, 4);
                                break;
                            case "管家电话":
                                // The phone list is stored per project. For a project name of "A"
                                // the key is "property_phone_number_list" followed by "A"; with no
                                // stored name it is the base key alone.
                                String projectName = PublicFunction.getPrefString("default_project_name", "");
                                String phoneListConfigKey = "property_phone_number_list" + projectName;
                                String phoneList = PublicFunction.getPrefString(phoneListConfigKey, "");
                                showPhoneDialog(phoneList);
                                break;
                            case "物业投诉":
                                PublicFunction.processNativeIcon(mContext, 1, 3);
                                break;

                            case "物业表彰":
                                PublicFunction.processNativeIcon(mContext, 1, 2);
                                break;

                            case "物业缴费":
                                // The stored int defaults to 0. A value of 2 or 1 selects one of
                                // two processNativeIcon calls, and 0 or any other value shows a
                                // toast asking the user to refresh the home page.
                                int type = PublicFunctionU.getPrefInt("https://wx.yiyunzhihui.com/yjqapp/rest/propertyPaymentInfo/judgeProjectId", 0);
                                if (type == 2) {
                                    PublicFunction.processNativeIcon(mContext, 2, 0);
                                } else if (type == 1) {
                                    PublicFunction.processNativeIcon(mContext, 19, 0);
                                } else {
                                    ToastUtils.showToast(mContext, "请在首页刷新后重试");
                                }
                                break;

                            case "访客开门":
                                Intent intent1 = new Intent(mContext, VisitorsOpenDoorActivity.class);
                                mContext.startActivity(intent1);

                                break;
                            case "房屋信息":
                                Intent intent2 = new Intent(mContext, MyAuthenticationAddressActivity.class);
                                mContext.startActivity(intent2);
                                break;

                            case "远程开门":

                                if (PublicFunction.getPrefString("smart_door_token", "").isEmpty()) {
                                    ToastUtil.show(mContext, "目前账号未开通，请联系物业管家申请");
                                } else {
                                    mContext.startActivity(new Intent(mContext, RemoteOpenDoorActivity.class));
                                }


                                break;

                        }
                    }
                });


                break;
            case VIEWTYPE:

                // A divider in the last position is hidden but keeps its space. The else branch is
                // needed because a recycled holder may still be invisible from an earlier bind.
                if (position == (mList.size() - 1)) {
                    mholder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    mholder.itemView.setVisibility(View.VISIBLE);
                }

                break;

            case YOULINHUDONGTYPE:

                // Bound like the property-service cell: a drawable resource id for the icon and
                // the display name as the label.
                final YouLinHuDongBean huDongBean = (YouLinHuDongBean) objects;
                mholder.ivIcon.setImageResource(huDongBean.iconNativeImage);
                mholder.tvName.setText(huDongBean.iconNativeName);

                mholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener != null) {
                            listener.youLinHuDongItemClickListen();
                        }
                        // As with the property-service cells, the item is recorded before the
                        // switch, and a name with no case only triggers the listener and the
                        // record.
                        RecentlyUsedUtil.saveServiceRecentlyUsed(huDongBean.iconNativeName, "1");
                        switch (huDongBean.iconNativeName) {
                            case "物业说":

                                PublicFunction.processNativeIcon(mContext, 13, 4);
                                break;

                            case "业主说":

                                PublicFunction.processNativeIcon(mContext, 14, 4);
                                break;

                            case "跳蚤市场":

                                PublicFunction.processNativeIcon(mContext, 15, 4);

                                break;

                            case "闲置置换":

                                PublicFunction.processNativeIcon(mContext, 16, 4);


                                break;


                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only the fields for the holder's own type are filled; the others stay null. A title holder
     * has no icon, and a divider holder has no views at all.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView ivIcon;
        private TextView tvName;


        public ViewHolder(View itemView, int itemType) {
            super(itemView);
            // Must list the same types as onCreateViewHolder, because the ids looked up here only
            // exist in the layout inflated for that type.
            switch (itemType) {
                case TITLETYPE:
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    break;

                case ICONTYPE:
                    ivIcon = itemView.findViewById(R.id.iv_icon);
                    tvName = itemView.findViewById(R.id.tv_name);
                    break;

                case RECENTLYUSEDTYPE:
                    ivIcon = itemView.findViewById(R.id.iv_icon);
                    tvName = itemView.findViewById(R.id.tv_name);
                    break;

                case WUYESERVICETYPE:
                    ivIcon = itemView.findViewById(R.id.iv_icon);
                    tvName = itemView.findViewById(R.id.tv_name);
                    break;

                case YOULINHUDONGTYPE:
                    ivIcon = itemView.findViewById(R.id.iv_icon);
                    tvName = itemView.findViewById(R.id.tv_name);
                    break;

                case VIEWTYPE:

                    break;
            }

        }
    }


    /**
     * Clearing first means a call with an empty list empties the adapter. notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void setData(List<Object> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }


    private void showPhoneDialog(String phoneList) {
        Gson gson = new Gson();
        // Parses the stored JSON array into AroundBusiness entries; Gson returns null for an empty
        // string, such as when no list was stored.
        List<AroundBusiness> list = gson.fromJson(phoneList, new TypeToken<List<AroundBusiness>>() {
        }.getType());
        // The dialog is built only when the adapter was created with an Activity; otherwise the
        // tap on the phone cell does nothing visible.
        if (mActivity != null) {
            new HousePhoneDialog(mActivity).builder().setPhoneList(list).show();
        }

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is only installed if the layout manager is already a GridLayoutManager
        // when the adapter is attached. A manager set or replaced afterwards gets no lookup.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            final GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;

            layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    Object o = mList.get(position);

                    // This class check must match the four icon classes in getItemViewType. With a
                    // span count of 4, four icons share a row, while a title or divider returns 4
                    // and takes a full row.
                    if (o instanceof ShoppingMallJuJiaListBean.Data.ServiceList.ChildList || o instanceof RecentlyUsedBean
                            || o instanceof HomeGjDialogIcon.Data.HomeServiceList || o instanceof YouLinHuDongBean) {
                        return 1;
                    } else {
                        return layoutManager1.getSpanCount();
                    }
                }
            });
        }
    }


    /**
     * May be null; every call site checks it first, so cells still navigate without one.
     */
    private YiServiceItemClickListener listener;

    public void setItemClickListener(YiServiceItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the recently-used and service cells pass their bean. The other two callbacks take no
     * arguments because the adapter handles their navigation itself.
     */
    public interface YiServiceItemClickListener {
        void recentlyItemClickListen(RecentlyUsedBean bean);

        void serviceItemClickListen(ShoppingMallJuJiaListBean.Data.ServiceList.ChildList bean);

        void wuyeServiceItemClickListen();

        void youLinHuDongItemClickListen();
    }
}
