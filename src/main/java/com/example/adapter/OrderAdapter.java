/*
 * Binds a list of order records to rows of the order_item_view layout, drawing each order's status
 * either as a four-step progress track or as a single history label. getView inflates a row once,
 * caches its child views in a Viewhold stored as the row's tag, and on every bind resets
 * visibility before choosing a branch from the record's status string. Each step of the track is a
 * TextView with a top drawable and a text colour, and connector ImageViews sit between the steps.
 * Each track status also shows one action image. The constructor keeps references to the caller's
 * Activity and list rather than copies.
 */
package com.example.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.photograph.R;
import com.example.photograph.bean.OrderGoingBean;

import java.util.List;

public class OrderAdapter extends BaseAdapter{
	/**
	 * The Activity supplies the inflater, the resources and the drawables for every bind, and is
	 * held for the adapter's whole lifetime.
	 */
	private Activity context = null;
	/**
	 * Shared with the caller and read by position on each call, so getCount follows the list's
	 * current size; it must be non-null before the first getCount.
	 */
	private List<OrderGoingBean.OrderGoingDataBean> data = null;   
	/**
	 * Scratch holder shared across getView calls: it is reassigned at the start of every bind and
	 * only means anything inside that call.
	 */
	private Viewhold viewhold = null;
	/**
	 * Scratch drawable reused for each step icon within one bind; it is reassigned before every
	 * use, so nothing carries from one step to the next.
	 */
	private Drawable nav_up;

	public OrderAdapter(Activity context, List<OrderGoingBean.OrderGoingDataBean> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id names a slot rather than a particular order, and
		// it changes when items before it are added or removed.
		return position;
	}

	/**
	 * Reuses the list's convertView and its tagged Viewhold when one is offered, so the thirteen
	 * findViewById lookups run only once per inflated row rather than on every scroll.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_item_view, null);
			viewhold = new Viewhold();
			viewhold.album_name = (TextView) convertView
					.findViewById(R.id.album_name);
			viewhold.money = (TextView) convertView.findViewById(R.id.money);
			viewhold.visi_image = (ImageView) convertView
					.findViewById(R.id.visi_image);
			viewhold.order_order = (TextView) convertView
					.findViewById(R.id.order_order);
			viewhold.progressive_tense_layout = (LinearLayout) convertView
					.findViewById(R.id.progressive_tense_layout);
			viewhold.history_status = (TextView) convertView
					.findViewById(R.id.history_status);
			viewhold.order_earnest = (TextView) convertView
					.findViewById(R.id.order_earnest);
			viewhold.order_iv1 = (ImageView) convertView
					.findViewById(R.id.order_iv1);
			viewhold.order_service = (TextView) convertView
					.findViewById(R.id.order_service);
			viewhold.order_iv2 = (ImageView) convertView
					.findViewById(R.id.order_iv2);
			viewhold.order_ship = (TextView) convertView
					.findViewById(R.id.order_ship);
			viewhold.order_iv3 = (ImageView) convertView
					.findViewById(R.id.order_iv3);
			viewhold.order_acceptance = (TextView) convertView
					.findViewById(R.id.order_acceptance);
			// The holder must be stored as the tag here, because the else branch casts getTag back
			// to Viewhold for every reused row.
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}

		// getStatus() must be non-null because equals is called on it. Each progress branch writes
		// all four steps and all three connectors, since a recycled row may still show another
		// order's further-along state. For the same reason every row starts with the progress row
		// shown and the history status and action image hidden.
		viewhold.progressive_tense_layout.setVisibility(View.VISIBLE);
		viewhold.history_status.setVisibility(View.GONE);
		viewhold.visi_image.setVisibility(View.GONE);
		// Statuses are matched as exact strings in the order 0, 2, 3 or 4, 5, 6, 1, -1. The first
		// five branches build the track, and 1 and -1 swap it for history_status. Worked example,
		// status "3": steps one to three in dominanthue, connectors one and two set to
		// has_been_activated_and, connector three and the acceptance step left in danhuise, and
		// go_chip_select shown as the action image.
		if (data.get(position).getStatus().equals("0")) {
			// setCompoundDrawables draws a drawable at its current bounds, so each icon is first
			// given its minimum width and height. Without setBounds the icon would have empty
			// bounds and would not appear above the label.
			nav_up = context.getResources().getDrawable(
					R.drawable.order_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_earnest.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_earnest.setTextColor(viewhold.order_earnest.getResources().getColor(R.color.dominanthue));
			viewhold.order_earnest.setText("待付订金");
			// Only the first step is coloured dominanthue in this status, so all three connectors
			// use inactive_point.
			viewhold.order_iv1.setImageResource(R.drawable.inactive_point);
			nav_up = context.getResources().getDrawable(
					R.drawable.service_no_activation);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_service.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_service.setTextColor(viewhold.order_service.getResources().getColor(R.color.danhuise));
			viewhold.order_service.setText("服务中");
			viewhold.order_iv2.setImageResource(R.drawable.inactive_point);
			nav_up = context.getResources().getDrawable(
					R.drawable.choose_to_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_ship.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_ship.setTextColor(viewhold.order_ship.getResources().getColor(R.color.danhuise));
			viewhold.order_ship.setText("待选片");
			viewhold.order_iv3.setImageResource(R.drawable.inactive_point);
			nav_up = context.getResources().getDrawable(
					R.drawable.no_to_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_acceptance.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_acceptance.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.danhuise));
			viewhold.order_acceptance.setText("待验收");
			
			// Each track branch shows visi_image with its own drawable. Statuses 1 and -1 leave it
			// hidden from the reset above.
			viewhold.visi_image.setVisibility(View.VISIBLE);
			viewhold.visi_image.setImageResource(R.drawable.pay_earnest_money);
		} else if (data.get(position).getStatus().equals("2")) {
			// Status 2 repeats status 0 but advances the second step to service_activation and the
			// first connector to has_been_activated_and; its action image is makebalance.
			nav_up = context.getResources().getDrawable(
					R.drawable.order_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_earnest.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_earnest.setTextColor(viewhold.order_earnest.getResources().getColor(R.color.dominanthue));
			viewhold.order_earnest.setText("待付订金");
			viewhold.order_iv1
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.service_activation);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_service.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_service.setTextColor(viewhold.order_service.getResources().getColor(R.color.dominanthue));
			viewhold.order_service.setText("服务中");
			viewhold.order_iv2.setImageResource(R.drawable.inactive_point);
			nav_up = context.getResources().getDrawable(
					R.drawable.choose_to_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_ship.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_ship.setTextColor(viewhold.order_ship.getResources().getColor(R.color.danhuise));
			viewhold.order_ship.setText("待选片");
			viewhold.order_iv3.setImageResource(R.drawable.inactive_point);
			nav_up = context.getResources().getDrawable(
					R.drawable.no_to_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_acceptance.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_acceptance.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.danhuise));
			viewhold.order_acceptance.setText("待验收");
			
			viewhold.visi_image.setVisibility(View.VISIBLE);
			viewhold.visi_image.setImageResource(R.drawable.makebalance);
		}
else if (data.get(position).getStatus().equals("3")
				|| data.get(position).getStatus().equals("4")) {
			// Statuses 3 and 4 share one rendering, so a row cannot tell them apart. The third
			// step switches to choose_activate and dominanthue, but its label text stays the same
			// as in statuses 0 and 2.
			nav_up = context.getResources().getDrawable(
					R.drawable.order_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_earnest.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_earnest.setTextColor(viewhold.order_earnest.getResources().getColor(R.color.dominanthue));
			viewhold.order_earnest.setText("待付订金");
			viewhold.order_iv1
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.service_activation);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_service.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_service.setTextColor(viewhold.order_service.getResources().getColor(R.color.dominanthue));
			viewhold.order_service.setText("服务中");
			viewhold.order_iv2
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.choose_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_ship.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_ship.setTextColor(viewhold.order_ship.getResources().getColor(R.color.dominanthue));
			viewhold.order_ship.setText("待选片");
			viewhold.order_iv3.setImageResource(R.drawable.inactive_point);
			nav_up = context.getResources().getDrawable(R.drawable.no_to_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_acceptance.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_acceptance.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.danhuise));
			viewhold.order_acceptance.setText("待验收");
			
			viewhold.visi_image.setVisibility(View.VISIBLE);
			viewhold.visi_image.setImageResource(R.drawable.go_chip_select);
		}
else if (data.get(position).getStatus().equals("5")) {
			// Status 5 advances all four steps and all three connectors. The third step's label
			// text changes here, while the fourth step keeps the label used by the lower statuses.
			nav_up = context.getResources().getDrawable(
					R.drawable.order_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_earnest.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_earnest.setTextColor(viewhold.order_earnest.getResources().getColor(R.color.dominanthue));
			viewhold.order_earnest.setText("待付订金");
			viewhold.order_iv1
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.service_activation);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_service.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_service.setTextColor(viewhold.order_service.getResources().getColor(R.color.dominanthue));
			viewhold.order_service.setText("服务中");
			viewhold.order_iv2
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.choose_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_ship.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_ship.setTextColor(viewhold.order_ship.getResources().getColor(R.color.dominanthue));
			viewhold.order_ship.setText("已选片");
			viewhold.order_iv3
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.select_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_acceptance.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_acceptance.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.dominanthue));
			viewhold.order_acceptance.setText("待验收");
			
			viewhold.visi_image.setVisibility(View.VISIBLE);
			viewhold.visi_image.setImageResource(R.drawable.affimacceptance);
		}
else if (data.get(position).getStatus().equals("6")) {
			// Identical to status 5 except for the fourth step's label text and the
			// pursue_evaluate action image.
			nav_up = context.getResources().getDrawable(
					R.drawable.order_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_earnest.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_earnest.setTextColor(viewhold.order_earnest.getResources().getColor(R.color.dominanthue));
			viewhold.order_earnest.setText("待付订金");
			viewhold.order_iv1
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.service_activation);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_service.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_service.setTextColor(viewhold.order_service.getResources().getColor(R.color.dominanthue));
			viewhold.order_service.setText("服务中");
			viewhold.order_iv2
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.choose_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_ship.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_ship.setTextColor(viewhold.order_ship.getResources().getColor(R.color.dominanthue));
			viewhold.order_ship.setText("已选片");
			viewhold.order_iv3
					.setImageResource(R.drawable.has_been_activated_and);
			nav_up = context.getResources().getDrawable(
					R.drawable.select_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.order_acceptance.setCompoundDrawables(null, nav_up, null, null);
			viewhold.order_acceptance.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.dominanthue));
			viewhold.order_acceptance.setText("已验收");
			
			viewhold.visi_image.setVisibility(View.VISIBLE);
			viewhold.visi_image.setImageResource(R.drawable.pursue_evaluate);
		}
else if (data.get(position).getStatus().equals("1")) {
			// Status 1 hides the whole track and shows history_status alone, with the
			// select_activate icon in dominanthue.
			viewhold.progressive_tense_layout.setVisibility(View.GONE);
			viewhold.history_status.setVisibility(View.VISIBLE);
			nav_up = context.getResources().getDrawable(
					R.drawable.select_activate);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.history_status.setCompoundDrawables(null, nav_up, null, null);
			viewhold.history_status.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.dominanthue));
			viewhold.history_status.setText("已完成");
		}else if(data.get(position).getStatus().equals("-1")){
			// Status -1 uses the same history view with the canceled icon and the dahuise colour,
			// which styles it apart from status 1.
			viewhold.progressive_tense_layout.setVisibility(View.GONE);
			viewhold.history_status.setVisibility(View.VISIBLE);
			nav_up = context.getResources().getDrawable(
					R.drawable.canceled);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			viewhold.history_status.setCompoundDrawables(null, nav_up, null, null);
			viewhold.history_status.setTextColor(viewhold.order_acceptance.getResources().getColor(R.color.dahuise));
			viewhold.history_status.setText("已取消");
		}
		
		// Name, amount and time are written after the status branch for every record, so a
		// recycled row never keeps another order's values in these fields.
		viewhold.album_name.setText(data.get(position).getReceive_name());
		viewhold.money.setText(data.get(position).getMoney()); 
		// The time is joined to a fixed label prefix by string concatenation, so the record's
		// value appears after that prefix unchanged.
		viewhold.order_order.setText("预约拍摄时间："+data.get(position).getFilm_time());
		return convertView;
	}

	/**
	 * Caches the row's child views found once at inflation. getView, in the enclosing class, reads
	 * and writes these private fields directly, which Java allows for a nested class.
	 */
	class Viewhold {
		private LinearLayout progressive_tense_layout = null;
		private TextView album_name = null;
		private TextView money = null;
		private ImageView visi_image = null;
		private TextView order_order = null;
		private TextView history_status = null;
		private TextView order_earnest = null;
		private ImageView order_iv1 = null;
		private TextView order_service = null;
		private ImageView order_iv2 = null;
		private TextView order_ship = null;
		private ImageView order_iv3 = null;
		private TextView order_acceptance = null;
	}
}
