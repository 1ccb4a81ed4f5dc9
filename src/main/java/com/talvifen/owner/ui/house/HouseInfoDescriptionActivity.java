/*
 * Edits six free-text descriptions of a house. The fields are filled from string extras of the
 * launching intent under the keys year, spec, ligh, deco, scho and special. The confirm button
 * sends the edited texts back under the same keys with result code 100, then finishes.
 */
package com.talvifen.owner.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;

public class HouseInfoDescriptionActivity extends Activity implements View.OnClickListener{
	
	private EditText infoYear,infoSpec,infoLigh,infoDeco,infoScho,infoSpecial;
	private Button btn;
	private Context mContext;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_info_description);
        initView();
    }
    
    private void initView(){
    	mContext = this;
    	TextView titleText = (TextView) findViewById(R.id.tvTitle);
    	findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        titleText.setText(R.string.info_description);
        
        infoYear = (EditText) findViewById(R.id.desc_info_year);
        infoSpec = (EditText) findViewById(R.id.desc_info_spec);
        infoLigh = (EditText) findViewById(R.id.desc_info_ligh);
        infoDeco = (EditText) findViewById(R.id.desc_info_deco);
        infoScho = (EditText) findViewById(R.id.desc_info_scho);
        infoSpecial = (EditText) findViewById(R.id.desc_info_special);
        
        // getExtras() is dereferenced for each key, so the launching intent must carry a Bundle; a
        // key it lacks just yields null.
        String descYear = this.getIntent().getExtras().getString("year");
        String descSpec = this.getIntent().getExtras().getString("spec");
        String descLighting = this.getIntent().getExtras().getString("ligh");
        String descDeco = this.getIntent().getExtras().getString("deco");
        String descSchool = this.getIntent().getExtras().getString("scho");
        String descSpecial = this.getIntent().getExtras().getString("special");
        
        infoYear.setText(descYear);
        infoSpec.setText(descSpec);
        infoLigh.setText(descLighting);
        infoDeco.setText(descDeco);
        infoScho.setText(descSchool);
        infoSpecial.setText(descSpecial);
        
        btn = (Button) findViewById(R.id.info_description_btn);
        btn.setOnClickListener(this);
    }
    
    /**
     * Closes without setting a result, so the caller gets RESULT_CANCELED and no data.
     */
    public void onLeftClicked(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Result code 100 is custom rather than RESULT_OK, so the caller must check for 100.
		// Because the input keys are reused, the caller can pass the returned Bundle straight back
		// in on the next launch.
		if(v == btn){
			Bundle data = new Bundle();
			data.putString("year", infoYear.getText().toString());
			data.putString("spec", infoSpec.getText().toString());
			data.putString("ligh", infoLigh.getText().toString());
			data.putString("deco", infoDeco.getText().toString());
			data.putString("scho", infoScho.getText().toString());
			data.putString("special", infoSpecial.getText().toString());
			Intent intent = new Intent();
			intent.putExtras(data);
			this.setResult(100, intent);
			this.finish();
		}
	}

}
