/*
 * Shows the located city saved under "city" and a one-row city list. Tapping a new row marks it in
 * the adapter and closes the screen; tapping the already marked row clears the mark and stays.
 */
package com.example.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.PreferenceHelper;
import com.example.adapter.SelectCityAdapter;
import com.example.photograph.R;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageView login_image = null;
	private TextView login_text = null;
	private RelativeLayout cityselect = null;
	
	/**定位到哪个城市**/
	private TextView Location_city = null;
	
	
	private ListView changecity = null;
	
	private SelectCityAdapter adapter = null;
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.activity_changecity);
		setTitleBar(R.layout.part_maintitle);
		login_image = (ImageView) findViewById(R.id.part_login_image);
		login_text = (TextView) findViewById(R.id.title);
		cityselect = (RelativeLayout) findViewById(R.id.cityselect);
		Location_city = (TextView) findViewById(R.id.Location_city);
		changecity = (ListView) findViewById(R.id.changecity);
		cityselect.setVisibility(View.GONE);
		login_image.setVisibility(View.VISIBLE);
		login_text.setText("选择城市");
	}

	@Override
	public void initData() throws Exception {
		
		// The saved city is read with a default of "".
		String address = PreferenceHelper.getString("city", "");
		if(address != null){
			Location_city.setText(address);
		}
		
		changecity.setDividerHeight(0);	
		// The list holds a single fixed entry.
		String [] location = new String []{"北京市"};
		adapter = new SelectCityAdapter(SelectCityActivity.this, location);
		changecity.setAdapter(adapter);
		
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		login_image.setOnClickListener(this);
		changecity.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.part_login_image:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With row 0 selected, tapping 0 sets -1 and keeps the screen open; tapping another row
		// selects it and finishes.
		if(adapter.getSelectPos() == position){
			adapter.setSelectPos(-1);
		} else {
			adapter.setSelectPos(position);
		finish();
		}
		
	}

}
