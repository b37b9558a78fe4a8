/*
 * Shows the "about us" page in a WebView under the shared title bar, whose city selector is hidden
 * and whose back icon finishes the screen. initData sets the WebView to fit the page to the screen
 * width and sends a "/company/about.html" request through LoginRequest with no parameters. When a
 * success arrives for that action with a non-null RecruitCameramanBean, the bean is kept in a
 * field and message 0 is sent to a Handler, which loads the bean's data string into the WebView as
 * a URL. A loading dialog is shown when the action starts and dismissed when it finishes.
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

/**
 *
 * 关于我们内容界面
 *
 */
public class AboutWeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView login_image=null;//返回图标
    private TextView login_text=null;//标题名字控件
    private RelativeLayout cityselect=null;
    private LoginRequest request=null;
    private WebView recruit_scrollview=null;
    private RecruitCameramanBean recruitBean=null;
    @Override
    public void initViewFromXML() throws Exception {
        setContent(R.layout.activity_recruit_cameraman);
        setTitleBar(R.layout.part_maintitle);
        login_image = (ImageView) findViewById(R.id.part_login_image);
        login_text = (TextView) findViewById(R.id.title);
        cityselect=(RelativeLayout) findViewById(R.id.cityselect);
        recruit_scrollview=(WebView) findViewById(R.id.recruit_scrollview);
        cityselect.setVisibility(View.GONE);
        login_image.setVisibility(View.VISIBLE);
        login_image.setImageResource(R.drawable.retreat_button);
        login_text.setText("关于我们");

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() throws Exception {
        request=new LoginRequest(this, this); 
        WebSettings webSettings = recruit_scrollview.getSettings();
        // Wide viewport together with overview mode scales the loaded page so its full width fits
        // the WebView.
        webSettings.setUseWideViewPort(true);  
        webSettings.setLoadWithOverviewMode(true);  
        recruit_scrollview.getSettings().setJavaScriptEnabled(true); 
        // Must run after the LoginRequest above is created, because requestAbout sends through
        // that field.
        requestAbout();
    }

    @Override
    public void fillView() throws Exception {

    }

    @Override
    public void initListener() throws Exception {
        login_image.setOnClickListener(this);
    }
    public void handleActionSuccess(String actionName, Object object) {
        // The action name matches the path passed in requestAbout; results for other actions only
        // reach the base class.
        if("/company/about.html".equals(actionName)){
            recruitBean=(RecruitCameramanBean) object;
            if(recruitBean!=null){
                 // The load goes through the Handler, so loadUrl runs on the handler's thread
                 // rather than in this callback.
                 handler.sendEmptyMessage(0);
            }                
    
        }
        super.handleActionSuccess(actionName, object);
    };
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
    /**
     * 加载数据
     */
    private Handler handler=new Handler(){
        // Created with the no-argument Handler constructor while the activity is built, so
        // messages are handled on that thread's looper. Only what == 0 does anything.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // The bean's data string is used directly as the URL to load, not as HTML content.
                recruit_scrollview.loadUrl(recruitBean.getData());
                break;
            }
            super.handleMessage(msg);
        };
    };
    /**
     * 关于我们内容加载
     */
    public void requestAbout()throws Exception{
        // An empty map sends the request with no parameters.
        HashMap<String, String> map=new HashMap<String, String>();
        request.RequesJob(map, "/company/about.html");
        
    }

    @Override
    public void onClick(View arg0) {
       finish();
        
    }

}
