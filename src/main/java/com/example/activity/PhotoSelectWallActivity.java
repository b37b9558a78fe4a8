/*
 * Full-screen pager over the picture list passed from the selection grid, with one
 * PhotoSelectFragment per page, a count of chosen pictures shown against 18, and a button that
 * saves the current picture to local storage. The activity registers as PhotoClackCallBack, so a
 * tap reported by a fragment reaches onClick(View,int), which recounts the chosen pictures from
 * their flags. On a key press the whole list goes back to the registered PhotoSelectCallBack
 * before normal key handling. Saving downloads on a worker thread, writes a JPEG file and reports
 * the result through the handler.
 */
package com.example.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.interfaces.PhotoClackCallBack;
import com.android.interfaces.PhotoSelectCallBack;
import com.android.sytem.Constants;
import com.android.util.ChatInterfaceManager;
import com.android.util.MLog;
import com.android.util.PreferenceHelper;
import com.example.fragment.PhotoSelectFragment;
import com.example.photograph.R;
import com.example.photograph.bean.PaintingDataPicsBean;
import com.example.view.HackyViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PhotoSelectWallActivity extends BaseActivity implements ViewPager.OnPageChangeListener,PhotoClackCallBack, View.OnClickListener{
	
	private HackyViewPager viewpager_select_touchviewpager=null;
	private TextView current_page=null;
	private TextView overall_page=null;
	/**
	 * List read from the intent; each fragment gets this same list object.
	 */
	private List<PaintingDataPicsBean> mPicsData=null;
	private PhotoSelectAdapter photoAdapter=null;
	/**
	 * Count of chosen pictures (flag false), shown in current_page and passed to each fragment
	 * when it is built.
	 */
	private int number=0;
	private TextView tv_bitmap_sv=null;
	private Bitmap mBitmap=null;
	
	/**
	 * Page whose picture the save button downloads; onPageSelected keeps it current.
	 */
	private int  mBitmapPosition=0;
	
	private LinearLayout ll_layout_layout;
	private LinearLayout select_photo_layout;
	private int mPosition;
	private boolean flag;
	
	
	@Override
	public void initViewFromXML() throws Exception {
		setContent(R.layout.acticity_select_clothing_wall);
		hideTitleBar();
		viewpager_select_touchviewpager=(HackyViewPager) findViewById(R.id.viewpager_select_touchviewpager);
		current_page=(TextView) findViewById(R.id.current_select);
	    overall_page=(TextView) findViewById(R.id.overall_select);

	    select_photo_layout=(LinearLayout) findViewById(R.id.select_photo_layout);
	    select_photo_layout.setVisibility(View.VISIBLE);
	    
	    ll_layout_layout=(LinearLayout) findViewById(R.id.ll_layout_layout);
	    ll_layout_layout.setVisibility(View.INVISIBLE);
	    
		
		
	}

	@Override
	public void initData() throws Exception {
		Bundle bundle = this.getIntent().getBundleExtra("PhotoData");
		mPicsData=(List<PaintingDataPicsBean>)bundle.getSerializable("data");
		// Both positions start at the tapped index, or at -1 when the extra is missing.
		mBitmapPosition=mPosition=getIntent().getIntExtra("position", -1);
		 
		 
		// Runs before the adapter exists, so the first fragments are built with the current count.
		getDataSelect();
		// Stores the starting index under "mPositions" through PreferenceHelper.
		PreferenceHelper.putInt("mPositions", mPosition);
		photoAdapter=new PhotoSelectAdapter(getSupportFragmentManager(), mPicsData);
		viewpager_select_touchviewpager.setAdapter(photoAdapter);
		viewpager_select_touchviewpager.setCurrentItem(mPosition);
		
		tv_bitmap_sv=(TextView) findViewById(R.id.tv_bitmap_sv);
		current_page.setText(String.valueOf(number));
		// Fixed limit of 18, the same limit that getItem passes to each fragment.
		overall_page.setText("18");
	}

	@Override
	public void fillView() throws Exception {
		
	}

	@Override
	public void initListener() throws Exception {
		viewpager_select_touchviewpager.setOnPageChangeListener(this);
		ChatInterfaceManager.setPhotoClackCallBack(this);
		tv_bitmap_sv.setOnClickListener(this);
	}
	

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the save target on the page that is visible.
		mBitmapPosition=position ;
		mPosition=position;
		
	}
	/**
	 * 获取页面数量
	 */
	public void getDataSelect() throws Exception {
		// Recounted from scratch each time. Example: flags false, true, false give 2.
		number=0;
		for(int i=0;i<mPicsData.size();i++){
			if(mPicsData.get(i).isFlag()==false){
				number++;
			}
		}
		current_page.setText(String.valueOf(number)); 
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Runs for every key, back included, and before super, so the grid receives the list
			// before a back press finishes this screen. Failures are ignored.
			PhotoSelectCallBack photocallback=ChatInterfaceManager.getphotocallback();
			if(photocallback!=null){
				photocallback.put(mPicsData);
			}
		} catch (Exception e) {
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v,int position) {
		try {
			// Rebuilds the count from the flags instead of moving it by one, so repeated reports
			// cannot drift it.
			getDataSelect();
		} catch (Exception e) {
			MLog.e("lgh",  "===========选中回调控制数量======="+e.toString());
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bitmap_sv://保存网络图片到本地
			showLoadingDialog();
			  // The download runs on a worker thread because Android forbids network calls on the
			  // main thread. The URL is taken here, so a swipe during the download changes nothing.
			  final String url=mPicsData.get(mBitmapPosition).getPic_l();
			  new Thread(new Runnable(){  
			        public void run() {  
			           mBitmap=null;
			           // try-with-resources closes the stream; when getImageStream returns null
			           // there is nothing to close.
			           try (InputStream in=getImageStream(url)) {  
			        	   mBitmap=BitmapFactory.decodeStream(in);
						   MLog.e("lgh", "" + String.valueOf(mBitmap));
			           } catch (OutOfMemoryError  e) {  
			               e.printStackTrace();  
			           } catch (Exception e) {  
			        	   e.printStackTrace();  
			           }  
			     
			           // Also runs after a failure; saveImage returns at once when the bitmap is
			           // null. The name comes from the URL's hash, so saving the same URL again
			           // finds the existing file and skips the write.
			           saveImage(Constants.DownLoad,url.hashCode()+".jpg",mBitmap);
			           // 1 when a picture was downloaded, 2 when the download failed; either way the
			           // loading dialog is dismissed on the main thread.
			           handler.sendEmptyMessage(mBitmap!=null?1:2);
			           // 发送消息，通知handler在主线程中更新UI  
			       }  
			     }).start();  
			  
			 break;
		default:
			break;
		}
		
		
	}
	/**
	 * Runs on the main thread, so the dialog and toast are handled there; 1 reports success and 2
	 * reports failure.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissDialog();
				Toast.makeText(PhotoSelectWallActivity.this, "保存图片成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				dismissDialog();
				Toast.makeText(PhotoSelectWallActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
				break;
	
			default:
				break;
			}
		};
	};
	
	public void saveImage(String path , String fileName , Bitmap bitmap){  
		        // 图片下载失败时不写文件
		        if (bitmap == null) {
		            return;
		        }
		   
		        //图片保存目录  
		        File f = new File(path);  
		        //检查文件夹是否存在，文件夹不存在就创建文件夹  
		        if (!f.exists())   
		              
		            f.mkdirs(); 
		  
		        //文件不存在时才写入图片  
		        File myCaptureFile = new File(path,fileName);  
		        // An existing file with the same name is kept as it is, yet the scan broadcast
		        // below is still sent.
		        if(!myCaptureFile.exists()){  
		            try {  
		  
		                myCaptureFile.createNewFile();  
		                //创建图片输出流，出错时也会关闭  
		                try (FileOutputStream bos = new FileOutputStream(myCaptureFile)) {  
		                    // JPEG at quality 100, the highest setting.
		                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);  
		                    bos.flush();  
		                } catch (FileNotFoundException e) {  
		                    e.printStackTrace();  
		                } catch (IOException e) {  
		                    e.printStackTrace();  
		                }  
		  
		            } catch (IOException e) {  
		                e.printStackTrace();  
		            }  
		  
		        }  
		           // 通知系统图库扫描该文件  
	        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
	        Uri uri = Uri.fromFile(myCaptureFile);  
	        intent.setData(uri);  
	        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so that
	        // gallery apps list it.
	        sendBroadcast(intent);  
	    }
	/**
	 * 打开图片地址的输入流，请求失败时返回null
	 *
	 */
	public InputStream getImageStream(String address) throws Exception{
		// The connect timeout is 5000 ms. A status other than 200 disconnects and returns null,
		// while a 200 leaves the connection open for the caller to read.
		URL url = new URL(address);  
        // 打开HTTP连接  
        HttpURLConnection huc = (HttpURLConnection)  
                url.openConnection();  
        // 设置连接超时  
        huc.setConnectTimeout(5 * 1000);  
        if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {  
            return huc.getInputStream();  
        }  
        huc.disconnect();
        return null;  
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ChatInterfaceManager.getPhotoClackCallBack() == this) ChatInterfaceManager.setPhotoClackCallBack(null);
	}
	/**
	 * FragmentStatePagerAdapter builds pages on demand through getItem and can drop and rebuild
	 * them, so a rebuilt page receives the count at that moment.
	 */
	private class PhotoSelectAdapter extends FragmentStatePagerAdapter {

		List<PaintingDataPicsBean> mPhotolist;
		public PhotoSelectAdapter(FragmentManager fm,
				List<PaintingDataPicsBean> mPhotolist) {
			super(fm);
			this.mPhotolist=mPhotolist;
		}

		@Override
		public Fragment getItem(int position) {
			String url=mPhotolist.get(position).getPic_l();
			// Passes the page URL, the whole list, the page index, the current chosen count and
			// the limit 18.
			return PhotoSelectFragment.newInstance(url,mPicsData,position,number,18);
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return mPhotolist == null ? 0 : mPhotolist.size();
		}
		
	}
	
}
