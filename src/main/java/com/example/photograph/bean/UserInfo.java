/*
 * Keeps the logged-in user as one process-wide object and stores it as JSON in a file under the
 * app's files directory. Callers set fields on getInstance() and then call commit() to write them.
 * restData() reads the file back and replaces the shared instance, while clear() replaces it with
 * an empty one and deletes the file. The static helpers load and save are package-visible, so
 * other classes in this package can store objects the same way.
 */
package com.example.photograph.bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import com.android.sytem.Constants;
import com.android.sytem.MyApplication;
import com.android.util.MyGsonBuilder;

/** 登录用户（单例），以 JSON 存在 files 目录下 */
public class UserInfo {

	/**
	 * This object is replaced, not changed, by restData and clear, so a reference taken from
	 * getInstance() earlier keeps the old data afterwards.
	 */
	private static UserInfo instance = new UserInfo();
	private String uid;
	private String head;
	private String nickname;
	private String tel;
	private String type;

	public static UserInfo getInstance() {
		return instance;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Login is judged by uid alone: a null or empty uid means logged out, even if other fields are
	 * set.
	 */
	public boolean isLogin() {
		return uid != null && uid.length() > 0;
	}
	public void commit() {
		save(Constants.USERINFO_FILE, this);
	}
	/**
	 * The fields of this object are left untouched and only the static instance changes. If the
	 * file is missing or unreadable, load returns null and the current instance stays.
	 */
	public void restData() {
		UserInfo u = load(Constants.USERINFO_FILE, UserInfo.class);
		if (u != null) instance = u;
	}
	public void clear() {
		instance = new UserInfo();
		file(Constants.USERINFO_FILE).delete();
	}

	static File file(String name) {
		return new File(MyApplication.getInstance().getFilesDir(), name);
	}
	/**
	 * Any failure, including a missing file or malformed JSON, yields null rather than an
	 * exception. The reader is closed even when parsing throws.
	 */
	static <T> T load(String name, Class<T> c) {
		try {
			Reader r = new InputStreamReader(new FileInputStream(file(name)), "UTF-8");
			try {
				return new MyGsonBuilder().createGson().fromJson(r, c);
			} finally {
				r.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Failures are only printed, so the caller cannot tell whether the file was written.
	 */
	static void save(String name, Object o) {
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(file(name)), "UTF-8");
			new MyGsonBuilder().createGson().toJson(o, w);
			w.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
