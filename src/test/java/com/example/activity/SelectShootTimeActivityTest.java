/*
 * Checks only that the shoot-time screen opens with its title.
 */
package com.example.activity;

import static com.example.activity.ShootingDataAcitivyTest.open;
import static com.example.activity.ShootingDataAcitivyTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.photograph.R;
import com.example.test.AppTestBase;

import org.junit.Test;

public class SelectShootTimeActivityTest extends AppTestBase {

	@Test
	public void opensWithItsTitle() {
		assertEquals("选择拍摄时间", text(open(SelectShootTimeActivity.class, new Intent()), R.id.title));
	}
}
