/*
 * Checks which bitmap BitmapManager.loadScaledBitmap keeps live. When scaling yields a new bitmap
 * the source is recycled and the result kept. When Bitmap.createScaledBitmap hands back its own
 * argument, the result must not be recycled. The second case mocks Bitmap's static methods with
 * real methods as the default and overrides only createScaledBitmap.
 */
package com.solbelor.age.bitmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's background: loadScaledBitmap releases its source only when it made a copy. */
@RunWith(RobolectricTestRunner.class)
public class BitmapManagerTest {

	@Test
	public void backgroundStaysLiveAtBaseSizeAndScaledCopyReleasesSource() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Bitmap scaled = BitmapManager.loadScaledBitmap(null, res, 1.5f, 1.5f);
		assertFalse(scaled.isRecycled());
		// Robolectric's shadow remembers the bitmap a scaled one was created from, which lets the
		// test reach the recycled source.
		assertTrue(shadowOf(scaled).getCreatedFromBitmap().isRecycled());

		// The device's part: at an unchanged size Android hands back the source bitmap itself.
		try (MockedStatic<Bitmap> device = Mockito.mockStatic(Bitmap.class, Mockito.CALLS_REAL_METHODS)) {
			// The static mock exists only inside this try block, so other tests keep the real
			// Bitmap.
			device.when(() -> Bitmap.createScaledBitmap(any(), anyInt(), anyInt(), anyBoolean()))
					.thenAnswer(call -> call.getArgument(0));
			Bitmap base = BitmapManager.loadScaledBitmap(null, res, 1f, 1f);
			assertFalse(base.isRecycled());
		}
	}
}
