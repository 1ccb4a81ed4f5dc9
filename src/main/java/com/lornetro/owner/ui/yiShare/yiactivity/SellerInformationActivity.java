/*
 * Shows a seller's profile header above a single SellerInfoFragment hosted in fl_container, all
 * keyed by the createUserId intent extra. The fragment pushes the seller's name, credit, follow
 * state, fan count and avatar back through SendMessageValue, which fills the header. Tapping
 * follow posts an attention request and flips the button on success. The filter icon opens a
 * drop-down whose chosen id is forwarded to the fragment to refilter its list.
 */
package com.lornetro.owner.ui.yiShare.yiactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.yidependent.SellerPostPullDownPop;
import com.lornetro.owner.ui.yiShare.yifragment.SellerInfoFragment;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SellerInformationActivity extends BaseActivity implements View.OnClickListener , SellerInfoFragment.CallBackValue{

    private TitleView titleView;
    private LinearLayout backlinli, backmypost;
    private TextView sellerName, creditcount , follow ,fensicount;
    private ImageView header, ivFilter;
    /**
     * Sent as attentionUserid when following, and compared with the stored userId to hide the
     * follow button.
     */
    private String createUserId = "";

    private FrameLayout post_fl_container;
    /**
     * Holds exactly one SellerInfoFragment after initFragment, so 0 is the only valid index for
     * fragment().
     */
    private List<Fragment> fragments; // 存放fragment的集合
    /**
     * Tracks what fragment() last showed so the next switch can hide it; null until the first
     * call.
     */
    private Fragment currentFragment; // 当前显示的fragment
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);
        createUserId = getIntent().getStringExtra("createUserId");
        findView();
        // initFragment must run before fragment(0), which reads from the list it builds.
        initFragment();
        fragment(0);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // After recreation the manager may already hold the fragment in fl_container; reusing it
        // avoids adding a second copy, and fragment(0) then just shows it because it is already
        // added.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        SellerInfoFragment info = restored instanceof SellerInfoFragment
                ? (SellerInfoFragment) restored : SellerInfoFragment.instance(createUserId);
        fragments.add(info);
    }

    private void findView() {
        sellerName = (TextView) findViewById(R.id.sellerName);
        creditcount = (TextView) findViewById(R.id.creditcount);
        follow = (TextView) findViewById(R.id.follow);
        follow.setOnClickListener(this);
        fensicount = (TextView) findViewById(R.id.fensicount);
        header = (ImageView) findViewById(R.id.header);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        ivFilter.setOnClickListener(this);
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setTitle("");
    }

    /**
     * Adds the fragment at index to fl_container on first use, or shows it if already added,
     * hiding the previous one; an index outside the list throws IndexOutOfBoundsException, e.g.
     * fragment(1) with the single-entry list.
     */
    public void fragment(int index) { // 切换到几号Fragment
        FragmentManager fm = getSupportFragmentManager(); // 得到FM对象
        FragmentTransaction ft = fm.beginTransaction(); // 开启事务
        Fragment targetFragment = fragments.get(index); // 获取到需要显示的fragment；
        if (targetFragment.isAdded()) { // 如果已经被添加了就显示
            if (currentFragment == null) {
                ft.show(targetFragment);
            } else {
                ft.hide(currentFragment).show(targetFragment);// 隐藏当前Fragment
            }
        } else {
            // 判断当前显示的fragment是否为空，不为空就隐藏。
            if (currentFragment == null) {
                ft.add(R.id.fl_container, targetFragment); // 将fragment添加到事务中
            } else {
                ft.hide(currentFragment).add(R.id.fl_container, targetFragment); // 隐藏当前Fragment，添加到事务中
            }
        }
        // Commits even after state has been saved instead of throwing IllegalStateException; the
        // change can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        // Set right after queuing the commit, so the next call hides this fragment.
        currentFragment = targetFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.follow :
                forcuse();
                break;
            case R.id.iv_filter :

                // A new popup is created on each tap; its callback passes the chosen filter id to
                // the seller fragment.
                final SellerPostPullDownPop sellerPopuwindow = new SellerPostPullDownPop(SellerInformationActivity.this);
                sellerPopuwindow.showAsDropDown(ivFilter);
                sellerPopuwindow.setCallBack(new SellerPostPullDownPop.OnCallBack() {
                    @Override
                    public void getFilterId(int id) {
                        // Index 0 is always the SellerInfoFragment added by initFragment, so the
                        // cast holds.
                        if(fragments.get(0)!=null){
                            ((SellerInfoFragment)fragments.get(0)).againFilter(id);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Called back from SellerInfoFragment with the seller's details to fill the header area.
     */
    @Override
    public void SendMessageValue(String name, String creditcounts, String focusOnId, String fensCount, String headUrl) {
        sellerName.setText(name);
        creditcount.setText(creditcounts);
        // Prefixing with an empty string turns a null createUserId into "null", so the comparison
        // never throws; the button hides only when the stored userId matches the seller id.
        if (PublicFunction.getPrefString("userId", "").equals(""+createUserId)) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" counts as not followed; any other value, including null, shows
        // the followed state, e.g. "0" gives +关注 and "15" gives 已关注.
        if ("0".equals(focusOnId)) {
            follow.setText("+关注");
            follow.setSelected(false);
        } else {
            follow.setText("已关注");
            follow.setSelected(true);
        }
        fensicount.setText(fensCount);
        ImageLoaderUtils.displayCircle(SellerInformationActivity.this, header, headUrl);
    }

    /**
     * Sends the same request whether following or unfollowing; on status "0" the button flips its
     * selected state and text, so its display depends on the state last set by SendMessageValue or
     * by a previous flip.
     */
    private void forcuse() {
        // Every path below dismisses this dialog: the finally block after a success reply, and
        // onFailure.
        showLoadingDialog("关注中...");
        AsyncUtils asyncUtils = new AsyncUtils(SellerInformationActivity.this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("service", "saveDistrictShareInfoReadLog");
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("attentionUserid", createUserId);
        map.put("request", maps);
        asyncUtils.getJson("https://api.community.example/app/rest/secondTradingInfo/saveSecondTradeAttentionLog",
                map, new AsyncUtils.MyAsyncUtilInterface() {

                    @Override
                    public void onSuccess(String content) {
                        LogUtils.i("forcuse  = " + content);
                        try {
                            JSONObject result = new JSONObject(content);
                            String ack = result.getString("status");
                            if (ack.equals("0")) {
                                // The text and selection change is posted to the main thread
                                // before the view is touched.
                                SellerInformationActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (follow.isSelected()) {
                                                    follow.setText("+关注");
                                                    follow.setSelected(false);
                                                } else {
                                                    follow.setText("已关注");
                                                    follow.setSelected(true);

                                                }

                                            }
                                        });
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            LogUtils.i("加载失败=" + ex.getMessage());
                        } finally {
                            if (isLoadingDialogShow()) {
                                dismissLoadingDialog();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (isLoadingDialogShow()) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

}
