/*
 * Shows the points-mall screen. onCreate inflates the layout and then init fills in the shared
 * title bar and puts a ShoppingMall_IntegralFrag into the integralmall_fl container. The title
 * bar's left action closes the screen. The right action opens the points-rules screen, but only
 * when a network connection is available.
 */
package com.lornetro.owner.ui.shoppingmall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrara.community.R;
import com.meltatra.integralmall.ui.activity.IntegralRuleActivity;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.BaseFragLazy;
import com.lornetro.util.PublicFunction;

public class IntegralMallActivity extends BaseActivity implements BaseFragLazy.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralmall);
        init();
    }

    private void init() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        TextView textRight = (TextView) this.findViewById(R.id.textRight);

        // Both side areas of the title bar are shown so that the back action and the rules action
        // can be tapped.
        this.findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);

        tvTitle.setText("积分商城");
        textRight.setText("积分规则");
        textRight.setTextSize(13);
        textRight.setTextColor(getResources().getColor(R.color.ff9333));

        ShoppingMall_IntegralFrag fragment_fullVillage = new ShoppingMall_IntegralFrag();
        // replace swaps out any fragment already in the container, and commit queues the
        // transaction instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.integralmall_fl,
                fragment_fullVillage).commit();
    }

    public void onRightClicked(View view) {
        // The rules screen opens only when PublicFunction reports a network connection. Otherwise
        // a toast is shown and no screen is started.
        if (!PublicFunction.isNetworkAvailable(getBaseContext())) {
            showCustomToast("网络连接失败!");
            return;
        }
        startActivity(new Intent(IntegralMallActivity.this, IntegralRuleActivity.class));
    }

    public void onLeftClicked(View view) {
        this.finish();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentNestFragment(int fragmentCode) {
    }
}
