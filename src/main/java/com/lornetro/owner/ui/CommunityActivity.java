/*
 * Screen for choosing a community that swaps one FrameLayout between a project list fragment and a
 * city list fragment. It keeps the title, the right button, the search hint and a shared show-type
 * value matched to whichever list is current. The screen opens on the project list; the right
 * button switches to cities. Back and the left button either leave the screen, clear a submitted
 * search, or return to the project list for the cached city. Leaving the project list is refused
 * until a default project id is stored in preferences, and leaving the city list is refused until
 * a city is cached.
 */
package com.lornetro.owner.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.util.IntegralTipsUtil;
import com.lornetro.util.PublicFunction;

public class CommunityActivity extends BaseActivity implements View.OnClickListener,CommunityCityFragment.OnFragmentCityListener,CommunityProjectFragment.OnFragmentProjectListener{

    private TextView mTvTitle;
    private LinearLayout leftLayout, rightLayout;
    private TextView textRight;
    private FrameLayout content;
    /**
     * SHOW_TYPE is static, so every instance of this activity shares its value within the process;
     * it holds either SHOW_TYPE_PROJECT (1) or SHOW_TYPE_CITY (2).
     */
    private static int SHOW_TYPE = 1, SHOW_TYPE_PROJECT = 1, SHOW_TYPE_CITY = 2;
    private boolean mIsChangeComm = true;//判断是否进入更改小区界面
    private CommunityProjectFragment projectFragment;
    private CommunityCityFragment cityFragment;
    private String mCityName = "";
    private Fragment currentFragment;
    private FragmentTransaction transaction;
    private LinearLayout mSearchLayout;
    private EditText mEtSearch;
    private TextView mTvSearch, mTvHintSearch;
    /**
     * True while no search has been submitted. A search tap with non-empty text sets it to false,
     * and the next back press then clears the search instead of leaving.
     */
    private boolean isFlag;
    private RelativeLayout mRlSearch;
    private Button mBtClear;
    FragmentManager manager = getSupportFragmentManager();
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list);
        isFlag = true;
        // Defaults to true when the extra is absent; from is null when its extra is absent.
        mIsChangeComm = getIntent().getBooleanExtra("mIsChangeComm", true);
        from = getIntent().getStringExtra("from");
        // The integral tip is requested only when a non-empty userId is stored, that is, for a
        // logged-in user.
        if (!TextUtils.isEmpty(PublicFunction.getPrefString("userId", ""))) {
            IntegralTipsUtil.getIntegral(this, "key8", "", "");
        }
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        if (mTvTitle != null) {
            mTvTitle.setText(getString(R.string.choose_community));
        }
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        textRight = (TextView) findViewById(R.id.textRight);
        textRight.setText("切换城市");
        textRight.setTextSize(15f);
        textRight.setTextColor(Color.parseColor("#ffffff"));
        mSearchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mTvSearch = (TextView) findViewById(R.id.tvSearch);
        mTvSearch.setOnClickListener(this);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mTvHintSearch = (TextView) findViewById(R.id.tvHintSearch);
        mEtSearch.addTextChangedListener(mTextWatcher);
        mRlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        mBtClear = (Button) findViewById(R.id.bt_clear);
        mBtClear.setOnClickListener(this);
        mBtClear.setVisibility(View.GONE);
        // Both fragments are created once here and reused on every switch through replace, so each
        // list keeps its arguments across switches.
        cityFragment = CommunityCityFragment.newInstance(mIsChangeComm, "");
        // A null or empty from is passed on as an empty string, so the project fragment always
        // receives a non-null value.
        if (TextUtils.isEmpty(from)) {
            projectFragment = CommunityProjectFragment.newInstance(mIsChangeComm, "");
        } else {
            projectFragment = CommunityProjectFragment.newInstance(mIsChangeComm, from);
        }
        content = (FrameLayout) findViewById(R.id.frame_content);
        // The initial empty city name also sets the title to an empty string, replacing the
        // choose_community text set above.
        toProjectListFragment("");
    }

    public void onRightClicked(View v) {
        toCityListFragment();
    }

    /**
     * Hides the city switch button. The left button is hidden only when no default project id is
     * stored, so a user who has never picked a project cannot leave through it.
     */
    public void toCityListFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, cityFragment).commit();
        rightLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(PublicFunction.getPrefString("default_project_id", ""))) {
            leftLayout.setVisibility(View.GONE);
        }
        mTvTitle.setText("选择城市");
        mEtSearch.setText("");
        mTvHintSearch.setText("请输入城市名称");
        SHOW_TYPE = SHOW_TYPE_CITY;
    }

    /**
     * Alternative to replace based on tags: "one" builds a project list and "two" builds a city
     * list. A fragment is added the first time; afterwards it is shown and the current one hidden.
     * Each change goes on the back stack, and currentFragment records the visible fragment for the
     * next hide.
     */
    public void addFragment(String string) {
        Fragment f = manager.findFragmentByTag(string);
        if (f == null) {
            transaction = manager.beginTransaction();
            if (string.equals("one")) {
                f = CommunityProjectFragment.newInstance(mIsChangeComm, "");
            } else if (string.equals("two")) {
                f =CommunityCityFragment.newInstance(mIsChangeComm, "");
            }
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.frame_content, f, string);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state, at the cost of losing this change if the activity is restored.
            transaction.commitAllowingStateLoss();
            currentFragment = f;
        } else {
            transaction = manager.beginTransaction();
            transaction.show(f);
            transaction.hide(currentFragment);
            currentFragment = f;
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    public void toProjectListFragment(String cityName) {
        setCityName(cityName);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, projectFragment).commit();
        rightLayout.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
        // Only a trailing 市 is removed: "北京市" becomes "北京", while a name without that suffix is
        // shown unchanged.
        if (cityName.endsWith("市")) {
            String sub = cityName.substring(0, cityName.lastIndexOf("市"));
            mTvTitle.setText(sub);
        } else {
            mTvTitle.setText(cityName);
        }
        // Clearing the text fires mTextWatcher, which shows the hint again and hides the clear
        // button before the hint text is set.
        mEtSearch.setText("");
        mTvHintSearch.setText("请输入小区名称");
        SHOW_TYPE = SHOW_TYPE_PROJECT;
    }

    public String getCityName() {
        return mCityName;
    }

    public int getShowType() {
        return SHOW_TYPE;
    }

    public void setCityName(String city) {
        mCityName = city;
    }

    public void onBtnBackClicked(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a broadcast with the action "success" on every resume, including the first start.
        sendBroadcast(new Intent("success"));
    }

    public void onLeftClicked(View v) {
        closeProcess();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down and returns true, consuming the event so the default finish
        // does not run; closeProcess decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeProcess();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On the project list, back leaves only when no search is active and a default project is
     * stored; with an active search it clears the text and resets isFlag. On the city list, it
     * returns to the project list for the cached city. With no cached city, the toast depends on
     * whether the network is available.
     */
    private void closeProcess() {
        if (SHOW_TYPE == SHOW_TYPE_PROJECT) {
            if (isFlag == true) {
                if (TextUtils.isEmpty(PublicFunction.getPrefString("default_project_id", ""))) {
                    Toast.makeText(CommunityActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            } else {
                mEtSearch.setText("");
                isFlag = true;
            }
        } else {
            String city_cache = PublicFunction.getPrefString("community_city", "");
            if (TextUtils.isEmpty(city_cache)) {
                if (!PublicFunction.isNetworkAvailable(this)) {
                    Toast.makeText(CommunityActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CommunityActivity.this, "请选择城市!", Toast.LENGTH_SHORT).show();
                }
            } else {
                toProjectListFragment(city_cache);
            }
        }
    }

    /**
     * 清除文本监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows the hint overlay and hides the clear button; any text does the
            // reverse.
            if (mEtSearch.getText().toString() == null || mEtSearch.getText().toString().equals("")) {
                mBtClear.setVisibility(View.GONE);
                mTvHintSearch.setVisibility(View.VISIBLE);
            } else {
                mBtClear.setVisibility(View.VISIBLE);
                mTvHintSearch.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only records whether a search was submitted; text that is all whitespace counts as empty
        // and leaves isFlag true.
        if (v == mTvSearch) {
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                isFlag = false;
            } else {
                isFlag = true;
            }
        } else if (v == mBtClear) {
            //清除操作
            mEtSearch.setText("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onFragmentCity(Uri uri) {

    }

    @Override
    public void onFragmentProject(Uri uri) {

    }
}
