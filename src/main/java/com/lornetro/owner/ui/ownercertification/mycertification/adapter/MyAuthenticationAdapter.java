package com.lornetro.owner.ui.ownercertification.mycertification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinCompleteBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.HouseAuthenticationGangYinWeiBean;
import com.lornetro.owner.ui.ownercertification.mycertification.bean.MyAuthenticationBean;
import com.lornetro.owner.ui.ownercertification.mycertification.myinterface.AuthInterface;
import com.lornetro.owner.ui.ownercertification.mycertification.myinterface.ItemSelected;
import com.lornetro.wheel2.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAuthenticationAdapter extends RecyclerView.Adapter {
    /**
     * The five view types start at 0x100 (256), so none of them equals the 0 that the default
     * getItemViewType returns.
     */
    public static final int TYPEONE=0x100;
    public static final int TYPETWO=0x101;
    public static final int TYPETHREE=0x102;
    public static final int TYPEFOUR=0x103;
    public static final int TYPEFIVE=0x104;
    private List<Object> mList=new ArrayList<>();
    private int mType;
    private Context mContext;
    private final LayoutInflater inflater;
    private AuthInterface authInterface;
    ItemSelected mItemSelected=null;//提交按钮是否显示
    List<Integer> selectIds=new ArrayList<>();

    /**
     * The given list is kept as is, not copied, and replaces the empty list from the field
     * initializer. Changes the caller makes to it later show up here, and callers must call notify
     * methods after changing it.
     */
    public MyAuthenticationAdapter(Context context, List<Object> list, ItemSelected itemSelected){
        mContext=context;
        inflater = LayoutInflater.from(context);
        this.mList=list;
        mItemSelected=itemSelected;
    }

    /**
     * The view type is chosen from the item's class. The order of the instanceof checks decides
     * the type if an item matches more than one class.
     */
    @Override//返回的类型
    public int getItemViewType(int position) {
        Object object = mList.get(position);
        if(object instanceof MyAuthenticationBean.Response){

            return TYPEONE;

        }else if(object instanceof HouseAuthenticationBean){

            return TYPETWO;

        }else if(object instanceof HouseAuthenticationGangYinBean){

            return TYPETHREE;

        }else if(object instanceof HouseAuthenticationGangYinCompleteBean){

            return TYPEFOUR;

        }else if(object instanceof HouseAuthenticationGangYinWeiBean){

            return TYPEFIVE;

        }
        return super.getItemViewType(position);
    }


    @Override
    //加载布局文件
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        switch (viewType){
            case TYPEONE:
                view=inflater.inflate(R.layout.my_authentication_item,parent,false);
                break;
            case TYPETWO:
                view=inflater.inflate(R.layout.house_authentication_item,parent,false);
                break;
            case TYPETHREE:
                view=inflater.inflate(R.layout.house_authentication_item_dai,parent,false);
                break;
            case TYPEFOUR:
                view=inflater.inflate(R.layout.house_authentication_item_yi,parent,false);
                break;
            case TYPEFIVE:
                view=inflater.inflate(R.layout.house_authentication_item_wei,parent,false);
                break;
        }
        ViewHolder viewHolder = new ViewHolder(view,viewType);
        return viewHolder;
    }

    //把View对象关联一下
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Object object = mList.get(position);
        // The click listener captures the position from this bind. It reads the checkbox from the
        // clicked row's own view rather than through the holder field.
        final ViewHolder holder1=(ViewHolder)holder;
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getItemViewType(position)==TYPETWO){
                    CheckBox checkBox=v.findViewById(R.id.house_shenqing_check);
                    HouseAuthenticationBean authenticationBean=(HouseAuthenticationBean)mList.get(position);
                    // Only rows with authOrNot set can be selected. Any other row forces its
                    // checkbox back to unchecked, and selectIds and isCheck are left unchanged.
                    if(authenticationBean.authOrNot){
                        // The box's current state decides the toggle. isCheck on the bean and the
                        // id in selectIds are updated together so that setType2 can restore the
                        // box when a recycled holder is bound again.
                        if(checkBox.isChecked()){
                            if(selectIds.size()>0){
                                selectIds.remove(authenticationBean.id);
                            }
                            checkBox.setChecked(false);
                            authenticationBean.isCheck=false;
                        }else{
                            selectIds.add(authenticationBean.id);
                            checkBox.setChecked(true);
                            authenticationBean.isCheck=true;
                        }
                        // The submit button is shown exactly while at least one id is selected.
                        // For example, with two selected rows, unchecking one keeps it shown and
                        // unchecking the second hides it.
                        if(selectIds.size()>0){
                            mItemSelected.isShowSubmit(true);
                        }else{
                            mItemSelected.isShowSubmit(false);
                        }
                    }else{
                        checkBox.setChecked(false);
                    }
                }
            }
        });
        // Each branch casts the item to the class that getItemViewType mapped to this type, so the
        // two methods must change together.
        switch (getItemViewType(position)){
            case TYPEONE:
                setType1(holder1, (MyAuthenticationBean.Response) object);
                break;
            case TYPETWO:
                // Submit visibility is recomputed from selectIds on every bind of a TYPETWO or
                // TYPETHREE row, so it follows the selection even when no click has happened since
                // the list was shown.
                if (selectIds.size()>0){
                    mItemSelected.isShowSubmit(true);
                }else {
                    mItemSelected.isShowSubmit(false);
                }

                setType2(holder1, (HouseAuthenticationBean) object);

                break;
            case TYPETHREE:
                if (selectIds.size()>0){
                    mItemSelected.isShowSubmit(true);
                }else {
                    mItemSelected.isShowSubmit(false);
                }
                setType3(holder1, (HouseAuthenticationGangYinBean) object, position);

                break;
            case TYPEFOUR:
                setType4(holder1, (HouseAuthenticationGangYinCompleteBean) object, position);
                break;
            case TYPEFIVE:
                setType5(holder1, (HouseAuthenticationGangYinWeiBean) object, position);
                break;
        }

    }

    private void setType5(ViewHolder holder, final HouseAuthenticationGangYinWeiBean object, final int position) {
        // houseState "2" is white text on an orange shape, and "1" and "3" are colour 1E on a gray
        // shape. An empty state clears the text. Any other non-empty value leaves the text and
        // style from the holder's previous row.
        if (!TextUtils.isEmpty(object.houseState)) {
            if ("1".equals(object.houseState)) {
                holder.tvHouseState.setText("租户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            } else if ("2".equals(object.houseState)) {
                holder.tvHouseState.setText("业主");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(com.yyzh.unifypay.R.color.white));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_round30));
            } else if ("3".equals(object.houseState)) {
                holder.tvHouseState.setText("住户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            }
        } else {
            holder.tvHouseState.setText("");
        }
        holder.house_shenqing_address.setText(object.house_shenqing_address);
        // An empty phone number is shown as "--" so the field is never blank. Name and address are
        // set as they are.
        holder.house_shenqing_phone.setText(TextUtils.isEmpty(object.house_shenqing_phone)?"--":object.house_shenqing_phone);
        holder.house_shenqing_name.setText(object.house_shenqing_name);
        // A non-empty rejectDesc is shown with the 驳回理由： prefix. An empty one hides the view
        // entirely.
        if (TextUtil.isEmpty(object.rejectDesc)) {
            holder.reason.setVisibility(View.GONE);
        } else {
            holder.reason.setVisibility(View.VISIBLE);
            holder.reason.setText("驳回理由："+object.rejectDesc);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is "2" for the delete button on TYPEFIVE rows, while cancel
                // on TYPETHREE and TYPEFOUR rows passes "1". The view type is passed in both of
                // the last two arguments. authInterface must be set through setAuthInterface
                // before any button is tapped.
                authInterface.popToDeleteOrCancel(position,"2", getItemViewType(position), getItemViewType(position));
            }
        });
    }


    private void setType4(ViewHolder holder, HouseAuthenticationGangYinCompleteBean object, final int position) {
        //房屋状态  1：租户   2：业主   3：住户
        if (!TextUtils.isEmpty(object.houseState)) {
            if ("1".equals(object.houseState)) {
                holder.tvHouseState.setText("租户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            } else if ("2".equals(object.houseState)) {
                holder.tvHouseState.setText("业主");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(com.yyzh.unifypay.R.color.white));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_round30));
            } else if ("3".equals(object.houseState)) {
                holder.tvHouseState.setText("住户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            }
        } else {
            holder.tvHouseState.setText("");
        }
        holder.house_shenqing_address.setText(object.house_shenqing_address);
        holder.house_shenqing_phone.setText(TextUtils.isEmpty(object.house_shenqing_phone)?"--":object.house_shenqing_phone);
        holder.house_shenqing_name.setText(object.house_shenqing_name);
        holder.cancelauthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authInterface.popToDeleteOrCancel(position,"1",getItemViewType(position), getItemViewType(position));
            }
        });
    }

    private void setType3(ViewHolder holder, HouseAuthenticationGangYinBean object, final int position) {
        //房屋状态  1：租户   2：业主   3：住户
        if (!TextUtils.isEmpty(object.houseState)) {
            if ("1".equals(object.houseState)) {
                holder.tvHouseState.setText("租户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            } else if ("2".equals(object.houseState)) {
                holder.tvHouseState.setText("业主");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(com.yyzh.unifypay.R.color.white));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_round30));
            } else if ("3".equals(object.houseState)) {
                holder.tvHouseState.setText("住户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            }
        } else {
            holder.tvHouseState.setText("");
        }
        holder.house_shenqing_address.setText(object.house_shenqing_address);
        holder.house_shenqing_phone.setText(TextUtils.isEmpty(object.house_shenqing_phone)?"--":object.house_shenqing_phone);
        holder.house_shenqing_name.setText(object.house_shenqing_name);
        holder.cancelauthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authInterface.popToDeleteOrCancel(position,"1",getItemViewType(position), getItemViewType(position));
            }
        });
    }

    private void setType2(ViewHolder holder, HouseAuthenticationBean object) {
        if(object.authOrNot){
            // The checkbox must be set on every bind. A recycled holder still carries the checked
            // state of whatever row it showed before.
            if (object.isCheck){
                holder.house_shenqing_check.setChecked(true);
            }else {
                holder.house_shenqing_check.setChecked(false);
            }

            // Selectable rows get a white, clickable background, and other rows get the
            // my_authentication_bg colour. The background is set in both branches so a reused row
            // never keeps the other look.
            holder.linearlayout.setBackgroundColor(mContext.getResources().getColor(com.yyzh.unifypay.R.color.white));
            holder.linearlayout.setClickable(true);
        }else {
            holder.house_shenqing_check.setChecked(false);
            holder.linearlayout.setBackgroundColor(mContext.getResources().getColor(R.color.my_authentication_bg));
            holder.linearlayout.setClickable(false);
        }
        //房屋状态  1：租户   2：业主   3：住户
        if(!TextUtils.isEmpty(object.houseState)){
            if("1".equals(object.houseState)){
                holder.tvHouseState.setText("租户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            }else if("2".equals(object.houseState)){
                holder.tvHouseState.setText("业主");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(com.yyzh.unifypay.R.color.white));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_round30));
            }else if("3".equals(object.houseState)){
                holder.tvHouseState.setText("住户");
                holder.tvHouseState.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                holder.tvHouseState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_round30));
            }
        }else {
            holder.tvHouseState.setText("");
        }
        holder.house_shenqing_address.setText(object.house_shenqing_address);
        holder.house_shenqing_phone.setText(TextUtils.isEmpty(object.house_shenqing_phone)?"--":object.house_shenqing_phone);
        holder.house_shenqing_name.setText(object.house_shenqing_name);
    }

    private void setType1(ViewHolder holder, MyAuthenticationBean.Response object) {
        final MyAuthenticationBean.Response bean1=object;
        //受权人
        holder.shenqing_info.setText(bean1.contactName);
        //        1：已通过    2：待审核    3：未通过
        if("2".equals(bean1.authen)){
            holder.isagreell.setVisibility(View.VISIBLE);
            holder.agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authInterface.agree(bean1.relateId);
                }
            });
            holder.disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authInterface.refuse(bean1.relateId);
                }
            });
        }
        else{
            holder.isagreell.setVisibility(View.GONE);
        }
        //        关联房屋
        holder.authorhours.setText(bean1.address);
        //        1：已通过    2：待审核    3：未通过  4:审核未通过
        final String authen = bean1.authen;
        // authen must not be null, because switching on a null String throws NullPointerException.
        // Values "3" and "4" both show 未通过. Any value outside "1" to "4" leaves authresult with
        // the text and colour from the holder's previous row.
        switch (authen){
            case "1":
                holder.authresult.setText("已通过");
                holder.authresult.setTextColor(mContext.getResources().getColor(R.color.color_00AE92));
                break;
            case "2":
                holder.authresult.setText("待审核");
                holder.authresult.setTextColor(mContext.getResources().getColor(R.color.ff5300));
                break;
            case "3":
                holder.authresult.setText("未通过");
                holder.authresult.setTextColor(mContext.getResources().getColor(R.color.color_1E));
                break;
            case "4":
                holder.authresult.setText("未通过");
                holder.authresult.setTextColor(mContext.getResources().getColor(R.color.color_1E));

                break;
        }
        //驳回理由
        if (TextUtil.isEmpty(bean1.rejectDesc)) {
            holder.ll_refuse.setVisibility(View.GONE);
        } else {
            holder.ll_refuse.setVisibility(View.VISIBLE);
            holder.reason.setText(bean1.rejectDesc);
        }


//        申请人手机号
        holder.shenqing_phoneNumb.setText(bean1.contactTel);
        holder.shenqing_time.setText(bean1.createDate);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        //受权人
        private TextView shenqing_info;
        //        同意授权、不同意授权
        private TextView disagree,agree;
        //        关联房屋
        private TextView authorhours;
        //        是否显示同意授权、不同意授权
        private LinearLayout isagreell;
        //        审核结果
        private TextView authresult;
        //申请人手机号码
        private TextView shenqing_phoneNumb;
        //申请人操作时间
        private TextView shenqing_time;
        //驳回理由
        private TextView reason;
        //驳回理由布局
        private LinearLayout ll_refuse;
        //两个都用
        private TextView bt_goup,cancelauthor,tvHouseState;

        private TextView delete;

        //布局
        private LinearLayout linearlayout;
        //地址
        private TextView house_shenqing_address;
        //名字
        private TextView house_shenqing_name;
        //手机号
        private TextView house_shenqing_phone;
        //选中状态
        private CheckBox house_shenqing_check;

        private ImageView iv_gang,gangyin;

        /**
         * Only the views that belong to this viewType's layout are looked up, and every other
         * field stays null. Each setTypeN may touch only the fields filled in for its own type;
         * for example, TYPEFOUR never sets linearlayout.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType){
                case TYPEONE:
                    //受权人
                    shenqing_info = (TextView) itemView.findViewById(R.id.shenqing_info);
                    //        同意授权、不同意授权
                    disagree = (TextView) itemView.findViewById(R.id.disagree);
                    agree = (TextView) itemView.findViewById(R.id.agree);
                    //        关联房屋
                    authorhours = (TextView) itemView.findViewById(R.id.authorhours);
                    //        是否显示同意授权、不同意授权
                    isagreell = (LinearLayout) itemView.findViewById(R.id.isagreell);
                    //        审核结果
                    authresult = (TextView) itemView.findViewById(R.id.authresult);
                    //申请人手机号码
                    shenqing_phoneNumb = (TextView) itemView.findViewById(R.id.shenqing_phoneNumb);
                    //申请人操作时间
                    shenqing_time = (TextView) itemView.findViewById(R.id.shenqing_time);
                    //驳回理由布局
                    ll_refuse = (LinearLayout) itemView.findViewById(R.id.ll_refuse);
                    //驳回理由
                    reason = (TextView) itemView.findViewById(R.id.refuse_result);
                    break;
                case TYPETWO:
                    //布局
                    linearlayout=(LinearLayout) itemView.findViewById(R.id.linearlayout);
                    //地址
                    house_shenqing_address = (TextView) itemView.findViewById(R.id.house_shenqing_address);
                    //名字
                    house_shenqing_name = (TextView) itemView.findViewById(R.id.house_shenqing_name);
                    //手机号
                    house_shenqing_phone = (TextView) itemView.findViewById(R.id.house_shenqing_phone);
                    //选中状态
                    house_shenqing_check = (CheckBox) itemView.findViewById(R.id.house_shenqing_check);
                    tvHouseState = itemView.findViewById(R.id.tvHouseState);
                    break;
                case TYPETHREE:
                    //布局
                    linearlayout=(LinearLayout) itemView.findViewById(R.id.linearlayout);
                    //地址
                    house_shenqing_address = (TextView) itemView.findViewById(R.id.house_shenqing_address);
                    //名字
                    house_shenqing_name = (TextView) itemView.findViewById(R.id.house_shenqing_name);
                    //手机号
                    house_shenqing_phone = (TextView) itemView.findViewById(R.id.house_shenqing_phone);
                    //选中状态
                    house_shenqing_check = (CheckBox) itemView.findViewById(R.id.house_shenqing_check);
//                    刚姘标识
                    iv_gang=(ImageView)itemView.findViewById(R.id.iv_gang);
                    gangyin=(ImageView)itemView.findViewById(R.id.gangyin);

//                    两个都用
                    delete=(TextView) itemView.findViewById(R.id.delete);
                    cancelauthor=(TextView)itemView.findViewById(R.id.cancelauthor);
                    tvHouseState = itemView.findViewById(R.id.tvHouseState);
                    bt_goup = (TextView) itemView.findViewById(R.id.bt_goup);
                    break;
                case TYPEFOUR:
                    //地址
                    house_shenqing_address = (TextView) itemView.findViewById(R.id.house_shenqing_address);
                    //名字
                    house_shenqing_name = (TextView) itemView.findViewById(R.id.house_shenqing_name);
                    //手机号
                    house_shenqing_phone = (TextView) itemView.findViewById(R.id.house_shenqing_phone);
                    //选中状态
                    house_shenqing_check = (CheckBox) itemView.findViewById(R.id.house_shenqing_check);
//                    刚姘标识
                    iv_gang=(ImageView)itemView.findViewById(R.id.iv_gang);
                    gangyin=(ImageView)itemView.findViewById(R.id.gangyin);

//                    两个都用
                    delete=(TextView) itemView.findViewById(R.id.delete);
                    cancelauthor=(TextView)itemView.findViewById(R.id.cancelauthor);
                    tvHouseState = itemView.findViewById(R.id.tvHouseState);
                    bt_goup = (TextView) itemView.findViewById(R.id.bt_goup);
                    break;
                case TYPEFIVE:
                    //地址
                    house_shenqing_address = (TextView) itemView.findViewById(R.id.house_shenqing_address);
                    //名字
                    house_shenqing_name = (TextView) itemView.findViewById(R.id.house_shenqing_name);
                    //手机号
                    house_shenqing_phone = (TextView) itemView.findViewById(R.id.house_shenqing_phone);
                    //选中状态
                    house_shenqing_check = (CheckBox) itemView.findViewById(R.id.house_shenqing_check);
//                    刚姘标识
                    iv_gang=(ImageView)itemView.findViewById(R.id.iv_gang);
                    gangyin=(ImageView)itemView.findViewById(R.id.gangyin);

//                    两个都用
                    delete=(TextView) itemView.findViewById(R.id.delete);
                    cancelauthor=(TextView)itemView.findViewById(R.id.cancelauthor);
                    tvHouseState = itemView.findViewById(R.id.tvHouseState);
                    bt_goup = (TextView) itemView.findViewById(R.id.bt_goup);
                    // Only TYPEFIVE looks up reason among the house rows, and setType5 is the only
                    // house binder that uses it.
                    reason = (TextView) itemView.findViewById(R.id.reason);
                    break;
            }
        }
    }
    //返回当前所有的数据
    public List<Object> getSelectedItems() {
        return  mList;
    }
    /**
     * This returns the live selection list, not a copy, so changes a caller makes affect the
     * toggle and submit logic.
     */
    public List<Integer> getSelectIds() {
        return  selectIds;
    }

    public void setAuthInterface(AuthInterface authInterface) {
        this.authInterface = authInterface;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
