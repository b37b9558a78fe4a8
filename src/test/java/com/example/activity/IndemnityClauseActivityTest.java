/*
 * Opens the agreement screen from the register page's clause link. It checks that the agreement's
 * address reaches the WebView with JavaScript on, and that the back image closes the screen.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IndemnityClauseActivityTest extends AppTestBase {

	@Test
	public void agreementPageIsGivenToTheWebView() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.regist_clause).performClick();
		IndemnityClauseActivity clause = Robolectric.buildActivity(IndemnityClauseActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		// Robolectric's WebView only records the address; nothing is fetched from the LAN host
		WebView web = (WebView) clause.findViewById(R.id.wb_clause);
		// The exact address is compared, so any change to its host or path fails here.
		assertEquals("http://192.168.1.119/project2/company/agreement.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		clause.findViewById(R.id.part_login_image).performClick();
		assertTrue(clause.isFinishing());
	}
}
