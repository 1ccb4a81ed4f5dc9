/*
 * Shows a RecyclerView of menu entries built from parallel name and icon lists, and opens a screen
 * when an entry is tapped. setData copies both lists and refreshes the view. onBindViewHolder
 * pairs names with icons by index and tags each row with its position. turnToAct reads that tag
 * back, looks up the displayed name and switches on it. Navigation therefore depends on the exact
 * label text, and a name with no matching case only writes a log message.
 */
package com.lornetro.owner.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.ShippingAddressListActivity;
import com.lornetro.owner.ui.face.FaceRegisterFirstActivity;
import com.lornetro.owner.ui.homepage.ShoppingCartActivity;
import com.lornetro.owner.ui.me.AllShoppingOrderActicity;
import com.lornetro.owner.ui.me.FeedBackActivity;
import com.lornetro.owner.ui.me.InvoiceListActivity;
import com.lornetro.owner.ui.me.MyCollectActivity;
import com.lornetro.owner.ui.me.MyCouponsActivity;
import com.lornetro.owner.ui.me.SettingActivity;
import com.lornetro.owner.ui.me.WuyeActicity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.owner.ui.shoppingmall.IntegralMallActivity;
import com.lornetro.owner.ui.yiShare.activity.MyShareActivity;
import com.lornetro.owner.ui.yiShare.activity.WuyeshuoActivity;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.weight.CustomerServiceAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
    /**
     * These are the adapter's own list instances and are never replaced; setData refills them, so
     * the adapter never holds the caller's lists.
     */
    private List<String> names = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public MyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * 获得切换的值和名字并赋值，通知适配器刷新
     *
     * @param names 根据功能动态改变，table用这个名字去切换，并显示在界面上
     */
    public void setData(List<String> names, List<Integer> icons) {
        // Because the data is copied, later edits to the caller's lists are not seen until setData
        // is called again. A single notifyDataSetChanged then rebinds every row.
        this.names.clear();
        this.names.addAll(names);
        this.icons.clear();
        this.icons.addAll(icons);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.my_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String tableText = names.get(position);
        Integer imgUrl = icons.get(position);       //名字与图标一一对应
        viewHolder.tvName.setText(tableText);
        viewHolder.ivIcon.setImageResource(imgUrl);
        View view = viewHolder.itemView;
        // The tag is rewritten on every bind, so a recycled view always carries the position it is
        // currently showing when it is clicked.
        view.setTag(position);
        //跳转页面
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                turnToAct(tag);
            }
        });

    }

    /**
     * 根据点击的item的名字跳转页面
     */
    private void turnToAct(int tag) {
        // The tag indexes into names as the list stands at click time. A label must match one of
        // the case strings exactly; for example, a name with a trailing space falls to default.
        String iName = names.get(tag);
        switch (iName) {
            case "订单":
                context.startActivity(new Intent(context, AllShoppingOrderActicity.class));
                break;
            case "通知":
                context.startActivity(new Intent(context, WuyeshuoActivity.class));
                break;
            case "收藏夹":
                context.startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case "优惠券":
                context.startActivity(new Intent(context, MyCouponsActivity.class));
                break;
            case "收货地址":
                Intent intent = new Intent(context, ShippingAddressListActivity.class);
                // Only this entry and the one further down that opens NeigouActivity send extras;
                // here it is the boolean mIsFromMeFrag set to true.
                intent.putExtra("mIsFromMeFrag", true);
                context.startActivity(intent);
                break;
            case "人脸识别":
                context.startActivity(new Intent(context, FaceRegisterFirstActivity.class));
                break;
            case "物业":
                Intent intentProperty = new Intent(context, WuyeActicity.class);
                context.startActivity(intentProperty);
                break;
            case "设置":
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case "亿分享":
                context.startActivity(new Intent(context, MyShareActivity.class));
                break;
            case "购物车":
                context.startActivity(new Intent(context, ShoppingCartActivity.class));
                break;
            case "积分商城":
                //有权限时才跳转
                if (PublicFunction.getPrefBoolean("https://wx.yiyunzhihui.com/yjqapp/rest/funDic/checkFunDic" + PublicFunctionU.getPrefString("default_project_id", ""), false)) {
                    context.startActivity(new Intent(context, IntegralMallActivity.class));
                } else {
                    ToastUtil.show(context, context.getResources().getString(R.string.function_not_supported));
                }
                break;
            case "意见反馈":
                context.startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case "房屋认证":
                Intent intent1 = new Intent(context, MyAuthenticationAddressActivity.class);
                context.startActivity(intent1);
                break;
            case "在线客服":
                new CustomerServiceAlertDialog(context).builder().show();
                break;
            case "亿家购":
                Intent intent2 = new Intent(context, NeigouActivity.class);
                // NeigouActivity receives four string extras: the title, an extra_prefix value, a
                // from marker and a can value of "1".
                intent2.putExtra("moduleTitle", "亿家购");
                intent2.putExtra("extra_prefix", "https://api.community.example/app/rest/neiGouInfo/getTokenAndLogin");
                intent2.putExtra("from", "neigou");
                intent2.putExtra("can", "1");
                context.startActivity(intent2);
                break;
            case "电子票据":
                context.startActivity(new Intent(context, InvoiceListActivity.class));
                break;
            default:
                // No screen opens and the user sees nothing, so an unmatched name shows up only in
                // the log.
                LogUtils.i("没有查找到对应的名称");
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from names alone. icons must hold at least as many entries, or
        // icons.get in onBindViewHolder fails for the extra rows.
        return names.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter. Both views are looked up once
     * per inflated row and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
