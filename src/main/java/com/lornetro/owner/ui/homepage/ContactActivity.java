/*
 * Lets the user type or pick a contact's name and mobile number and returns both to the calling
 * activity. onCreate prefills the fields from the "contactName" and "telephone" extras. Tapping
 * the contact icon opens the system contact picker with request code 0, and onActivityResult reads
 * the chosen contact's name and phone numbers into the fields. The confirm action validates the
 * number and, if it passes, returns "name" and "telephone" with RESULT_OK.
 */
package com.lornetro.owner.ui.homepage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.PublicFunction;

public class ContactActivity extends BaseActivity implements OnClickListener {
	private TextView mTvTitle;
	private ImageView mIvContact;
	private EditText mTvContactName;
	private EditText mTvTelephone;
	private String name;
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);

		Intent intent = getIntent();
		name = intent.getStringExtra("contactName");
		phone = intent.getStringExtra("telephone");

		init();
		// Only non-empty extras are written, so the fields otherwise stay blank.
		if(!PublicFunction.isStringNullOrEmpty(name))
			mTvContactName.setText(name);
		if(!PublicFunction.isStringNullOrEmpty(phone))
			mTvTelephone.setText(phone);
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.contact));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.imageRight).setVisibility(View.GONE);
		TextView right=(TextView) findViewById(R.id.textRight);
		right.setVisibility(View.VISIBLE);
		right.setText(R.string.text_confirm2);
		mIvContact = (ImageView) findViewById(R.id.contact_iv);
		mIvContact.setOnClickListener(this);
		mTvContactName = (EditText) findViewById(R.id.contactName_et);
		mTvTelephone = (EditText) findViewById(R.id.telephone_et);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	  @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // A cancelled picker returns another result code and leaves both fields untouched.
          if (resultCode == Activity.RESULT_OK) {
              Uri uri = null;
              switch (requestCode) {
                  // Request code 0 matches the pick started in onClick.
                  case 0:
                      // 选择联系人
                      uri = data.getData();
                      ContentResolver contentResolver = getContentResolver();
                      // The returned URI points at one contact. Its first row supplies the display
                      // name and the _ID used to find phone numbers.
                      Cursor cursor = contentResolver.query(uri, null, null, null, null);
                      cursor.moveToFirst();
                      // 取得联系人名字
                      int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                      String name = cursor.getString(nameFieldColumnIndex);
                      String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                      cursor.close();
                      
                   // 取得电话号码
                      Cursor phone = contentResolver.query(CommonDataKinds.Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                      while (phone.moveToNext()) {
                          String usernumber = phone.getString(phone.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                          mTvContactName.setText(name);
                          // All spaces are stripped, so "12 34 56" becomes "123456".
                          mTvTelephone.setText(usernumber.toString().trim().replace(" ", ""));
                      }
                      phone.close();
                      break;
              }
          }
      }
	public void onLeftClicked(View view) {
		finish();
	}

	public void onRightClicked(View view) {
		// The number is validated after the same space stripping used when it is returned. The
		// name is only trimmed and may be empty.
		if(!PublicFunction.isMobileNO(mTvTelephone.getText().toString().trim().replace(" ", ""))){
			showCustomToast(R.string.please_input_ok_usernum);
		}else{
			Intent intent=new Intent();
			intent.putExtra("name", mTvContactName.getText().toString().trim());
			intent.putExtra("telephone", mTvTelephone.getText().toString().trim().replace(" ", ""));
			setResult(RESULT_OK, intent);
			finish();	
		}
	}

	@Override
	public void onClick(View v) {
		// Only the contact icon is registered with this listener.
		if(v == mIvContact){
			Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent,0);
		}
	}
	

}
