/*
 * Shows a web page in a WebView built in code, loading the URL and title passed in the launching
 * intent, and lets the page upload a picture taken with the camera or picked from the gallery.
 * When the page asks for a file, the chrome client stores the browser's callback in one of two
 * fields and shows a bottom pop-up. The pop-up's buttons ask for runtime permissions through
 * PermissionUtil, whose grant callback starts the camera or the picker, and onActivityResult hands
 * the resulting Uri back to the stored callback. The cancel button, the back key while the pop-up
 * shows and a non-OK result each answer the pending callback with null and clear it. The back key
 * and the title bar's left button step back through the WebView history before leaving.
 */
package com.lornetro.owner.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.util.PermissionUtil;
import com.lornetro.util.PublicFunction;

import java.io.File;
import java.util.List;

public class FMCWebviewActivity extends Activity implements PermissionUtil.PermissionCallBack{
    /*
    存储运行时权限请求
    */
    public static final int PERMS_REQUEST_CODE_CAMERA = 0x0110;
    public static final int PERMS_REQUEST_CODE_PIC = 0x0111;
    //对应java中的TAG
    private final String TAG = FMCWebviewActivity.class.getSimpleName();

    /**
     * Read from the "extra_prefix" intent extra and loaded once at the end of initWebView.
     */
    private String mUrl;

    /**
     * File the camera is told to write into; set just before the capture intent starts and read
     * again in uploadImgFromSysPhotos for request code 1, so it must still hold the same value
     * when the result arrives.
     */
    private String path;

    //标题栏文字
    private TextView mTvTitle;

    private String mTitle;
    //带有遮罩的弹出框
    private PopWindowUtilNew pop;

    /**
     * Created in initWebView and set to null once destroyed in onDestroy.
     */
    private WebView webView;

    //A callback interface used by the browser to upload camera
    private ValueCallback mUploadMessage;

    //if greater than Build.VERSION_CODES.LOLLIPOP, use this
    private ValueCallback<Uri[]> mValueCallback;

    /**
     * The activity itself, used as the context for the alert dialogs.
     */
    private Context context;
    /**
     * Container the WebView is added to by hand, so onDestroy also empties it.
     */
    private LinearLayout content_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView looks up the title, back button and container.
        setContentView(R.layout.web_view_fmc);
        context = this;
        initWebView();
    }

    /**
     * 初始化标题栏和WebView
     */
    public void initWebView(){
        mUrl = getIntent().getStringExtra("extra_prefix");
        mTitle = getIntent().getStringExtra("moduleTitle");
        mTvTitle = findViewById(R.id.tvTitle);
        mTvTitle.setText(mTitle);
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        content_ll= findViewById(R.id.main_content_ll);
        // Built with the application context and added to content_ll below instead of being
        // inflated, so its teardown is done by hand in onDestroy.
        webView = new WebView(getApplicationContext());
        // The chrome client answers file chooser requests and JavaScript alerts for the page.
        webView.setWebChromeClient(new TestWebChromeClient());
        webView.setWebViewClient(new FMCWebViewClient(webView));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        WebSettings webSettings = webView.getSettings();
        //Automatically reload the network setting doesn't go through the cache
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //Enable local storage API DOM
        webSettings.setDomStorageEnabled(true);
        //Enable JS
        webSettings.setJavaScriptEnabled(true);
        //Enable the window. The open() method
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //Set up the support of file access
        webSettings.setAllowFileAccess(true);
        //Android 5.0 and above: mixed content in compatibility mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //2 = compatibility mode, mixed scripts are blocked
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置界面缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setLoadsImagesAutomatically(true);
        }else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            //Don't load images automatically
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setUseWideViewPort(true); //Support the viewport meta tag

        webSettings.setLoadWithOverviewMode(true);//Zoom out to fit the content width

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true); // Set up to display the scaling tool, support the zoom double finger zooming and out


        // Makes the WebView fill the whole container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
       content_ll.addView(webView,layoutParams);
        // Loading starts only after the clients and settings above are in place, so the first page
        // already uses them.
        webView.loadUrl(mUrl);
    }
    @Override
    protected void onDestroy() {
        // Loading is stopped and the view destroyed before the container drops it; clearing the
        // field keeps the destroyed view from being reused.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            content_ll.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Every result goes through here, whatever its request code; an OK result with a code
            // other than 0 or 1 leaves the Uri null, so the page receives null.
            uploadImgFromSysPhotos(requestCode, resultCode, data);
    }

    /**
     * Passes the picked or taken picture to the pending file chooser callback
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void uploadImgFromSysPhotos(int requestCode, int resultCode, Intent data) {
        // cancelled: release pending callbacks
        if (resultCode != Activity.RESULT_OK) {
            // Both callbacks are answered because the code does not track which of the two is
            // pending.
            if (null != mValueCallback) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        Uri uri = null;
        // Code 0 is the gallery, whose Uri comes in the result intent; code 1 is the camera, whose
        // picture is read back from path, since the camera was told where to write it.
        if (requestCode == 0) { // pick photo
            if (data != null) {
                uri = data.getData();
            }
        } else if (requestCode == 1) { // take photo
            uri = Uri.fromFile(new File(path));
        }

        // The older callback takes a single Uri, which may be null; the newer one takes an array.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            Uri[] uris = new Uri[]{uri};
            // A null Uri is sent as a null array rather than as an array holding null. For
            // example, gallery code 0 with no data gives uri null, so the page gets null.
            mValueCallback.onReceiveValue(null != uris[0] ? uris : null);
            mValueCallback = null;
        }
    }

    @Override
    public void permissionGranted(int requestCode, List<String> perms) {
        // Reached only after PermissionUtil reports that the permissions were granted.
        if (requestCode == PERMS_REQUEST_CODE_CAMERA) {
            toCamera();
        } else if (requestCode == PERMS_REQUEST_CODE_PIC) {
            toPic();
        }
    }

    /**
     * Dialog to pick a picture or take one
     */
    private void showPickDialog() {
        String[] items = {"pick pic", "take pic"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("select");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    Intent wrapperIntent = Intent.createChooser(intent, "File Chooser");
                    startActivityForResult(wrapperIntent, 0);
                } else if (which == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    path = "/owner/cache/" + System.currentTimeMillis() + ".jpg";
                    File file = new File(path);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(FMCWebviewActivity.this) + ".fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    Intent wrapperIntent = Intent.createChooser(intent, "File Chooser");
                    startActivityForResult(wrapperIntent, 1);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != mValueCallback) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
            }
        });
    }

    @Override
    public void permissionDenied(int requestCode, List<String> perms) {

    }


    /**
     * Handles file chooser requests and alerts from the page
     */
    public class TestWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback valueCallback) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = valueCallback;
            addPic();
        }

        public void openFileChooser(ValueCallback valueCallback, String accept) {
            openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback);
        }

        // Android 5.0 and above
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Same replacement rule as openFileChooser, but for the Uri array callback used from
            // Android 5.0.
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
            }
            mValueCallback = valueCallback;
            addPic();
            // Returning true tells the WebView that this activity will call the callback itself,
            // which it does once the upload ends or is cancelled.
            return true;
        }

        /**
         * 处理 alert 弹出框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true means the app owns the alert, so the JsResult must be confirmed,
            // which the dialog's OK button does.
            showJSAlert(view, url, message, result);
            return true ;
        }

        public void showJSAlert(WebView view, String url, String message, final JsResult result) {
            //重新定义标题
            AlertDialog.Builder builder= new AlertDialog.Builder(context);
            builder.setTitle( "Remind" );
            builder.setMessage(message);
            builder. setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result. confirm();
                }
            });
            // The dialog cannot be cancelled, so OK is the only way out and result.confirm always
            // runs, letting the page's script continue.
            builder. setCancelable(false);
            builder.show();

        }
    }
    /**
     * Take photo list pop-up window
     */
    private void addPic() {
        // The keyboard is hidden before the sheet appears so it does not cover it.
        PublicFunction.closeKeyBoard(this, this);
        View view = LayoutInflater.from(this).inflate(R.layout.action_sheet_item_webview, null);
        // pop stays non-null only while the sheet is showing; onKeyDown relies on this, so every
        // button dismisses it and sets it to null.
        pop = new PopWindowUtilNew(this, view, true);
        TextView txt_camera = (TextView) view.findViewById(R.id.txt_camera);
        TextView txt_choose = (TextView) view.findViewById(R.id.txt_choose);
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The camera needs the camera permission and storage write access, because the
                // photo is saved to external storage. The sheet closes at once, while the page's
                // callback stays pending until the activity result.
                PermissionUtil.requestPermisson(FMCWebviewActivity.this, PERMS_REQUEST_CODE_CAMERA, getString(R.string.permission_request_camera), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                pop.dismiss();
                pop = null;
            }
        });

        txt_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only storage access is requested before opening the gallery.
                PermissionUtil.requestPermisson(FMCWebviewActivity.this, PERMS_REQUEST_CODE_PIC, getString(R.string.permission_request_external_storage), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                pop.dismiss();
                pop = null;
            }
        });


        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel answers whichever callback is pending with null so the page's file input
                // finishes.
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != mValueCallback) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;

                }
                pop.dismiss();
                pop = null;
            }
        });
    }


    /**
     * Photo album
     */
    private void toPic() {
        // Select a picture.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent wrapperIntent = Intent.createChooser(intent, "File Chooser");
        // Request code 0 selects the gallery branch in uploadImgFromSysPhotos.
        startActivityForResult(wrapperIntent, 0);
    }

    /**
     * Runtime permission returns
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result goes to PermissionUtil with this activity as the receiver, which leads to
        // permissionGranted or permissionDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this, this);
    }

    /**
     * The camera
     */
    private void toCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Define the address to save, filename is determined by the System time string
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        Uri imageUri;
        //Compatible with Android7.0 file permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //The following two sentences for android7.0 invocation system camera required
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(getApplicationContext(), PublicFunction.getPackageName(FMCWebviewActivity.this) + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent wrapperIntent = Intent.createChooser(intent, "File Chooser");
        // Request code 1 makes the result branch rebuild the Uri from path with Uri.fromFile,
        // whatever the Android version.
        startActivityForResult(wrapperIntent, 1);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the sheet is showing cancels the pending upload and closes the sheet instead
        // of moving through the page history.
        if (pop != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (null != mValueCallback) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;

            }
            pop.dismiss();
            pop = null;
            return true;
        }
        // Otherwise back goes to the previous page, and the activity closes only when there is no
        // history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /** 返回*/
    public void onLeftClicked(View view){
        // The title bar's left button follows the same rule as the back key, stepping back in the
        // history before finishing.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }

    }
}
