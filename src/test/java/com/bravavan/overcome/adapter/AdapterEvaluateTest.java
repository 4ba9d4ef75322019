package com.bravavan.overcome.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.EvaluateLable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterEvaluateTest {

	@Test
	public void checkingTagsCollectsThemAndUncheckingDropsThem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<EvaluateLable> tags = new ArrayList<EvaluateLable>();
		for (String id : new String[] { "1", "2" }) {
			EvaluateLable tag = new EvaluateLable();
			tag.tag_id = id;
			tag.name = "味道" + id;
			tags.add(tag);
		}
		AdapterEvaluate adapter = new AdapterEvaluate(activity, tags);
		FrameLayout parent = new FrameLayout(activity);
		CheckBox first = (CheckBox) adapter.getView(0, null, parent).findViewById(R.id.cb_adapter_evaluate);
		CheckBox second = (CheckBox) adapter.getView(1, null, parent).findViewById(R.id.cb_adapter_evaluate);
		assertTrue(adapter.lableList.isEmpty());

		first.performClick();
		second.performClick();
		assertEquals(Arrays.asList("1", "2"), adapter.lableList);

		first.performClick();
		assertEquals(Arrays.asList("2"), adapter.lableList);
	}
}
