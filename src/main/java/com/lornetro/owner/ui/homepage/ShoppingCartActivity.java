/*
 * Shows the shopping cart by hosting a ShopCarFragment as the whole screen. It passes
 * right-toolbar clicks on to that fragment and reports RESULT_OK to its own caller when an
 * activity it launched returns OK.
 */
package com.lornetro.owner.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_to_activity_layout);
        init();
    }

    private ShopCarFragment mCartFrag;

    private void init() {
        mCartFrag = new ShopCarFragment();
        // replace puts the fragment in framentLayout, where onRightClicked later finds it by
        // container id.
        getSupportFragmentManager().beginTransaction().replace(R.id.framentLayout, mCartFrag).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("shoppingCartActivituy onActivityResult");
        // Only RESULT_OK is passed on; other codes leave this activity's result untouched.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            Log.i("finish()");
        }

    }


    public void onLeftClicked(View v) {
        this.finish();
    }


    @Override
    public void onClick(View v) {

    }

    public void onRightClicked(View v) {
        // The cast assumes the container still holds the ShopCarFragment added in init; a
        // different fragment there would throw ClassCastException.
        ShopCarFragment frag = (ShopCarFragment) this.getSupportFragmentManager().findFragmentById(R.id.framentLayout);
        frag.onRightClicked(v);
    }

}
