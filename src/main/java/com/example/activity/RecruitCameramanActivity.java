/*
 * Shows a server-supplied web page in a WebView. initViewFromXML finds the views and sets up the
 * title bar. initData needs recruit_scrollview to be found already; it configures the WebView and
 * sends one request tagged "/company/job.html" with no parameters. handleActionStart and
 * handleActionFinish wrap that request in a loading dialog, and handleActionSuccess keeps the
 * returned bean and posts message 0, on which the handler loads the bean's data as a URL. Tapping
 * the back image closes the screen.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.RecruitCameramanBean;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.HashMap;

public class RecruitCameramanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView login_image = null;
    private TextView login_text = null;
    private RelativeLayout cityselect = null;
    private LoginRequest request = null;
    /**
     * Set only from a "/company/job.html" success; message 0 is posted only when it is non-null,
     * so the handler can read it directly.
     */
    private RecruitCameramanBean recruitBean = null;
    private WebView recruit_scrollview = null;

    @Override
    public void initViewFromXML() throws Exception {
        setContent(R.layout.activity_recruit_cameraman);
        setTitleBar(R.layout.part_maintitle);
        login_image = (ImageView) findViewById(R.id.part_login_image);
        login_text = (TextView) findViewById(R.id.title);
        cityselect = (RelativeLayout) findViewById(R.id.cityselect);
        recruit_scrollview = (WebView) findViewById(R.id.recruit_scrollview);
        cityselect.setVisibility(View.GONE);
        login_image.setVisibility(View.VISIBLE);
        login_image.setImageResource(R.drawable.retreat_button);
        login_text.setText("招聘摄影师");
    }

    @Override
    public void fillView() throws Exception {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() throws Exception {
        request = new LoginRequest(this, this);
        WebSettings webSettings = recruit_scrollview.getSettings();
        // Wide viewport plus overview mode make the page lay out at its own declared width and
        // start zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        recruit_scrollview.getSettings().setJavaScriptEnabled(true);

        // Must run after request is created above, because requestJob uses it.
        requestJob();
    }

    @Override
    public void initListener() throws Exception {
        login_image.setOnClickListener(this);
    }

    /**
     * Created as a field initializer, so it belongs to the looper of the thread that builds the
     * activity; loadUrl therefore runs on that thread, whichever thread delivered the success
     * callback.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0: {// 摄影师
                recruit_scrollview.loadUrl(recruitBean.getData());

            }
                break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        if ("/company/job.html".equals(actionName)) {
            recruitBean = (RecruitCameramanBean) object;
            if (recruitBean != null) {
                handler.sendEmptyMessage(0);
            }
        }
        super.handleActionSuccess(actionName, object);
    }

    @Override
    public void handleActionStart(String actionName, Object object) {
        showLoadingDialog();
        super.handleActionStart(actionName, object);
    }

    @Override
    public void handleActionFinish(String actionName, Object object) {
        dismissDialog();
        super.handleActionFinish(actionName, object);
    }

    // 招聘摄影师
    public void requestJob() throws Exception {
        HashMap<String, String> requmap = new HashMap<String, String>();
        // The path is also the action name that handleActionSuccess matches, so the two strings
        // must stay identical.
        request.RequesJob(requmap, "/company/job.html");
    }

    @Override
    public void onClick(View arg0) {
        // Only the back image is given this listener, so every click here closes the screen.
        finish();
    }

}
