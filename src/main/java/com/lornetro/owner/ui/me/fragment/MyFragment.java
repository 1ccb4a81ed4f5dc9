/*
 * Shows the user's "my" page: a header with avatar and name, an identity tag, and a three-column
 * grid of menu entries built from a string array paired with drawable ids. onCreateView inflates
 * the layout, wires the views, fills the grid and then loads the user record, a remote check that
 * may add a face-recognition entry, and the stored identity. The user record is re-read from the
 * content provider when PersonalDataActivity returns OK or when a "load_user_info_done" broadcast
 * arrives. A broadcast receiver registered on the host activity in onCreate is unregistered in
 * onDestroy.
 */
package com.lornetro.owner.ui.me.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lornetro.model.User;
import com.lornetro.owner.ui.homepage.fragment.BaseFragment;
import com.lornetro.owner.ui.me.PersonalDataActivity;
import com.lornetro.owner.ui.me.adapter.MyAdapter;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.PublicFunctionU;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.util.OConstants;
import com.lornetro.view.CircleImageView;
import com.lornetro.weight.GridDividerItemDecoration;
import com.lornetro.weight.NoSlideRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child view through it, so
     * initView must run after inflation.
     */
    private View view;
    private ScrollView sv;
    private TextView tvNotice, tvName1, tvName;
    private ImageView ivCancel;
    private CircleImageView ivHead1, ivHead;
    private ImageView ivShenfen;
    private NoSlideRecyclerView rvList;
    private RelativeLayout rlHead1, rlHead;
    /**
     * Raw labels read from R.array.my_name; each label at index i is paired with icons.get(i).
     */
    private String[] myNmaes;
    private List<String> names = new ArrayList<>();
    /**
     * Twelve drawable ids in menu order, so the my_name array may hold at most twelve labels or
     * getNameIcon will index past the end.
     */
    private List<Integer> icons = Arrays.asList(
            R.drawable.icon_fangwurenzheng, R.drawable.icon_yifengxiang_my,
            R.drawable.icon_wuye_my, R.drawable.my_icon_tongzhi,
            R.drawable.icon_shezhi_my, R.drawable.icon_online_customer_service,
            R.drawable.icon_dingdan_my, R.drawable.icon_shoucangjia_my,
            R.drawable.icon_fp, R.drawable.icon_shouhuodizhi_my, R.drawable.icon_youhuiquan_my,
            R.drawable.icon_yijian_my);
    private MyAdapter myAdapter;
    private IntentFilter mFilter;
    private MeReceiver mMeReceiver;
    private User mUser;
    private String mUserID;
    /**
     * Icon ids kept in step with names; both lists are handed to the adapter together, so an
     * insert into one is always matched by an insert at the same index in the other.
     */
    private List<Integer> mIcons = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the context from onAttach if present and falls back to the activity otherwise.
        mContext = mContext == null ? getActivity() : mContext;
        mMeReceiver = new MeReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction("load_user_info_done");
        // Registered on the activity rather than the fragment, so onDestroy must unregister it on
        // the same activity.
        getActivity().registerReceiver(mMeReceiver, mFilter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.fragment_my_layout, null);
        initView();
        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the page to the top each time it resumes.
        sv.smoothScrollTo(0, 0);
        sv.setFocusable(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only when the fragment is shown again does it reset scroll, mirroring onResume.
        if (!hidden) {
            sv.smoothScrollTo(0, 0);
            sv.setFocusable(true);
        }
    }

    private void initData() {

        // getUserInfo fills the header, getInsider may add a grid entry asynchronously, and
        // getCurrentShenfen sets the tag; all need the views from initView.
        getUserInfo();
        getInsider();
        getCurrentShenfen();
    }

    private void getCurrentShenfen() {
        // Any stored value other than the three matched strings, including the default, shows the
        // tag_youke drawable.
        switch (PublicFunction.getPrefString("shenfen", "游客")) {
            case "业主":
                ivShenfen.setImageResource(R.drawable.tag_yezhu);
                break;
            case "租户":
                ivShenfen.setImageResource(R.drawable.tag_zuhu);
                break;
            case "住户":
                ivShenfen.setImageResource(R.drawable.tag_zhuhu_my);
                break;
            default:
                ivShenfen.setImageResource(R.drawable.tag_youke);
                break;
        }
    }

    private void initView() {
        sv = (ScrollView) view.findViewById(R.id.sv);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        ivShenfen = (ImageView) view.findViewById(R.id.iv_shenfen);
        ivHead1 = (CircleImageView) view.findViewById(R.id.iv_head1);
        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        rlHead1 = (RelativeLayout) view.findViewById(R.id.rl_head1);
        rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        rlHead.setOnClickListener(this);
        rlHead1.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        // Starts with the large header rlHead1 visible and rlHead hidden; headAnim swaps them.
        rlHead.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.VISIBLE);
        tvNotice.setVisibility(View.VISIBLE);

        rvList = (NoSlideRecyclerView) view.findViewById(R.id.rv_list);
        // Three columns, with the manager's own scrolling turned off so the ScrollView does the
        // scrolling.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        myGridLayoutManager.setCanScroll(false);
        rvList.setLayoutManager(myGridLayoutManager);
        myAdapter = new MyAdapter(mContext);
        rvList.setAdapter(myAdapter);
        // Must follow adapter creation because it calls myAdapter.setData.
        getNameIcon();
        rvList.addItemDecoration(new GridDividerItemDecoration(mContext, 1, DensityUtil.dip2px(mContext, 1.0F), getResources().getColor(R.color.main_tab_item_gray)));
    }

    private void getNameIcon() {
        // Clearing first makes the method safe to call again without duplicating entries.
        names.clear();
        mIcons.clear();
        myNmaes = getResources().getStringArray(R.array.my_name);
        for (int i = 0; i < myNmaes.length; i++) {
            names.add(myNmaes[i]);
            mIcons.add(icons.get(i));
        }
        myAdapter.setData(names, mIcons);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                headAnim();
                break;
            case R.id.rl_head1:
            case R.id.rl_head:
                // Records click type 501 before opening the personal data screen.
                clickLog(501);
                // Request code 1 is the one onActivityResult checks to reload the user.
                startActivityForResult(new Intent(getActivity(),
                        PersonalDataActivity.class), 1);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts either the app's own OK code or the platform one.
        if (resultCode == OConstants.RESULT_OK || resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                getUserInfo();
            }

        }
    }

    /**
     * 查询是否是人脸识别用户
     */
    private void getInsider() {
        // An unset userId yields an empty ownerId parameter.
        String url = "https://api.example/yjqapp/rest/attenceInfo/isAttenceUser?ownerId=" + PublicFunction.getPrefString("userId", "");
        new AsyncUtils(getActivity()).get(url, new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        // Inserts before the last two entries; with twelve labels the new entry
                        // lands at index 10 and the last two shift to 11 and 12. A list of fewer
                        // than two entries would make the index negative.
                        names.add(names.size() - 2, "人脸识别");
                        mIcons.add(mIcons.size() - 2, R.drawable.icon_renllianshibie_my);
                        myAdapter.setData(names, mIcons);
                    } else {
                        LogUtils.i("人脸识别   result=0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("人脸识别接口解析异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                LogUtils.i("人脸识别接口调用失败");
            }
        });
    }

    private void getUserInfo() {
        // The id comes from PublicFunctionU preferences, while getInsider reads it through
        // PublicFunction.
        mUserID = PublicFunctionU.getPrefString("userId", "");
        if (PublicFunction.isStringNullOrEmpty(mUserID)) {
            // Without a user id the header is left as it is.
            mUser = null;
            return;
        }

        Cursor c = getActivity().getContentResolver().query(
                OProvider.USER_URI, null, null, null, null);
        // A null cursor returns early, so mUser keeps its previous value.
        if (c == null) {
            return;
        }

        mUser = new User();
        // Only the first row is read; with no rows mUser stays empty and the avatar falls through
        // to the stored URL branch.
        if (c.moveToFirst()) {
            mUser.setUserAccount(c.getString(c.getColumnIndex("user_account")));
            mUser.setIconImage(c.getString(c
                    .getColumnIndex("head_iamge_local_path")));
            String phoneNum = c.getString(c.getColumnIndex("conPhone"));
            mUser.setConPhone(phoneNum);
            mUser.setUserName(c.getString(c.getColumnIndex("real_name")));
            mUser.setUserNick(c.getString(c.getColumnIndex("user_nick")));
        }
        if (!TextUtils.isEmpty(PublicFunctionU.getPrefString(
                "fileupdatebeansnew", ""))) {
            mUser.setFileUpdateBeansNew(PublicFunctionU.getPrefString(
                    "fileupdatebeansnew", ""));
        }
        c.close();
        // Real name takes priority over nickname; if both are empty the name views keep their
        // current text.
        if (!TextUtils.isEmpty(mUser.getUserName())) {
            tvName.setText(mUser.getUserName());
            tvName1.setText(mUser.getUserName());
        } else if (!TextUtils.isEmpty(mUser.getUserNick())) {
            tvName.setText(mUser.getUserNick());
            tvName1.setText(mUser.getUserNick());
        }
        if (!PublicFunction.isStringNullOrEmpty(mUser.getIconImage())) {

            // The icon value is first tried as a local file path.
            Bitmap bitmap = BitmapFactory.decodeFile(mUser.getIconImage());
            // If the file can't be decoded, the same string is passed to Glide, which can load it
            // as a URL.
            if (bitmap == null) {
                if (!PublicFunction.isStringNullOrEmpty(mUser.getIconImage())) {
                    setHeader(mUser.getIconImage(), ivHead);
                    setHeader(mUser.getIconImage(), ivHead1);
                    ivHead.setEnabled(true);
                    ivHead1.setEnabled(true);
                } else {

                    ivHead1.setImageResource(R.drawable.me_icon);
                    ivHead.setImageResource(R.drawable.me_icon);
                    ivHead.setEnabled(false);
                    ivHead1.setEnabled(false);
                }

            } else {
                ivHead1.setEnabled(true);
                ivHead.setEnabled(true);
                ivHead1.setImageBitmap(bitmap);
                ivHead.setImageBitmap(bitmap);
            }
        } else {
            // No local path stored, so the saved remote head image URL is used when present.
            String url = PublicFunction.getPrefString("MNICKHEADIMGURL", "");
            LogUtils.i("sp中本地我的url==" + url);
            if (!TextUtils.isEmpty(url)) {
                setHeader(url, ivHead);
                setHeader(url, ivHead1);
            }

        }

    }


    private void setHeader(String url, final ImageView iv) {
        // Shows the placeholder while loading and on error, then replaces the bitmap with a
        // circular drawable.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.home_page_medefault)
                .placeholder(R.drawable.home_page_medefault)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        // Built from the loaded bitmap after the default set, so the round version
                        // is what stays on screen.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    private void headAnim() {
        // Hides the dismiss button, large name and notice before moving the header.
        ivCancel.setVisibility(View.GONE);
        tvName1.setVisibility(View.GONE);
        tvNotice.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlHead1.getLayoutParams();
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;

        AnimatorSet set = new AnimatorSet();
        // Moves rlHead1 from its own position to rlHead's, both offset by rlHead1's margins; for
        // example, with rlHead1 left 40, margin 40 and rlHead left 300, translationX runs from 0
        // to 260.
        set.playTogether(ObjectAnimator.ofFloat(rlHead1, "translationX", rlHead1.getLeft() - leftMargin
                , rlHead.getLeft() - leftMargin)
                , ObjectAnimator.ofFloat(rlHead1, "translationY", rlHead1.getTop() - topMargin, rlHead.getTop() - topMargin));
        set.setDuration(500).start();
        // Added after start, but the 500 ms run means onAnimationEnd still fires, swapping the
        // moved header for the real one.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlHead.setVisibility(View.VISIBLE);
                rlHead1.setVisibility(View.GONE);

            }
        });
    }

    private class MeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only carries this action; the check keeps other intents from reloading.
            if ("load_user_info_done".equals(intent
                    .getAction())) {
                getUserInfo();
            }
        }
    }

    private void clickLog(int bussType) {
        // Sends an empty extra string and tags the log with this fragment's class name.
        SaveClickInfoUtil.saveClickLog(mContext, bussType, "", getClassName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy from unregistering twice.
        if (null != mMeReceiver) {
            getActivity().unregisterReceiver(mMeReceiver);
            mMeReceiver = null;
        }
    }

}
