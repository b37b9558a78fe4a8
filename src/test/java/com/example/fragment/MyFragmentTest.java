/*
 * Robolectric tests for the my tab of the bottom activity. They cover the profile after logging
 * in, a nickname change that is accepted and one that is refused, and an avatar change from the
 * gallery or the camera through the crop screen and upload. They also cover the storage and
 * missing-picture errors, the update check, the pages served for recruiting and about, and logging
 * out. myTab logs in and opens the tab on page 3. started and text read the next started activity,
 * or a view from a dialog or an activity. picture writes the JPEG that both avatar sources hand
 * over, and clipAndUpload finishes either path.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.activity.AboutWeActivity;
import com.example.activity.BottomActivity;
import com.example.activity.ChangeNameAcitivy;
import com.example.activity.ClipPictureActivity;
import com.example.activity.LoginActivity;
import com.example.activity.RecruitCameramanActivity;
import com.android.interfaces.HttpActionHandle;
import com.android.sytem.Constants;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.example.photograph.http.ImageUpLoader;
import com.example.test.AppTestBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends AppTestBase {

	/** The "my" tab of a logged-in user. */
	static BottomActivity myTab() {
		logIn();
		// The page extra 3 opens the bottom activity on the my tab.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class).putExtra("page", 3);
		return Robolectric.buildActivity(BottomActivity.class, i).setup().get();
	}

	/**
	 * Returns the class name of the next activity started by a, or null when none was started.
	 * Robolectric removes each intent as it is returned, so the next call sees the next one.
	 */
	static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/**
	 * Dialog and Activity each declare their own findViewById, so the parent is cast by its
	 * runtime type. Any other object fails with a ClassCastException.
	 */
	static TextView text(Object parent, int id) {
		return (TextView) (parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((Activity) parent).findViewById(id));
	}

	@Test
	public void showsTheProfileAfterLoggingInFromTheTab() {
		// This is built without a page extra and without logIn, so tapping the my entry first
		// starts the login screen.
		BottomActivity a = Robolectric.buildActivity(BottomActivity.class).setup().get();
		a.findViewById(R.id.bottom_my).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_number)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_submit_bt).performClick();
		waitFor(login::isFinishing);
		a.findViewById(R.id.bottom_my).performClick();
		// The main looper is idled after the second tap so the tab's pending work shows the
		// logged-in name.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("测试用户", text(a, R.id.my_name).getText().toString());
		ImageView head = (ImageView) a.findViewById(R.id.my_page_roundiv);
		// Universal Image Loader returns a null loading uri for a view once its load has ended,
		// and only then does the drawable hold the downloaded head.
		waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(head) == null);
		Bitmap b = ((BitmapDrawable) head.getDrawable()).getBitmap();
		assertEquals(b.getWidth(), b.getHeight()); // the server's square head, not the 160x90 placeholder
	}

	@Test
	public void changesTheNickname() {
		BottomActivity a = myTab();
		// A tap on the avatar shows a sheet dialog. Choosing change name dismisses it and starts
		// ChangeNameAcitivy for a result.
		a.findViewById(R.id.my_page_round_relative).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(R.id.change_name).performClick();
		assertFalse(sheet.isShowing());
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ChangeNameAcitivy.class.getName(), asked.intent.getComponent().getClassName());
		ChangeNameAcitivy change = Robolectric.buildActivity(ChangeNameAcitivy.class, asked.intent).setup().get();
		EditText name = (EditText) change.findViewById(R.id.change_phone);
		// The edit field is prefilled with the current nickname.
		assertEquals("测试用户", name.getText().toString());
		name.setText("新名字");
		change.findViewById(R.id.affim_submit_bt).performClick();
		waitFor(change::isFinishing);
		assertEquals("新名字", UserInfo.getInstance().getNickname());
		// Robolectric does not deliver the child's result by itself. The code and intent are
		// passed back to the tab by hand, and the tab then shows the new name.
		shadowOf(a).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("新名字", text(a, R.id.my_name).getText().toString());
	}

	@Test
	public void aNicknameTheServerRefusesStaysUnchanged() {
		BottomActivity a = myTab();
		// With uid 9999 the backend refuses the change: a toast appears, the screen stays open and
		// the stored nickname keeps the logged-in value.
		UserInfo.getInstance().setUid("9999");
		Intent i = new Intent(a, ChangeNameAcitivy.class);
		ChangeNameAcitivy change = Robolectric.buildActivity(ChangeNameAcitivy.class, i).setup().get();
		((EditText) change.findViewById(R.id.change_phone)).setText("新名字");
		change.findViewById(R.id.affim_submit_bt).performClick();
		waitFor(() -> "用户名未修改成功。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		assertEquals("测试用户", UserInfo.getInstance().getNickname());
	}

	static void picture(OutputStream out) {
		// At 640 by 480 the picture is not square, so a square head on the server later shows that
		// cropping took place.
		Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
	}

	/** Crops in ClipPictureActivity as asked, hands its answer back to the tab, and waits for the upload. */
	static void clipAndUpload(BottomActivity a) throws Exception {
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ClipPictureActivity.class.getName(), asked.intent.getComponent().getClassName());
		// The crop screen is given a file path in imgUrl, and that file must exist before
		// cropping.
		assertTrue(new File(asked.intent.getStringExtra("imgUrl")).exists());
		ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, asked.intent).setup().get();
		clip.findViewById(R.id.tv_ok).performClick();
		assertTrue(clip.isFinishing());
		shadowOf(a).receiveResult(asked.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
		// The upload runs asynchronously and the head is set only once it succeeds; the expected
		// name contains uid 3001.
		waitFor(() -> UserInfo.getInstance().getHead() != null);
		assertEquals("https://www.photo-studio.example/upload/head3001_1.jpg", UserInfo.getInstance().getHead());
		// the backend serves the square cropped out of the picture
		try (InputStream in = new URL(UserInfo.getInstance().getHead()).openStream()) {
			// Decoding what the URL serves and comparing the sides checks that the 640 by 480
			// picture came back square.
			Bitmap head = BitmapFactory.decodeStream(in);
			assertEquals(head.getWidth(), head.getHeight());
		}
	}

	@Test
	public void changesTheAvatarFromTheGallery() throws Exception {
		BottomActivity a = myTab();
		a.findViewById(R.id.my_page_round_relative).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.change_Avatar).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// a picture in the media store, which the gallery answers with
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.jpg");
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri item = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (OutputStream out = a.getContentResolver().openOutputStream(item)) {
			picture(out);
		}
		// The result carries only the item uri as data, and clipAndUpload requires it to become an
		// existing file path for the crop screen.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(item));
		clipAndUpload(a);
	}

	/** A form sent through the uploader's url overload reaches the server as a form; the avatar upload after it still works. */
	@Test
	public void aFormThroughTheUploaderThenTheAvatar() throws Exception {
		logIn();
		List<String> got = new ArrayList<>();
		// A dynamic proxy records every callback, in call order, as the method name and its second
		// argument, so the test can check which callbacks came and with what.
		HttpActionHandle h = (HttpActionHandle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpActionHandle.class},
				(p, m, args) -> got.add(m.getName() + " " + args[1]));
		Map<String, Object> form = new HashMap<>();
		form.put("nickname", "新名字");
		// uploadImage gets the full update URL, null, the form map and the action name. The
		// success payload must echo the nickname sent in the form.
		ImageUpLoader.getInstans(RuntimeEnvironment.getApplication(), h).uploadImage(Constants.BASE_URL + "/user/update", null, form, "/user/update");
		waitFor(() -> got.contains("handleActionFinish null"));
		// The check reads the second recorded call, which must be the success; the end is marked
		// by a handleActionFinish whose payload is null.
		assertTrue(got.toString(), got.get(1).startsWith("handleActionSuccess") && got.get(1).contains("新名字"));
		// Running the gallery avatar flow afterwards shows that this use of the uploader does not
		// break the later upload.
		changesTheAvatarFromTheGallery();
	}

	@Test
	public void changesTheAvatarFromTheCamera() throws Exception {
		// Storage is mounted first; otherwise the camera choice stops with a toast, as
		// noPictureNoCrop shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BottomActivity a = myTab();
		a.findViewById(R.id.my_page_round_relative).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
		IntentForResult shoot = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
		// The capture intent names an output uri, and the test writes the picture to that path
		// itself. The result intent is null because the tab reads the file it named.
		Uri out = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream o = new FileOutputStream(out.getPath())) {
			picture(o);
		}
		shadowOf(a).receiveResult(shoot.intent, Activity.RESULT_OK, null);
		clipAndUpload(a);
	}

	@Test
	public void noPictureNoCrop() {
		BottomActivity a = myTab();
		a.findViewById(R.id.my_page_round_relative).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
		// Without mounted storage, the camera choice shows a toast and starts nothing.
		assertEquals("请检查内存卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.my_page_round_relative).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
		// The storage is now mounted but nothing was written to the output file, so a RESULT_OK
		// answer ends in the SD card toast.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals("请检查SD卡", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.my_page_round_relative).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.change_Avatar).performClick();
		// A gallery answer that points to a file that does not exist gives the not-found toast and
		// starts no crop screen.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/nowhere/p.jpg"))));
		assertEquals("找不到图片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}

	@Test
	public void checksForAnUpdate() {
		logIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class).putExtra("page", 3);
		// The controller is kept so the activity can be taken through pause, stop and destroy
		// below.
		ActivityController<BottomActivity> hub = Robolectric.buildActivity(BottomActivity.class, i).setup();
		hub.get().findViewById(R.id.ll_versions_update).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog shown while checking is dismissed by the time the up-to-date toast appears.
		waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// as after 提交订单: the hub closes, a new one checks again, and the closed page's listener answers
		hub.pause().stop().destroy();
		// Toasts are reset before the new hub is built and the looper idled, so any toast left by
		// the destroyed hub's listener would show; none may appear.
		ShadowToast.reset();
		Robolectric.buildActivity(BottomActivity.class, i.putExtra("page", 1)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recruitAndAboutPagesLoadTheServedPage() {
		BottomActivity a = myTab();
		a.findViewById(R.id.my_page_linear_sree).performClick();
		Activity recruit = Robolectric.buildActivity(RecruitCameramanActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		WebView web = (WebView) recruit.findViewById(R.id.recruit_scrollview);
		// The URL is checked with waitFor, so the page may be loaded after setup returns.
		waitFor(() -> "https://www.photo-studio.example/page/job.html".equals(shadowOf(web).getLastLoadedUrl()));
		a.findViewById(R.id.my_page_linear_five).performClick();
		Activity about = Robolectric.buildActivity(AboutWeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		WebView web2 = (WebView) about.findViewById(R.id.recruit_scrollview);
		waitFor(() -> "https://www.photo-studio.example/page/about.html".equals(shadowOf(web2).getLastLoadedUrl()));
	}

	@Test
	public void logsOutAfterConfirming() {
		BottomActivity a = myTab();
		// my_page_linear_sex opens the log-out confirmation. Its negative button dismisses the
		// dialog and keeps the user logged in.
		a.findViewById(R.id.my_page_linear_sex).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("確定要退出当前帐户吗？", text(confirm, R.id.dialog_message).getText().toString());
		assertEquals("点错了", text(confirm, R.id.negativeButton).getText().toString());
		confirm.findViewById(R.id.negativeButton).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(UserInfo.getInstance().isLogin());
		a.findViewById(R.id.my_page_linear_sex).performClick();
		confirm = ShadowDialog.getLatestDialog();
		assertEquals("是的", text(confirm, R.id.positiveButton).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();
		// After the positive button, the login is cleared asynchronously. The login screen starts
		// and the nickname becomes null.
		waitFor(() -> !UserInfo.getInstance().isLogin());
		assertEquals(LoginActivity.class.getName(), started(a));
		assertNull(UserInfo.getInstance().getNickname());
	}

	@Test
	public void withoutALoginTheSheetAndLogOutOpenTheLoginPage() {
		BottomActivity a = myTab();
		// Clearing the user after the tab is built sends both the avatar sheet and the log-out
		// entry to the login screen, and no dialog is ever shown.
		UserInfo.getInstance().clear();
		for (int id : new int[] {R.id.my_page_round_relative, R.id.my_page_linear_sex}) {
			a.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), started(a));
		}
		assertNull(ShadowDialog.getLatestDialog());
	}
}
