/*
 * Signs a user in with a mobile number and password, and links to registration and password
 * recovery. initData stores the is_flag and is_login extras and registers the screen as the jump
 * callback. The submit click checks the password length and sends a "/sf/login" request through
 * LoginRequest. On success the response fills the UserInfo singleton, and any registered refresh
 * callback receives 4. The screen then either opens BottomActivity and closes itself together with
 * the guide screen (is_flag true) or simply finishes. The start, finish and error callbacks show
 * or dismiss a loading dialog, and error data shows the server's message in a toast.
 */
package com.example.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.CallbackRefresh;
import com.android.interfaces.JumpCallBack;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.MyGsonBuilder;
import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.example.photograph.bean.PublicBean;
import com.example.photograph.bean.RegisteTwoBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/** 登陆界面 **/
public class LoginActivity extends BaseActivity implements View.OnClickListener, JumpCallBack {

    /**
     * Static reference to the latest instance, set in initData and cleared, with the jump
     * callback, when it is destroyed.
     */
    public static LoginActivity act = null;
    /**
     * Is_flag is set when the screen is opened from the guide screen; Is_login is only passed on
     * to RegisterActivity.
     */
    private boolean Is_flag, Is_login;
    private ImageView login_image = null;
    private TextView login_text = null;
    private RelativeLayout cityselect = null;
    private EditText login_number, login_password;
    private Button login_button;
    private LoginRequest request = null;
    private TextView codelogin = null;
    private TextView registration = null;
    /**
     * A single Intent is reused for every navigation, so extras put for one target stay on it for
     * later ones.
     */
    private Intent intent = null;
    /**
     * Last page number received through JumpPage; -100 means none has arrived yet.
     */
    private int jumpPage = -100;

    @Override
    public void initViewFromXML() throws Exception {
        setContent(R.layout.activity_login);
        setTitleBar(R.layout.part_maintitle);
        login_image = (ImageView) findViewById(R.id.part_login_image);
        login_text = (TextView) findViewById(R.id.title);
        cityselect = (RelativeLayout) findViewById(R.id.cityselect);
        login_number = (EditText) findViewById(R.id.login_number);
        login_password = (EditText) findViewById(R.id.login_password);
        login_button = (Button) findViewById(R.id.login_submit_bt);
        codelogin = (TextView) findViewById(R.id.codelogin);
        registration = (TextView) findViewById(R.id.registration);
        codelogin.setText("忘记密码");
        cityselect.setVisibility(View.GONE);
        login_image.setVisibility(View.VISIBLE);
        login_text.setText("登入");
    }

    @Override
    public void initData() throws Exception {
        act = this;
        intent = new Intent();
        request = new LoginRequest(this, this);
        Is_flag = getIntent().getBooleanExtra("is_flag", false);
        Is_login = getIntent().getBooleanExtra("is_login", false);
        MLog.e("lgh", "==============传值============" + Is_flag + "：" + Is_login);
        ChatInterfaceManager.setJumpCallBack(this);
    }

    @Override
    public void fillView() throws Exception {
    }

    @Override
    public void initListener() throws Exception {
        login_image.setOnClickListener(this);
        login_button.setOnClickListener(this);
        codelogin.setOnClickListener(this);
        registration.setOnClickListener(this);

    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        try {
            if ("/sf/login".equals(actionName)) {
                Gson gson = new MyGsonBuilder().createGson();
                PublicBean bean = gson.fromJson((String) object, PublicBean.class);
                // A response without a data object leaves UserInfo cleared and skips commit.
                UserInfo.getInstance().clear();
                if (bean != null) {
                    if (bean.getData() != null) {
                        UserInfo.getInstance().setUid(bean.getData().getUid());
                        UserInfo.getInstance().setHead(bean.getData().getHead());
                        UserInfo.getInstance().setNickname(bean.getData().getNickname());
                        UserInfo.getInstance().setTel(bean.getData().getTel());
                        UserInfo.getInstance().setType(bean.getData().getType());
                        UserInfo.getInstance().commit();
                    }
                }
                CallbackRefresh refresh = ChatInterfaceManager.getrefresh();
                if (refresh != null) {
                    // Passes 4 to the refresh callback; if no callback is registered, this step is
                    // skipped.
                    refresh.getRefresh(4);
                }
                if (Is_flag) {
                    intent.setClass(LoginActivity.this, BottomActivity.class);
                    startActivity(intent);
                    CleatPage();
                } else {
                    finish();
                }
                // Both image caches are emptied after login, so images are fetched again instead
                // of being served from the cache.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
            }
        } catch (Exception e) {
            // Any failure here, such as a non-String response or bad JSON, is only logged, and the
            // base handler below still runs.
            MLog.e("lgh", "LoginActivity" + e.toString());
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

    @Override
    public void handleActionError(String actionName, Object object) {
        dismissDialog();
        super.handleActionError(actionName, object);
    }

    @Override
    public void handleActionErrorData(String actionName, Object object) {
        try {
            Gson gson = new MyGsonBuilder().createGson();
            RegisteTwoBean login = gson.fromJson((String) object, RegisteTwoBean.class);
            // If the body cannot be parsed, the exception is swallowed and no toast appears.
            showToast(login.getMsg());
        } catch (Exception e) {
        }
        super.handleActionErrorData(actionName, object);

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.part_login_image:
                    finish();
                    break;
                case R.id.registration:
                    intent.setClass(this, RegisterActivity.class);
                    intent.putExtra("is_register", Is_flag);
                    intent.putExtra("is_login", Is_login);
                    startActivity(intent);
                    break;
                case R.id.login_submit_bt:
                    // The length check runs on the untrimmed input and accepts 6 to 20 characters
                    // inclusive: 5 characters shows the toast, 6 sends the request. Login then
                    // sends the trimmed text.
                    if (!login_password.equals("") && login_password.length() >= 6 && login_password.length() <= 20) {
                        try {
                            Login();
                        } catch (Exception e) {
                            MLog.e("lgh", "登入请求" + e.toString());
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请输入6-20为数字或英文符号");
                    }
                    break;
                case R.id.codelogin:
                    intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /** 登入 **/
    public void Login() throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        // device_number is the stored "RegistrationID" preference, or an empty string when none is
        // stored.
        map.put("device_number", PreferenceHelper.getString("RegistrationID", ""));
        map.put("mobile", login_number.getText().toString().trim());
        map.put("password", login_password.getText().toString().trim());
        map.put("client_type", "2");
        // handleActionSuccess matches on this same action name to process the reply.
        request.loginUser(map, "/sf/login");
    }

    @Override
    public void JumpPage(int page) {
        try {
            jumpPage = page;
        } catch (Exception e) {
        }
    }

    /**
     * It is reached only when is_flag is true, and that flag comes from NavigationActivity, which
     * sets act in its initData. A guide already destroyed (act null) has nothing left to finish.
     */
    public void CleatPage() {
        if (NavigationActivity.act != null) NavigationActivity.act.finish();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static references are cleared only if they still point at this instance, so a newer
        // LoginActivity's registration survives.
        if (act == this) act = null;
        if (ChatInterfaceManager.getjump() == this) ChatInterfaceManager.setJumpCallBack(null);
    }
}
