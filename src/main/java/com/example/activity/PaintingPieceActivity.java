/*
 * Builds a two-tab title bar, "成品" and "选片", as a fragment and swaps PaintingFragment and
 * CameramanFragment inside R.id.content using the child fragment manager. Each child is created on
 * its first selection. After that, switching only hides one and shows the other in a single
 * transaction, so the children are not rebuilt. The right layout selects tab 0 and the left
 * selects tab 1. Tab 0 is shown when fillView runs.
 */
package com.example.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.MLog;
import com.example.fragment.BaseFragment;
import com.example.fragment.CameramanFragment;
import com.example.fragment.PaintingFragment;
import com.example.photograph.R;

public class PaintingPieceActivity extends BaseFragment implements View.OnClickListener
{
	private LinearLayout titlebar_right_layout = null;
	private LinearLayout titlebar_left_layout = null;
	private TextView titlebar_tv1 = null;
	private TextView titlebar_tv2 = null;
	private FragmentManager fragmentManager;
	/**
	 * Null until tab 0 is first selected; after that it is only hidden or shown, never replaced.
	 */
	private PaintingFragment productionFragment = null;
	private CameramanFragment cameramanFragment = null;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflated view is kept in a field because initViewFromXML looks up the title views
		// through it.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_base, null);
		return view;
	}

	@Override
	public void initViewFromXML() throws Exception
	{
		titlebar_right_layout = (LinearLayout) view.findViewById(R.id.titlebar_right_layout);
		titlebar_left_layout = (LinearLayout) view.findViewById(R.id.titlebar_left_layout);
		titlebar_tv1 = (TextView) view.findViewById(R.id.titlebar_tv1);
		titlebar_tv2 = (TextView) view.findViewById(R.id.titlebar_tv2);
		titlebar_tv1.setText("成品");
		titlebar_tv2.setText("选片");

	}

	@Override
	public void initData() throws Exception
	{
		// The child manager nests the two tab fragments inside this fragment rather than in the
		// host activity.
		fragmentManager = getChildFragmentManager();

	}

	@Override
	public void fillView() throws Exception
	{
		setTabSelection(0);
	}

	@Override
	public void initListener() throws Exception
	{
		titlebar_right_layout.setOnClickListener(this);
		titlebar_left_layout.setOnClickListener(this);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示成品，1表示选片。
	 * @throws Exception
	 */
	private void setTabSelection(int index) throws Exception
	{
		/** 清除选择 */
		try
		{
			// Resets both tabs to the dominant colour with white text, so only the tab chosen
			// below ends up highlighted.
			clearSelection();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		/** 开启一个Fragment事务 */
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		/** 隐藏所有的fragemnt */
		try
		{
			// Hiding every existing child first leaves exactly one visible after the switch.
			hideFragments(transaction);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		switch (index)
		{
		case 0:
			/** 选中成品：背景变白，字体变粉 */
			titlebar_right_layout.setBackgroundResource(R.color.white);
			titlebar_tv1.setTextColor(Color.parseColor("#fd99bb"));
			if (productionFragment == null)
			{
				/** 如果成品Fragment为空，则创建 */
				productionFragment = new PaintingFragment();
				// Added on the first selection only; later selections reach the show branch.
				transaction.add(R.id.content, productionFragment);
			}
			else
			{
				/** 如果成品信息Fragment不为空，则直接将它显示出来 */
				transaction.show(productionFragment);
			}
			break;

		case 1:
			/** 选中选片：背景变白，字体变粉 */
			titlebar_left_layout.setBackgroundResource(R.color.white);
			titlebar_tv2.setTextColor(Color.parseColor("#fd99bb"));
			if (cameramanFragment == null)
			{
				/** 如果选片Fragment为空，则创建一个并添加到界面上 */
				cameramanFragment = new CameramanFragment();
				transaction.add(R.id.content, cameramanFragment);
			}
			else
			{
				/** 如果选片Fragment不为空，则直接将它显示出来 */
				transaction.show(cameramanFragment);
			}
			break;
		}
		// One commit applies the hide and the show together.
		transaction.commit();
	}

	private void clearSelection() throws Exception
	{
		titlebar_right_layout.setBackgroundResource(R.color.dominanthue);
		titlebar_left_layout.setBackgroundResource(R.color.dominanthue);
		titlebar_tv1.setTextColor(Color.WHITE);
		titlebar_tv2.setTextColor(Color.WHITE);
	}

	private void hideFragments(FragmentTransaction transaction) throws Exception
	{
		if (productionFragment != null)
		{
			transaction.hide(productionFragment);
		}
		if (cameramanFragment != null)
		{
			transaction.hide(cameramanFragment);
		}
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
			// The right layout maps to tab 0 (成品) and the left layout to tab 1 (选片), matching the
			// texts set in initViewFromXML.
			case R.id.titlebar_right_layout:
				setTabSelection(0);
				break;

			case R.id.titlebar_left_layout:
				setTabSelection(1);
				break;

			default:
				break;
			}
		}
		catch (Exception e)
		{
			MLog.e("lgh", "PaintingPieceActivity"+e.toString());
		}
	}
}
