/*
 * Shows a full-screen QR image read from the ACache store under the key "opendoor_qr_cache_image".
 * If nothing is cached, the image view keeps whatever the layout defines. Tapping the root view or
 * calling onLeftClicked closes the screen.
 */
package com.lornetro.owner.ui.opendoor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.parking.cache.ACache;

public class QRImageActivity extends BaseActivity {
    private TextView mTvTitle;
    private LinearLayout mLeftLayout;
    private RelativeLayout mRlRoot;
    private ImageView mIvQr;
    private ACache maCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opendoor_qr);
        init();
    }

    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(R.string.order_lookcode);
        mTvTitle.setTextColor(Color.BLACK);
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mLeftLayout.setVisibility(View.VISIBLE);
        // The cache is read only once, in init, so a QR image cached after this point does not
        // appear until the screen is opened again.
        maCache = ACache.get(this);

        // The root id comes from the com.welrara.util R class, not this module's R. Tapping
        // anywhere on the root closes the screen.
        mRlRoot = (RelativeLayout) findViewById(com.welrara.util.R.id.full_image_root);
        mRlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvQr = (ImageView) findViewById(R.id.iv_qr);
        Bitmap bitmap = maCache.getAsBitmap("opendoor_qr_cache_image");
        if (bitmap != null) {
            mIvQr.setImageBitmap(bitmap);
        }
    }

    /**
     * Takes the clicked view only so that it fits a click-handler signature; all it does is finish
     * the activity.
     */
    public void onLeftClicked(View view) {
        finish();
    }
}
