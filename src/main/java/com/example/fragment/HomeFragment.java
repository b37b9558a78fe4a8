package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.ImageLoaderUtils;
import com.example.activity.ProductionCameramanActivity;
import com.example.activity.SelectCityActivity;
import com.example.activity.ShufflingFigureActivity;
import com.example.adapter.NavigationAdapter;
import com.example.photograph.R;
import com.example.photograph.bean.SliderBean;
import com.example.photograph.sendRequest.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home tab: the slider from /company/slider (a tap opens the slide's "head" page) and the four
 * photo types, each opening ProductionCameramanActivity with its "type" ("1" to "4").
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Kept from onCreateView so the template methods can find child views.
	 */
	private View view;
	private ViewPager viewpager;
	private LinearLayout dots;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		return view;
	}

	@Override
	public void initViewFromXML() throws Exception {
		((TextView) view.findViewById(R.id.title)).setText("首页");
		// With a root given, inflate returns that root container, so focus is home_add_focus_view
		// and the searches run inside it.
		View focus = LayoutInflater.from(getActivity()).inflate(R.layout.focus_item_view, (ViewGroup) view.findViewById(R.id.home_add_focus_view));
		viewpager = (ViewPager) focus.findViewById(R.id.viewpager);
		dots = (LinearLayout) focus.findViewById(R.id.v_dot0);
	}

	@Override
	public void initData() throws Exception {
		// The response arrives in handleActionSuccess under the same action string, which is the
		// only action it reacts to.
		new LoginRequest(getActivity(), this).RequesSlider(new HashMap<String, String>(), "/company/slider");
	}

	@Override
	public void fillView() throws Exception {
	}

	@Override
	public void initListener() throws Exception {
		view.findViewById(R.id.cityselect).setOnClickListener(this);
		view.findViewById(R.id.home_head_image_one).setOnClickListener(this);
		view.findViewById(R.id.home_head_image_two).setOnClickListener(this);
		view.findViewById(R.id.home_foot_image_one).setOnClickListener(this);
		view.findViewById(R.id.home_foot_image_two).setOnClickListener(this);
		viewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent is filled per case; an unknown id returns without starting anything.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cityselect:
			intent.setClass(getActivity(), SelectCityActivity.class);
			break;
		case R.id.home_head_image_one:
			intent.setClass(getActivity(), ProductionCameramanActivity.class).putExtra("type", "1");
			break;
		case R.id.home_head_image_two:
			intent.setClass(getActivity(), ProductionCameramanActivity.class).putExtra("type", "2");
			break;
		case R.id.home_foot_image_one:
			intent.setClass(getActivity(), ProductionCameramanActivity.class).putExtra("type", "3");
			break;
		case R.id.home_foot_image_two:
			// Type 4 is the child type: its booking picks a site and the child's size.
			intent.setClass(getActivity(), ProductionCameramanActivity.class).putExtra("type", "4");
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	public void handleActionSuccess(String actionName, Object object) {
		// Results of other actions leave the slider unchanged.
		SliderBean bean = "/company/slider".equals(actionName) ? (SliderBean) object : null;
		if (bean != null && bean.getData() != null) {
			List<View> pages = new ArrayList<View>();
			// Old dots are cleared so a repeated response does not double them.
			dots.removeAllViews();
			for (int i = 0; i < bean.getData().size(); i++) {
				// Each page captures its own head value for its click handler.
				final String head = bean.getData().get(i).getHead();
				ImageView iv = new ImageView(getActivity());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoaderUtils.getinstance(getActivity()).getImage(iv, bean.getData().get(i).getPic(), R.drawable.tupian1);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), ShufflingFigureActivity.class).putExtra("head", head));
					}
				});
				pages.add(iv);
				View dot = new View(getActivity());
				// Dots are 8 dp; at density 3 that is 24 px, with 12 px on each side.
				int size = (int) (8 * getResources().getDisplayMetrics().density);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.setMargins(size / 2, 0, size / 2, 0);
				// Only the first dot starts focused, matching the pager's first page.
				dot.setBackgroundResource(i == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
				dots.addView(dot, lp);
			}
			// A new adapter replaces the old pages on each response.
			viewpager.setAdapter(new NavigationAdapter(pages, getActivity()));
		}
		// The base implementation is empty.
		super.handleActionSuccess(actionName, object);
	}

	@Override
	public void onPageSelected(int position) {
		// There is one dot per page, so the page position is the index of its dot.
		for (int i = 0; i < dots.getChildCount(); i++) {
			dots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
