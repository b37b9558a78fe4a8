/*
 * Shows the current user's ongoing orders in a list, loaded through the "/order/going" request
 * with the user's uid. initData builds the request with this fragment passed in, registers the
 * fragment with ChatInterfaceManager for refresh and bitmap calls, and starts the first load.
 * Results arrive in handleActionSuccess, which refills the shared data list and posts message 0 so
 * the handler puts a new adapter on the list. An error on that action shows the empty layout
 * instead. Tapping an item opens the order detail for a result, and an OK result or a refresh of
 * type 1 loads the list again.
 */
package com.example.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.interfaces.BitmapCallBack;
import com.android.interfaces.OrderFragmentRefreshCallback;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.example.activity.HistoryOrderActivity;
import com.example.activity.OrderParticularsActivity;
import com.example.adapter.OrderAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderGoingBean;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,OrderFragmentRefreshCallback,BitmapCallBack{
    private LayoutInflater inflater = null;
    private View view;
    private DragListView mListview = null;
    private OrderAdapter adapter = null;
    private RelativeLayout cityselect = null;
    private TextView title = null;
    private ImageView part_right_image = null;
    /**
     * One Intent is reused for every launch, so extras pile up on it: after an item click, the
     * history screen also receives the last "id" extra.
     */
    private Intent intent = null;
    private LoginRequest request = null;
    /**
     * Created once in initData and never replaced. Each new adapter is handed this same list, so
     * reloads change it in place.
     */
    private List<OrderGoingBean.OrderGoingDataBean> data = null;
    private OrderGoingBean orderbean = null;
    private LinearLayout order_layout_vis = null;
    private String[] titles = null;
    /**
     * Runs on the main thread. Message 0 builds a new adapter over the shared data list on every
     * load, so a reload replaces the adapter instead of notifying the old one, and shows the list in
     * place of the empty layout.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            try{
                switch (msg.what) {
                    case 0:
                        adapter = new OrderAdapter(getActivity(), data);
                        mListview.setAdapter(adapter);
                        order_layout_vis.setVisibility(View.GONE);
                        mListview.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }catch(Exception e){
                // A failure while rebuilding the list is only logged, and the previous screen
                // state stays as it was.
                MLog.e("lgh","数据加载出错："+e.toString());
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater and no parent, so the XML root's layout parameters
        // are not applied, and the passed inflater and container go unused. It also locks the host
        // activity to portrait.
        LayoutInflater inflaters = LayoutInflater.from(getActivity());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = inflaters.inflate(R.layout.activity_order,null);
        return view;
    }

    @Override
    public void initViewFromXML() throws Exception {//初始化控件
        mListview = (DragListView) view.findViewById(R.id.cameraman_listview);

        cityselect = (RelativeLayout)view.findViewById(R.id.cityselect);
        title = (TextView)view.findViewById(R.id.title);
        part_right_image = (ImageView)view.findViewById(R.id.part_right_image);

        cityselect.setVisibility(View.GONE);
        title.setText("订单");
        part_right_image.setVisibility(View.VISIBLE);
        part_right_image.setImageResource(R.drawable.order_history);

        order_layout_vis = (LinearLayout) view.findViewById(R.id.order_layout_vis);
    }

    @Override
    public void initData() throws Exception {//请求数据
        intent = new Intent();
        request = new LoginRequest(getActivity(),this);
        data = new ArrayList<>();
        ChatInterfaceManager.getInstance();
        // These static setters let outside code reach putrefresh and getbitmap below through
        // ChatInterfaceManager.
        ChatInterfaceManager.setOrderFragmentRefreshCallback(this);
        ChatInterfaceManager.setBitmapCallBack(this);
        // The first load comes last because it needs both the request and the data list created
        // above.
        requestGoing();
    }

    @Override
    public void fillView() throws Exception {//填充数据
        mListview.setDividerHeight(0);
    }

    @Override
    public void initListener() throws Exception {//增加监听
        mListview.setOnItemClickListener(this);
        part_right_image.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {//请求数据成功
        try{
            // Only the "/order/going" action is handled. A null response or one without data
            // leaves the list empty, and any exception, such as a failed cast of the response, is
            // only logged.
            if ("/order/going".equals(actionName)){
                orderbean = (OrderGoingBean) object;
                // The list is emptied even when the response carries no data. In that case no
                // message is sent, so the shown adapter is told here that its list is empty.
                data.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (orderbean != null && orderbean.getData() != null){
                    data.clear();
                    data.addAll(orderbean.getData());
                    handler.sendEmptyMessage(0);
                }
            }
        }catch(Exception e){
            MLog.e("lgh","订单初始化失败"+e.toString());
        }
        super.handleActionSuccess(actionName, object);
    }

    @Override
    public void handleActionStart(String actionName, Object object) {
        // The loading dialog is shown and dismissed for every action this fragment starts, not
        // only the order load.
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
        try{
            if ("/order/going".equals(actionName)) {
                // Only a failure of this action swaps the list for the empty layout. A later load
                // that brings orders switches them back.
                order_layout_vis.setVisibility(View.VISIBLE);
                mListview.setVisibility(View.GONE);
            }
        }catch(Exception e){
            MLog.e("lgh","OrderFragment："+e.toString());
        }
        super.handleActionError(actionName, object);
    }

    @Override
    public void onClick(View view) {
        try{
            switch (view.getId()){
                case R.id.part_right_image:
                    intent.setClass(getActivity(), HistoryOrderActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }catch(Exception e){
            MLog.e("lgh","OrderFragment点击出错："+e.toString());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // The position is shifted down by one, so list row 1 reads data index 0. Row 0 would
            // ask for index -1, and that exception is caught and logged.
            intent.putExtra("id", data.get(position - 1).getId());
            intent.setClass(getActivity(), OrderParticularsActivity.class);
            // Request code 0 is the value onActivityResult checks before reloading.
            startActivityForResult(intent, 0);
        }catch(Exception e){
            MLog.e("lgh","点击出错："+e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen reloads the list. Other results just go to
        // super, and reload errors are dropped.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
            try{
                requestGoing();
            }catch(Exception e){

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void requestGoing() throws Exception{
        HashMap<String,String> params = new HashMap<>();
        // The uid is read from the UserInfo singleton on each call, so every reload uses the
        // current user.
        params.put("uid", UserInfo.getInstance().getUid());
        request.RequesOrderGoint(params,"/order/going");
    }

    @Override
    public void putrefresh(int refreshType) {
        // Only refresh type 1 reloads; other values are ignored, and a failed reload is printed,
        // not rethrown.
        if (refreshType == 1){
            try {
                requestGoing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getbitmap(Bitmap bitmap) {
        try{
            // The bitmap handed over is recycled at once and never shown here. A null bitmap
            // throws, and that exception is swallowed.
            bitmap.recycle();
        }catch(Exception e){

        }
    }

}
