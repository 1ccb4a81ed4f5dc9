/*
 * Shows one HomeContent.Response item as a card with cover image, title, content and time, and
 * opens it in WebViewActivity when tapped. The item comes either from the arguments set by
 * getInstance, which are read when the view is created, or from setData once the view exists. Both
 * paths fill the same views and register the click listener. onClick sends a "clickposition"
 * broadcast before launching the detail page, and onDetach clears a private support-library field
 * by reflection.
 */
package com.lornetro.owner.ui.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.lornetro.model.HomeContent;
import com.lornetro.owner.ui.WebViewActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class YIServicePagerFragment extends Fragment implements View.OnClickListener {


    private HomeContent.Response bean;
    private ImageView picture;
    private TextView des,title;
    private TextView time;
    private View convertView;
    private LinearLayout ll_container;
    private int index;
    /**
     * The no-argument constructor only allocates mContent; the item to show is passed through
     * arguments instead.
     */
    public YIServicePagerFragment() {
        mContent = new ArrayList<>();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container is used when the root view's layout
        // parameters are resolved.
        convertView = inflater.inflate(R.layout.home_list_content_item,null);
        initView();
        return convertView;
    }

    private void initView() {
        picture = (ImageView) convertView.findViewById(R.id.list_conntent_item_iv);
        title = (TextView) convertView.findViewById(R.id.list_conntent_item_title);
        des = (TextView) convertView.findViewById(R.id.list_conntent_item_des);
        time = (TextView) convertView.findViewById(R.id.list_conntent_item_time);
        ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
        // initData writes into the views found above, so it has to run last.
        initData();
    }
    /**
     * Every call returns a new instance whose arguments carry the given bean and position, which
     * are what it shows.
     */
    public static YIServicePagerFragment getInstance(HomeContent.Response bean,int position){
        YIServicePagerFragment fragment = new YIServicePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",bean);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void initData() {
        Bundle bundle = getArguments();
        if (null!=bundle){
            bean = (HomeContent.Response) bundle.getSerializable("bean");
            // position is kept only for clickPosition; the item shown comes from the bean, not
            // from this index.
            position = bundle.getInt("position");
        }
        // Without a bean the views keep their layout defaults and get no click listener, so taps
        // do nothing until setData supplies an item.
        if (bean!=null)
        {
            Glide.with(getActivity()).load(bean.coverPicurl).
                    into(picture);
            title.setText(bean.postName);
            des.setText(bean.postContent);
            time.setText(bean.postTime);
            ll_container.setOnClickListener(this);

        }
    }

    /**
     * Must be called after onCreateView because it writes to the views found there. An
     * out-of-range positon throws, a null entry leaves the card unchanged, and the position field
     * is not updated.
     */
    public void setData(List<HomeContent.Response> mList,int positon){
        HomeContent.Response bean = mList.get(positon);

        if (bean!=null)
        {
            this.bean = bean;
            Glide.with(getActivity()).load(bean.coverPicurl).
                    into(picture);
            title.setText(bean.postName);
            des.setText(bean.postContent);
            time.setText(bean.postTime);
            ll_container.setOnClickListener(this);

        }
    }
    private ArrayList<HomeContent.Response> mContent;
    private int position;


    @Override public void onClick(View v) {
        //ll_container
        getActivity().sendBroadcast(new Intent("clickposition"));
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        intent.putExtra("isFromHomeFragNew",true);
        // The detail page address is a fixed base joined with the item's relative detailUrl.
        intent.putExtra("extra_prefix", "https://service.example/yjqapp/"+bean.detailUrl);
        intent.putExtra("postId", bean.postId + "");
        intent.putExtra("moduleTitle", "详情");
        intent.putExtra("postTitle", bean.postName);
        intent.putExtra("sharePic",  bean.coverPicurl);
        intent.putExtra("shareContent",  bean.shareContent);
        startActivity(intent);
    }

    public int clickPosition(){
        return position;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager to null after detach; if
            // the field is missing or inaccessible, the lookup error is rethrown as a
            // RuntimeException from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
