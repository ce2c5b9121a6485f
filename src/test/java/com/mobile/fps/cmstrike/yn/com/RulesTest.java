/*
 * Checks fixed rules: the mapping between product indices and codes in WacfUtil, the dialogs'
 * default labels, single mode, links and logo, and McUIManager's helpers. Each test that needs an
 * activity launches the app fresh with no extras and inspects the dialog on top through
 * AppHarness.
 */
package com.mobile.fps.cmstrike.yn.com;

import static com.mobile.fps.cmstrike.yn.com.AppHarness.tap;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.texts;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.toasts;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.fps.cmstrike.yn.com.pay.Pay;
import com.mobile.fps.cmstrike.yn.com.pay.WacfUtil;
import com.t.McUIManager;
import com.t.niqoill.CommonDialog1;
import com.t.niqoill.CommonDialog2;
import com.t.niqoill.CommonDialog2_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void productIndexAndCodeMapBothWays() {
        // Indices 0 to 10 map to codes out of numeric order, such as index 3 to 2001 and index 10
        // to 2002. changeProductId must undo each mapping, and getPayFormProductid must give the
        // same code as text.
        List<Integer> codes = new ArrayList<>();
        for (int index = 0; index <= 10; index++) {
            int code = WacfUtil.returnProductId(index);
            codes.add(code);
            assertEquals(index, WacfUtil.changeProductId(code));
            assertEquals(String.valueOf(code), WacfUtil.getPayFormProductid(index).productId);
        }
        assertEquals(Arrays.asList(1001, 1002, 1003, 2001, 2003, 2004, 2005, 2006, 2007, 2008, 2002), codes);
        // An unknown code or index gives -1, and an unknown index also gives a Pay whose productId
        // and price are null.
        assertEquals(-1, WacfUtil.changeProductId(3001));
        assertEquals(-1, WacfUtil.returnProductId(11));
        Pay unknown = WacfUtil.getPayFormProductid(-1);
        assertNull(unknown.productId);
        assertNull(unknown.price);
    }

    private UnityPlayerActivity launch() throws Exception {
        return new AppHarness().launch(null);
    }

    @Test
    public void dialogsFallBackToTheirDefaultLabels() throws Exception {
        UnityPlayerActivity unity = launch();
        new CommonDialog1(unity).setMessage("m1").show();
        // With no title set, texts lists the message first, and the negative button comes before
        // the positive one; each dialog class has its own default labels.
        assertEquals(Arrays.asList("m1", "[不同意]", "[确定]"), texts(topDialog()));
        new CommonDialog2(unity).setMessage("m2").show();
        assertEquals(Arrays.asList("m2", "[不同意]", "[同意并继续]"), texts(topDialog()));
        new CommonDialog2_1(unity).setMessage("m3").show();
        assertEquals(Arrays.asList("m3", "[取消]", "[同意]"), texts(topDialog()));
    }

    @Test
    public void consentDialogsShowWithoutAMessage() throws Exception {
        UnityPlayerActivity unity = launch();
        // Without a message, the dialogs show only their two buttons.
        new CommonDialog2(unity).show();
        assertEquals(Arrays.asList("[不同意]", "[同意并继续]"), texts(topDialog()));
        new CommonDialog2_1(unity).show();
        assertEquals(Arrays.asList("[取消]", "[同意]"), texts(topDialog()));
    }

    @Test
    public void singleModeHidesTheNegativeButtonAndClicksReachTheListener() throws Exception {
        final List<String> clicks = new ArrayList<>();
        CommonDialog1.OnClickBottomListener listener = new CommonDialog1.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
            }

            @Override
            public void onNegtiveClick() {
                clicks.add("negative");
            }
        };
        UnityPlayerActivity unity = launch();
        CommonDialog1 dialog = new CommonDialog1(unity).setTitle("t").setMessage("m")
                .setPositive("好").setNegtive("不").setOnClickBottomListener(listener);
        dialog.show();
        // The listener does not dismiss the dialog, so it stays on top and the second tap still
        // finds its button; clicks arrive in tap order.
        tap("不");
        tap("好");
        assertEquals(Arrays.asList("negative", "positive"), clicks);

        // Once single mode is set, showing the dialog again lists only the positive button, and
        // the divider tagged column_line_sdk is gone.
        dialog.setSingle(true).show();
        assertEquals(Arrays.asList("t", "m", "[好]"), texts(dialog));
        assertEquals(View.GONE, dialog.findViewById(android.R.id.content).findViewWithTag("column_line_sdk").getVisibility());
    }

    @Test
    public void welcomeDialogLinksBothDocumentsAndShowsTheLogo() throws Exception {
        UnityPlayerActivity unity = launch();
        CommonDialog2_1 dialog = new CommonDialog2_1(unity).setMessage("请阅读《隐私政策》与《用户协议》");
        dialog.show();
        View content = dialog.findViewById(android.R.id.content);
        // The logo is the background of the view tagged title_image.
        BitmapDrawable logo = (BitmapDrawable) content.findViewWithTag("title_image").getBackground();
        assertNotNull(logo.getBitmap());

        tap("《隐私政策》");
        assertEquals("隐私政策", texts(topDialog()).get(0));
        // Closing the privacy dialog brings the welcome dialog back on top, which the second link
        // tap needs.
        tap("确定");
        tap("《用户协议》");
        // The link reads 《用户协议》 but opens a dialog titled 用户服务协议.
        assertEquals("用户服务协议", texts(topDialog()).get(0));
    }

    @Test
    public void uiManagerToastsRunsShowsAndAddsViews() throws Exception {
        UnityPlayerActivity unity = launch();
        McUIManager ui = McUIManager.getInstance();
        ui.init(unity);

        ui.toastShow("hello");
        assertEquals(Arrays.asList("hello"), toasts());

        final List<String> ran = new ArrayList<>();
        // No idle follows, so the callback must have run by the time runUiThead returns.
        ui.runUiThead(() -> ran.add("ran"));
        assertEquals(Arrays.asList("ran"), ran);

        TextView view = new TextView(unity);
        view.setText("libao");
        ui.showDialogView(view, unity);
        // The given view becomes the first child of the dialog's content.
        assertSame(view, ((ViewGroup) topDialog().findViewById(android.R.id.content)).getChildAt(0));
        ui.Closedialogview();
        assertNull(topDialog());

        View button = new View(unity);
        ui.addViewButton(button);
        // The button is added directly to the activity's content view.
        assertSame(unity.findViewById(android.R.id.content), button.getParent());
    }
}
