/*
 * Shows the property services page as two grids of fixed local icon entries, inflated from the
 * same layout as the mall page, with no network loading. Top-grid taps are first recorded as
 * recently used and then dispatched by position to a property feature, a payment route chosen by a
 * stored preference, or a phone dialog built from stored JSON. The single bottom entry opens the
 * questionnaire screen when its name matches. Both adapters read the fragment's lists and use the
 * inflater saved in onCreateView, so that method must run before either grid binds its rows.
 */
package com.lornetro.owner.ui.homepage.classificationInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetro.model.AroundBusiness;
import com.lornetro.model.HomeGjDialogIcon;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.opendoor.OpenDoorActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.ToastUtils;
import com.lornetro.view.NoScrollGridView;
import com.lornetro.weight.HousePhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class PropertyClassificationFrag extends BaseFrag {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Holds six entries in a fixed order, and TopGridAdapter maps each click position to an
     * action, so reordering this list changes what each icon does.
     */
    public List<HomeGjDialogIcon.Data.HomeServiceList> mTopList = new ArrayList<>();
    /**
     * The bottom click handler checks the entry's name against the same literal used here, so the
     * two strings must stay identical.
     */
    public List<HomeGjDialogIcon.Data.HomeServiceList> mBottomList = new ArrayList<>();
    private View rootView;
    private LayoutInflater inflater;
    private TextView mTvTop;
    private NoScrollGridView mTopGrid;
    private NoScrollGridView mBottomGrid;
    private TextView mTvBottom;

    /**
     * The view is built once and reused; detaching it from any earlier parent stops the add-view
     * error that a still-attached view would cause when returned again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.classification_base_frag, null);
            initView(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Both lists are filled before the adapters are made, and the adapters hold references to
     * these same lists rather than copies.
     */
    private void initView(View view) {
        initTopData();
        initBottomData();
        mTvTop = view.findViewById(R.id.tv_title_top);
        mTvTop.setText("- \u7269\u4e1a\u670d\u52a1 -");
        mTvBottom = view.findViewById(R.id.tv_title_bottom);
        mTvBottom.setText("- \u7269\u4e1a\u5468\u8fb9 -");
        mTopGrid = view.findViewById(R.id.gv_top);
        TopGridAdapter topGridAdapter = new TopGridAdapter(mTopList);
        mTopGrid.setAdapter(topGridAdapter);

        mBottomGrid = view.findViewById(R.id.gv_bottom);
        BottomGridAdapter bottomGridAdapter = new BottomGridAdapter(mBottomList);
        mBottomGrid.setAdapter(bottomGridAdapter);
    }

    private void initTopData() {
        mTopList.clear();
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_service_repairs, "\u6237\u5185\u62a5\u4fee"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_public_area_quote, "\u516c\u533a\u62a5\u4e8b"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_payment, "\u7269\u4e1a\u7f34\u8d39"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_commend, "\u7269\u4e1a\u8868\u5f70"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_service_complaint, "\u7269\u4e1a\u6295\u8bc9"));
        mTopList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_guanjia_phone, "\u7ba1\u5bb6\u7535\u8bdd"));
    }

    private void initBottomData() {
        mBottomList.clear();
        mBottomList.add(new HomeGjDialogIcon.Data.HomeServiceList(0, R.drawable.icon_classification_dcwj, "\u8c03\u67e5\u95ee\u5377"));
    }

    public static PropertyClassificationFrag newInstance(int sectionNumber) {
        PropertyClassificationFrag fragment = new PropertyClassificationFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Backed by mTopList. Rows are recycled through a tagged ViewHolder, and a fresh click
     * listener is bound on every getView call.
     */
    protected class TopGridAdapter extends BaseAdapter {
        private List<HomeGjDialogIcon.Data.HomeServiceList> lists;

        public TopGridAdapter(List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeGjDialogIcon.Data.HomeServiceList around = lists.get(position);
            holder.picture.setImageResource(around.iconNativeImage);
            holder.name.setText(around.iconNativeName);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs before the switch, so every tap is recorded, even one that only
                    // shows a toast in the payment case.
                    RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                    // Positions follow initTopData. For example, the fifth cell is position 4 and
                    // calls processNativeIcon with 1 and 3.
                    switch (position) {
                        case 0:// 报修
                            PublicFunction.processNativeIcon(getActivity(), 12, 4);
                            break;
                        case 1: // 报事
                            PublicFunction.processNativeIcon(getActivity(), 12, 1);
                            break;
                        case 2:// 物业缴费
                            // Reads a stored int under a fixed key, defaulting to 0. A value of 1
                            // routes to processNativeIcon(19, 0), 2 routes to (2, 0), and any
                            // other value, including the default, shows a toast.
                            int serviceId = PublicFunctionU.getPrefInt("https://wx.yiyunzhihui.com/yjqapp/rest/propertyPaymentInfo/judgeProjectId", 0);
                            if (serviceId == 1) {
                                PublicFunction.processNativeIcon(getActivity(), 19, 0);
                            } else if (serviceId == 2) {
                                PublicFunction.processNativeIcon(getActivity(), 2, 0);
                            } else {
                                ToastUtils.showToast(mContext, "请在首页刷新后重试");
                            }
                            break;
                        case 3://物业表彰
                            PublicFunction.processNativeIcon(getActivity(), 1, 2);
                            break;
                        case 4://物业投诉
                            PublicFunction.processNativeIcon(getActivity(), 1, 3);
                            break;
                        case 5://管家电话
                            // The phone list is stored as JSON under a key built from a fixed
                            // prefix plus the stored default project name, so each project has its
                            // own list.
                            String phoneNumText = PublicFunction.getPrefString("property_phone_number_list" + PublicFunction.getPrefString("default_project_name", ""), "");
                            showPhoneDialog(phoneNumText);
                            break;
                        case 6:
                            startActivity(new Intent(getActivity(), OpenDoorActivity.class));
                            break;

                        default:
                            break;
                    }
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }

        /**
         * 显示管家电话弹窗
         */
        private void showPhoneDialog(String phoneListJson) {
            // Parses the JSON into a list of AroundBusiness entries through a TypeToken, hands it
            // to a newly built HousePhoneDialog and shows the dialog at once.
            List<AroundBusiness> phoneList = new Gson().fromJson(phoneListJson, new TypeToken<List<AroundBusiness>>() {
            }.getType());
            HousePhoneDialog dialog = new HousePhoneDialog(getActivity()).builder();
            dialog.setPhoneList(phoneList);
            dialog.show();
        }
    }

    /**
     * Backed by mBottomList. It uses the same row layout and recycling pattern as the top grid,
     * but it dispatches by name instead of position.
     */
    protected class BottomGridAdapter extends BaseAdapter {
        private List<HomeGjDialogIcon.Data.HomeServiceList> lists;

        public BottomGridAdapter(List<HomeGjDialogIcon.Data.HomeServiceList> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.classification_base_item, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.iv);
                holder.name = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeGjDialogIcon.Data.HomeServiceList around = lists.get(position);
            holder.picture.setImageResource(around.iconNativeImage);
            holder.name.setText(around.iconNativeName);
            // The listener is set on the whole row, and a new one is set on every bind so recycled
            // rows pick up the right item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching by name rather than position means that only the entry whose name
                    // equals this literal does anything, and the entry is recorded as recently
                    // used only on that path.
                    if ("\u8c03\u67e5\u95ee\u5377".equals(around.iconNativeName)) {
                        RecentlyUsedUtil.saveRecentlyUsedInfo(around.iconNativeName, "1");
                        startActivity(new Intent(getActivity(), QuestingInvestActivity.class));
                    }
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            protected ImageView picture;
            protected TextView name;
        }
    }
}
