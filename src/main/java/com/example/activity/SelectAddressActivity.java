/*
 * Lets the user pick a shooting site from four category tabs and returns its name to the caller. A
 * tab tap, or initData for tab 1, sends "/site/name" with that type. The success callback stores
 * the list and posts message 0, whose handler rebuilds the header grid, resets positions to 0 and
 * requests "/site/detail" for the first site. That response posts message 1, which fills the
 * header texts, main image and picture list. Grid taps request details for another site, and
 * submit writes the site at positions into the OrderInformationBean singleton and finishes with
 * RESULT_OK and an "address" extra.
 */
package com.example.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.ImageLoaderUtils;
import com.android.util.MLog;
import com.example.adapter.SelectAddressAdapter;
import com.example.adapter.SelectNameGVAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.OrderInformationBean;
import com.example.photograph.bean.SelectDetailBean;
import com.example.photograph.bean.SelectTypeBean;
import com.example.photograph.bean.SelectTypeDataBean;
import com.example.photograph.sendRequest.LoginRequest;
import com.example.view.DragListView;
import com.example.view.MyGridView;

import java.util.HashMap;

public class SelectAddressActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView part_login_image = null;
    private RelativeLayout cityselect = null;
    private TextView title = null;
    /**
     * Created in initData and reused as the result intent that carries the "address" extra back to
     * the caller.
     */
    private Intent intent=null;
    private DragListView address_listview = null;
    private LayoutInflater inflater = null;
    private LinearLayout address_linealayout = null;
    private MyGridView heard_gridview = null;
    private ImageView iv_handsfree = null;
    private TextView particulars_title = null;
    private TextView particulars_address = null;
    private TextView particulars_time = null;
    private TextView particulars_prices = null;
    private TextView particulars_advise = null;
    private SelectAddressAdapter addadapter = null;
    private LoginRequest request = null;
    private SelectNameGVAdapter gvadapter = null;
    /**
     * Latest "/site/name" response; a tab tap replaces it once its response arrives, and both the
     * grid adapter and submit index into its list.
     */
    private SelectTypeBean typebean = null;
    /**
     * Latest "/site/detail" response, read only when the handler gets message 1.
     */
    private SelectDetailBean detailbean = null;
    private String[] pics = null;
    private boolean is_upload = true;
    private Button select_submit_b = null;
    /**
     * Index of the site shown: the last tapped grid cell, or 0, the first site, when a tab loads
     * another list. Submit reads typebean's current list at this index.
     */
    private int positions;
    private TextView address_tv1;
    private TextView address_tv2;
    private TextView address_tv3;
    private TextView address_tv4;
    private ImageView select_iv1;
    private ImageView select_iv2;
    private ImageView select_iv3;
    private ImageView select_iv4;

    @Override
    public void initViewFromXML() throws Exception {
        setContent(R.layout.activity_address_content);
        setTitleBar(R.layout.part_maintitle);
        part_login_image = (ImageView) findViewById(R.id.part_login_image);
        cityselect = (RelativeLayout) findViewById(R.id.cityselect);
        title = (TextView) findViewById(R.id.title);

        address_listview = (DragListView) findViewById(R.id.address_listview);

        cityselect.setVisibility(View.GONE);
        part_login_image.setVisibility(View.VISIBLE);
        part_login_image.setImageResource(R.drawable.retreat_button);
        title.setText("选择服务地址");
        select_submit_b = (Button) findViewById(R.id.select_submit_b);

        // Inflated as a list header, so the site grid and details scroll above the picture rows;
        // the views below are looked up inside this header, not in the activity layout.
        View view = LayoutInflater.from(this).inflate(
                R.layout.select_address_heard_one, null);
        address_listview.addHeaderView(view);
        address_linealayout = (LinearLayout) view
                .findViewById(R.id.address_linealayout);
        heard_gridview = (MyGridView) view.findViewById(R.id.heard_gridview);
        iv_handsfree = (ImageView) view.findViewById(R.id.particulars_handsfree);
        particulars_title = (TextView) view.findViewById(R.id.particulars_title);
        particulars_address = (TextView) view.findViewById(R.id.particulars_address);
        particulars_time = (TextView) view.findViewById(R.id.particulars_time);
        particulars_prices = (TextView) view.findViewById(R.id.particulars_prices);
        particulars_advise = (TextView) view.findViewById(R.id.particulars_advise);
        address_tv1 = (TextView) view.findViewById(R.id.select_address_tv1);
        address_tv2= (TextView) view.findViewById(R.id.select_address_tv2);
        address_tv3 = (TextView) view.findViewById(R.id.select_address_tv3);
        address_tv4 = (TextView) view.findViewById(R.id.select_address_tv4);
        select_iv1 = (ImageView) view.findViewById(R.id.select_iv1);
        select_iv2 = (ImageView) view.findViewById(R.id.select_iv2);
        select_iv3= (ImageView) view.findViewById(R.id.select_iv3);
        select_iv4= (ImageView) view.findViewById(R.id.select_iv4);

    }

    @Override
    public void initData() throws Exception {
        request = new LoginRequest(this, this);
         // Empty until submit adds the address extra.
         intent=new Intent();

         // Starts on category 1, the same request the first tab sends when tapped.
         SiteType(1);

    }

    @Override
    public void fillView() throws Exception {

    }

    @Override
    public void initListener() throws Exception {
        heard_gridview.setOnItemClickListener(this);
        address_tv1.setOnClickListener(this);
        address_tv2.setOnClickListener(this);
        address_tv3.setOnClickListener(this);
        address_tv4.setOnClickListener(this);
        part_login_image.setOnClickListener(this);
        select_submit_b.setOnClickListener(this);

    }

    @Override
    public void handleActionSuccess(String actionName, Object object) {
        // The action name is the path given to request. Each branch posts to the handler instead
        // of touching views here, and a null bean posts nothing, so the screen keeps its previous
        // content.
        if ("/site/name".equals(actionName)) {
            typebean = (SelectTypeBean) object;
            if (typebean != null) {
                handler.sendEmptyMessage(0);
            }
        } else if ("/site/detail".equals(actionName)) {
            detailbean = (SelectDetailBean) object;
            if (detailbean != null) {
                handler.sendEmptyMessage(1);
            }
        } else if ("/order/init".equals(actionName)) {
            // Returns the name at positions with RESULT_OK and closes the screen.
            intent.putExtra("address", typebean.getData().get(positions).getName());
            setResult(RESULT_OK,intent);
             finish();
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

    // 场景分类
    public void SiteType(int i) throws Exception {
        HashMap<String, String> typemap = new HashMap<String, String>();
        // The category number is sent as a string; for example, tab 3 sends type=3.
        typemap.put("type", i + "");
        request.RequestSite(typemap, "/site/name");
    }

    // 场地详情
    public void Sitedetail(String str) throws Exception {
        HashMap<String, String> detailmap = new HashMap<String, String>();
        // The id comes from an entry of typebean's list, either the first one or the tapped grid
        // cell.
        detailmap.put("id", str);
        request.RequestSelectDetail(detailmap, "/site/detail");
    }

    /**
     * Bound to the looper of the thread that builds the activity, so all grid, text and adapter
     * updates run there. The outer catch logs any failure, which can leave the header only partly
     * filled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:// 摄影分类
                        // A new adapter replaces the old grid contents, and positions goes back to
                        // 0, so submit and the details shown both point at the first site of the
                        // new list.
                        gvadapter = new SelectNameGVAdapter(
                                SelectAddressActivity.this, typebean.getData());
                        heard_gridview.setAdapter(gvadapter);
                        positions = 0;
                        MLog.e("lgh", "==============ggggggggggggggg=============");
                        try {
                            // On an empty list get(0) throws, the inner catch logs it, and the
                            // details of the previous site stay on screen.
                            Sitedetail(typebean.getData().get(0).getId());
                        } catch (Exception e) {
                            MLog.e("lgh", "场地详情初始化出错" + e.toString());
                        }
                        break;
                    case 1:// 场景分类详情信息
                        ImageLoaderUtils.getinstance(SelectAddressActivity.this)
                                .getImage(iv_handsfree,
                                        detailbean.getData().getPic(),
                                        R.drawable.tupian1);
                        particulars_title.setText(detailbean.getData().getName());
                        particulars_address.setText("地址："
                                + detailbean.getData().getAddress());
                        particulars_time.setText("开放时间："
                                + detailbean.getData().getOpen_time());
                        particulars_prices.setText("门票："+detailbean.getData().getPrice());
                        particulars_advise.setText("拍摄建议：" + detailbean.getData().getAdvise());
                        // Replaces the picture list with this site's pics, so the rows below the
                        // header change on each detail response.
                        addadapter = new SelectAddressAdapter(
                                SelectAddressActivity.this, detailbean.getData().getPics());

                        address_listview.setAdapter(addadapter);

                        break;

                }
            } catch (Exception e) {
                MLog.e("lgh", "SelectAddressActivity跟新ui出错" + e.toString());
            }
        }

    };

    /**
     * Copies the site at positions into the shared OrderInformationBean singleton, so the order
     * keeps its id and name after this screen closes, then returns the name as well. If typebean
     * is still null or positions is past the end of its list, the first call throws, onClick
     * prints the trace, and the screen stays open.
     */
    public void requestinit() throws Exception {
        OrderInformationBean
                .getInstance()
                .setSite_id(typebean.getData().get(positions).getId());
        OrderInformationBean
                .getInstance()
                .setAddress(typebean.getData().get(positions).getName());
        intent.putExtra("address", typebean.getData().get(positions).getName());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
            long arg3) {
       // Recorded before the toggle, so submit uses the tapped site even when a second tap clears
       // the highlight.
       positions=position;
        try {
            // Tapping the highlighted cell again sets -1, clearing the highlight; any other cell
            // becomes the highlighted one. Details are requested in both cases.
            if (gvadapter.getSelectPos() == position) {
                gvadapter.setSelectPos(-1);
            } else {
                gvadapter.setSelectPos(position);
            }
            try {
                // Grid positions index typebean's list directly; for example, the third cell,
                // position 2, requests the detail of get(2).
                Sitedetail(typebean.getData().get(position).getId());
            } catch (Exception e) {
                MLog.e("lgh", "场地详情初始化出错" + e.toString());
            }
        } catch (Exception e) {
            MLog.e("lgh", "点击子title出错" + e.toString());
        }
    }
   @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.part_login_image:
               // Closes without setResult, so the caller gets RESULT_CANCELED and no address.
               finish();
                break;
            case R.id.select_submit_b:
                try {
                    requestinit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case  R.id.select_address_tv1:
                // Shows only the tapped tab's indicator, then requests that category. The grid and
                // details change only when the response arrives, and positions is reset there.
                select_iv1.setVisibility(View.VISIBLE);
                select_iv2.setVisibility(View.GONE);
                select_iv3.setVisibility(View.GONE);
                select_iv4.setVisibility(View.GONE);
                try{
                    SiteType(1);
                } catch (Exception e) {
                e.printStackTrace();
                }
                break;
            case  R.id.select_address_tv2:
                select_iv1.setVisibility(View.GONE);
                select_iv2.setVisibility(View.VISIBLE);
                select_iv3.setVisibility(View.GONE);
                select_iv4.setVisibility(View.GONE);
                try{
                    SiteType(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case  R.id.select_address_tv3:
                select_iv1.setVisibility(View.GONE);
                select_iv2.setVisibility(View.GONE);
                select_iv3.setVisibility(View.VISIBLE);
                select_iv4.setVisibility(View.GONE);
                try{
                    SiteType(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case  R.id.select_address_tv4:
                // Last category tab. As with the others, a failed request only prints its trace,
                // and the indicator stays switched.
                select_iv1.setVisibility(View.GONE);
                select_iv2.setVisibility(View.GONE);
                select_iv3.setVisibility(View.GONE);
                select_iv4.setVisibility(View.VISIBLE);
                try{
                    SiteType(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
