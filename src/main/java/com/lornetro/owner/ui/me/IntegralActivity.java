/*
 * Shows the user's points and member level, the cached avatar, and a link to the rules screen.
 * initData starts a background fetch of the score and meanwhile fills in the avatar from the
 * locally stored user row. When the fetch finishes, onPostExecute writes the points and level on
 * the UI thread. It leaves the existing text in place when the request fails or a value is empty.
 */
package com.lornetro.owner.ui.me;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.model.PersonalScore;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

public class IntegralActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvTitle;
    private TextView mTvCurrentIntegral;
    private LinearLayout mLinearLayoutRule;
    private ImageView userIcon;
    private TextView mTvCurrentLevel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_integral);
        init();
        initData();
    }

    private void init(){
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.integral_text));
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        mTvCurrentIntegral = (TextView) findViewById(R.id.my_current_integral_tv);
        mTvCurrentLevel = (TextView) findViewById(R.id.my_current_level_tv);
        mLinearLayoutRule = (LinearLayout) findViewById(R.id.rule_layout);
        mLinearLayoutRule.setOnClickListener(this);
        userIcon = (ImageView) findViewById(R.id.user_image_iv);
    }

    private void initData(){
        // The network fetch runs off the main thread, while the avatar is read from the provider
        // right away on this one.
        new LoadPersonIntegralTask().execute();
        Cursor cursor = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
        // 先设置上一次的值
        if (cursor != null && cursor.moveToFirst()) {
            // The column name is used exactly as the provider stores it.
            String localHeadImagePath = cursor.getString(cursor.getColumnIndex("head_iamge_local_path"));
            Bitmap bitmap = null;
            // An empty path or a file that cannot be decoded leaves bitmap null, which falls back
            // to the default icon.
            if (!PublicFunction.isStringNullOrEmpty(localHeadImagePath)) {
                bitmap = BitmapFactory.decodeFile(localHeadImagePath);
            }
            if (bitmap == null) {
                userIcon.setImageResource(R.drawable.me_icon);
            } else {
                // The decoded avatar is shown cropped to a circle.
                userIcon.setImageBitmap(PublicFunction.createCircleImageNew(bitmap,IntegralActivity.this));
            }
        }
        // The cursor is closed even when it holds no rows.
        if (cursor != null) {
            cursor.close();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rule_layout:
                Intent intent = new Intent(IntegralActivity.this, IntegralRuleActivity.class);
                startActivity(intent);
                break;
        }
    }

    private class LoadPersonIntegralTask extends AsyncTask<Void, Void, PersonalScore> {
        @Override
        protected PersonalScore doInBackground(Void... voids) {
            // If no user id is stored, an empty id is sent and the request still runs.
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "https://api.example/yjqapp/rest/projectSettingInfo/getOwnerScoreList?infoId=" + userId;
            PersonalScore mPersonalScore = null;
            ParseTool parseTool = new ParseTool();

            // Any exception while fetching or parsing leaves the result null, which onPostExecute
            // treats as nothing to show.
            try {

                String contentString = parseTool.getUrlStringOfGet(url, false);
                mPersonalScore = parseTool.getPersonIntegral(contentString);

            } catch (Exception e) {
                e.printStackTrace();

            }
            return mPersonalScore;
        }

        @Override
        protected void onPostExecute(PersonalScore result) {
            super.onPostExecute(result);
            // Null means the fetch or parse failed, so the current text stays.
            if (result == null) {
                return;
            }

            // Each value is written only when it is non-empty, so a missing field keeps whatever
            // the layout already shows.
            if(!PublicFunction.isStringNullOrEmpty(result.getCurrentIntegral()))
                mTvCurrentIntegral.setText(result.getCurrentIntegral());
            if(!PublicFunction.isStringNullOrEmpty(result.getMembersLevel()))
                mTvCurrentLevel.setText(result.getMembersLevel());

        }
    }
}
