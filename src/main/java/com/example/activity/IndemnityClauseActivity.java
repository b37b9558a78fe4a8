/*
 * Displays the user agreement page in a WebView under a title bar with a back button.
 * initViewFromXML finds the views and sets the title, so it must run before initData, which
 * configures the WebView and loads the page. fillView attaches the back-button click, which closes
 * the screen. A loading dialog is shown when an action starts and dismissed when it finishes.
 */
package com.example.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.sendRequest.LoginRequest;

/** 用户协议 **/
public class IndemnityClauseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView login_image = null;
    private TextView login_text = null;
    private RelativeLayout cityselect = null;
    private WebView wb_clause=null;
    private LoginRequest request = null;

    @Override
    public void initViewFromXML() throws Exception {
        setContent(R.layout.activity_indemnity_clause);
        setTitleBar(R.layout.part_maintitle);
        login_image = (ImageView) findViewById(R.id.part_login_image);
        login_text = (TextView) findViewById(R.id.title);
        cityselect = (RelativeLayout) findViewById(R.id.cityselect);
        // The title bar layout is shared, so this screen hides the city selector and shows the
        // back image.
        cityselect.setVisibility(View.GONE);
        login_image.setVisibility(View.VISIBLE);
        login_text.setText("示例影像协议");
        wb_clause=(WebView)findViewById(R.id.wb_clause);
        login_image.setImageResource(R.drawable.retreat_button);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() throws Exception {
         request = new LoginRequest(this, this);
        WebSettings webSettings = wb_clause.getSettings(); 
          // A wide viewport together with overview mode lays the page out at its own width and
          // zooms out so it fits the screen.
          webSettings.setUseWideViewPort(true); 
          webSettings.setLoadWithOverviewMode(true); 
        wb_clause.getSettings().setJavaScriptEnabled(true);
        requestHtml();
    }

    public void fillView() throws Exception {
        login_image.setOnClickListener(this);
    }

    public void initListener() throws Exception {

    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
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

    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener, so any click closes the screen.
        finish();
    }
    
    public void requestHtml()throws Exception{
        // Loads the fixed agreement page directly into the WebView.
        wb_clause.loadUrl("http://192.168.1.119/project2/company/agreement.html");
    }

}
