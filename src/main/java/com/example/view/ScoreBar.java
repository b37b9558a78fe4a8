/*
 * Draws a horizontal row of star icons that shows a score. Each constructor reads the icon count,
 * three drawables and the icon size, using XML attributes where they are given. layoutImages then
 * builds one ImageView per slot and keeps it in images, which both setNum methods index into.
 * setMax rebuilds the row, so the list and the child views stay as long as MaxNum.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.util.Util;
import com.example.photograph.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreBar extends LinearLayout {
	private int MaxNum=5;
	private List<ImageView> images=new ArrayList<ImageView>();	
	private int full_drawable=R.drawable.fense_solid_stars;
	private int half_drawable=R.drawable.kongxingxing;
	private int empty_drawable=R.drawable.kongxingxing;
	private int imageSize=40;
	@SuppressLint("NewApi")
	public ScoreBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each attribute falls back to its default when the XML omits it; here the drawable
		// defaults are platform star icons, unlike in the two-argument constructor.
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ScoreBar);  
		MaxNum=attr.getInteger(R.styleable.ScoreBar_MaxNum, 5);
		full_drawable=attr.getResourceId(R.styleable.ScoreBar_full_drawable, android.R.drawable.btn_star_big_on);
		half_drawable=android.R.drawable.btn_star_big_off;
		half_drawable=attr.getResourceId(R.styleable.ScoreBar_half_drawable, android.R.drawable.btn_star_big_off);
		empty_drawable=attr.getResourceId(R.styleable.ScoreBar_empty_drawable, android.R.drawable.star_off);
		imageSize=attr.getDimensionPixelOffset(R.styleable.ScoreBar_imagesize, 30);
		attr.recycle();
		layoutImages(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	public ScoreBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ScoreBar);  
		MaxNum=attr.getInteger(R.styleable.ScoreBar_MaxNum, 5);
		full_drawable=attr.getResourceId(R.styleable.ScoreBar_full_drawable, R.drawable.fense_solid_stars);
		half_drawable=attr.getResourceId(R.styleable.ScoreBar_half_drawable, R.drawable.kongxingxing);
		empty_drawable=attr.getResourceId(R.styleable.ScoreBar_empty_drawable, R.drawable.kongxingxing);
		imageSize=attr.getDimensionPixelOffset(R.styleable.ScoreBar_imagesize, 30);
		attr.recycle();
		layoutImages(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public ScoreBar(Context context) {
		super(context);
		layoutImages(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	/**
	 * Appends MaxNum square icons of imageSize pixels, each with a 3dp right margin and starting
	 * empty; it keeps any icons already present, so callers must clear first, as setMax does.
	 */
	public void layoutImages(Context context){
		for(int i=0;i<MaxNum;i++){
			ImageView image=new ImageView(context);
			LayoutParams lp=new LayoutParams(imageSize, imageSize);
			lp.gravity=Gravity.CENTER_HORIZONTAL;
			lp.rightMargin=Util.dip2px(context, 3.0F);
			image.setLayoutParams(lp);
			image.setImageResource(empty_drawable);
			addView(image);
			images.add(image);
		}
	}
	public void setMax(int Max,Context context){
		MaxNum=Max;
		// Both the list and the child views are emptied so that the new row replaces the old one
		// instead of following it.
		images.clear();
		removeAllViews();
		layoutImages(context);
	}
	public void setNum(float Num){
		// Rounds to the nearest whole number; with MaxNum 5, 3.6 becomes 4, giving four full icons
		// and one half icon.
		int AIntNum=Math.round(Num);//浮点转换成最接近的整数
		for(int i=0;i<MaxNum;i++){
			images.get(i).setImageResource(empty_drawable);
			if(i<AIntNum){
				images.get(i).setImageResource(full_drawable);
			}else{
				images.get(i).setImageResource(half_drawable);
			}
		}
	}
	public void setNum(int Num){
		for(int i=0;i<MaxNum;i++){
			images.get(i).setImageResource(empty_drawable);
		}
		// Num must not exceed MaxNum or get(i) throws; a negative Num leaves every icon empty.
		for(int i=0;i<Num;i++){
			images.get(i).setImageResource(full_drawable);
		}
	}
}
