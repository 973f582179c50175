/*
 * Drives every converter screen under Robolectric by starting its activity, typing into one
 * EditText and reading another straight away, so each test relies on the screen converting as soon
 * as the text changes. Beyond the fifteen conversions it checks three things: input that cannot be
 * parsed clears the output, the radix screen reconverts kept text when a radix changes, and
 * AppState.adsEnabled decides whether the ad placeholder is swapped for a banner or just removed.
 * It also checks that the launcher intent resolves to exactly these screens and that each one
 * starts.
 */
package com.pelvavex.android.util.textcoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static Activity start(Class<? extends Activity> screen) {
		// setup() takes the activity through create, start and resume, so its views and text
		// listeners exist before anything is typed.
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String type(Activity activity, int inputId, int outputId, String text) {
		((EditText) activity.findViewById(inputId)).setText(text);
		// The output is read right after setText with nothing in between, so a conversion that is
		// posted for later would read as unchanged here.
		return ((EditText) activity.findViewById(outputId)).getText().toString();
	}

	private static String convert(Class<? extends Activity> screen, int inputId, int outputId, String text) {
		return type(start(screen), inputId, outputId, text);
	}

	@Test
	public void text2Hex() {
		// 'H' is 0x48, 'i' is 0x69 and U+AC00 stays one four-digit group, so each character gives
		// its full code in uppercase hex.
		assertEquals("48 69 AC00", convert(Text2HexActivity.class, R.id.text2hex_text_et, R.id.text2hex_hex_et, "Hi\uAC00"));
	}

	@Test
	public void text2Ascii() {
		assertEquals("72 105", convert(Text2AsciiActivity.class, R.id.text2ascii_text_et, R.id.text2ascii_ascii_et, "Hi"));
	}

	@Test
	public void text2Bin() {
		// 'A' (65) fills 8 bits and U+AC00 fills 16, so the width follows the size of the code,
		// not a fixed 8 or 16.
		assertEquals("01000001 1010110000000000", convert(Text2BinActivity.class, R.id.text2bin_text_et, R.id.text2bin_bin_et, "A\uAC00"));
	}

	@Test
	public void text2Base64() {
		// The trailing newline is part of the expected output, so an encoder that adds no line end
		// would fail this.
		assertEquals("SGk=\n", convert(Text2Base64Activity.class, R.id.text2base64_text_et, R.id.text2base64_base64_et, "Hi"));
	}

	@Test
	public void hex2Text() {
		assertEquals("Hi", convert(Hex2TextActivity.class, R.id.hex2text_hex_et, R.id.hex2text_text_et, "48 69"));
	}

	@Test
	public void hex2Ascii() {
		// Lowercase "0a" is accepted and gives 10.
		assertEquals("65 10", convert(Hex2AsciiActivity.class, R.id.hex2ascii_hex_et, R.id.hex2ascii_ascii_et, "41 0a"));
	}

	@Test
	public void hex2Bin() {
		// "1234" keeps its leading zeros as 16 bits: 0001 0010 0011 0100.
		assertEquals("01000001 0001001000110100", convert(Hex2BinActivity.class, R.id.hex2bin_hex_et, R.id.hex2bin_bin_et, "41 1234"));
	}

	@Test
	public void hex2Base64() {
		// 0x1234 is written as two bytes, high first: 48 12 34.
		assertEquals("SBI0\n", convert(Hex2Base64Activity.class, R.id.hex2base64_hex_et, R.id.hex2base64_base64_et, "48 1234"));
	}

	@Test
	public void ascii2Text() {
		assertEquals("Hi", convert(Ascii2TextActivity.class, R.id.ascii2text_ascii_et, R.id.ascii2text_text_et, "72 105"));
	}

	@Test
	public void ascii2Hex() {
		// 300 does not fit in a byte, so it becomes the two-byte 012C, while 10 is padded to 0A.
		assertEquals("0A 012C", convert(Ascii2HexActivity.class, R.id.ascii2hex_ascii_et, R.id.ascii2hex_hex_et, "10 300"));
	}

	@Test
	public void bin2Text() {
		// Binary groups need no leading zeros: 1001000 is 72 ('H') and 1101001 is 105 ('i').
		assertEquals("Hi", convert(Bin2TextActivity.class, R.id.bin2text_bin_et, R.id.bin2text_text_et, "1001000 1101001"));
	}

	@Test
	public void bin2Hex() {
		assertEquals("41 012C", convert(Bin2HexActivity.class, R.id.bin2hex_bin_et, R.id.bin2hex_hex_et, "1000001 100101100"));
	}

	@Test
	public void base642Text() {
		assertEquals("Hi", convert(Base642TextActivity.class, R.id.base642text_base64_et, R.id.base642text_text_et, "SGk="));
	}

	@Test
	public void base642Hex() {
		// "SGn/" decodes to 0x48 0x69 0xFF, so the last byte shows bytes are printed unsigned (FF,
		// not -1).
		assertEquals("48 69 FF", convert(Base642HexActivity.class, R.id.base642hex_base64_et, R.id.base642hex_hex_et, "SGn/"));
	}

	@Test
	public void radixConverter() {
		Activity activity = start(RadixConverterActivity.class);
		// Both radices are set before the input, and the output read during those steps is
		// ignored; 0xff is 255, which is 11111111 in base 2.
		type(activity, R.id.radix_converter_radix_in_et, R.id.radix_converter_output_et, "16");
		type(activity, R.id.radix_converter_radix_out_et, R.id.radix_converter_output_et, "2");
		assertEquals("11111111", type(activity, R.id.radix_converter_input_et, R.id.radix_converter_output_et, "ff"));
	}

	@Test
	public void radixConverterReconvertsKeptTextAndClearsOnBadRadix() {
		Activity activity = start(RadixConverterActivity.class);
		// With both radices left as they start, "255" comes back unchanged, which shows they start
		// as the same base.
		assertEquals("255", type(activity, R.id.radix_converter_input_et, R.id.radix_converter_output_et, "255"));
		// Changing only the output radix reconverts the input already kept in its field: 255
		// becomes "ff".
		assertEquals("ff", type(activity, R.id.radix_converter_radix_out_et, R.id.radix_converter_output_et, "16"));
		assertEquals("", type(activity, R.id.radix_converter_radix_in_et, R.id.radix_converter_output_et, "x"));
		// A radix of 1 clears the output just as the non-number "x" does, and going back to 10 in
		// the next step brings "ff" back.
		assertEquals("", type(activity, R.id.radix_converter_radix_in_et, R.id.radix_converter_output_et, "1"));
		assertEquals("ff", type(activity, R.id.radix_converter_radix_in_et, R.id.radix_converter_output_et, "10"));
	}

	/** Converts good input first, so that a cleared output shows the bad input cleared it. */
	private static String retype(Class<? extends Activity> screen, int inputId, int outputId, String good, String bad) {
		Activity activity = start(screen);
		type(activity, inputId, outputId, good);
		return type(activity, inputId, outputId, bad);
	}

	@Test
	public void inputThatCannotBeParsedClearsTheOutput() {
		// '4G' has a non-hex digit, "1002" a non-binary digit, "S@k=" a character outside Base64,
		// and the last case shows that empty input also clears the output.
		assertEquals("", retype(Hex2TextActivity.class, R.id.hex2text_hex_et, R.id.hex2text_text_et, "48", "4G"));
		assertEquals("", retype(Bin2TextActivity.class, R.id.bin2text_bin_et, R.id.bin2text_text_et, "1001000", "1002"));
		assertEquals("", retype(Base642TextActivity.class, R.id.base642text_base64_et, R.id.base642text_text_et, "SGk=", "S@k="));
		assertEquals("", retype(Text2AsciiActivity.class, R.id.text2ascii_text_et, R.id.text2ascii_ascii_et, "H", ""));
	}

	@Test
	public void appStartsFromTheManifestWithAdsOnWithoutLicenceKey() {
		// The application that Robolectric builds from the manifest must have stored itself in
		// AppState during startup and left ads on.
		assertSame(RuntimeEnvironment.getApplication(), AppState.application);
		assertTrue(AppState.adsEnabled);
	}

	@Test
	public void adBannerTakesThePlaceholdersPlace() {
		Activity activity = start(Text2HexActivity.class);
		LinearLayout root = (LinearLayout) activity.findViewById(R.id.text2hex_root_layout);
		// The banner is found at index 0, where the placeholder stood.
		assertTrue(root.getChildAt(0) instanceof AdView);
		assertNull(activity.findViewById(R.id.text2hex_ad_temp_view));
	}

	@Test
	public void adsOffRemovesThePlaceholderAndAddsNoBanner() {
		// The flag is set before start, because the screen reads it while it is being created.
		AppState.adsEnabled = false;
		Activity activity = start(Hex2TextActivity.class);
		LinearLayout root = (LinearLayout) activity.findViewById(R.id.hex2text_root_layout);
		assertNull(activity.findViewById(R.id.hex2text_ad_temp_view));
		// Only the two EditTexts remain, so neither a banner nor the placeholder is left.
		assertEquals(2, root.getChildCount());
		for (int i = 0; i < root.getChildCount(); i++) {
			assertTrue(root.getChildAt(i) instanceof EditText);
		}
	}

	@Test
	public void launcherStartsEachScreen() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> names = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			names.add(info.activityInfo.name);
			Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			// Each screen is built with the intent a launcher would send it, so a screen that
			// fails to start with that intent throws here.
			Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
			assertNotNull(activity.findViewById(android.R.id.content));
		}
		List<String> expected = new ArrayList<String>();
		for (String screen : Arrays.asList("Ascii2Hex", "Ascii2Text", "Base642Hex", "Base642Text", "Bin2Hex", "Bin2Text", "Hex2Ascii",
				"Hex2Base64", "Hex2Bin", "Hex2Text", "RadixConverter", "Text2Ascii", "Text2Base64", "Text2Bin", "Text2Hex")) {
			expected.add("com.pelvavex.android.util.textcoder." + screen + "Activity");
		}
		// Results are sorted before comparing because the query does not promise an order, and the
		// expected list is already alphabetical.
		Collections.sort(names);
		assertEquals(expected, names);
	}
}
