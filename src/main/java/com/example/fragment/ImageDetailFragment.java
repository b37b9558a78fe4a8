/*
 * Shows one zoomable full-screen picture and closes its activity on a tap. newInstance stores the
 * URL and page position in the fragment arguments. onCreateView builds the views and wraps the
 * ImageView in a PhotoViewAttacher. onActivityCreated then starts the asynchronous load through
 * the shared ImageLoader, and the load listener drives the progress bar and refreshes the
 * attacher.
 */
package com.example.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.util.PreferenceHelper;
import com.example.photograph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One page of ImagePagerActivity: a zoomable picture; a tap closes the screen.
 */
public class ImageDetailFragment extends Fragment {
	private ImageView mImageView;
	private ProgressBar progressBar;
	/**
	 * Created in onCreateView and used again by the load callback, so loading starts only after it
	 * exists, in onActivityCreated.
	 */
	private PhotoViewAttacher mAttacher;

	/**
	 * The URL and position go into the argument Bundle rather than fields because arguments are
	 * kept when the system recreates the fragment; later code reads both back under the same keys.
	 */
	public static ImageDetailFragment newInstance(String url, int position) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		mAttacher = new PhotoViewAttacher(mImageView);
		// Both tap listeners finish the activity, so a tap closes the screen whether it lands on
		// the picture or on the area around it.
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				getActivity().finish();
			}
		});
		mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				getActivity().finish();
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance().displayImage(getArguments().getString("url"), mImageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
				// The load can end after the fragment is detached, when getActivity returns null
				// and no Toast can be built.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "图片无法显示", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				// The drawable changed after the attacher was created, so it must recalculate its
				// zoom bounds for the new bitmap.
				mAttacher.update();
				// Only the page the pager opened on plays the entry animation.
				if (getActivity() != null && PreferenceHelper.getInt("position", -1) == getArguments().getInt("position")) {
					mImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in));
				}
			}
		});
	}
}
