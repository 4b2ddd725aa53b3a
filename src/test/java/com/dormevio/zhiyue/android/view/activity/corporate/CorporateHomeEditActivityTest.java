/*
 * Drives the corporate page's edit screen end to end under Robolectric, against the server that
 * ServerRule runs. openEdit signs in as the page owner, opens the owner's page and follows the
 * intent its manage view starts, so the edit screen gets exactly the extras the page passes. The
 * tests cover four cases: a picked address and new text going through the map picker's result into
 * the form, then the submit and the page's reload; a submit the server refuses; a picker result
 * that won't parse; and how setLocation treats a type-zero location. home is only set once
 * openEdit has run.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import static com.dormevio.zhiyue.android.ServerRule.locateAt;
import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.header;
import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.open;
import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.signIn;
import static com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorporateHomeEditActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by openEdit so the first test can feed the edit's result back to the same page instance
     * that launched it.
     */
    private CorporateHomeActivity home;

    /** The owner's page and its edit screen, opened by the page's "管理". */
    private CorporateHomeEditActivity openEdit() throws Exception {
        signIn("13800000001");
        home = open("10001");
        // Clicking this view on the owner's page starts the edit screen, and
        // getNextStartedActivity hands back that intent to build it from.
        home.findViewById(R.id.tv_ou_message).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CorporateHomeEditActivity.class, intent).setup().get();
    }


    @Test
    public void pickedAddressAndNewTextAreStoredAndThePageShowsThem() throws Exception {
        // The location is set before the edit screen and the picker exist; the stored lbs is later
        // expected as "116.5,39.9", in the same order as given here.
        locateAt(116.5, 39.9);
        CorporateHomeEditActivity edit = openEdit();
        assertEquals("五金零售", text(edit.getWindow().getDecorView(), R.id.ch_ev_corporate_desc));
        edit.findViewById(R.id.ch_ev_corporate_address).performClick();
        // The address view starts the picker for a result, not with a plain start; 10527 is the
        // request code onActivityResult must see, which the parse-error test relies on by calling
        // it directly.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(10527, pick.requestCode);
        ServiceProductEditAddrMapActivity picker =
                Robolectric.buildActivity(ServiceProductEditAddrMapActivity.class, pick.intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_addr_name)).setText("张三五金店");
        picker.findViewById(R.id.btn_addr_confirm).performClick();
        // Robolectric doesn't pass the picker's result back by itself, so its result code and
        // intent are handed to the edit screen here, matched by the intent the edit started.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("张三五金店", text(edit.getWindow().getDecorView(), R.id.ch_ev_corporate_address));
        assertEquals("116.5,39.9", edit.lbs);

        ((EditText) edit.findViewById(R.id.ch_ev_corporate_desc)).setText("五金工具批发");
        ((EditText) edit.findViewById(R.id.ch_ev_corporate_tellphone)).setText("010-1234");
        // Publishing is asynchronous and the screen finishes only once the server accepts, hence
        // the await before RESULT_OK is checked.
        edit.findViewById(R.id.ch_tv_publish).performClick();
        ServerRule.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The page reloads on the edit's RESULT_OK (request 2) and shows what the server now holds.
        shadowOf(home).receiveResult(new Intent(home, CorporateHomeEditActivity.class), Activity.RESULT_OK, null);
        // The reload is asynchronous too, so the test waits for the new description in the header;
        // the location and lbs checks after it read the same reloaded header.
        ServerRule.await(() -> "五金工具批发".equals(text(header(home), R.id.ch_tv_corporate_desc)));
        assertEquals("张三五金店", text(header(home), R.id.ch_tv_location));
        assertEquals("116.5,39.9", home.corporateProfileView.header.lbs);
    }

    @Test
    public void refusedSubmitShowsTheMessageAndKeepsTheForm() throws Exception {
        CorporateHomeEditActivity edit = openEdit();
        ((EditText) edit.findViewById(R.id.ch_ev_corporate_tellphone)).setText("call me");
        edit.findViewById(R.id.ch_tv_publish).performClick();
        ServerRule.await(() -> "电话号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertTrue(edit.publishButton.isEnabled());

        // Back still closes the screen after a refusal.
        edit.findViewById(R.id.btn_back).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void unreadablePlaceShowsTheParseErrorAndKeepsTheAddress() throws Exception {
        CorporateHomeEditActivity edit = openEdit();
        // Calls onActivityResult directly with malformed JSON in the extra, skipping the picker;
        // the toast only has to be non-empty, and lbs stays empty because nothing of the bad
        // result is stored.
        edit.onActivityResult(10527, Activity.RESULT_OK,
                new Intent().putExtra(ServiceProductEditAddrMapActivity.LOCATION_ADDRESS_INFO, "{name"));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals("", edit.lbs);
    }

    @Test
    public void aTypeZeroLocationStaysWhileLaterPicksOnlyRelabel() throws Exception {
        CorporateHomeEditActivity edit = openEdit();
        // A location of type 0 is kept: the later type-1 call changes only the text in the address
        // field, while address and lbs keep "a" and "1,2".
        edit.setLocation("a", 0, "1,2");
        edit.setLocation("b", 1, "3,4");
        assertEquals("a", edit.address);
        assertEquals("1,2", edit.lbs);
        assertEquals("b", text(edit.getWindow().getDecorView(), R.id.ch_ev_corporate_address));
    }
}
