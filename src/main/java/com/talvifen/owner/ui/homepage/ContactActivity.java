/*
 * Lets the user type or pick a contact name and phone number and hands them back to the calling
 * screen. onCreate fills the two fields from the "contactName" and "telephone" extras. The contact
 * icon opens the system contacts picker with request code 0, and onActivityResult reads the picked
 * contact's name and phone rows into the fields. The right header button lets the screen finish
 * with RESULT_OK and the "name" and "telephone" extras only when PublicFunction.isMobileNO accepts
 * the number. The left button finishes without setting a result.
 */
package com.talvifen.owner.ui.homepage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.PublicFunction;

public class ContactActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvContact;

    private EditText mTvContactName;
    private EditText mTvTelephone;

    /**
     * Values from the launching intent, used only to fill the fields at start; the returned values
     * are always read back from the edit texts.
     */
    private String name;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        Intent intent = getIntent();
        name = intent.getStringExtra("contactName");
        phone = intent.getStringExtra("telephone");
        // init has to run before the fill below, because it looks up the EditText fields that the
        // setText calls use.
        init();
        if (!PublicFunction.isStringNullOrEmpty(name)) {
            mTvContactName.setText(name);
        }
        if (!PublicFunction.isStringNullOrEmpty(phone)) {
            mTvTelephone.setText(phone);
        }
    }

    /**
     * Sets up the header: the title, both side areas shown, and the right image hidden so that the
     * text confirm button takes its place.
     */
    private void init() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.contact));

        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.imageRight).setVisibility(View.GONE);

        TextView mBtnTextRight = (TextView) findViewById(R.id.textRight);
        mBtnTextRight.setVisibility(View.VISIBLE);
        mBtnTextRight.setText(R.string.text_confirm2);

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
        // Request code 0 matches the picker started in onClick; a cancelled pick leaves the fields
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 0) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
            // Only the first row of the picked contact is read, for its display name and its _ID.
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            cursor.close();

            // Second query: all phone rows whose CONTACT_ID equals the picked contact's _ID.
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] { contactId },
                    null);

            // Each row overwrites both fields, so a contact with numbers A then B ends with B
            // shown; a contact with no phone rows changes neither field, not even the name.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                mTvContactName.setText(username);
                mTvTelephone.setText(usernumber);
            }
            phone.close();
        }
    }

    public void onLeftClicked(View view) {
        finish();
    }

    /**
     * An invalid number keeps the screen open with a toast; the name is not checked and may be
     * returned empty.
     */
    public void onRightClicked(View view) {
        if (!PublicFunction.isMobileNO(mTvTelephone.getText().toString())) {
            showCustomToast(R.string.please_input_ok_usernum);
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", mTvContactName.getText().toString());
            intent.putExtra("telephone", mTvTelephone.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvContact) {
            Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent1, 0);
        }
    }

}
